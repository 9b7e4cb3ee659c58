package com.hp.tpd.automation.web.v1.model;

/**
 * The changes to a schedule: the given ones change. The state is a {@link ScheduleStatus} string.
 */
public class ScheduleSetV1 {

    private String name;
    private String command;
    private String when;
    private String scheduleState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public String getScheduleState() {
        return scheduleState;
    }

    public void setScheduleState(String scheduleState) {
        this.scheduleState = scheduleState;
    }
}
