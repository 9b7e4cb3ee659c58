/*
 * Integration tests of the metaservice answers and of the error statuses the service gives, read
 * with no token where the service allows it.
 */
package com.hp.tpd.automation.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MetaServiceIT {

    @Test
    public void buildVersionIsThePomVersion() throws Exception {
        // The build passes the it.version system property, and the answer must equal it.
        Http answer = Http.get("metaservice/buildversion", null);
        assertEquals(200, answer.status);
        assertEquals(System.getProperty("it.version"), answer.body.path("value").asText());
    }

    @Test
    public void availableVersionsAreThoseOfTheSettings() throws Exception {
        Http answer = Http.get("metaservice/availableversions", null);
        assertEquals(1, answer.body.path("total").asInt());
        assertEquals("1", answer.body.path("members").get(0).asText());
    }

    @Test
    public void errorsAreAnsweredWithTheirStatus() throws Exception {
        // X-API-Version 99 goes in as an extra name, value header pair; an unknown version is
        // expected to be 400, with component Automation in the body.
        Http unknownVersion = Http.call("GET", "taskservice/apptasks", "t-admin", null, "X-API-Version", "99");
        assertEquals(400, unknownVersion.status);
        assertEquals("Automation", unknownVersion.body.path("component").asText());
        assertEquals(401, Http.get("taskservice/apptasks", "t-unknown").status);
        assertEquals(401, Http.get("taskservice/apptasks", null).status);
        assertEquals(404, Http.get("nothing/here", "t-admin").status);
        // A filter without a colon and a negative start are both expected to be 400.
        assertEquals(400, Http.get("taskservice/apptasks?filter=nocolon", "t-admin").status);
        assertEquals(400, Http.get("taskservice/apptasks?start=-1", "t-admin").status);
    }
}
