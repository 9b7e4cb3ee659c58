package com.hp.tpd.automation.web;

import com.hp.tpd.share.resteasy.filters.HypermediaResponseFilter;

import javax.ws.rs.ext.Provider;

/**
 * The Automation implementation of the Hypermedia Filter.
 *
 */
@Provider
public class AutomationResponseFilter extends HypermediaResponseFilter {
	// No other filters required for this implementation.
}
