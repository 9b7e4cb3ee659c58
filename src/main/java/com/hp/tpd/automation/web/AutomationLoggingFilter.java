package com.hp.tpd.automation.web;

import com.hp.tpd.share.resteasy.filters.LoggingFilter;

import javax.ws.rs.ext.Provider;

/**
 * This class provides an Automation specific logging filter.
 *
 */
@Provider
public class AutomationLoggingFilter extends LoggingFilter {
	// No other filters required for this implementation.
}
