/*
 * Holds one task on an array as mostly string properties with getters and setters and no checks,
 * so the reference fields may be null. It differs from ApplicationTaskV1 in having an Integer id
 * next to the string uid, an objectType and objectUID pair, and a systemTask flag.
 * ArrayTaskModifyV1 defines cancel as its one action value for such a task.
 */
package com.hp.tpd.automation.web.v1.model.arraytask;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

/**
 * A task running or run on an array.
 */
public class ArrayTaskV1 extends BaseHypermedia {

    private String uid;
    private String systemWWN;
    /**
     * The id is a boxed Integer, so it stays null when unset, unlike the primitive systemTask;
     * check it for null before unboxing, since assigning a null id to an int throws
     * NullPointerException.
     */
    private Integer id;
    private String name;
    private String type;
    private String status;
    private String user;
    private String startTime;
    private String finishTime;
    private String objectType;
    private String objectUID;
    /**
     * A primitive boolean defaults to false, so a task built without a call to setSystemTask reads
     * as not a system task, and there is no unknown state.
     */
    private boolean systemTask;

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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectUID() {
        return objectUID;
    }

    public void setObjectUID(String objectUID) {
        this.objectUID = objectUID;
    }

    /**
     * The is prefix is the bean form for a boolean getter, so bean tools see this as the property
     * systemTask.
     */
    public boolean isSystemTask() {
        return systemTask;
    }

    public void setSystemTask(boolean systemTask) {
        this.systemTask = systemTask;
    }
}
