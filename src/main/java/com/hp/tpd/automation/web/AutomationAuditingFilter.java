package com.hp.tpd.automation.web;

import com.hp.tpd.foundation.resteasy.filters.AuditingFilter;

import javax.ws.rs.ext.Provider;

/**
 * This class provides an Automation specific auditing filter.
 *
 */
@Provider
public class AutomationAuditingFilter extends AuditingFilter {
	// No other filters required for this implementation.
}
