/*
 * Stand-in for the 3PAR arrays: the systems of the tpd.systems file with their tasks and schedules,
 * in memory, and the operations an array does on them.
 */
package com.tpd.inform.api;

import com.hp.tpd.share.BaseException;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public final class TPDSystemManager {

    private static final Map<String, TPDSystem> SYSTEMS = new ConcurrentHashMap<>();
    private static final List<Consumer<String>> REMOVE_LISTENERS = new CopyOnWriteArrayList<>();

    static {
        for (TPDSystem system : readSection("systems", new TypeReference<List<TPDSystem>>() { })) {
            SYSTEMS.put(system.systemWWN, system);
        }
    }

    private TPDSystemManager() {
    }

    /** Reads one section of the file that the system property tpd.systems names. */
    public static <T> T readSection(String section, TypeReference<T> type) {
        String path = System.getProperty("tpd.systems");
        try {
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return mapper.readValue(mapper.readTree(new File(path)).path(section), type);
        } catch (IOException | NullPointerException ex) {
            throw new IllegalStateException("Cannot read the " + section + " of tpd.systems=" + path, ex);
        }
    }

    /** @return the system, or null */
    public static TPDSystem getSystem(String systemWWN) {
        return systemWWN == null ? null : SYSTEMS.get(systemWWN);
    }

    /** Removes a system, as when it leaves the console, and tells the listeners its WWN. */
    public static void removeSystem(String systemWWN) {
        if (SYSTEMS.remove(systemWWN) != null) {
            REMOVE_LISTENERS.forEach(listener -> listener.accept(systemWWN));
        }
    }

    public static void addResourceDeleteListener(Consumer<String> listener) {
        REMOVE_LISTENERS.add(listener);
    }

    /** One array. */
    public static class TPDSystem {
        public String systemWWN;
        public String name;
        public List<TPDTask> tasks = new CopyOnWriteArrayList<>();
        public List<TPDSchedule> schedules = new CopyOnWriteArrayList<>();

        /** Cancels an active task; any other is 409. */
        public synchronized void cancelTask(TPDTask task) throws BaseException {
            if (!TPDTask.ACTIVE.equals(task.status)) {
                throw new BaseException("Task " + task.id + " is not active", 409).setExtendedErrorMessage("TPD.0001", task.uid);
            }
            task.status = "cancelled";
            task.finishTime = Instant.now().toString();
        }

        /** Removes a task that is not active; an active one is 409. */
        public synchronized void removeTask(TPDTask task) throws BaseException {
            if (TPDTask.ACTIVE.equals(task.status)) {
                throw new BaseException("Task " + task.id + " is active", 409).setExtendedErrorMessage("TPD.0002", task.uid);
            }
            tasks.remove(task);
        }

        public synchronized void removeSchedule(TPDSchedule schedule) {
            schedules.remove(schedule);
        }

        /** Sets the state, name, command or time of a schedule: the ones given change. */
        public synchronized void modifySchedule(TPDSchedule schedule, String state, String name, String command, String when) {
            schedule.scheduleState = state != null ? state : schedule.scheduleState;
            schedule.name = name != null ? name : schedule.name;
            schedule.command = command != null ? command : schedule.command;
            schedule.when = when != null ? when : schedule.when;
        }
    }

    /** One task running or run on an array. */
    public static class TPDTask {
        static final String ACTIVE = "active";
        public String uid;
        public int id;
        public String name;
        public String type;
        public String status;
        public String user;
        public String startTime;
        public String finishTime;
        public String objectType;
        public String objectUID;
        public boolean systemTask;
    }

    /** One schedule of an array. */
    public static class TPDSchedule {
        public String uid;
        public String name;
        public String command;
        public String when;
        public String type;
        public String scheduleState;
        public String createdBy;
    }
}
