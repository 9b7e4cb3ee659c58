/*
 * Serves the application task operations over the TPDApplicationTaskUtil store, hiding any task
 * whose system the session has no role on. find and list do that role filtering for single and
 * list reads, while create and update hold the work shared by both model packages by taking the
 * wrapper class as a parameter. toWrapper turns a stored task into a wrapper through a Jackson
 * ObjectMapper and drops the result unless asked to keep it; SchedulesLogicV1 also uses it.
 * Updates change the task object the store returns, and removal additionally needs the TASK_REMOVE
 * permission on the system.
 */
package com.hp.tpd.automation.logic.v1;

import com.hp.tpd.automation.logic.interfaces.ApplicationTaskLogic;
import com.hp.tpd.automation.logic.util.SystemUtils;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskCreateV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskUpdateV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.base.StringValue;
import com.hp.tpd.share.web.wrappers.util.WebUtil;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil.TPDApplicationTask;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * API version 1 of the application task logic, over the application task store.
 */
public class ApplicationTaskLogicV1 implements ApplicationTaskLogic {

    /**
     * The one mapper behind every task conversion here, including those SchedulesLogicV1 makes
     * through toWrapper.
     */
    private static final ObjectMapper MAPPER = WebUtil.initResolverObjectMapper();

    /**
     * @return the wrapper of a stored task, with its result or without
     */
    static <T extends ApplicationTaskV1> T toWrapper(TPDApplicationTask task, Class<T> type, boolean withResult) {
        // Jackson builds a new wrapper of the requested type from the task's values, so clearing
        // the wrapper's result below does not touch the stored task.
        T wrapper = MAPPER.convertValue(task, type);
        if (!withResult) {
            wrapper.setResult(null);
        }
        return wrapper;
    }

    /**
     * @return the task, if the session can see its system and it is on the given one (when given)
     */
    private static TPDApplicationTask find(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {
        // The session's roles are fetched first so the visibility test below can see which systems
        // it may read.
        Map<String, List<String>> roles = SessionCommunicator.getSystemRoles(baseUri, sessionToken);
        TPDApplicationTask task = TPDApplicationTaskUtil.getTask(taskUID);
        // Three cases give the same 404: an unknown uid, a task on a system the session has no
        // role on, or a task on another system than the one asked for. A null systemWWN skips the
        // last test. For example, a task on system A requested under system B is not found, even
        // when A is visible.
        if (task == null || !roles.containsKey(task.systemWWN) || systemWWN != null && !systemWWN.equals(task.systemWWN)) {
            throw SystemUtils.notFound("Application task", taskUID);
        }
        return task;
    }

    private static List<ApplicationTaskV1> list(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        // Every task in the store is read and filtered in memory against these roles.
        Map<String, List<String>> roles = SessionCommunicator.getSystemRoles(baseUri, sessionToken);
        List<ApplicationTaskV1> wrappers = new ArrayList<>();
        for (TPDApplicationTask task : TPDApplicationTaskUtil.getTasks()) {
            // A null systemWWN keeps the tasks of every system the session has a role on;
            // otherwise only that system's tasks are kept.
            if (roles.containsKey(task.systemWWN) && (systemWWN == null || systemWWN.equals(task.systemWWN))) {
                // List entries never carry the result; only getTaskResult and getTaskResults
                // return it.
                wrappers.add(toWrapper(task, ApplicationTaskV1.class, false));
            }
        }
        return wrappers;
    }

    private static <T extends ApplicationTaskV1> T create(URI baseUri, String sessionToken, String systemWWN,
            ApplicationTaskCreateV1 parameters, Class<T> type) throws BaseException {
        // Called only for its 404 when the system is unknown or the session has no role on it; the
        // system it returns is not used.
        SystemUtils.getSystem(baseUri, sessionToken, systemWWN);
        // A null body, a null name, or a name made only of whitespace is a 400 naming the field.
        if (parameters == null || parameters.getName() == null || parameters.getName().trim().isEmpty()) {
            throw SystemUtils.badRequest("An application task needs a name", "name");
        }
        // The creator is the session's user name; details are passed on as given, without a check.
        TPDApplicationTask task = TPDApplicationTaskUtil.createTask(systemWWN, parameters.getName(),
                SessionCommunicator.getUserName(baseUri, sessionToken), parameters.getDetails());
        return toWrapper(task, type, false);
    }

    private static <T extends ApplicationTaskV1> T update(URI baseUri, String sessionToken, String systemWWN,
            String taskUID, ApplicationTaskUpdateV1 parameters, Class<T> type) throws BaseException {
        // find enforces visibility and the system match before anything is changed.
        TPDApplicationTask task = find(baseUri, sessionToken, systemWWN, taskUID);
        // Only fields present in the body change, so a null body leaves the task as it was and a
        // null field can never clear a value.
        if (parameters != null) {
            if (parameters.getStatus() != null) {
                // Status goes through the task's setter, while result and details are assigned
                // directly to its fields.
                task.setStatus(parameters.getStatus());
            }
            if (parameters.getResult() != null) {
                task.result = parameters.getResult();
            }
            if (parameters.getDetails() != null) {
                task.details = parameters.getDetails();
            }
        }
        // The updated task comes back without its result, even when this update has just set one.
        return toWrapper(task, type, false);
    }

    @Override
    public List<ApplicationTaskV1> getTasks(URI baseUri, String sessionToken) throws BaseException {
        return list(baseUri, sessionToken, null);
    }

    @Override
    public List<ApplicationTaskV1> getTasks(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        // The system is checked first so an unknown or unseen system is a 404 rather than an empty
        // list.
        SystemUtils.getSystem(baseUri, sessionToken, systemWWN);
        return list(baseUri, sessionToken, systemWWN);
    }

    @Override
    public ApplicationTaskV1 getTaskWithUID(URI baseUri, String sessionToken, String taskUID) throws BaseException {
        // Passing a null system lets find accept the task on any system the session can see.
        return toWrapper(find(baseUri, sessionToken, null, taskUID), ApplicationTaskV1.class, false);
    }

    @Override
    public ApplicationTaskV1 getTask(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {
        return toWrapper(find(baseUri, sessionToken, systemWWN, taskUID), ApplicationTaskV1.class, false);
    }

    @Override
    public ApplicationTaskV1 getTaskResult(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {
        return toWrapper(find(baseUri, sessionToken, systemWWN, taskUID), ApplicationTaskV1.class, true);
    }

    @Override
    public List<ApplicationTaskV1> getTaskResults(URI baseUri, String sessionToken, List<String> taskUIDs)
            throws BaseException {
        List<ApplicationTaskV1> wrappers = new ArrayList<>();
        // The first uid that cannot be found ends the call with its 404, so no partial list is
        // returned; a null list throws NullPointerException.
        for (String taskUID : taskUIDs) {
            wrappers.add(toWrapper(find(baseUri, sessionToken, null, taskUID), ApplicationTaskV1.class, true));
        }
        return wrappers;
    }

    @Override
    public ApplicationTaskV1 createTask(URI baseUri, String sessionToken, String systemWWN,
            JsonActionParameters<ApplicationTaskCreateV1> parameters) throws BaseException {
        // The parameters object is dereferenced directly; a null body inside it reaches create,
        // which answers 400.
        return create(baseUri, sessionToken, systemWWN, parameters.getParameters(), ApplicationTaskV1.class);
    }

    @Override
    public ApplicationTaskV1 updateTask(URI baseUri, String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<ApplicationTaskUpdateV1> parameters) throws BaseException {
        return update(baseUri, sessionToken, systemWWN, taskUID, parameters.getParameters(), ApplicationTaskV1.class);
    }

    @Override
    public void removeTask(URI baseUri, String sessionToken, String systemWWN, String taskUID) throws BaseException {
        TPDApplicationTask task = find(baseUri, sessionToken, systemWWN, taskUID);
        // The task is located first, so a task the session cannot see is a 404 before the
        // permission check can give 403.
        SystemUtils.checkAuthorized(baseUri, sessionToken, TPDOperation.TASK_REMOVE, systemWWN);
        TPDApplicationTaskUtil.removeTask(task.uid);
    }

    @Override
    public com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 getApplicationTask(URI baseUri,
            String sessionToken, String systemWWN, String taskUID) throws BaseException {
        // The same lookup as getTask, converted to the applicationtask package's wrapper type.
        return toWrapper(find(baseUri, sessionToken, systemWWN, taskUID),
                com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1.class, false);
    }

    @Override
    public com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 createApplicationTask(URI baseUri,
            String sessionToken, String systemWWN,
            JsonActionParameters<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskCreateV1> parameters)
            throws BaseException {
        return create(baseUri, sessionToken, systemWWN, parameters.getParameters(),
                com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1.class);
    }

    @Override
    public com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 updateApplicationTask(URI baseUri,
            String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskUpdateV1> parameters)
            throws BaseException {
        return update(baseUri, sessionToken, systemWWN, taskUID, parameters.getParameters(),
                com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1.class);
    }

    @Override
    public StringValue getApplicationTaskDetails(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {
        // Only the stored details are returned, wrapped in a StringValue; a task without details
        // gives a wrapper around null.
        return new StringValue(find(baseUri, sessionToken, systemWWN, taskUID).details);
    }
}
