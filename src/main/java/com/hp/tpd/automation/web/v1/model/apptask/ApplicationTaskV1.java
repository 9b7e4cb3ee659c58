/*
 * Holds one application task as plain string properties with getters and setters and no checks or
 * conversions, so any field may be null. Status is a free string: the class doc names Active,
 * Completed and Failed, but nothing here enforces them. startTime and finishTime are strings too,
 * so their format is whatever the code that fills them sets.
 */
package com.hp.tpd.automation.web.v1.model.apptask;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

/**
 * An application task: a task of the console itself, tracking an operation on a system.
 * Its status is Active, Completed or Failed; the result is only given by the result endpoints.
 */
public class ApplicationTaskV1 extends BaseHypermedia {

    private String uid;
    private String systemWWN;
    private String name;
    private String status;
    private String user;
    private String startTime;
    private String finishTime;
    /**
     * By the class doc, result is only given in responses from the result endpoints, so in other
     * responses it may be null.
     */
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
