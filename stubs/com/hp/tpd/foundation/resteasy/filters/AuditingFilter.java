/*
 * Stand-in for the console's auditing filter: logs each POST, PUT and DELETE with its user and status.
 */
package com.hp.tpd.foundation.resteasy.filters;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;

import java.util.Set;
import java.util.logging.Logger;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class AuditingFilter implements ContainerResponseFilter {

    private static final Logger LOG = Logger.getLogger("audit");
    private static final Set<String> AUDITED = Set.of("POST", "PUT", "DELETE");

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        if (AUDITED.contains(request.getMethod())) {
            String user;
            try {
                user = SessionCommunicator.getUserName(null, request.getHeaderString("Authorization"));
            } catch (BaseException ex) {
                user = "(unknown)";
            }
            LOG.info("user " + user + ": " + request.getMethod() + " " + request.getUriInfo().getRequestUri()
                    + " -> " + response.getStatus());
        }
    }
}
