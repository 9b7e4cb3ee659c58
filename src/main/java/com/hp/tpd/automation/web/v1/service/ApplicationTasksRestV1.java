package com.hp.tpd.automation.web.v1.service;

import com.hp.tpd.automation.logic.interfaces.ApplicationTaskLogic;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskCreateV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskUpdateV1;
import com.hp.tpd.automation.web.v1.model.apptask.ApplicationTaskV1;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.foundation.web.util.InbandRestRequestUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.chrp.collections.CollectionResponse;
import com.hp.tpd.share.collections.FilterableCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.representations.ObjectRepresentation;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.wrappers.base.StringValue;
import com.hp.tpd.share.web.wrappers.list.WrappersListUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.MatrixParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * This is the REST API V1 module for Application Tasks.
 * 
 * The objects are described on the {@link ApplicationTaskV1 ApplicationTask Wrappers} page.
 */
@Path("/taskservice")
@RegisterService("taskservice")
public class ApplicationTasksRestV1 extends ServerResource {

    /**
     * Constructor for the Application tasks rest module.
     * 
     * @throws LogicModuleNotFoundException Thrown on errors retrieving the logic module.
     */
    public ApplicationTasksRestV1() throws LogicModuleNotFoundException {
    	super();
	}

	/**
     * Get the {@link ApplicationTaskLogic} logic object needed to carry out the logic operations.
     * 
     * @param apiVersion The API Version to get the logic for.
     * @return the application task logic module.
     * @throws BaseException Thrown on errors retrieving the logic module.
     */
    private ApplicationTaskLogic getLogicModule( String apiVersion ) throws BaseException {
        // Every endpoint resolves the logic module again from its X-API-Version header, so a
        // failed lookup surfaces as a BaseException from that request.
        return super.getLogicModule(apiVersion, ApplicationTaskLogic.class);
    }

    /**
     * Requests a GET of all the Application Tasks.
     * 
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo URI context
     * @return A response object containing a list of all the ApplicationTaskV1 wrappers.
     * @throws BaseException Thrown on errors
     */
    @Path("/apptasks")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getAppTasks( @HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) throws BaseException {
        // Get the wrappers from the logic module and prepare them for filtering by the ChrpFilter
        List<ApplicationTaskV1> wrappers = getLogicModule(apiVersion).getTasks(uriInfo.getBaseUri(), sessionToken);

        // This line converts the list of wrappers into a FilterableCollection, which is automatically filtered based on the
        // contents of the CHRP query string (which the .filter() method reads in and processes for you so you don't
        // have to do anything else)
        FilterableCollection<ApplicationTaskV1> collection = new FilterableCollection<ApplicationTaskV1>(wrappers,
                ApplicationTaskV1.class).filter(new ChrpFilter(uriInfo));
        // Self links are added only after CHRP filtering, so only members that are returned get
        // one. Each link points at the per-system path /systems/{SystemWWN}/apptasks/{TaskUID},
        // built from the task's own WWN and UID.
        for (ApplicationTaskV1 wrapper : collection.getMembers()) {
            String altPath = getRedirectString(uriInfo, getClass(), "getAppTasks", "getAppTask",
                    wrapper.getSystemWWN(), wrapper.getUID());
            wrapper.addLink("self", altPath);
        }
        Response resp = buildResponse(collection, uriInfo);
        // The entity built by buildResponse is cast to BaseHypermedia so that collection-level
        // links can be attached.
        BaseHypermedia tasks = (BaseHypermedia) resp.getEntity();
        // Links to the metaservice build version and available versions are added to the top-level
        // collection only, not to each member.
        HypermediaUtil.addLinkRelation("automation", "metaservice", "buildversion", uriInfo, tasks);
        HypermediaUtil.addLinkRelation("automation", "metaservice", "availableversions", uriInfo, tasks);
        return resp;
    }

    /**
     * Get an application task by task's UUID.
     * 
     * @param taskUID The UUID of the application task to get
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo Context for the Request
     * @return A redirect response to the application task under its system
     * @throws BaseException Thrown on errors
     */
    @Path("/apptasks/{TaskUID}")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getAppTaskByUID( @HeaderParam("X-API-Version") String apiVersion,
                              @HeaderParam("Authorization") String sessionToken,
                              @PathParam("TaskUID") String taskUID, @Context UriInfo uriInfo) 
            throws BaseException {
        // The public endpoint only delegates. The protected overload does the lookup and builds
        // the redirect.
        return getAppTaskByUID(ApplicationTasksRestV1.class, apiVersion, sessionToken, taskUID,
                uriInfo);
    }

    protected Response getAppTaskByUID( Class<?> selfRefClass, String apiVersion, String sessionToken,
            String taskUID, UriInfo uriInfo ) throws BaseException {
        ApplicationTaskV1 wrapper = getLogicModule(apiVersion).getTaskWithUID(uriInfo.getBaseUri(), sessionToken, taskUID);
        // The task is not returned here. The client receives a moved redirect to its per-system
        // path, using the system WWN taken from the looked-up task.
        String redirect = getRedirectString(uriInfo, getClass(), "getAppTaskByUID", "getAppTask", wrapper.getSystemWWN(), taskUID);
        return movedResponse(redirect);
    }

    /**
     * Requests a GET of all the Application Tasks of a specific system.
     * 
     * @param systemWWN The WWN of the system to get the application task for
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo URI context
     * @return A response object containing a list of all the ApplicationTaskV1 wrappers.
     * @throws BaseException Thrown on errors
     */
    @Path("/systems/{SystemWWN}/apptasks")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("apptasks")
    public Response getSystemAppTasks( @HeaderParam("X-API-Version") String apiVersion,
                                @HeaderParam("Authorization") String sessionToken,
                                @PathParam("SystemWWN") String systemWWN, @Context UriInfo uriInfo ) 
        throws BaseException {
        return getSystemAppTasks(ApplicationTasksRestV1.class, apiVersion,
                sessionToken, systemWWN, uriInfo);
    }

    protected  Response getSystemAppTasks( Class<?> selfRefClass, String apiVersion, String sessionToken,
            String systemWWN, UriInfo uriInfo ) throws BaseException {
        List<ApplicationTaskV1> wrappers = getLogicModule(apiVersion).getTasks(uriInfo.getBaseUri(), sessionToken,
                systemWWN);
        // Unlike getAppTasks, this list gets no explicit CHRP filtering and no per-member self
        // links here.
        return buildResponse(wrappers, ApplicationTaskV1.class, uriInfo);
    }

    /**
     * Get an application task by system's WWN and task's UUID.
     * 
     * @param systemWWN The WWN of the system to get the application task for
     * @param taskUID The UUID of the application task to get
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo URI context
     * @return A response object with a representation of the ApplicationTaskV1 wrapper
     * @throws BaseException Thrown on errors
     */
    @Path("/systems/{SystemWWN}/apptasks/{TaskUID}")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getAppTask( @HeaderParam("X-API-Version") String apiVersion,
                                @HeaderParam("Authorization") String sessionToken,
                                @PathParam("SystemWWN") String systemWWN, 
                                @PathParam("TaskUID") String taskUID, @Context UriInfo uriInfo ) 
        throws BaseException {   
        return getApplicationTask(ApplicationTasksRestV1.class, apiVersion, sessionToken, 
                systemWWN, taskUID, uriInfo);
    }   
    
    protected Response getApplicationTask( Class<?> selfRefClass, String apiVersion, String sessionToken,
            String systemWWN, String taskUID, UriInfo uriInfo ) throws BaseException {
        // Both the system WWN and the task UID from the path go to the logic module to locate the
        // task.
        ApplicationTaskV1 wrapper = getLogicModule(apiVersion).getTask(uriInfo.getBaseUri(), sessionToken,
                systemWWN, taskUID);
        ObjectRepresentation<ApplicationTaskV1> representation = new ObjectRepresentation<ApplicationTaskV1>(wrapper,
                uriInfo);
        return super.okResponse(representation.getObject());
    }

    /**
     * Get an application task result by system's WWN and task's UID.
     * 
     * @param systemWWN The WWN of the system to get the application task for
     * @param taskUID The UUID of the application task to get
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo URI context
     * @return A response object with a representation of the ApplicationTaskV1 wrapper containing the result
     * @throws BaseException Thrown on errors
     */
    @Path("/systems/{SystemWWN}/apptasks/{TaskUID}/result")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getAppTaskResult( @HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @PathParam("SystemWWN") String systemWWN,
            @PathParam("TaskUID") String taskUID, @Context UriInfo uriInfo) throws BaseException {
        ApplicationTaskV1 wrapper = getLogicModule(apiVersion).getTaskResult(uriInfo.getBaseUri(), sessionToken, systemWWN, taskUID);
        ObjectRepresentation<ApplicationTaskV1> representation = new ObjectRepresentation<ApplicationTaskV1>(wrapper, uriInfo);
        return super.okResponse(representation.getObject());
    }

    /**
     * Requests a GET of the results of a list of Application Tasks.
     * 
     * @param taskUIDs the list of application task UUIDs to get results for
     * @param filteredTasksURI the URI to get the list of application task UUIDs to get results for
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo URI context
     * @return A response object containing a list of the ApplicationTaskV1 wrappers (that contain the results).
     * @throws BaseException Thrown on errors
     */
    @Path("/apptasks/results")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getAppTasksResult( @HeaderParam("X-API-Version") String apiVersion,
                                @HeaderParam("Authorization") String sessionToken,
                                @MatrixParam("id") String taskUIDs,
                                @QueryParam("filteredURI") String filteredTasksURI,
                                @Context UriInfo uriInfo ) 
        throws BaseException {

        // The "id" matrix parameter carries a comma-separated list of task UIDs. Surrounding
        // quotes are stripped from each entry.
        List<String> ids = WrappersListUtil.asListWithQuotesStripped(taskUIDs, ",");

        // The filtered list is fetched with the caller's session token, so the URI must resolve to
        // this server's scheme, host and port first. Otherwise the request fails with 400 and
        // ApplicationTasks.0001 before any outbound call is made. A null or all-blank filteredURI
        // skips this block entirely.
        if (filteredTasksURI != null && !filteredTasksURI.trim().isEmpty()) {
            if (!isOnServer(uriInfo.getBaseUri(), filteredTasksURI)) {
                throw new BaseException("Failed to get filtered task list", 400).setExtendedErrorMessage("ApplicationTasks.0001", filteredTasksURI);
            }
            List<ApplicationTaskV1> tasks = getTasksFromFilteredUri(sessionToken, filteredTasksURI);
            // A filtered query that yields no tasks is treated as a client error (400,
            // ApplicationTasks.0002), not as an empty result.
            if (tasks == null || tasks.isEmpty()) {
                throw new BaseException("Task list from filteredURI ", 400).setExtendedErrorMessage("ApplicationTasks.0002", filteredTasksURI);
            }
            // With no id matrix parameter, ids may be null or empty. A new list is used so the
            // filtered UIDs can be appended. UIDs given in both places are appended again, so the
            // list can hold duplicates.
            if(ids == null || ids.isEmpty()) {
                ids = new ArrayList<>();
            }
            if (tasks != null) {
                for (ApplicationTaskV1 task : tasks) {
                    	ids.add(task.getUID());
                }
            }
        }
        // When neither an id matrix parameter nor a filteredURI is given, ids can still be null or
        // empty here. It is passed to the logic module as is.
        List<ApplicationTaskV1> wrappers = getLogicModule(apiVersion).getTaskResults(uriInfo.getBaseUri(), sessionToken,
                ids);

        // This line converts the list of wrappers into a FilterableCollection, which is automatically filtered based on the
        // contents of the CHRP query string (which the .filter() method reads in and processes for you so you don't
        // have to do anything else)
        FilterableCollection<ApplicationTaskV1> collection = new FilterableCollection<ApplicationTaskV1>(wrappers,
                ApplicationTaskV1.class).filter(new ChrpFilter(uriInfo));

        // CHRP query filtering is applied to the result wrappers after they are gathered, so it
        // narrows the combined id list rather than the ids themselves.
        return super.okResponse(collection);
    }

    /**
     * Decides whether filteredURI points back at this server. Both sides must match on scheme and
     * host, ignoring case, and on effective port. A relative target such as "/api/v1/apptasks"
     * resolves against the base URI, so it takes the base's scheme, host and port and passes.
     */
    private static boolean isOnServer(URI base, String target) {
        try {
            // Leading and trailing blanks are trimmed first. URI.resolve(String) throws
            // IllegalArgumentException on a string that is not a valid URI, and that case returns
            // false below.
            URI uri = base.resolve(target.trim());
            return uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(base.getScheme())
                    && uri.getHost() != null && uri.getHost().equalsIgnoreCase(base.getHost())
                    && effectivePort(uri) == effectivePort(base);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    private static int effectivePort(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    private List<ApplicationTaskV1> getTasksFromFilteredUri(String sessionToken, String filteredTasksURI)
            throws BaseException {
        List<ApplicationTaskV1> tasks;
        try {
            // Issues an in-band GET to the filtered URI under the caller's session token.
            Response response = InbandRestRequestUtil.get(filteredTasksURI, sessionToken, null, null);
            // Only a 200 status is accepted. The BaseException thrown here is caught by the catch
            // below and rethrown as a 400 with the same extended message.
            if (!response.getStatusInfo().equals(Response.Status.OK)) {
                throw new BaseException("Failed to get filtered task list").setExtendedErrorMessage("ApplicationTasks.0001", filteredTasksURI);
            }

            // The entity is cast without a check. A ClassCastException, or any other failure
            // reading the members, also ends in the catch below.
            CollectionResponse<ApplicationTaskV1> collection = (CollectionResponse<ApplicationTaskV1>) response
                    .getEntity();
            tasks = collection.getMembers(ApplicationTaskV1.class);
        } catch (Exception ex) {
            throw new BaseException("Failed to get filtered task list", 400, ex).setExtendedErrorMessage("ApplicationTasks.0001", filteredTasksURI);
        }
        return tasks;
    }

    /**
     * Create an ApplicationTask on a system
     * 
     * @param actionParameters to be used for creation of the ApplicationTask
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param systemWWN unique identifier for the system on which the application task is to be created
     * @param uriInfo context for the Request
     * @return A response with representative object of the ApplicationTaskV1 wrapper of the created application task
     * @throws BaseException Thrown on errors
     */
    @Path("/systems/{SystemWWN}/apptasks")
    @POST
    @Consumes("application/json;charset=UTF-8")
    @Produces("application/json;charset=UTF-8")
    public Response createAppTask( JsonActionParameters<ApplicationTaskCreateV1> actionParameters,
            @HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken,
            @PathParam("SystemWWN") String systemWWN,
            @Context UriInfo uriInfo ) throws BaseException {
        ApplicationTaskV1 appTask = getLogicModule(apiVersion).createTask(uriInfo.getBaseUri(), sessionToken, 
                systemWWN, actionParameters);
        // The created response is built from the request path, which already ends in
        // /systems/{SystemWWN}/apptasks, together with the new task's UID.
        return super.createdResponse(appTask, uriInfo.getAbsolutePath().toString(), appTask.getUID());
    }

    /**
     * Update an ApplicationTask
     * 
     * @param actionParameters to be used to update the ApplicationTask
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param systemWWN unique identifier for the system on which the application task is to be updated
     * @param taskUID unique identifier for the application task to be updated
     * @param uriInfo context for the Request
     * @return A response with representative object of the ApplicationTaskV1 wrapper of the updated application task
     * @throws BaseException Thrown on errors
     */
    @Path("/systems/{SystemWWN}/apptasks/{TaskUID}")
    @PUT
    @Consumes("application/json;charset=UTF-8")
    @Produces("application/json;charset=UTF-8")
    public Response updateAppTask( JsonActionParameters<ApplicationTaskUpdateV1> actionParameters,
                                   @HeaderParam("X-API-Version") String apiVersion,
                                   @HeaderParam("Authorization") String sessionToken,
                                   @PathParam("SystemWWN") String systemWWN,
                                   @PathParam("TaskUID") String taskUID, @Context UriInfo uriInfo ) 
        throws BaseException {
        ApplicationTaskV1 appTask = getLogicModule(apiVersion).updateTask(uriInfo.getBaseUri(), sessionToken, 
                systemWWN, taskUID, actionParameters);
        // The updated task is returned together with the request's absolute path.
        return super.okResponse( uriInfo.getAbsolutePath().toString(), appTask);
    }

    /**
     * Delete an ApplicationTask
     * 
     * @param systemWWN unique identifier for the system on which the application task is to be deleted
     * @param taskUID unique identifier for the application task to be deleted
     * @param apiVersion The API Version to get the logic for.
     * @param sessionToken The session token for the session
     * @param uriInfo context for the Request
     * @return A response with No Content status
     * @throws BaseException Thrown on errors removing the task
     */
    @Path("/systems/{SystemWWN}/apptasks/{TaskUID}")
    @DELETE
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation(value = "removeapptask")
    public Response removeAppTask( @HeaderParam("X-API-Version") String apiVersion,
                                   @HeaderParam("Authorization") String sessionToken,
                                   @PathParam("SystemWWN") String systemWWN,
                                   @PathParam("TaskUID") String taskUID, @Context UriInfo uriInfo )
        throws BaseException {
        getLogicModule(apiVersion).removeTask(uriInfo.getBaseUri(), sessionToken, systemWWN, taskUID);
        // On success the response carries no body.
        return super.noContentResponse();
    }
    
    /**
    * Method for handling GET requests for an Application Task for a system.
    *
    * @param systemWWN The WWN of the system to get the application task for
    * @param taskUID The UUID of the application task to get
    * @param apiVersion The API Version to get the logic for.
    * @param sessionToken The session token for the session
    * @param uriInfo URI context
    * @return A response with a representative object of the ApplicationTaskV1 wrapper
    * @throws BaseException Thrown on errors
    */
   @Path("/systems/{SystemWWN}/applicationtasks/{TaskUID}")
   @GET
   @Produces("application/json;charset=UTF-8")
   @RegisterLinkRelation("applicationtasks")
   public Response getApplicationTask( @HeaderParam( "X-API-Version" )
                                    String apiVersion,
                                    @HeaderParam( "Authorization" )
                                    String sessionToken, @PathParam( "SystemWWN" )
                                    String systemWWN, @PathParam( "TaskUID" )
                                    String taskUID, @Context
                                    UriInfo uriInfo )
       throws BaseException {
      // This is the applicationtask model package, not the apptask ApplicationTaskV1 imported
      // above, so the type is fully qualified to keep the two same-named classes apart.
      com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 wrapper =
         getLogicModule( apiVersion ).getApplicationTask( uriInfo.getBaseUri(), sessionToken, systemWWN, taskUID );

      // The details link is built from the WWN and UID reported by the returned wrapper, not from
      // the path parameters.
      HypermediaUtil.addLinkRelation("automation", "taskservice", "applicationtaskdetails", uriInfo, wrapper, wrapper.getSystemWWN(), wrapper.getUID());
      
      ObjectRepresentation<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1> representation =
         new ObjectRepresentation<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1>( wrapper, uriInfo );
      return super.okResponse( representation.getObject() );
   }

   /**
    * Method for handling POST requests to create an applicationTask.
    *
    * @param systemWWN unique identifier for the system in which to create a application task
    * @param actionParameters to be used for creation of the ApplicationTask
    * @param apiVersion The API Version to get the logic for.
    * @param sessionToken The session token for the session
    * @param uriInfo context for the Request
    * @return A response with representative object of the ApplicationTaskV1 wrapper of the created application task
    * @throws BaseException Thrown on errors
    */
   @Path("/systems/{SystemWWN}/applicationtasks")
   @POST
   @Consumes("application/json;charset=UTF-8")
   @Produces( {"application/json;charset=UTF-8"} )
   @RegisterLinkRelation(value = "createapplicationtask")
   public Response createApplicationTask(JsonActionParameters<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskCreateV1> actionParameters,
           @HeaderParam("X-API-Version") String apiVersion,
           @HeaderParam("Authorization") String sessionToken,
           @PathParam("SystemWWN") String systemWWN,
           @Context UriInfo uriInfo ) throws BaseException
   {
       // Same flow as createAppTask, but it uses the applicationtask model types and the logic
       // module's createApplicationTask.
       com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 appTask = getLogicModule(apiVersion).createApplicationTask(uriInfo.getBaseUri(), sessionToken, 
               systemWWN, actionParameters);
       return super.createdResponse(appTask, uriInfo.getAbsolutePath().toString(), appTask.getUID());
   }

   /**
    * Method for handling PUT requests to update an Application Task.
    *
    * @param systemWWN unique identifier for the system on which the application task is to be updated
    * @param actionParameters to be used to update the ApplicationTask
    * @param apiVersion The API Version to get the logic for.
    * @param sessionToken The session token for the session
    * @param uriInfo context for the Request
    * @return A response with representative object of the ApplicationTaskV1 wrapper of the updated application task
    * @throws BaseException Thrown on errors
    */
   @Path("/systems/{SystemWWN}/applicationtasks/{TaskUID}")
   @PUT
   @Consumes( {"application/json;charset=UTF-8"} )
   @Produces( {"application/json;charset=UTF-8"} )
   @RegisterLinkRelation(value = "updateapplicationtask")
   public Response updateApplicationTask( JsonActionParameters<com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskUpdateV1> actionParameters,
                                       @HeaderParam( "X-API-Version" )
                                       String apiVersion,
                                       @HeaderParam( "Authorization" )
                                       String sessionToken,
                                       @PathParam( "SystemWWN" )
                                       String systemWWN,
                                       @PathParam( "TaskUID" )
                                       String taskUID, @Context
                                       UriInfo uriInfo )
      throws BaseException {
      // Same flow as updateAppTask, but it uses the applicationtask model types and the logic
      // module's updateApplicationTask.
      com.hp.tpd.automation.web.v1.model.applicationtask.ApplicationTaskV1 appTask = getLogicModule( apiVersion ).updateApplicationTask( uriInfo.getBaseUri(), sessionToken, 
              systemWWN, taskUID, actionParameters );
      return super.okResponse( uriInfo.getAbsolutePath().toString(), appTask );
   }

   /**
    * Method for handling GET requests for the details of an Application Task.
    */
   @Path( "/systems/{SystemWWN}/applicationtasks/{TaskUID}/details" )
   @GET
   @Produces("application/json;charset=UTF-8")
   @RegisterLinkRelation(value = "applicationtaskdetails")
   public Response getActivityTaskDetails( @HeaderParam( "X-API-Version" ) String apiVersion,
                                           @HeaderParam( "Authorization" ) String sessionToken,
                                           @PathParam( "SystemWWN" ) String systemWWN,
                                           @PathParam( "TaskUID" ) String taskUID, @Context UriInfo uriInfo )
      throws BaseException {
      // Task details come back as a single string value, not as a task wrapper.
      StringValue wrapper =
         getLogicModule( apiVersion ).getApplicationTaskDetails( uriInfo.getBaseUri(), sessionToken, systemWWN, taskUID );
      ObjectRepresentation<StringValue> representation = new ObjectRepresentation<StringValue>( wrapper, uriInfo );
      return okResponse( representation.getObject() );
   }
   
}
