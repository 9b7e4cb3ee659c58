package com.hp.tpd.automation.web;

import com.hp.tpd.share.web.wrappers.util.WebUtil;

import javax.ws.rs.Produces;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * This resolver provides global configuration for the object mapper for the Automation Service.
 *
 */
@Provider
@Produces({ "application/json;charset=UTF-8" })
public class AutomationContextResolver implements ContextResolver<ObjectMapper> {

	// A single mapper is built once, when the resolver is constructed. The same instance is
	// returned for every requested type, so all JSON output shares one configuration.
	private ObjectMapper objectMapper = null;

	/**
	 * Instantiates a new automation context resolver.
	 */
	public AutomationContextResolver() {
		objectMapper = WebUtil.initResolverObjectMapper();
	}

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return objectMapper;
	}
}
