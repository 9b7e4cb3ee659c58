/*
 * Integration tests of the application task endpoints of a running service, sent through Http
 * under the taskservice and taskviewservice paths. Most tests first create a task on WWN-APP
 * through create, then read the uid from the answer body and build the task path from it, so each
 * test works on its own task and none depends on the order the tests run in. They check statuses,
 * Location and Content-Location headers, links by relation, and which links and tasks each token
 * is given.
 */
package com.hp.tpd.automation.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class ApplicationTasksIT {

    /**
     * Relative path of the test system; it ends in a slash so "apptasks" and a uid can be
     * appended, and Http.call puts it under Http.BASE.
     */
    private static final String SYSTEM = "taskservice/systems/WWN-APP/";

    /**
     * Posts a task with the given name and the fixed details "d1" as t-admin, and returns the
     * answer whatever its status, which lets taskWithoutNameIsRefused check a 400.
     */
    private static Http create(String name) throws Exception {
        return Http.call("POST", SYSTEM + "apptasks", "t-admin", "{\"name\": \"" + name + "\", \"details\": \"d1\"}");
    }

    @Test
    public void createdTaskIsListedAndRedirectedTo() throws Exception {
        Http created = create("backup");
        assertEquals(201, created.status);
        String location = created.header("Location");
        // The Location is expected to be absolute: Http.BASE, then the system path, then the uid
        // from the body, e.g. BASE + "taskservice/systems/WWN-APP/apptasks/" + uid.
        assertEquals(Http.BASE + SYSTEM + "apptasks/" + created.body.path("uid").asText(), location);
        // Http.get takes the absolute location as it is, because it starts with "http".
        assertEquals("Active", Http.get(location, "t-admin").body.path("status").asText());

        // Reading the task without its system is expected to answer 301, pointing at the same
        // address as the Location of the creation.
        Http moved = Http.get("taskservice/apptasks/" + created.body.path("uid").asText(), "t-admin");
        assertEquals(301, moved.status);
        assertEquals(location, moved.header("Location"));

        // The filter says BACKUP while the task was named backup, so the match is expected to
        // ignore case; the total is only required to be at least one because tasks made by other
        // runs may match too.
        JsonNode list = Http.get("taskservice/apptasks?filter=name:BACKUP", "t-admin").body;
        assertTrue(list.path("total").asInt() >= 1);
        assertEquals("backup", list.path("members").get(0).path("name").asText());
        assertNotNull(Http.link(list.path("members").get(0), "self"));
        assertNotNull(Http.link(list, "buildversion"));
        assertNotNull(Http.link(list, "availableversions"));
        // count=1 caps the page at one member, even when several tasks are named backup.
        assertEquals(1, Http.get(SYSTEM + "apptasks?filter=name:backup&count=1", "t-admin").body.path("members").size());
    }

    @Test
    public void taskWithoutNameIsRefused() throws Exception {
        // A name of only a space counts as no name and is expected to be refused with 400.
        assertEquals(400, create(" ").status);
    }

    @Test
    public void updateChangesTheGivenFieldsAndGivesTheResultOnlyThere() throws Exception {
        String task = SYSTEM + "apptasks/" + create("update").body.path("uid").asText();
        // The update gives only status and result; the result is then expected to be kept off the
        // task itself and served only under its /result path.
        Http updated = Http.call("PUT", task, "t-admin", "{\"status\": \"Failed\", \"result\": \"disk full\"}");
        assertEquals(200, updated.status);
        assertEquals(Http.BASE + task, updated.header("Content-Location"));
        assertEquals("Failed", updated.body.path("status").asText());
        // Moving the task to Failed is expected to fill finishTime.
        assertNotNull(updated.body.get("finishTime"));
        assertNull(Http.get(task, "t-admin").body.get("result"));
        assertEquals("disk full", Http.get(task + "/result", "t-admin").body.path("result").asText());
    }

    @Test
    public void resultsOfListedAndFilteredTasks() throws Exception {
        String uid = create("results").body.path("uid").asText();
        Http.call("PUT", SYSTEM + "apptasks/" + uid, "t-admin", "{\"status\": \"Completed\", \"result\": \"ok-" + uid + "\"}");
        // The ;id= matrix parameter picks results by uid; the result text carries the uid, so the
        // member read back is known to be this test's own.
        JsonNode byId = Http.get("taskservice/apptasks/results;id=" + uid, "t-admin").body;
        assertEquals("ok-" + uid, byId.path("members").get(0).path("result").asText());

        // filteredURI holds a list URI whose ? and = are percent-encoded as %3F and %3D, so they
        // stay inside the one parameter instead of splitting the outer query.
        JsonNode byUri = Http.get("taskservice/apptasks/results?filteredURI=" + Http.BASE + "taskservice/apptasks%3Ffilter%3Duid:" + uid, "t-admin").body;
        assertEquals(uid, byUri.path("members").get(0).path("uid").asText());

        // A filteredURI on another host is answered with code ApplicationTasks.0001; a filter that
        // matches no task gives 400 with ApplicationTasks.0002.
        Http otherHost = Http.get("taskservice/apptasks/results?filteredURI=http://elsewhere.invalid/automation/REST/taskservice/apptasks", "t-admin");
        assertEquals("ApplicationTasks.0001", otherHost.body.path("code").asText());
        Http noTask = Http.get("taskservice/apptasks/results?filteredURI=" + Http.BASE + "taskservice/apptasks%3Ffilter%3Dname:none", "t-admin");
        assertEquals(400, noTask.status);
        assertEquals("ApplicationTasks.0002", noTask.body.path("code").asText());
    }

    @Test
    public void removeNeedsTheRightAndLeavesNoTask() throws Exception {
        String task = SYSTEM + "apptasks/" + create("remove").body.path("uid").asText();
        // t-browse is refused with 403 before t-admin removes the task, so the task still exists
        // when the refusal is checked.
        assertEquals(403, Http.call("DELETE", task, "t-browse", null).status);
        assertEquals(204, Http.call("DELETE", task, "t-admin", null).status);
        assertEquals(404, Http.get(task, "t-admin").status);
    }

    @Test
    public void applicationTasksCarryTheirDetails() throws Exception {
        // The same tasks are reached under the applicationtasks path, where the details can be
        // changed by PUT and read through the applicationtaskdetails link.
        Http created = Http.call("POST", SYSTEM + "applicationtasks", "t-admin", "{\"name\": \"details\", \"details\": \"first\"}");
        String task = SYSTEM + "applicationtasks/" + created.body.path("uid").asText();
        assertEquals(Http.BASE + task, created.header("Location"));
        Http updated = Http.call("PUT", task, "t-admin", "{\"details\": \"second\"}");
        assertEquals(Http.BASE + task, updated.header("Content-Location"));
        String details = Http.link(Http.get(task, "t-admin").body, "applicationtaskdetails");
        assertEquals(Http.BASE + task + "/details", details);
        // The details resource answers its text in a value field.
        assertEquals("second", Http.get(details, "t-admin").body.path("value").asText());
    }

    @Test
    public void viewAddsTheRemoveLinkWhenAllowed() throws Exception {
        String uid = create("view").body.path("uid").asText();
        // In the view service, the member carries a removeapptask link to the taskservice address,
        // while its self link stays in taskviewservice.
        JsonNode admin = Http.get("taskviewservice/apptasks?filter=uid:" + uid, "t-admin").body.path("members").get(0);
        assertEquals(Http.BASE + SYSTEM + "apptasks/" + uid, Http.link(admin, "removeapptask"));
        assertEquals(Http.BASE + "taskviewservice/systems/WWN-APP/apptasks/" + uid, Http.link(admin, "self"));
        // t-browse is given the same member without removeapptask.
        JsonNode viewer = Http.get("taskviewservice/apptasks?filter=uid:" + uid, "t-browse").body.path("members").get(0);
        assertNull(Http.link(viewer, "removeapptask"));
        assertEquals(Http.BASE + "taskviewservice/systems/WWN-APP/apptasks/" + uid,
                Http.get("taskviewservice/apptasks/" + uid, "t-admin").header("Location"));
        assertEquals(uid, Http.get("taskviewservice/systems/WWN-APP/apptasks/" + uid, "t-admin").body.path("uid").asText());
        assertTrue(Http.get("taskviewservice/systems/WWN-APP/apptasks", "t-admin").body.path("total").asInt() >= 1);
    }

    @Test
    public void unseenSystemsAndTasksAreNotFound() throws Exception {
        String uid = create("hidden").body.path("uid").asText();
        // WWN-HIDDEN is expected to be unseen by t-admin, so both its list and a task path under
        // it are 404, even for a uid that exists on WWN-APP.
        assertEquals(404, Http.get("taskservice/systems/WWN-HIDDEN/apptasks", "t-admin").status);
        assertEquals(404, Http.get("taskservice/systems/WWN-HIDDEN/apptasks/" + uid, "t-admin").status);
        // For t-ao the WWN-APP task is 404, and a filter on that system gives an empty list rather
        // than an error.
        assertEquals(404, Http.get("taskservice/apptasks/" + uid, "t-ao").status);
        assertEquals(0, Http.get("taskservice/apptasks?filter=systemWWN:WWN-APP", "t-ao").body.path("total").asInt());
    }
}
