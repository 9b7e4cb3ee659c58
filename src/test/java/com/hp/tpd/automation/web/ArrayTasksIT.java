/*
 * Integration tests of the array task endpoints, run against tasks the service already holds on
 * WWN-ARRAY, such as t-active, t-done, t-cancel and t-system. Nothing is created here, so the
 * counts and statuses rely on those tasks being present and in their starting states. The tests
 * check the narrowing query parameters, the links given to each token, the 301 to a task's system
 * path, and which actions each task state allows.
 */
package com.hp.tpd.automation.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class ArrayTasksIT {

    /**
     * No trailing slash: task paths append "/" and a uid, and queries append "?".
     */
    private static final String SYSTEM = "taskservice/systems/WWN-ARRAY/arraytasks";

    /**
     * Reads the total of a list as t-admin; a body with no total gives 0, since a missing node
     * reads as 0.
     */
    private static int total(String path) throws Exception {
        return Http.get(path, "t-admin").body.path("total").asInt();
    }

    @Test
    public void listsAreNarrowedByTheirQuery() throws Exception {
        // t-system is listed only when includeSystemTasks=true; without it the same filter gives
        // 0.
        assertEquals(1, total("taskservice/arraytasks?includeSystemTasks=true&filter=uid:t-system"));
        assertEquals(0, total("taskservice/arraytasks?filter=uid:t-system"));
        assertEquals(1, total(SYSTEM + "?objectType=system&includeSystemTasks=true"));
        // objectUIDs is a comma list, so two uids are expected to give two tasks.
        assertEquals(2, total(SYSTEM + "?objectUIDs=vv-1,vv-3"));
        // hours counts back from now: 100000 hours takes in the vv-1 task, while 1 hour leaves it
        // out.
        assertEquals(1, total(SYSTEM + "?objectUIDs=vv-1&hours=100000"));
        assertEquals(0, total(SYSTEM + "?objectUIDs=vv-1&hours=1"));
    }

    @Test
    public void listedTasksCarryTheLinksTheSessionMayUse() throws Exception {
        JsonNode list = Http.get("taskservice/arraytasks?filter=uid:t-active", "t-admin").body;
        JsonNode task = list.path("members").get(0);
        String href = Http.BASE + SYSTEM + "/t-active";
        assertEquals(href, Http.link(task, "self"));
        assertEquals(href, Http.link(task, "removetask"));
        assertEquals(href, Http.link(task, "modifytask"));
        assertNotNull(Http.link(list, "buildversion"));
        JsonNode viewer = Http.get("taskservice/arraytasks?filter=uid:t-active", "t-browse").body.path("members").get(0);
        assertNull(Http.link(viewer, "removetask"));
        assertNull(Http.link(viewer, "modifytask"));
    }

    @Test
    public void taskIsReadUnderItsSystem() throws Exception {
        Http moved = Http.get("taskservice/arraytasks/t-active", "t-admin");
        assertEquals(301, moved.status);
        assertEquals(Http.BASE + SYSTEM + "/t-active", moved.header("Location"));
        assertEquals("createvv", Http.get(SYSTEM + "/t-active", "t-admin").body.path("name").asText());
        assertEquals(404, Http.get(SYSTEM + "/t-none", "t-admin").status);
        assertEquals(404, Http.get("taskservice/systems/WWN-HIDDEN/arraytasks", "t-admin").status);
        assertEquals(404, Http.get("taskservice/arraytasks/t-active", "t-ao").status);
    }

    @Test
    public void onlyAnEndedTaskIsRemoved() throws Exception {
        // t-active is refused with 409 because it is still running; t-done can be removed, but
        // only by t-admin.
        assertEquals(409, Http.call("DELETE", SYSTEM + "/t-active", "t-admin", null).status);
        assertEquals(403, Http.call("DELETE", SYSTEM + "/t-done", "t-browse", null).status);
        assertEquals(204, Http.call("DELETE", SYSTEM + "/t-done", "t-admin", null).status);
        assertEquals(404, Http.get(SYSTEM + "/t-done", "t-admin").status);
    }

    @Test
    public void onlyAnActiveTaskIsCancelled() throws Exception {
        // An action other than cancel is 400; cancel on t-cancel gives 200 with status cancelled,
        // and a second cancel is 409 because the task is no longer active.
        assertEquals(400, Http.call("PUT", SYSTEM + "/t-cancel", "t-admin", "{\"action\": \"pause\"}").status);
        Http cancelled = Http.call("PUT", SYSTEM + "/t-cancel", "t-admin", "{\"action\": \"cancel\"}");
        assertEquals(200, cancelled.status);
        assertEquals("cancelled", cancelled.body.path("status").asText());
        assertEquals(409, Http.call("PUT", SYSTEM + "/t-cancel", "t-admin", "{\"action\": \"cancel\"}").status);
    }
}
