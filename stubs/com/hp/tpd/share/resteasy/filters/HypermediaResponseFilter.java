/*
 * Stand-in for the console framework's hypermedia filter: a hypermedia response without a self link
 * gets one, its Location when it has one, else the request's URI.
 */
package com.hp.tpd.share.resteasy.filters;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class HypermediaResponseFilter implements ContainerResponseFilter {

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        if (response.getEntity() instanceof BaseHypermedia) {
            BaseHypermedia entity = (BaseHypermedia) response.getEntity();
            if (!entity.hasLink("self")) {
                Object location = response.getHeaders().getFirst("Location");
                entity.addLink("self", location != null ? location.toString()
                        : request.getUriInfo().getRequestUri().toString());
            }
        }
    }
}
