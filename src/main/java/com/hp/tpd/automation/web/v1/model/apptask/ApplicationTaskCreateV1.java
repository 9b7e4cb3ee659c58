package com.hp.tpd.automation.web.v1.model.apptask;

/**
 * The parameters to create an application task: its name (required) and details.
 */
public class ApplicationTaskCreateV1 {

    private String name;
    private String details;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
