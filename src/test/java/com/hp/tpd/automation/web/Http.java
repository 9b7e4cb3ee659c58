package com.hp.tpd.automation.web;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * One request to the service started by the build, and its answer.
 */
final class Http {

    /**
     * Set it.base to test a server elsewhere; the path ends in a slash so request paths are
     * appended directly.
     */
    static final String BASE = System.getProperty("it.base", "http://localhost:8080/automation/REST/");
    /**
     * The default client never follows redirects, which is what lets tests assert 301 and its
     * Location.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    final int status;
    final JsonNode body;
    final HttpResponse<String> response;

    private Http(HttpResponse<String> response) throws Exception {
        this.response = response;
        this.status = response.statusCode();
        // An empty answer such as a 204 gives a null body, so callers must not read the body of
        // such a response. A body that is not JSON makes the call throw.
        this.body = response.body().isEmpty() ? null : new ObjectMapper().readTree(response.body());
    }

    /** Sends the request; a path is taken under the REST base, a URL as it is. Headers come in name, value pairs. */
    static Http call(String method, String path, String token, String json, String... headers) throws Exception {
        // Any path starting with "http", even a relative one, is taken as a full URL.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : BASE + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json");
        // A null token sends no Authorization header at all, which is how requests without a
        // session are made.
        if (token != null) {
            request.header("Authorization", token);
        }
        // The headers must come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return new Http(CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString()));
    }

    static Http get(String path, String token) throws Exception {
        return call("GET", path, token, null);
    }

    String header(String name) {
        // Only the first value of a repeated header is returned.
        return response.headers().firstValue(name).orElse(null);
    }

    /** @return the href of the link of that relation, or null */
    static String link(JsonNode node, String rel) {
        // A node without links yields nothing to loop over, so the answer is null. Only the first
        // link of that relation counts.
        for (JsonNode link : node.path("links")) {
            if (rel.equals(link.path("rel").asText())) {
                return link.path("href").asText();
            }
        }
        return null;
    }
}
