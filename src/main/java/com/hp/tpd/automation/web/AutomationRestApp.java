package com.hp.tpd.automation.web;

import com.hp.tpd.resteasy.apps.SsmcApplicationInitializer;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil;

import java.util.Collections;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * The Application class that must be extended as per Resteasy/Jax-RS requirements in order to create a container for
 * our rest resources.
 *
 */
@ApplicationPath("REST")
public class AutomationRestApp extends Application {

	/**
	 * Matches the "automation" context plus the "REST" application path declared above.
	 */
	private static final String BASE_REST_PATH = "/automation/REST";

	/**
	 * Instantiates a new automation rest application.
	 */
	public AutomationRestApp() {

		// The supplier always returns an empty map, so no extra settings are passed to the
		// initializer.
		SsmcApplicationInitializer initializer = new SsmcApplicationInitializer(
				Collections::emptyMap
		);

		// Only these two packages are scanned for providers and service resources. Classes outside
		// them are not registered.
		initializer.initialize("automation", "automation", BASE_REST_PATH,
				// Add packages for Providers and Service resources
				"com.hp.tpd.automation.web",
				"com.hp.tpd.automation.uiview");

		// Hook up TPD application task deletion listener to cleanup on resource deletion
		TPDApplicationTaskUtil.hookupResourceDeleteListener();
	}
}
