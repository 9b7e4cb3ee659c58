/*
 * Serves read-only REST endpoints under /taskviewservice that list application tasks, overriding
 * the parent's task routes. The collection endpoint loads tasks from a logic module chosen by the
 * caller's API version and applies the request's query filter. It then adds a self link to each
 * remaining task, and a DELETE link into the task service when the session may remove tasks. Last,
 * it builds the response and adds metaservice version links to its top-level entity. The
 * single-task and per-system endpoints hand their work to inherited helpers, passing this class.
 */
package com.hp.tpd.automation.uiview.v1.service;

import com.hp.tpd.automation.logic.interfaces.ApplicationTaskLogic;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1;
import com.hp.tpd.automation.web.v1.service.ApplicationTasksRestV1;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.tpd.inform.api.TPDOperation;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/taskviewservice")
@RegisterService("taskviewservice")
public class ApplicationTasksViewRestV1 extends ApplicationTasksRestV1 {
	public ApplicationTasksViewRestV1() throws LogicModuleNotFoundException {
		super();
	}

	/**
	 * A new lookup is made on every call, so each request may reach a different logic module
	 * version depending on its X-API-Version header.
	 */
	protected ApplicationTaskLogic getLogicModule(String apiVersion) throws BaseException {
		return ServerResource.getLogicModule(apiVersion, ApplicationTaskLogic.class);
	}

	@Override
	@Path("/apptasks")
	@GET
	@Produces("application/json;charset=UTF-8")
    public Response getAppTasks(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken,
            @Context UriInfo uriInfo) throws BaseException {
        List<ApplicationTaskV1> wrappers = getLogicModule (apiVersion).getTasks(uriInfo.getBaseUri(), sessionToken);
        
        // Filtering comes before the links are added, so only the members that will be returned
        // get decorated; ChrpFilter takes its criteria from the request URI.
        FilterableViewCollection<ApplicationTaskV1> collection = new FilterableViewCollection<ApplicationTaskV1> (wrappers, ApplicationTaskV1.class).filter(new ChrpFilter (uriInfo));

        for (ApplicationTaskV1 wrapper : collection.getMembers()) {
            // The self link targets this class's getAppTask route, keyed by system WWN and task
            // UID, not the collection path.
            String altPath = getRedirectString(uriInfo, getClass(), "getAppTasks", "getAppTask", wrapper.getSystemWWN(), wrapper.getUID());
            wrapper.addLink("self", altPath);
            // The check uses the same base URI, token and operation for every member, so it gives
            // the same answer for each task in the loop.
            if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, TPDOperation.TASK_REMOVE)) {
                HypermediaUtil.addLinkRelationWithMethod("automation", "taskservice", "removeapptask", "DELETE", uriInfo, wrapper, wrapper.getSystemWWN(), wrapper.getUID());
            }
        }
        Response resp = buildResponse(collection, uriInfo);
        // The entity is cast to BaseHypermedia so links can be attached to the collection as a
        // whole; any other entity type would throw ClassCastException here.
        BaseHypermedia tasks = (BaseHypermedia) resp.getEntity();
        HypermediaUtil.addLinkRelation("automation", "metaservice", "buildversion", uriInfo, tasks);
        HypermediaUtil.addLinkRelation("automation", "metaservice", "availableversions", uriInfo, tasks);
        return resp;
    }

 	@Override
 	@GET
	@Path("/apptasks/{TaskUID}")
	@Produces("application/json;charset=UTF-8")
	public Response getAppTaskByUID(
			@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken,
			@PathParam("TaskUID") String taskUID,
			@Context UriInfo uriInfo) throws BaseException {
		// Hands off to the inherited helper, passing this view class as the resource class.
		return getAppTaskByUID(ApplicationTasksViewRestV1.class, apiVersion, sessionToken, taskUID,  uriInfo);
	}

    @Override
    @Path("/systems/{SystemWWN}/apptasks")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("apptasks")
    public Response getSystemAppTasks(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken,
            @PathParam("SystemWWN") String systemWWN,
            @Context UriInfo uriInfo) throws BaseException {
		// Same delegation pattern, scoped to one storage system by its WWN.
		return getSystemAppTasks(ApplicationTasksViewRestV1.class, apiVersion, sessionToken, systemWWN,  uriInfo);
    }

    @Override
    @Path("/systems/{SystemWWN}/apptasks/{TaskUID}")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getAppTask(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken,
            @PathParam("SystemWWN") String systemWWN, @PathParam("TaskUID") String taskUID,
            @Context UriInfo uriInfo) throws BaseException {
		// Needs both the system WWN and the task UID, matching the self links built in
		// getAppTasks.
		return getApplicationTask(ApplicationTasksViewRestV1.class, apiVersion, sessionToken, systemWWN, taskUID, uriInfo);
    }
}
