package com.hp.tpd.automation.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.web.v1.model.ScheduleSetV1;
import com.hp.tpd.automation.web.v1.model.ScheduleV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;

import java.net.URI;
import java.util.List;

/**
 * The logic of the schedules on the arrays. Lists hold the schedules of the systems the session has a
 * role on; a system or schedule that the session cannot see is 404. Each remove or modify runs as an
 * application task, which the answer names.
 */
public interface SchedulesLogic {

    List<ScheduleV1> getSchedules(URI baseUri, String sessionToken) throws BaseException;

    List<ScheduleV1> getSchedules(URI baseUri, String sessionToken, String systemWWN) throws BaseException;

    ScheduleV1 getScheduleWithUID(URI baseUri, String sessionToken, String scheduleUID) throws BaseException;

    ScheduleV1 getSchedule(URI baseUri, String sessionToken, String systemWWN, String scheduleUID)
            throws BaseException;

    ApplicationTaskResponse removeSchedule(URI baseUri, String sessionToken, String systemWWN, String scheduleUID)
            throws BaseException;

    ApplicationTaskResponse modifySchedule(URI baseUri, String sessionToken,
            JsonActionParameters<ScheduleSetV1> parameters, String systemWWN, String scheduleUID)
            throws BaseException;

    /** Removes the schedules of the list as one task, on the system of the first; an empty list is 400. */
    ApplicationTaskResponse removeSchedules(URI baseUri, String sessionToken, List<String> scheduleUIDs)
            throws BaseException;

    /** Modifies the schedules of the list as one task, on the system of the first; an empty list is 400. */
    ApplicationTaskResponse modifySchedules(URI baseUri, String sessionToken,
            JsonActionParameters<ScheduleSetV1> parameters, List<String> scheduleUIDs) throws BaseException;

    List<ScheduleV1> getScheduleDeleteDialogData(URI baseUri, String sessionToken, List<String> scheduleUIDs)
            throws BaseException;

    ScheduleV1 getScheduleEditDialogData(URI baseUri, String sessionToken, String systemWWN, String scheduleUID)
            throws BaseException;
}
