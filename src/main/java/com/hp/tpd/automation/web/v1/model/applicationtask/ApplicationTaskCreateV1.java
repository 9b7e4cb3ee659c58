package com.hp.tpd.automation.web.v1.model.applicationtask;

/**
 * The {@link com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskCreateV1} of the applicationtasks endpoints.
 */
public class ApplicationTaskCreateV1 extends com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskCreateV1 {
}
