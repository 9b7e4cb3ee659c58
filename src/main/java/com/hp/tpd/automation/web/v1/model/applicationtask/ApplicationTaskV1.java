package com.hp.tpd.automation.web.v1.model.applicationtask;

/**
 * The {@link com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1} of the applicationtasks endpoints.
 */
public class ApplicationTaskV1 extends com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1 {
}
