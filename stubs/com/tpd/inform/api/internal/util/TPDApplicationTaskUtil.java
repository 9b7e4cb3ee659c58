/*
 * Stand-in for the array API's application task store: the console's own tracking tasks, in memory.
 */
package com.tpd.inform.api.internal.util;

import com.tpd.inform.api.TPDSystemManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TPDApplicationTaskUtil {

    private static final Map<String, TPDApplicationTask> TASKS = new ConcurrentHashMap<>();

    private TPDApplicationTaskUtil() {
    }

    /** Makes the removal of a system from the arrays remove that system's application tasks. */
    public static void hookupResourceDeleteListener() {
        TPDSystemManager.addResourceDeleteListener(
                systemWWN -> TASKS.values().removeIf(task -> systemWWN.equals(task.systemWWN)));
    }

    /** Creates an Active task started now. */
    public static TPDApplicationTask createTask(String systemWWN, String name, String user, String details) {
        TPDApplicationTask task = new TPDApplicationTask();
        task.uid = UUID.randomUUID().toString();
        task.systemWWN = systemWWN;
        task.name = name;
        task.user = user;
        task.details = details;
        task.status = TPDApplicationTask.ACTIVE;
        task.startTime = Instant.now().toString();
        TASKS.put(task.uid, task);
        return task;
    }

    /** @return the task, or null */
    public static TPDApplicationTask getTask(String uid) {
        return uid == null ? null : TASKS.get(uid);
    }

    public static List<TPDApplicationTask> getTasks() {
        List<TPDApplicationTask> tasks = new ArrayList<>(TASKS.values());
        tasks.sort((a, b) -> a.startTime.compareTo(b.startTime));
        return tasks;
    }

    public static void removeTask(String uid) {
        TASKS.remove(uid);
    }

    /** One application task. */
    public static class TPDApplicationTask {
        public static final String ACTIVE = "Active";
        public String uid;
        public String systemWWN;
        public String name;
        public String status;
        public String user;
        public String startTime;
        public String finishTime;
        public String result;
        public String details;

        /** Sets the status; a status other than Active ends the task now. */
        public void setStatus(String newStatus) {
            status = newStatus;
            finishTime = ACTIVE.equals(newStatus) ? null : Instant.now().toString();
        }
    }
}
