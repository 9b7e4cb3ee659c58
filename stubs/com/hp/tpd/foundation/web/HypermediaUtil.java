/*
 * Stand-in for the console's hypermedia helper: the registry of link relations (filled by
 * SsmcApplicationInitializer) and the links built from it, the href being the request's scheme, host
 * and port + the relation's path with its {params} filled in order.
 */
package com.hp.tpd.foundation.web;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.UriInfo;

public final class HypermediaUtil {

    private static final Map<String, String> RELATIONS = new ConcurrentHashMap<>();

    private HypermediaUtil() {
    }

    /** Registers the absolute path template of a relation of a service of an app. */
    public static void registerLinkRelation(String app, String service, String rel, String pathTemplate) {
        RELATIONS.put(app + "/" + service + "/" + rel, pathTemplate);
    }

    private static String href(String app, String service, String rel, UriInfo uriInfo, String... params)
            throws BaseException {
        String template = RELATIONS.get(app + "/" + service + "/" + rel);
        if (template == null) {
            throw new BaseException("No link relation " + app + "/" + service + "/" + rel, 500);
        }
        return uriInfo.getBaseUri().resolve("/").toString().replaceAll("/$", "") + ServerResource.expand(template, params);
    }

    public static void addLinkRelation(String app, String service, String rel, UriInfo uriInfo,
            BaseHypermedia target, String... params) throws BaseException {
        target.addLink(rel, href(app, service, rel, uriInfo, params));
    }

    public static void addLinkRelationWithMethod(String app, String service, String rel, String httpMethod,
            UriInfo uriInfo, BaseHypermedia target, String... params) throws BaseException {
        target.addLink(rel, href(app, service, rel, uriInfo, params), httpMethod);
    }

    /** Adds the link under the given name, the query (if any) appended to the relation's href. */
    public static void addLinkRelationWithMethod(String name, String app, String service, String rel,
            String httpMethod, String query, UriInfo uriInfo, BaseHypermedia target) throws BaseException {
        String href = href(app, service, rel, uriInfo);
        target.addLink(name, query == null || query.isEmpty() ? href : href + "?" + query, httpMethod);
    }
}
