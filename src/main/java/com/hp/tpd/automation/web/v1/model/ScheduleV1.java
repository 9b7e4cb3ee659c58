/*
 * Carries one schedule as plain string properties with matching getters and setters and no checks,
 * so any field may be null and a setter takes any value. The class doc gives when in cron form,
 * but nothing here parses or checks it. scheduleState pairs with ScheduleStatus, whose fromString
 * maps Active or Suspended, in any case, to a state and returns null for anything else.
 */
package com.hp.tpd.automation.web.v1.model;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

/**
 * A schedule of an array: a command run at the given time (cron form).
 */
public class ScheduleV1 extends BaseHypermedia {

    private String uid;
    private String systemWWN;
    private String name;
    private String command;
    private String when;
    /**
     * The type is a free string here; ScheduleType names System Reporter as the one type treated
     * apart, but nothing here ties this field to it.
     */
    private String type;
    private String scheduleState;
    private String createdBy;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScheduleState() {
        return scheduleState;
    }

    public void setScheduleState(String scheduleState) {
        this.scheduleState = scheduleState;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
