package com.hp.tpd.automation.web;

import com.hp.tpd.foundation.web.ClientPreferencesSessionDataFilter;

import javax.ws.rs.ext.Provider;

/**
 * The Automation implementation of the client preferences session data filter, which makes session data elements,
 * like client preferences, available within the RESTEasy Context.
 *
 */
@Provider
public class AutomationSessionDataFilter extends ClientPreferencesSessionDataFilter {
	// No other filters required for this implementation.
}
