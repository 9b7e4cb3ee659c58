/*
 * Sorts a list of schedule uids into those that can move to a target state and those that cannot,
 * tagging each refused one with a reason. validate fetches each schedule through the schedules
 * logic and checks, in order, whether it exists, whether its system is among those on which the
 * session may do the given operation, and whether it is already in the target state. The two
 * result lists start empty and each validate call appends to them, so validate should run once
 * before the getters are read; a second call would repeat every entry.
 */
package com.hp.tpd.automation.logic.util;

import com.hp.tpd.automation.logic.interfaces.SchedulesLogic;
import com.hp.tpd.automation.web.v1.model.ScheduleStatus;
import com.hp.tpd.automation.web.v1.model.ScheduleV1;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.tpd.inform.api.TPDOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

/**
 * Tells which schedules of a list may move to a state and why the others may not. Its JSON is the
 * dialog data of suspend and resume.
 */
public class ScheduleStatusChangeValidator {

    /** Why a schedule may not move to the state. */
    public enum Reason {
        /**
         * UNKNOWN is for a uid whose lookup ends in 404; NOT_AUTHORIZED and ALREADY_IN_STATE
         * follow the two checks of validate, in that order.
         */
        UNKNOWN, NOT_AUTHORIZED, ALREADY_IN_STATE
    }

    private final UriInfo uriInfo;
    private final String sessionToken;
    private final TPDOperation operation;
    private final ScheduleStatus targetState;
    private final List<String> scheduleUIDs;
    /**
     * The getters hand out these lists themselves, not copies, so callers share them with this
     * object.
     */
    private final List<ScheduleV1> allowedSchedules = new ArrayList<>();
    /**
     * Each entry is an insertion-ordered map of uid, name and reason, in that order, so its JSON
     * keeps that key order; name is null for an unknown uid.
     */
    private final List<Map<String, String>> refusedSchedules = new ArrayList<>();

    public ScheduleStatusChangeValidator(UriInfo uriInfo, String sessionToken, TPDOperation operation,
            ScheduleStatus targetState, List<String> scheduleUIDs) {
        this.uriInfo = uriInfo;
        this.sessionToken = sessionToken;
        this.operation = operation;
        this.targetState = targetState;
        this.scheduleUIDs = scheduleUIDs;
    }

    /**
     * Sorts the schedules into those that may move to the state and those that may not.
     */
    public void validate() throws BaseException {
        SchedulesLogic logic = ServerResource.getLogicModule(null, SchedulesLogic.class);
        // The authorized systems are fetched once for the whole list rather than once per
        // schedule.
        Collection<String> authorized = SessionCommunicator.getAuthorizedSystems(uriInfo.getBaseUri(), sessionToken,
                operation);
        for (String uid : scheduleUIDs) {
            ScheduleV1 schedule;
            try {
                schedule = logic.getScheduleWithUID(uriInfo.getBaseUri(), sessionToken, uid);
            } catch (BaseException ex) {
                // Only a 404 counts as a refusal; any other failure ends the whole validation and
                // leaves the lists partly filled.
                if (ex.getStatus() != 404) {
                    throw ex;
                }
                refuse(uid, null, Reason.UNKNOWN);
                continue;
            }
            // Authorization is tested before state, so a schedule on a system the session may not
            // act on is reported NOT_AUTHORIZED even when it is already in the target state.
            if (!authorized.contains(schedule.getSystemWWN())) {
                refuse(uid, schedule.getName(), Reason.NOT_AUTHORIZED);
            } else if (targetState.getLocalizedString().equalsIgnoreCase(schedule.getScheduleState())) {
                refuse(uid, schedule.getName(), Reason.ALREADY_IN_STATE);
            } else {
                allowedSchedules.add(schedule);
            }
        }
    }

    private void refuse(String uid, String name, Reason reason) {
        Map<String, String> refused = new LinkedHashMap<>();
        refused.put("uid", uid);
        refused.put("name", name);
        refused.put("reason", reason.name());
        refusedSchedules.add(refused);
    }

    /**
     * Gives the target state as the same localized string the comparison in validate uses.
     */
    public String getScheduleState() {
        return targetState.getLocalizedString();
    }

    public List<ScheduleV1> getAllowedSchedules() {
        return allowedSchedules;
    }

    public List<Map<String, String>> getRefusedSchedules() {
        return refusedSchedules;
    }
}
