/*
 * Serves reads and actions on the tasks kept by each array, limited through SystemUtils to the
 * systems the session has a role on. Listing walks the task list of each visible system and keeps
 * the tasks that pass all the filters in narrow, while single lookups search one system's tasks,
 * or every visible system when only the uid is known. Removal and cancel first locate the task, so
 * one the session cannot see is 404, then check the matching permission for 403 before acting on
 * the system.
 */
package com.hp.tpd.automation.logic.v1;

import com.hp.tpd.automation.logic.interfaces.ArrayTaskLogic;
import com.hp.tpd.automation.logic.util.SystemUtils;
import com.hp.tpd.automation.web.v1.model.arraytask.ArrayTaskModifyV1;
import com.hp.tpd.automation.web.v1.model.arraytask.ArrayTaskV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.list.WrappersListUtil;
import com.hp.tpd.share.web.wrappers.util.WebUtil;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDSystemManager.TPDSystem;
import com.tpd.inform.api.TPDSystemManager.TPDTask;

import java.net.URI;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * API version 1 of the array task logic, over the tasks of the arrays.
 */
public class ArrayTaskLogicV1 implements ArrayTaskLogic {

    private static final ObjectMapper MAPPER = WebUtil.initResolverObjectMapper();

    /**
     * The system WWN is copied in from the system the task was found on, after the task itself is
     * converted.
     */
    private static ArrayTaskV1 toWrapper(TPDSystem system, TPDTask task) {
        ArrayTaskV1 wrapper = MAPPER.convertValue(task, ArrayTaskV1.class);
        wrapper.setSystemWWN(system.systemWWN);
        return wrapper;
    }

    private static List<ArrayTaskV1> narrow(List<TPDSystem> systems, String objectType, String objectUIDs,
            Integer hours, boolean includeSystemTasks) {
        // The object uid filter is split on commas with quotes stripped; a null string means no
        // uid filter.
        List<String> uids = objectUIDs == null ? null : WrappersListUtil.asListWithQuotesStripped(objectUIDs, ",");
        // The cut-off is now minus the given hours; for example, hours 24 keeps tasks that started
        // within the last day.
        Instant since = hours == null ? null : Instant.now().minus(hours, ChronoUnit.HOURS);
        List<ArrayTaskV1> wrappers = new ArrayList<>();
        for (TPDSystem system : systems) {
            for (TPDTask task : system.tasks) {
                // A task is kept only when all four filters pass, and a null filter passes
                // everything. A task with no start time fails any hours filter; start times are
                // parsed as ISO-8601 instants, and a malformed one throws DateTimeParseException.
                // System tasks are dropped unless includeSystemTasks is true.
                if ((objectType == null || objectType.equals(task.objectType))
                        && (uids == null || uids.contains(task.objectUID))
                        && (since == null || task.startTime != null && Instant.parse(task.startTime).isAfter(since))
                        && (includeSystemTasks || !task.systemTask)) {
                    wrappers.add(toWrapper(system, task));
                }
            }
        }
        return wrappers;
    }

    /**
     * A linear search of one system's tasks by uid that returns the first match and is 404 when
     * none matches.
     */
    private static TPDTask find(TPDSystem system, String taskUID) throws BaseException {
        for (TPDTask task : system.tasks) {
            if (task.uid.equals(taskUID)) {
                return task;
            }
        }
        throw SystemUtils.notFound("Task", taskUID);
    }

    @Override
    public List<ArrayTaskV1> getTasks(URI baseUri, String sessionToken, String objectType, String objectUIDs,
            Integer hours, boolean includeSystemTasks) throws BaseException {
        // Systems the session has a role on but the system manager does not know are already left
        // out by getSystems.
        return narrow(SystemUtils.getSystems(baseUri, sessionToken), objectType, objectUIDs, hours, includeSystemTasks);
    }

    @Override
    public List<ArrayTaskV1> getTasks(URI baseUri, String sessionToken, String objectType, String objectUIDs,
            Integer hours, boolean includeSystemTasks, String systemWWN) throws BaseException {
        // getSystem answers 404 for an unknown or unseen system before any filtering is done.
        return narrow(List.of(SystemUtils.getSystem(baseUri, sessionToken, systemWWN)), objectType, objectUIDs, hours,
                includeSystemTasks);
    }

    @Override
    public ArrayTaskV1 getTaskWithUID(URI baseUri, String sessionToken, String taskUID) throws BaseException {
        // Systems are searched in the order getSystems gives them, and the first task with the uid
        // is returned.
        for (TPDSystem system : SystemUtils.getSystems(baseUri, sessionToken)) {
            for (TPDTask task : system.tasks) {
                if (task.uid.equals(taskUID)) {
                    return toWrapper(system, task);
                }
            }
        }
        throw SystemUtils.notFound("Task", taskUID);
    }

    @Override
    public ArrayTaskV1 getTask(URI baseUri, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {
        TPDSystem system = SystemUtils.getSystem(baseUri, sessionToken, systemWWN);
        return toWrapper(system, find(system, taskUID));
    }

    @Override
    public void removeTask(URI baseUri, String sessionToken, String systemWWN, String taskUID) throws BaseException {
        TPDSystem system = SystemUtils.getSystem(baseUri, sessionToken, systemWWN);
        TPDTask task = find(system, taskUID);
        // Lookup comes first, so a missing task is 404 before a missing TASK_REMOVE permission
        // gives 403.
        SystemUtils.checkAuthorized(baseUri, sessionToken, TPDOperation.TASK_REMOVE, systemWWN);
        system.removeTask(task);
    }

    @Override
    public void modifyTask(URI baseUri, String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<ArrayTaskModifyV1> parameters) throws BaseException {
        TPDSystem system = SystemUtils.getSystem(baseUri, sessionToken, systemWWN);
        TPDTask task = find(system, taskUID);
        // A missing body gives a null action, which is then refused as an unknown action.
        String action = parameters.getParameters() == null ? null : parameters.getParameters().getAction();
        // Cancel is the only accepted action, and it is checked before authorization, so a bad
        // action is 400 even for a caller without TASK_CANCEL.
        if (!ArrayTaskModifyV1.ACTION_CANCEL.equals(action)) {
            throw SystemUtils.badRequest("Unknown task action " + action, "action");
        }
        SystemUtils.checkAuthorized(baseUri, sessionToken, TPDOperation.TASK_CANCEL, systemWWN);
        system.cancelTask(task);
    }
}
