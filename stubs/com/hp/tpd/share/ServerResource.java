/*
 * Stand-in for the console framework's base of every REST resource: the logic modules per API
 * version (from the project's settings file, service.properties), redirects and the responses.
 */
package com.hp.tpd.share;

import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableCollection;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

public class ServerResource {

    private static final String SETTINGS = "/service.properties";
    private static final String LOGIC_PREFIX = "logic.";
    private static final Pattern TEMPLATE_PARAM = Pattern.compile("\\{[^}]+\\}");
    private static final Map<String, Object> MODULES = new ConcurrentHashMap<>();
    private static Properties settings;

    /** @return the project's settings */
    public static synchronized Properties getSettings() {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = ServerResource.class.getResourceAsStream(SETTINGS)) {
                loaded.load(in);
            } catch (IOException | NullPointerException ex) {
                throw new IllegalStateException("Cannot read " + SETTINGS, ex);
            }
            settings = loaded;
        }
        return settings;
    }

    /** @return the API versions that have logic modules (logic.VERSION.INTERFACE=CLASS), in order */
    public static TreeSet<String> getApiVersions() {
        TreeSet<String> versions = new TreeSet<>();
        for (String key : getSettings().stringPropertyNames()) {
            if (key.startsWith(LOGIC_PREFIX)) {
                versions.add(key.substring(LOGIC_PREFIX.length(), key.lastIndexOf('.')));
            }
        }
        return versions;
    }

    /**
     * The logic module of an interface for an API version; no version means the newest.
     *
     * @throws LogicModuleNotFoundException (400) when the version has no such module
     */
    public static <T> T getLogicModule(String apiVersion, Class<T> type) throws BaseException {
        String version = apiVersion == null || apiVersion.isBlank() ? getApiVersions().last() : apiVersion.trim();
        String implementation = getSettings().getProperty(LOGIC_PREFIX + version + "." + type.getSimpleName());
        if (implementation == null) {
            throw new LogicModuleNotFoundException("No logic module for API version " + version, 400)
                    .setExtendedErrorMessage("Service.0001", version);
        }
        return type.cast(MODULES.computeIfAbsent(implementation, name -> {
            try {
                return Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot create logic module " + name, ex);
            }
        }));
    }

    /** Fills the {params} of a path template in order; extra values are ignored. */
    public static String expand(String template, String... params) {
        Matcher matcher = TEMPLATE_PARAM.matcher(template);
        StringBuilder result = new StringBuilder();
        int index = 0;
        while (matcher.find()) {
            String value = index < params.length ? params[index++] : "";
            matcher.appendReplacement(result, Matcher.quoteReplacement(
                    URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20")));
        }
        return matcher.appendTail(result).toString();
    }

    /** @return the path of a resource method: its class path and its own */
    public static String getPath(Class<?> resource, Method method) {
        return resource.getAnnotation(Path.class).value() + method.getAnnotation(Path.class).value();
    }

    /**
     * @return the URL of the resource method toMethod of the class, its parameters filled in order
     */
    public String getRedirectString(UriInfo uriInfo, Class<?> resource, String fromMethod, String toMethod,
            String... params) {
        for (Method method : resource.getMethods()) {
            if (method.getName().equals(toMethod) && method.isAnnotationPresent(Path.class)) {
                String base = uriInfo.getBaseUri().toString().replaceAll("/$", "");
                return base + expand(getPath(resource, method), params);
            }
        }
        throw new IllegalArgumentException("No resource method " + toMethod + " to go to from " + fromMethod);
    }

    protected Response buildResponse(FilterableCollection<?> collection, UriInfo uriInfo) {
        return Response.ok(collection).build();
    }

    protected <T> Response buildResponse(List<T> members, Class<T> type, UriInfo uriInfo) throws BaseException {
        return buildResponse(new FilterableCollection<>(members, type).filter(new ChrpFilter(uriInfo)), uriInfo);
    }

    protected Response movedResponse(String location) {
        return Response.status(Response.Status.MOVED_PERMANENTLY).location(URI.create(location)).build();
    }

    protected Response okResponse(Object entity) {
        return Response.ok(entity).build();
    }

    protected Response okResponse(String location, Object entity) {
        return Response.ok(entity).contentLocation(URI.create(location)).build();
    }

    protected Response createdResponse(Object entity, String base, String uid) {
        return Response.created(URI.create(base + "/" + uid)).entity(entity).build();
    }

    protected Response noContentResponse() {
        return Response.noContent().build();
    }

    protected Response acceptedResponse(Object entity, String location) {
        return Response.accepted(entity).location(URI.create(location)).build();
    }
}
