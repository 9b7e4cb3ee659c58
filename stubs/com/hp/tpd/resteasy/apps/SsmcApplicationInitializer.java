/*
 * Stand-in for the console's application initializer: registers the link relation of every
 * @RegisterLinkRelation method of the @RegisterService classes in the given packages. The console's
 * foundation app, whose list service stand-in this app serves, is registered with it.
 */
package com.hp.tpd.resteasy.apps;

import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Supplier;

import javax.ws.rs.Path;

import org.reflections.Reflections;

public class SsmcApplicationInitializer {

    private static final String FOUNDATION = "foundation";

    /**
     * @param settings the console's settings of the app, which this stand-in does not need
     */
    public SsmcApplicationInitializer(Supplier<Map<String, String>> settings) {
    }

    public void initialize(String appName, String displayName, String basePath, String... packages) {
        for (Class<?> service : new Reflections((Object[]) packages).getTypesAnnotatedWith(RegisterService.class)) {
            RegisterService registration = service.getAnnotation(RegisterService.class);
            if (registration == null || !service.isAnnotationPresent(Path.class)) {
                continue;
            }
            for (Method method : service.getMethods()) {
                RegisterLinkRelation relation = method.getAnnotation(RegisterLinkRelation.class);
                if (relation != null && method.isAnnotationPresent(Path.class)) {
                    HypermediaUtil.registerLinkRelation(appName, registration.value(), relation.value(),
                            basePath + ServerResource.getPath(service, method));
                }
            }
        }
        if (!FOUNDATION.equals(appName)) {
            initialize(FOUNDATION, FOUNDATION, basePath, "com.hp.tpd.foundation.web");
        }
    }
}
