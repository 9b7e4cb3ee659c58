/*
 * Stand-in for the console's in-band request helper: a GET of a collection URI of this server, with
 * the caller's session token, answered with the collection read from its JSON.
 */
package com.hp.tpd.foundation.web.util;

import com.hp.tpd.share.chrp.collections.CollectionResponse;
import com.hp.tpd.share.web.wrappers.util.WebUtil;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.ws.rs.core.Response;

public final class InbandRestRequestUtil {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private InbandRestRequestUtil() {
    }

    /**
     * @return the response's status, and on 200 the collection as its entity
     */
    public static Response get(String uri, String sessionToken, String apiVersion, String accept)
            throws IOException, InterruptedException {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(uri)).GET()
                .header("Accept", accept == null ? "application/json" : accept);
        if (sessionToken != null) {
            request.header("Authorization", sessionToken);
        }
        if (apiVersion != null) {
            request.header("X-API-Version", apiVersion);
        }
        HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            return Response.status(response.statusCode()).build();
        }
        return Response.ok(WebUtil.initResolverObjectMapper().readValue(response.body(), CollectionResponse.class)).build();
    }
}
