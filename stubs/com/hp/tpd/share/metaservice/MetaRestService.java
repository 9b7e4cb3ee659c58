/*
 * Stand-in for the console framework's metaservice base: the build version and the API versions
 * served, read from the project's settings file. The subclass carries the service path.
 */
package com.hp.tpd.share.metaservice;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.wrappers.base.StringValue;

import java.util.ArrayList;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

public class MetaRestService extends ServerResource {

    @GET
    @Path("/buildversion")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("buildversion")
    public Response getBuildVersion() {
        return okResponse(new StringValue(getSettings().getProperty("build.version")));
    }

    @GET
    @Path("/availableversions")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("availableversions")
    public Response getAvailableVersions(@Context UriInfo uriInfo) throws BaseException {
        return buildResponse(new ArrayList<>(getApiVersions()), String.class, uriInfo);
    }
}
