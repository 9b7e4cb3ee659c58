/*
 * Stand-in for the console framework's logging filter: logs each request with its status.
 */
package com.hp.tpd.share.resteasy.filters;

import java.util.logging.Logger;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class LoggingFilter implements ContainerResponseFilter {

    private static final Logger LOG = Logger.getLogger(LoggingFilter.class.getName());

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        LOG.info(request.getMethod() + " " + request.getUriInfo().getRequestUri() + " -> " + response.getStatus());
    }
}
