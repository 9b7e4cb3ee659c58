package com.hp.tpd.automation.web;

import com.hp.tpd.share.resteasy.handlers.BaseRuntimeExceptionHandler;

import javax.ws.rs.ext.Provider;

/**
 * This handles the cases in which our REST logic throws a runtime exception
 *
 */
@Provider
public class AutomationRuntimeExceptionHandler extends BaseRuntimeExceptionHandler {

	/**
	 * Instantiates a new automation runtime exception handler.
	 */
	public AutomationRuntimeExceptionHandler() {
		// Passes the service name "Automation" to the shared runtime exception handler.
		super("Automation");
	}
}
