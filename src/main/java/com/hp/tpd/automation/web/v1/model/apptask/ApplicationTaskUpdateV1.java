/*
 * Carries an update request for an application task as three nullable strings with no checks; by
 * the class doc, only the given fields change, so a field left null is not given.
 */
package com.hp.tpd.automation.web.v1.model.apptask;

/**
 * The parameters to update an application task: the given ones change.
 */
public class ApplicationTaskUpdateV1 {

    private String status;
    private String result;
    private String details;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
