package com.hp.tpd.automation.logic.interfaces;

import com.hp.tpd.automation.web.v1.model.arraytask.ArrayTaskModifyV1;
import com.hp.tpd.automation.web.v1.model.arraytask.ArrayTaskV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;

import java.net.URI;
import java.util.List;

/**
 * The logic of the tasks on the arrays. Lists hold the tasks of the systems the session has a role on,
 * narrowed by object type, object uids (a comma list), the hours since they started and whether
 * system tasks are included; a system or task that the session cannot see is 404.
 */
public interface ArrayTaskLogic {

    List<ArrayTaskV1> getTasks(URI baseUri, String sessionToken, String objectType, String objectUIDs, Integer hours,
            boolean includeSystemTasks) throws BaseException;

    List<ArrayTaskV1> getTasks(URI baseUri, String sessionToken, String objectType, String objectUIDs, Integer hours,
            boolean includeSystemTasks, String systemWWN) throws BaseException;

    ArrayTaskV1 getTaskWithUID(URI baseUri, String sessionToken, String taskUID) throws BaseException;

    ArrayTaskV1 getTask(URI baseUri, String sessionToken, String systemWWN, String taskUID) throws BaseException;

    /** Removes a task that is not active. */
    void removeTask(URI baseUri, String sessionToken, String systemWWN, String taskUID) throws BaseException;

    /** Does the action of the parameters (cancel) on an active task. */
    void modifyTask(URI baseUri, String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<ArrayTaskModifyV1> parameters) throws BaseException;
}
