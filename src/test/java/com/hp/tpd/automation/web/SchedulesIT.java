/*
 * Integration tests of scheduleservice on WWN-SCHED, run against schedules the service already
 * holds, such as s-list, s-sr, s-state, s-edit, s-remove and s-bulk1. Each change is answered 202
 * with the Location of a tracking task, and assertCompleted reads that task back and expects
 * Completed, so a change is known to be done before the schedule is read again. List operations
 * take the uid of a list made first through listservice by list. Links are checked per token to
 * see which actions each session is offered.
 */
package com.hp.tpd.automation.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class SchedulesIT {

    /**
     * Ends in a slash so a schedule uid, and then a sub path such as modifystate, can be appended.
     */
    private static final String SYSTEM = "scheduleservice/systems/WWN-SCHED/schedules/";

    /**
     * Lists schedules filtered to one uid; any extra headers are passed on as name, value pairs.
     */
    private static JsonNode listed(String uid, String token, String... headers) throws Exception {
        return Http.call("GET", "scheduleservice/schedules?filter=uid:" + uid, token, null, headers).body;
    }

    private static String list(String... uids) throws Exception {
        // Each uid is quoted and the quoted uids are joined by commas, e.g. ("a", "b") gives "a",
        // "b"; with no uids the members array is empty.
        String members = uids.length == 0 ? "" : "\"" + String.join("\", \"", uids) + "\"";
        // Posted with no token; the list must be created (201) before its uid can be used.
        Http created = Http.call("POST", "listservice/lists", null, "{\"members\": [" + members + "]}");
        assertEquals(201, created.status);
        return created.body.path("uid").asText();
    }

    /** Asserts the tracking task of an accepted answer Completed. */
    private static void assertCompleted(Http accepted) throws Exception {
        assertEquals(202, accepted.status);
        // The Location is absolute, so Http.get uses it as it is.
        assertEquals("Completed", Http.get(accepted.header("Location"), "t-admin").body.path("status").asText());
    }

    @Test
    public void listedSchedulesCarryTheLinksOfTheSessionRoles() throws Exception {
        JsonNode admin = listed("s-list", "t-admin");
        JsonNode schedule = admin.path("members").get(0);
        assertEquals(Http.BASE + SYSTEM + "s-list", Http.link(schedule, "self"));
        assertEquals(Http.BASE + "listservice/lists", Http.link(schedule, "createlist"));
        assertNotNull(Http.link(schedule, "removeschedules"));
        // modifyschedule points at the schedule's own modifystate path.
        assertEquals(Http.BASE + SYSTEM + "s-list/modifystate", Http.link(schedule, "modifyschedule"));
        assertNotNull(Http.link(admin, "buildversion"));

        // X-No-Extra-Fields set to true is expected to drop modifyschedule and the buildversion
        // link while keeping createlist.
        JsonNode plain = listed("s-list", "t-admin", "X-No-Extra-Fields", "true");
        assertNotNull(Http.link(plain.path("members").get(0), "createlist"));
        assertNull(Http.link(plain.path("members").get(0), "modifyschedule"));
        assertNull(Http.link(plain, "buildversion"));

        // t-ao is given editschedule but neither modifyschedule nor removeschedules on s-list.
        JsonNode aoOnly = listed("s-list", "t-ao").path("members").get(0);
        assertNull(Http.link(aoOnly, "modifyschedule"));
        assertNull(Http.link(aoOnly, "removeschedules"));
        assertNotNull(Http.link(aoOnly, "editschedule"));

        // t-browse is offered modifyschedule on s-sr.
        assertNotNull(Http.link(listed("s-sr", "t-browse").path("members").get(0), "modifyschedule"));
        // Both filter parameters apply together; here the state is given as the enum name
        // SCHED_SUSPEND, while the bulk test filters by the string Suspended.
        assertEquals(1, Http.get("scheduleservice/schedules?filter=scheduleState:SCHED_SUSPEND&filter=uid:s-sr", "t-admin")
                .body.path("total").asInt());
    }

    @Test
    public void scheduleIsReadUnderItsSystem() throws Exception {
        Http moved = Http.get("scheduleservice/schedules/s-list", "t-admin");
        assertEquals(301, moved.status);
        assertEquals(Http.BASE + SYSTEM + "s-list", moved.header("Location"));
        JsonNode schedule = Http.get(SYSTEM + "s-list", "t-admin").body;
        // changeschedulestatus points at the list endpoint changeStatus, not at the schedule
        // itself.
        assertEquals(Http.BASE + "scheduleservice/schedules/changeStatus", Http.link(schedule, "changeschedulestatus"));
        assertNotNull(Http.link(schedule, "dialogdatasuspend"));
        assertNotNull(Http.link(schedule, "dialogdataresume"));
        assertEquals("list-me", Http.get(SYSTEM + "s-list/dialogdataedit", "t-admin").body.path("name").asText());
        assertEquals(1, Http.get("scheduleservice/systems/WWN-SCHED/schedules?filter=uid:s-list", "t-admin").body.path("total").asInt());
        assertEquals(404, Http.get("scheduleservice/systems/WWN-HIDDEN/schedules", "t-admin").status);
        assertEquals(404, Http.get(SYSTEM + "s-none", "t-admin").status);
        // An unknown token is 401, even on a path that exists.
        assertEquals(401, Http.get(SYSTEM + "s-list", "t-unknown").status);
    }

    @Test
    public void stateChangesAreTrackedByATask() throws Exception {
        // The state is given as a ScheduleStatus string, Suspended or Active; a string that is no
        // state, such as Sleeping, is 400, and t-browse is refused with 403.
        assertCompleted(Http.call("POST", SYSTEM + "s-state/modifystate", "t-admin", "{\"scheduleState\": \"Suspended\"}"));
        assertEquals("Suspended", Http.get(SYSTEM + "s-state", "t-admin").body.path("scheduleState").asText());
        assertCompleted(Http.call("POST", SYSTEM + "s-state/modifystate", "t-admin", "{\"scheduleState\": \"Active\"}"));
        assertEquals("Active", Http.get(SYSTEM + "s-state", "t-admin").body.path("scheduleState").asText());
        assertEquals(400, Http.call("POST", SYSTEM + "s-state/modifystate", "t-admin", "{\"scheduleState\": \"Sleeping\"}").status);
        assertEquals(403, Http.call("POST", SYSTEM + "s-state/modifystate", "t-browse", "{\"scheduleState\": \"Suspended\"}").status);
    }

    @Test
    public void editChangesTheGivenFields() throws Exception {
        // t-ao may not edit s-list but may edit s-edit; only name and when are sent, so command is
        // expected to stay as it was.
        assertEquals(403, Http.call("PUT", SYSTEM + "s-list", "t-ao", "{\"name\": \"not-mine\"}").status);
        assertCompleted(Http.call("PUT", SYSTEM + "s-edit", "t-ao", "{\"name\": \"edited\", \"when\": \"30 3 * * *\"}"));
        JsonNode schedule = Http.get(SYSTEM + "s-edit", "t-admin").body;
        assertEquals("edited", schedule.path("name").asText());
        assertEquals("30 3 * * *", schedule.path("when").asText());
        assertEquals("createsv vv3", schedule.path("command").asText());
    }

    @Test
    public void removedScheduleIsGone() throws Exception {
        // A remove is tracked like the other changes; once its task is Completed, the schedule is
        // 404.
        assertCompleted(Http.call("DELETE", SYSTEM + "s-remove", "t-admin", null));
        assertEquals(404, Http.get(SYSTEM + "s-remove", "t-admin").status);
    }

    @Test
    public void dialogDataTellsWhichSchedulesMayChange() throws Exception {
        // The list holds one schedule that may be suspended, one already suspended and one
        // unknown; the refused ones are expected in list order with their reasons.
        JsonNode suspend = Http.get("scheduleservice/dialogdata/suspend?listUID=" + list("s-list", "s-sr", "s-none"), "t-admin").body;
        assertEquals("s-list", suspend.path("allowedSchedules").get(0).path("uid").asText());
        assertEquals("ALREADY_IN_STATE", suspend.path("refusedSchedules").get(0).path("reason").asText());
        assertEquals("UNKNOWN", suspend.path("refusedSchedules").get(1).path("reason").asText());
        // t-browse, asking to resume s-sr, is refused with NOT_AUTHORIZED.
        JsonNode resume = Http.get("scheduleservice/dialogdata/resume?listUID=" + list("s-sr"), "t-browse").body;
        assertEquals("NOT_AUTHORIZED", resume.path("refusedSchedules").get(0).path("reason").asText());
        // The delete dialog data is expected to give every listed schedule, here two.
        assertEquals(2, Http.get("scheduleservice/dialogdata/delete?listUID=" + list("s-list", "s-sr"), "t-admin").body.path("total").asInt());
    }

    @Test
    public void listOperationsActOnEverySchedule() throws Exception {
        String bulk = list("s-bulk1", "s-bulk2");
        // One PUT with the list changes both schedules; each name filter then counts its own
        // schedule, so the sum is 2 only if both are suspended.
        assertCompleted(Http.call("PUT", "scheduleservice/schedules/changeStatus?listUID=" + bulk, "t-admin", "{\"scheduleState\": \"Suspended\"}"));
        assertEquals(2, Http.get("scheduleservice/schedules?filter=scheduleState:Suspended&filter=name:bulk-1", "t-admin").body.path("total").asInt()
                + Http.get("scheduleservice/schedules?filter=scheduleState:Suspended&filter=name:bulk-2", "t-admin").body.path("total").asInt());
        assertCompleted(Http.call("DELETE", "scheduleservice/schedules?listUID=" + bulk, "t-admin", null));
        assertEquals(404, Http.get(SYSTEM + "s-bulk1", "t-admin").status);
        assertEquals(404, Http.get(SYSTEM + "s-bulk2", "t-admin").status);
        // An unknown list uid and an empty list are both expected to be 400.
        assertEquals(400, Http.call("DELETE", "scheduleservice/schedules?listUID=unknown", "t-admin", null).status);
        assertEquals(400, Http.call("DELETE", "scheduleservice/schedules?listUID=" + list(), "t-admin", null).status);
    }
}
