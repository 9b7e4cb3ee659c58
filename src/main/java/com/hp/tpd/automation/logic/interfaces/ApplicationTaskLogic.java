/*
 * Declares the operations on application tasks: listing them for all visible systems or for one,
 * fetching one by uid alone or by system and uid, with or without its result, creating, updating
 * and removing them, and reading their details. Get, create and update are declared twice, once
 * with the apptask model types and once with the applicationtask model types.
 */
package com.hp.tpd.automation.logic.interfaces;

import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskCreateV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskUpdateV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.base.StringValue;

import java.net.URI;
import java.util.List;

/**
 * The logic of application tasks. Every list holds the tasks of the systems the session has a role on;
 * a system or task that the session cannot see is 404.
 */
public interface ApplicationTaskLogic {

    /**
     * Lists the tasks with no system named; the overload below takes a system WWN to narrow the
     * list to that one system.
     */
    List<ApplicationTaskV1> getTasks(URI baseUri, String sessionToken) throws BaseException;

    List<ApplicationTaskV1> getTasks(URI baseUri, String sessionToken, String systemWWN) throws BaseException;

    /**
     * Looks a task up by its uid alone, for callers that do not know which system it is on.
     */
    ApplicationTaskV1 getTaskWithUID(URI baseUri, String sessionToken, String taskUID) throws BaseException;

    /**
     * Looks a task up by both its system WWN and its uid.
     */
    ApplicationTaskV1 getTask(URI baseUri, String sessionToken, String systemWWN, String taskUID) throws BaseException;

    /** @return the task with its result */
    ApplicationTaskV1 getTaskResult(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException;

    /** @return the tasks of those uids with their results */
    List<ApplicationTaskV1> getTaskResults(URI baseUri, String sessionToken, List<String> taskUIDs)
            throws BaseException;

    /**
     * Creates a task on the given system from the create body carried in the action parameters.
     */
    ApplicationTaskV1 createTask(URI baseUri, String sessionToken, String systemWWN,
            JsonActionParameters<ApplicationTaskCreateV1> parameters) throws BaseException;

    /**
     * Changes a task from the update body carried in the action parameters and returns the task as
     * it then stands.
     */
    ApplicationTaskV1 updateTask(URI baseUri, String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<ApplicationTaskUpdateV1> parameters) throws BaseException;

    /**
     * Deletes the task named by system and uid; nothing is returned.
     */
    void removeTask(URI baseUri, String sessionToken, String systemWWN, String taskUID) throws BaseException;

    /**
     * This and the next two methods mirror getTask, createTask and updateTask but use the types of
     * the applicationtask model package instead of apptask, which is why those types are fully
     * qualified.
     */
    com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 getApplicationTask(URI baseUri,
            String sessionToken, String systemWWN, String taskUID) throws BaseException;

    com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 createApplicationTask(URI baseUri,
            String sessionToken, String systemWWN,
            JsonActionParameters<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskCreateV1> parameters)
            throws BaseException;

    com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 updateApplicationTask(URI baseUri,
            String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskUpdateV1> parameters)
            throws BaseException;

    /**
     * Returns the task's details as a single string value rather than as a task model.
     */
    StringValue getApplicationTaskDetails(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException;
}
