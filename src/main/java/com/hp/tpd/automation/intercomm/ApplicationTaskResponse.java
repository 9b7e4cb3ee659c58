package com.hp.tpd.automation.intercomm;

import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1;

/**
 * The application task that tracks an operation, and its URI under taskservice.
 */
public class ApplicationTaskResponse {

    private final ApplicationTaskV1 applicationTask;
    private final String taskURI;

    public ApplicationTaskResponse(ApplicationTaskV1 applicationTask, String taskURI) {
        this.applicationTask = applicationTask;
        this.taskURI = taskURI;
    }

    public ApplicationTaskV1 getApplicationTask() {
        return applicationTask;
    }

    public String getTaskURI() {
        return taskURI;
    }
}
