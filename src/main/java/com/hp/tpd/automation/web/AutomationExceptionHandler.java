package com.hp.tpd.automation.web;

import com.hp.tpd.share.resteasy.handlers.BaseExceptionHandler;

import javax.ws.rs.ext.Provider;

/**
 * This handles the cases in which our REST logic throws an exception
 *
 */
@Provider
public class AutomationExceptionHandler extends BaseExceptionHandler {

	/**
	 * Instantiates a new automation exception handler.
	 */
	public AutomationExceptionHandler() {
		// Passes the service name "Automation" to the shared base handler.
		super("Automation");
	}
}
