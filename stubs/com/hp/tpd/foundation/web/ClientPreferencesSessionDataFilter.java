/*
 * Stand-in for the console's session data filter: puts the request's session token and client
 * preferences (X-No-Extra-Fields) into ClientSessionDataStore for the request, and clears them after.
 */
package com.hp.tpd.foundation.web;

import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore.SessionData;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class ClientPreferencesSessionDataFilter implements ContainerRequestFilter, ContainerResponseFilter {

    @Override
    public void filter(ContainerRequestContext request) {
        ClientSessionDataStore.INSTANCE.setSessionData(new SessionData(request.getHeaderString("Authorization"),
                "true".equalsIgnoreCase(request.getHeaderString("X-No-Extra-Fields"))));
    }

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        ClientSessionDataStore.INSTANCE.clear();
    }
}
