/*
 * Serves schedule reads and changes on the arrays, with every lookup limited to systems the
 * session has a role on. The locate helpers pair each schedule with the system it lives on; remove
 * and modify check permissions on all targets, and only then does runAsTask record one application
 * task and apply the change to each target in turn. The changes run synchronously within
 * runAsTask, so the returned ApplicationTaskResponse already holds a Completed or Failed task,
 * along with that task's URI under the taskservice path of the base URI.
 */
package com.hp.tpd.automation.logic.v1;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.logic.interfaces.SchedulesLogic;
import com.hp.tpd.automation.logic.util.SystemUtils;
import com.hp.tpd.automation.web.v1.model.ScheduleSetV1;
import com.hp.tpd.automation.web.v1.model.ScheduleStatus;
import com.hp.tpd.automation.web.v1.model.ScheduleV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.util.WebUtil;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDSystemManager.TPDSchedule;
import com.tpd.inform.api.TPDSystemManager.TPDSystem;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil.TPDApplicationTask;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * API version 1 of the schedules logic, over the schedules of the arrays. Each remove or modify runs as
 * an application task that ends Completed, or Failed with the error as its result.
 */
public class SchedulesLogicV1 implements SchedulesLogic {

    /**
     * Converts stored schedules into ScheduleV1 wrappers.
     */
    private static final ObjectMapper MAPPER = WebUtil.initResolverObjectMapper();

    /** A schedule with its system. */
    private static final class Located {
        private final TPDSystem system;
        private final TPDSchedule schedule;

        private Located(TPDSystem system, TPDSchedule schedule) {
            this.system = system;
            this.schedule = schedule;
        }
    }

    private static ScheduleV1 toWrapper(Located located) {
        ScheduleV1 wrapper = MAPPER.convertValue(located.schedule, ScheduleV1.class);
        // The WWN is set after conversion, from the system the schedule was found on.
        wrapper.setSystemWWN(located.system.systemWWN);
        return wrapper;
    }

    /**
     * A null uid matches every schedule, which the list reads rely on; otherwise every schedule
     * with that uid on any of the systems is collected.
     */
    private static List<Located> locate(List<TPDSystem> systems, String scheduleUID) {
        List<Located> found = new ArrayList<>();
        for (TPDSystem system : systems) {
            for (TPDSchedule schedule : system.schedules) {
                if (scheduleUID == null || schedule.uid.equals(scheduleUID)) {
                    found.add(new Located(system, schedule));
                }
            }
        }
        return found;
    }

    private static Located locateOne(List<TPDSystem> systems, String scheduleUID) throws BaseException {
        List<Located> found = locate(systems, scheduleUID);
        if (found.isEmpty()) {
            throw SystemUtils.notFound("Schedule", scheduleUID);
        }
        // If several systems hold a schedule with this uid, the one on the earliest system in the
        // list is taken.
        return found.get(0);
    }

    private static List<Located> locateAll(URI baseUri, String sessionToken, List<String> scheduleUIDs)
            throws BaseException {
        // Visible systems are fetched once and reused for every uid. Any unknown uid makes the
        // whole call 404 before anything changes, and a duplicated uid is located twice.
        List<TPDSystem> systems = SystemUtils.getSystems(baseUri, sessionToken);
        List<Located> found = new ArrayList<>();
        for (String scheduleUID : scheduleUIDs) {
            found.add(locateOne(systems, scheduleUID));
        }
        return found;
    }

    private static Located locate(URI baseUri, String sessionToken, String systemWWN, String scheduleUID)
            throws BaseException {
        return locateOne(List.of(SystemUtils.getSystem(baseUri, sessionToken, systemWWN)), scheduleUID);
    }

    private static List<ScheduleV1> toWrappers(List<Located> found) {
        return found.stream().map(SchedulesLogicV1::toWrapper).collect(Collectors.toList());
    }

    /**
     * Runs the operation on each schedule as one application task, on the system of the first.
     */
    private static ApplicationTaskResponse runAsTask(URI baseUri, String sessionToken, String name,
            List<Located> targets, Consumer<Located> operation) throws BaseException {
        // The empty check happens here, after the permission loops have trivially passed; a
        // missing modify body is reported as 400 before this point.
        if (targets.isEmpty()) {
            throw SystemUtils.badRequest("No schedules given");
        }
        // The task is recorded on the first target's system even when the targets span several
        // systems.
        String systemWWN = targets.get(0).system.systemWWN;
        // The task name is the operation followed by the schedule names joined by commas, for
        // example "Remove schedule daily, weekly".
        String names = targets.stream().map(target -> target.schedule.name).collect(Collectors.joining(", "));
        TPDApplicationTask task = TPDApplicationTaskUtil.createTask(systemWWN, name + " " + names,
                SessionCommunicator.getUserName(baseUri, sessionToken), null);
        try {
            // Targets change one at a time. A RuntimeException stops at that target, leaving the
            // earlier ones changed and the later ones untouched, and its message becomes the
            // result of a Failed task; the method still returns normally.
            targets.forEach(operation);
            task.setStatus("Completed");
        } catch (RuntimeException ex) {
            task.result = ex.getMessage();
            task.setStatus("Failed");
        }
        // Under URI resolution, a base URI without a trailing slash loses its last path segment
        // before taskservice is appended.
        return new ApplicationTaskResponse(ApplicationTaskLogicV1.toWrapper(task, ApplicationTaskV1.class, false),
                baseUri.resolve("taskservice/systems/" + systemWWN + "/apptasks/" + task.uid).toString());
    }

    private static ApplicationTaskResponse remove(URI baseUri, String sessionToken, List<Located> targets)
            throws BaseException {
        // Every target is checked before the task is created, so a 403 on any one leaves all of
        // them unchanged and records no task.
        for (Located target : targets) {
            SystemUtils.checkAuthorized(baseUri, sessionToken, TPDOperation.SCHEDULE_REMOVE, target.system.systemWWN);
        }
        return runAsTask(baseUri, sessionToken, "Remove schedule", targets,
                target -> target.system.removeSchedule(target.schedule));
    }

    /**
     * Changes the given state, name, command or time; a state is suspended or resumed by those allowed
     * to, the others changed by those allowed to modify any schedule, or their own.
     */
    private static ApplicationTaskResponse modify(URI baseUri, String sessionToken,
            JsonActionParameters<ScheduleSetV1> parameters, List<Located> targets) throws BaseException {
        // A null parameters object or a null body is 400.
        ScheduleSetV1 set = parameters == null ? null : parameters.getParameters();
        if (set == null) {
            throw SystemUtils.badRequest("No schedule changes given");
        }
        // A state that is given but matches no ScheduleStatus is 400 naming the scheduleState
        // field.
        ScheduleStatus state = ScheduleStatus.fromString(set.getScheduleState());
        if (set.getScheduleState() != null && state == null) {
            throw SystemUtils.badRequest("Unknown schedule state " + set.getScheduleState(), "scheduleState");
        }
        String user = SessionCommunicator.getUserName(baseUri, sessionToken);
        for (Located target : targets) {
            String systemWWN = target.system.systemWWN;
            if (state != null) {
                // Suspend needs SCHEDULE_PAUSE; any other recognized state is treated as a resume
                // and needs SCHEDULE_RESUME.
                SystemUtils.checkAuthorized(baseUri, sessionToken, state == ScheduleStatus.SCHED_SUSPEND
                        ? TPDOperation.SCHEDULE_PAUSE : TPDOperation.SCHEDULE_RESUME, systemWWN);
            }
            // A body that changes both the state and other fields must pass both permission checks
            // for each target.
            if (set.getName() != null || set.getCommand() != null || set.getWhen() != null) {
                // Ownership compares the session's user name with the schedule's creator: the
                // creator needs SCHEDULE_MODIFY_OWN and anyone else SCHEDULE_MODIFY_ANY.
                SystemUtils.checkAuthorized(baseUri, sessionToken, user.equals(target.schedule.createdBy)
                        ? TPDOperation.SCHEDULE_MODIFY_OWN : TPDOperation.SCHEDULE_MODIFY_ANY, systemWWN);
            }
        }
        // The state is handed on as its localized string; it and the name, command and time go to
        // modifySchedule as they are, nulls included.
        String newState = state == null ? null : state.getLocalizedString();
        return runAsTask(baseUri, sessionToken, "Modify schedule", targets, target -> target.system
                .modifySchedule(target.schedule, newState, set.getName(), set.getCommand(), set.getWhen()));
    }

    @Override
    public List<ScheduleV1> getSchedules(URI baseUri, String sessionToken) throws BaseException {
        // A null uid makes locate return every schedule on every visible system.
        return toWrappers(locate(SystemUtils.getSystems(baseUri, sessionToken), null));
    }

    @Override
    public List<ScheduleV1> getSchedules(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        return toWrappers(locate(List.of(SystemUtils.getSystem(baseUri, sessionToken, systemWWN)), null));
    }

    @Override
    public ScheduleV1 getScheduleWithUID(URI baseUri, String sessionToken, String scheduleUID) throws BaseException {
        // Searches all visible systems, and the first schedule with the uid wins.
        return toWrapper(locateOne(SystemUtils.getSystems(baseUri, sessionToken), scheduleUID));
    }

    @Override
    public ScheduleV1 getSchedule(URI baseUri, String sessionToken, String systemWWN, String scheduleUID)
            throws BaseException {
        return toWrapper(locate(baseUri, sessionToken, systemWWN, scheduleUID));
    }

    @Override
    public ApplicationTaskResponse removeSchedule(URI baseUri, String sessionToken, String systemWWN,
            String scheduleUID) throws BaseException {
        // The single-schedule forms still go through the shared path, producing a task with one
        // target.
        return remove(baseUri, sessionToken, List.of(locate(baseUri, sessionToken, systemWWN, scheduleUID)));
    }

    @Override
    public ApplicationTaskResponse modifySchedule(URI baseUri, String sessionToken,
            JsonActionParameters<ScheduleSetV1> parameters, String systemWWN, String scheduleUID)
            throws BaseException {
        return modify(baseUri, sessionToken, parameters, List.of(locate(baseUri, sessionToken, systemWWN, scheduleUID)));
    }

    @Override
    public ApplicationTaskResponse removeSchedules(URI baseUri, String sessionToken, List<String> scheduleUIDs)
            throws BaseException {
        return remove(baseUri, sessionToken, locateAll(baseUri, sessionToken, scheduleUIDs));
    }

    @Override
    public ApplicationTaskResponse modifySchedules(URI baseUri, String sessionToken,
            JsonActionParameters<ScheduleSetV1> parameters, List<String> scheduleUIDs) throws BaseException {
        return modify(baseUri, sessionToken, parameters, locateAll(baseUri, sessionToken, scheduleUIDs));
    }

    @Override
    public List<ScheduleV1> getScheduleDeleteDialogData(URI baseUri, String sessionToken, List<String> scheduleUIDs)
            throws BaseException {
        // Only visibility is checked here; the remove permission is checked when the removal is
        // made.
        return toWrappers(locateAll(baseUri, sessionToken, scheduleUIDs));
    }

    @Override
    public ScheduleV1 getScheduleEditDialogData(URI baseUri, String sessionToken, String systemWWN,
            String scheduleUID) throws BaseException {
        // Edit dialog data is the plain single-schedule read, with its 404 rules.
        return getSchedule(baseUri, sessionToken, systemWWN, scheduleUID);
    }
}
