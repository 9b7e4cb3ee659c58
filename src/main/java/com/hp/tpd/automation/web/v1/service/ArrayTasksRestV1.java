/*
 * Serves array tasks over REST under the task service path. Each handler resolves the
 * ArrayTaskLogic module for the X-API-Version header and passes it the request base URI and the
 * Authorization token. The cross-system listing filters the tasks by the request URI. It then
 * gives each task a self link and, depending on the session's permissions, remove and modify
 * links. A lookup by task UID alone only redirects to the task's system-scoped URL. A modify
 * applies the change and then answers with a fresh read of the same task.
 */
package com.hp.tpd.automation.web.v1.service;

import com.hp.tpd.automation.logic.interfaces.ArrayTaskLogic;
import com.hp.tpd.automation.web.v1.model.arraytask.ArrayTaskModifyV1;
import com.hp.tpd.automation.web.v1.model.arraytask.ArrayTaskV1;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.representations.ObjectRepresentation;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.tpd.inform.api.TPDOperation;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/taskservice")
@RegisterService("taskservice")
public class ArrayTasksRestV1 extends ServerResource {

    public ArrayTasksRestV1() throws LogicModuleNotFoundException {
    }

    /**
     * Looks up the logic implementation on every call from the version header, so one resource
     * instance can serve whichever API version each request names; lookup failures reach the
     * client as BaseException.
     */
    private ArrayTaskLogic getLogicModule(final String apiVersion)
            throws BaseException {
        return ServerResource.getLogicModule(apiVersion, ArrayTaskLogic.class);
    }

    // v1 get

    @GET
    @Produces("application/json;charset=UTF-8")
    @Path("/arraytasks")
    @RegisterLinkRelation("allarraytasks")
    public Response getArrayTasks( // @formatter:off
            @HeaderParam("X-API-Version") final String apiVersion,
            @HeaderParam("Authorization") final String sessionToken,
            @QueryParam("objectType") final String objectType,
            @QueryParam("objectUIDs") final String objectUIDs,
            @QueryParam("hours") final Integer hours,
            @QueryParam("includeSystemTasks") final boolean includeSystemTasks,
            @Context final UriInfo uriInfo) throws BaseException {

        // Passes the query values through unchanged; hours may be null when absent, while
        // includeSystemTasks, a primitive, becomes false when the parameter is missing.
        final List<ArrayTaskV1> objects = getLogicModule(apiVersion).getTasks(uriInfo.getBaseUri(), sessionToken, objectType,
                objectUIDs, hours, includeSystemTasks);

        // Filtering runs before the loop, so links are only built for tasks that survive the
        // URI-driven filter.
        final FilterableCollection<ArrayTaskV1> collection = new FilterableCollection<>(
                objects, ArrayTaskV1.class).filter(new ChrpFilter(uriInfo));
        for (final ArrayTaskV1 wrapper : collection.getMembers()) {
            // The self link targets the system-scoped getArrayTask path built from the task's own
            // system WWN and UID, not this collection endpoint.
            final String altPath = getRedirectString(uriInfo, getClass(),
                    "getArrayTasks", "getArrayTask", wrapper.getSystemWWN(), wrapper.getUID());
            wrapper.addLink("self", altPath);
            // The check depends only on base URI, token and operation, not on the task, so every
            // member gets the same answer; the DELETE link is added only when the session may
            // remove tasks.
            if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, TPDOperation.TASK_REMOVE)) {
                HypermediaUtil.addLinkRelationWithMethod("automation", "taskservice", "removetask",
                                "DELETE", uriInfo, wrapper, wrapper.getSystemWWN(), wrapper.getUID());
            }
            // The PUT modifytask link is gated on TASK_CANCEL permission.
            if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, TPDOperation.TASK_CANCEL)) {
                HypermediaUtil.addLinkRelationWithMethod("automation", "taskservice", "modifytask",
                        "PUT", uriInfo, wrapper, wrapper.getSystemWWN(), wrapper.getUID());
            }
        }
        Response resp = buildResponse(collection, uriInfo);

        // The cast relies on buildResponse having wrapped the filtered collection in a
        // BaseHypermedia entity; the links below are added to that same object, so they appear in
        // the returned response.
        final BaseHypermedia tasks = (BaseHypermedia) resp.getEntity();

        HypermediaUtil.addLinkRelation("automation", "metaservice", "buildversion", uriInfo, tasks);
        HypermediaUtil.addLinkRelation("automation", "metaservice", "availableversions", uriInfo, tasks);

        return resp; // @formatter:on
    }

    // v1 get

    @GET
    @Produces("application/json;charset=UTF-8")
    @Path("/arraytasks/{TaskUID}")
    public Response getArrayTaskByUID(
            // @formatter:off
            @HeaderParam("X-API-Version") final String apiVersion,
            @HeaderParam("Authorization") final String sessionToken,
            @PathParam("TaskUID") String taskUID,
            @Context final UriInfo uriInfo) throws BaseException {

        // The task is found by UID alone; the logic module supplies its owning system WWN, which
        // the redirect needs.
        final ArrayTaskV1 wrapper = getLogicModule(apiVersion).getTaskWithUID(uriInfo.getBaseUri(),
                                                                              sessionToken, taskUID);

        // Redirect to the task's location under its owning system
        final String redirect = getRedirectString(uriInfo, getClass(),
                "getArrayTaskByUID", "getArrayTask",
                wrapper.getSystemWWN(), taskUID);
        // No task body is sent here; the client has to follow the redirect to getArrayTask to get
        // the representation.
        return movedResponse(redirect); // @formatter:on
    }

    // v1 get
    @Path("/systems/{SystemWWN}/arraytasks")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("arraytasks")
    public Response getSystemArrayTasks( // @formatter:off
            @HeaderParam("X-API-Version") final String apiVersion,
            @HeaderParam("Authorization") final String sessionToken,
            @QueryParam("objectType") final String objectType,
            @QueryParam("objectUIDs") final String objectUIDs,
            @QueryParam("hours") final Integer hours,
            @QueryParam("includeSystemTasks") final boolean includeSystemTasks,
            @PathParam("SystemWWN") final String systemWWN,
            @Context final UriInfo uriInfo
    )throws BaseException {
        // This overload adds systemWWN to limit results to one system; unlike getArrayTasks, no
        // filter or per-task links are applied before the list is returned.
        @SuppressWarnings("unchecked")
        final List<ArrayTaskV1> wrappers = getLogicModule(apiVersion).getTasks(uriInfo.getBaseUri(),
                                                                         sessionToken, objectType, objectUIDs, hours,
                                                                               includeSystemTasks, systemWWN);
        return buildResponse(wrappers, ArrayTaskV1.class, uriInfo);// @formatter:on
    }

    // v1 get
    @Path("/systems/{SystemWWN}/arraytasks/{TaskUID}")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("arraytask")
    public Response getArrayTask( // @formatter:off
            @HeaderParam("X-API-Version") final String apiVersion,
            @HeaderParam("Authorization") final String sessionToken,
            @PathParam("SystemWWN") final String systemWWN,
            @PathParam("TaskUID") String taskUID,
            @Context final UriInfo uriInfo) throws BaseException {

        // Both the system WWN and the UID identify the task, matching the URL that the self links
        // and redirects point to.
        final ArrayTaskV1 wrapper = getLogicModule(apiVersion).getTask(uriInfo.getBaseUri(),
                                                                     sessionToken, systemWWN, taskUID);

        final ObjectRepresentation<ArrayTaskV1> representation = new ObjectRepresentation<>(wrapper, uriInfo);

        // Only the wrapped object from the representation goes into the OK response.
        return super.okResponse(representation.getObject()); // @formatter:on
    }

    @DELETE
    @Path("/systems/{SystemWWN}/arraytasks/{TaskUID}")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("removetask")
    public Response removeTask(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken,
            @PathParam("TaskUID") final String taskUID,
            @PathParam("SystemWWN") final String systemWWN,
            @Context final UriInfo uriInfo) throws BaseException {

        // Success is reported as an empty No Content response; any error from the logic module
        // propagates as BaseException instead.
        getLogicModule(apiVersion).removeTask(uriInfo.getBaseUri(), sessionToken,
                                              systemWWN, taskUID);

        return noContentResponse();
    }

    // MODIFY TASK
    @PUT
    @Path("/systems/{SystemWWN}/arraytasks/{TaskUID}")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RegisterLinkRelation("modifytask")
    public Response modifyTask(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken,
            @PathParam("SystemWWN") String systemWWN,
            @PathParam("TaskUID") String taskUID,
            JsonActionParameters<ArrayTaskModifyV1> actionParameters, @Context final UriInfo uriInfo)
        throws BaseException {

        // The change is applied first; the re-read below then runs with the same version header
        // and token, so the body shows the task as it is after the modification.
        getLogicModule(apiVersion).modifyTask(uriInfo.getBaseUri(), sessionToken,
                                              systemWWN, taskUID, actionParameters);
        return getArrayTask(apiVersion, sessionToken, systemWWN, taskUID, uriInfo);
    }
}
