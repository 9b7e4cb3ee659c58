package com.hp.tpd.automation.web.v1.service;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.logic.interfaces.SchedulesLogic;
import com.hp.tpd.automation.logic.util.ScheduleStatusChangeValidator;
import com.hp.tpd.automation.logic.util.ScheduleUtils;
import com.hp.tpd.automation.web.v1.model.ScheduleSetV1;
import com.hp.tpd.automation.web.v1.model.ScheduleStatus;
import com.hp.tpd.automation.web.v1.model.ScheduleType;
import com.hp.tpd.automation.web.v1.model.ScheduleV1;
import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.representations.ObjectRepresentation;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.search.IndexResourceForSearch;
import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.tpd.inform.api.TPDOperation;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/* JAX-RS endpoints for #Schedules related RESTful web
 * services
 */
@Path("/scheduleservice")
@RegisterService("scheduleservice")
public class SchedulesRestV1 extends ServerResource
{
    public SchedulesRestV1() throws LogicModuleNotFoundException
    {
        super();
    }
    
    /**
     * The logic module is looked up on every call by the X-API-Version header value. Requests with
     * different versions can therefore reach different SchedulesLogic implementations.
     */
    private SchedulesLogic getLogicModule(final String apiVersion) throws BaseException
    {
        return ServerResource.getLogicModule(apiVersion, SchedulesLogic.class);
    }   
    
    /** Returns a list of schedules belonging to all the systems which the user has access to
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : Session token which identifies the user and session making the request
     * @param uriInfo : Information about the request URI
     * @return A Response containing the filtered collection of schedules, each decorated with action links
     * @throws BaseException 
     */
    @Path("/schedules")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("schedules")
    
    //Index for searching
    @IndexResourceForSearch(returnType = ScheduleV1.class, 
                            category = "schedules",
                            alwaysUseViewService = false,
                            filter = "NOT type:\"System task\"",
                            searchGroup = "SSMC")
      
    public Response getAllSchedules(@HeaderParam("X-API-Version") final String apiVersion,
                                    @HeaderParam("Authorization") final String sessionToken,                               
                                    @Context final UriInfo uriInfo) throws BaseException
    { 
        //get all the schedule summary objects in one call
        final List<ScheduleV1> wrappers = getLogicModule(apiVersion).getSchedules(uriInfo.getBaseUri(), sessionToken);
        
        //create a wrapper over the schedule objects
        final FilterableViewCollection<ScheduleV1> collection = new FilterableViewCollection<>(wrappers, ScheduleV1.class).filter(new ChrpFilter(uriInfo));
        
        //Register the enum fields that you want to filter upon
        collection.addFilterableEnum("scheduleState", new LocalizableEnum[]{ScheduleStatus.SCHED_ACTIVE, ScheduleStatus.SCHED_SUSPEND});
        
        //retrieve a map of authorized systems for each privilege
        final Map<TPDOperation, Collection<String>> authMap = getAuthorizationMap(uriInfo.getBaseUri(), sessionToken);
        
        //decorate the response
        for (final ScheduleV1 wrapper : collection.getMembers())
            addActionLinks(wrapper, uriInfo, authMap, true);
        
        //create the final response
        final Response resp = buildResponse(collection, uriInfo);
        
        // The entity from buildResponse is cast to BaseHypermedia, so any other entity type fails
        // here with ClassCastException. These links attach to the collection, not to its members.
        addHypermediaLinks((BaseHypermedia)resp.getEntity(), uriInfo);        
        return resp;
    }
    
    private void addActionLinks(final ScheduleV1 wrapper, 
                                final UriInfo uriInfo, 
                                final Map<TPDOperation, Collection<String>>authMap, 
                                final boolean updateSelfPath) throws BaseException
    {
        final String uid = wrapper.getUID();
        final String wwn = wrapper.getSystemWWN();
        final String type = wrapper.getType();
        final List<String> roles = ScheduleUtils.getUserRoles(wwn);
        // True when every role is "3PAR_AO", and also when the role list is empty, because 0
        // equals a count of 0. For example, [3PAR_AO, 3PAR_AO] gives 2 == 2, which is true;
        // [3PAR_AO, other] gives 2 vs 1, which is false. When true, the modifyschedule link is
        // withheld in the non-reporter branch.
        final boolean isAOUserOnly = roles.size() == Collections.frequency(roles, "3PAR_AO");
        
        if(updateSelfPath)
        {
            // The self link is rewritten to the system-scoped getSchedule path built from wwn and
            // uid. This makes every list member point at /systems/{wwn}/schedules/{uid} instead of
            // the unscoped route.
            final String altPath = getRedirectString(uriInfo, 
                getClass(), 
                "getAllSchedules", 
                "getSchedule",
                wwn, 
                uid);

            //always use the method with system wwn
            wrapper.updateLink("self", altPath);
        }

        // Added even when no extra fields are requested. The bulk remove, status and dialog
        // endpoints resolve their targets through a listUID, so clients need this link to build
        // that list.
        HypermediaUtil.addLinkRelationWithMethod("createlist", "foundation", "listservice", "createlist", "POST", "", uriInfo, wrapper);
        
        //action links are only added when extra fields are requested
        if(!ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields())
        {
            final Collection<String> authorizedForModifyAny = authMap.get(TPDOperation.SCHEDULE_MODIFY_ANY);
            final Collection<String> authorizedForRemove = authMap.get(TPDOperation.SCHEDULE_REMOVE);
            final Collection<String> authorizedForModifyOwn = authMap.get(TPDOperation.SCHEDULE_MODIFY_OWN);                       
            
            // Schedules whose type matches the system reporter label, ignoring case, get every
            // action link without consulting authMap. The match is against the localized string,
            // so the type text must be in the same language as that label.
            if(type.equalsIgnoreCase(ScheduleType.SCHED_SYSTEM_REPORTER.getLocalizedString()))
            {
                //TODO refer the condition based on authorization and any other additional cases
                HypermediaUtil.addLinkRelationWithMethod("automation","scheduleservice", "removeschedules" , "DELETE", uriInfo, wrapper);
                HypermediaUtil.addLinkRelation("automation","scheduleservice", "dialogdatadeleteschedule", uriInfo, wrapper,wwn,wrapper.getUID());
                HypermediaUtil.addLinkRelationWithMethod("automation","scheduleservice", "modifyschedule", "POST" , uriInfo, wrapper,wwn,uid);
                HypermediaUtil.addLinkRelationWithMethod("automation","scheduleservice", "editschedule", "PUT",uriInfo, wrapper,wwn,uid);
                HypermediaUtil.addLinkRelation("automation","scheduleservice", "dialogdataeditschedule",uriInfo, wrapper,wwn,uid);
            }
            else
            {                
                // authMap must hold all three keys, which getAuthorizationMap always puts; a
                // missing key gives null here and a NullPointerException. The link appears when
                // the user may remove on any system, not necessarily this schedule's wwn.
                if(!authorizedForRemove.isEmpty())
                {                             
                    HypermediaUtil.addLinkRelation("automation","scheduleservice", "dialogdatadeleteschedule", uriInfo, wrapper,wwn,wrapper.getUID());
                    // removeschedules is list-based and reads its targets from the listUID query
                    // parameter, so no wwn or uid is passed into the link.
                    HypermediaUtil.addLinkRelationWithMethod("automation","scheduleservice", "removeschedules" , "DELETE", uriInfo, wrapper);
                }
                //add link auth filter
                if(!authorizedForModifyAny.isEmpty()|| !authorizedForModifyOwn.isEmpty()){
                    // The modify link needs modify-any or modify-own rights and a role set that is
                    // not purely AO. An empty role list counts as AO-only here.
                    if(!isAOUserOnly){
                        HypermediaUtil.addLinkRelationWithMethod("automation","scheduleservice", "modifyschedule", "POST" , uriInfo, wrapper,wwn,uid);
                    }
                }
                
                // Only SCHEDULE_MODIFY_OWN grants the edit links. A user with only
                // SCHEDULE_MODIFY_ANY still gets modifyschedule above but not editschedule.
                if(!authorizedForModifyOwn.isEmpty()){                                                          
                    HypermediaUtil.addLinkRelationWithMethod("automation","scheduleservice", "editschedule", "PUT",uriInfo, wrapper,wwn,uid);
                    HypermediaUtil.addLinkRelation("automation","scheduleservice", "dialogdataeditschedule",uriInfo, wrapper,wwn,uid);
                }                
            }
        }
    }
    
    private void addHypermediaLinks(final BaseHypermedia schedules, final UriInfo uriInfo) throws BaseException
    {                           
        // The same noExtraFields gate as in addActionLinks: version links are only added when
        // extra fields are requested.
        if(!ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields())
        {   
            HypermediaUtil.addLinkRelation("automation","metaservice", "buildversion", uriInfo, schedules);
            HypermediaUtil.addLinkRelation("automation","metaservice", "availableversions", uriInfo, schedules);
        }
    }
    
    /** Redirects to the schedule referenced by the supplied uid, addressed through its system
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param scheduleUID : Unique identifier of the schedule whose details are requested
     * @return A moved response pointing at the schedule resource under its system
     * @throws BaseException 
     */
    @Path("/schedules/{ScheduleUID}")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getScheduleByUID(@HeaderParam("X-API-Version") final String apiVersion,
                                     @HeaderParam("Authorization") final String sessionToken,                               
                                     @PathParam("ScheduleUID")final String scheduleUID,                               
                                     @Context final UriInfo uriInfo) throws BaseException
    {
        final ScheduleV1 wrapper = getLogicModule(apiVersion).getScheduleWithUID(uriInfo.getBaseUri(), sessionToken, scheduleUID);
        // The UID alone is not the canonical address. The schedule is fetched first to learn its
        // system WWN, and the client is redirected to the system-scoped URL.
        final String redirect = getRedirectString(uriInfo, getClass(), "getScheduleByUID", "getSchedule", wrapper.getSystemWWN(), scheduleUID);
        
        // A moved response, so clients must follow the redirect to reach the schedule's data.
        return movedResponse(redirect);
    }
    
    /** Returns the schedule summary for all the schedules registered for the specified system
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param systemWWN : The unique identifier of the system for which the schedules are requested
     * @return A response containing the schedules of the system
     * @throws BaseException 
     */
    @Path("/systems/{SystemWWN}/schedules")
    @GET
    @Produces("application/json;charset=UTF-8")
    public Response getSystemSchedules(@HeaderParam("X-API-Version") final String apiVersion,
                                       @HeaderParam("Authorization") final String sessionToken,                               
                                       @PathParam("SystemWWN") final String systemWWN,                               
                                       @Context final UriInfo uriInfo) throws BaseException
    {
        // Unlike getAllSchedules, no action links, self-path rewrite or enum filter registration
        // are applied to these members.
        final List<ScheduleV1> wrappers = getLogicModule(apiVersion).getSchedules(uriInfo.getBaseUri(), sessionToken, systemWWN);
        return buildResponse(wrappers, ScheduleV1.class, uriInfo);
    }
    
    /**
     * Three separate session lookups, one per operation, each giving the systems on which the user
     * holds that right. All three keys are always put, which addActionLinks relies on.
     */
    private Map<TPDOperation, Collection<String>> getAuthorizationMap(final URI requestUri, final String sessionToken) throws BaseException {
        final Map<TPDOperation, Collection<String>>authMap = new HashMap<>();
        final Collection<String>authorizedForModifyAny = SessionCommunicator.getAuthorizedSystems(requestUri, sessionToken, TPDOperation.SCHEDULE_MODIFY_ANY);
        final Collection<String>authorizedForRemove = SessionCommunicator.getAuthorizedSystems(requestUri, sessionToken, TPDOperation.SCHEDULE_REMOVE);
        final Collection<String>authorizedForModifyOwn = SessionCommunicator.getAuthorizedSystems(requestUri, sessionToken, TPDOperation.SCHEDULE_MODIFY_OWN);
        
        authMap.put(TPDOperation.SCHEDULE_MODIFY_ANY, authorizedForModifyAny);
        authMap.put(TPDOperation.SCHEDULE_REMOVE, authorizedForRemove);
        authMap.put(TPDOperation.SCHEDULE_MODIFY_OWN, authorizedForModifyOwn);        
        
        return authMap;
    }
    
    /** Returns the requested schedule of the specified system, decorated with action links
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param systemWWN  : The unique identifier of the system for which the schedule is requested
     * @param scheduleUID : The unique identifier of the schedule for which the summary is requested
     * @return A response containing a ScheduleV1 object representing the details of the schedule
     * @throws BaseException 
     */
    @Path("/systems/{SystemWWN}/schedules/{ScheduleUID}")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("schedule")
    public Response getSchedule(@HeaderParam("X-API-Version") final String apiVersion,
                                        @HeaderParam("Authorization") final String sessionToken,                               
                                        @PathParam("SystemWWN") final String systemWWN,
                                        @PathParam("ScheduleUID") final String scheduleUID,                               
                                        @Context final UriInfo uriInfo) throws BaseException
    {      
        final ScheduleV1 wrapper = getLogicModule(apiVersion).getSchedule(uriInfo.getBaseUri(), sessionToken, systemWWN, scheduleUID);    
        final Map<TPDOperation, Collection<String>> authMap = getAuthorizationMap(uriInfo.getBaseUri(), sessionToken);
        
        // updateSelfPath is false because this request already arrived on the system-scoped path,
        // so the self link needs no rewrite.
        addActionLinks(wrapper, uriInfo, authMap, false);
        
        final ObjectRepresentation<ScheduleV1> representation = new ObjectRepresentation<>(wrapper, uriInfo);
           
        // These status links are added after addActionLinks and outside its noExtraFields and
        // authorization checks, so a single schedule always carries them. changeschedulestatus
        // takes only the UID, while the dialog links also take the wwn.
        HypermediaUtil.addLinkRelationWithMethod("automation", "scheduleservice", "changeschedulestatus", "PUT", uriInfo, wrapper,wrapper.getUID());                        
        HypermediaUtil.addLinkRelation("automation", "scheduleservice", "dialogdatasuspend", uriInfo, wrapper,systemWWN,wrapper.getUID());
        HypermediaUtil.addLinkRelation("automation", "scheduleservice", "dialogdataresume", uriInfo, wrapper,systemWWN,wrapper.getUID());
        
        return super.okResponse(representation.getObject());
    }
    
    /** Removes a schedule from the specified system, and creates a task to track the operation
     *  
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param systemWWN : Unique name of the system from which the specified schedule needs to be removed
     * @param scheduleUID : The unique identifier of the schedule for which the remove operation is requested
     * @return A tracking application task encapsulated within an accepted Response to support asynchronous processing
     * @throws BaseException 
     */
    @Path("/systems/{SystemWWN}/schedules/{ScheduleUID}")
    @DELETE
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("removeschedule")
    public Response removeSchedule(@HeaderParam("X-API-Version") final String apiVersion,
                                   @HeaderParam("Authorization") final String sessionToken,                               
                                   @PathParam("SystemWWN") final String systemWWN,
                                   @PathParam("ScheduleUID") final String scheduleUID,                               
                                   @Context final UriInfo uriInfo) throws BaseException
    {
        // Removal runs asynchronously. The response is 202-style, carrying the tracking task and
        // its URI rather than the final result.
        final ApplicationTaskResponse response = getLogicModule(apiVersion).removeSchedule(uriInfo.getBaseUri(), sessionToken, systemWWN, scheduleUID);
        return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
    }
    
    /** 
     * Modify the schedule based on the changeStatus
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param parameters : The new changeStatus attributes for the schedule
     * @param systemWWN : The unique name of the system whose schedule attributes need to be modified
     * @param scheduleUID: The unique identifier of the schedule which needs to be modified
     * @return A tracking application task encapsulated within an accepted Response to support asynchronous processing
     * @throws BaseException 
     */    
    @Path("/systems/{SystemWWN}/schedules/{ScheduleUID}/modifystate")
    @POST
    @Consumes("application/json;charset=UTF-8")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("modifyschedule")
    public Response modifyScheduleState(@HeaderParam("X-API-Version") final String apiVersion,
                                        @HeaderParam("Authorization") final String sessionToken,                               
                                        final JsonActionParameters<ScheduleSetV1> parameters,
                                        @PathParam("SystemWWN")final String systemWWN,
                                        @PathParam("ScheduleUID")final String scheduleUID,                               
                                        @Context final UriInfo uriInfo) throws BaseException
    {
        // modifyScheduleState and editSchedule call the same modifySchedule. They differ only in
        // route, HTTP verb and link relation.
        final ApplicationTaskResponse response = getLogicModule(apiVersion).modifySchedule(uriInfo.getBaseUri(), sessionToken, parameters, systemWWN, scheduleUID);
        return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
    }
    
    /** 
     * Edit the schedule 
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param parameters : The new attributes for the schedule
     * @param systemWWN : The unique name of the system whose schedule attributes need to be modified
     * @param scheduleUID: The unique identifier of the schedule which needs to be modified
     * @return A tracking application task encapsulated within an accepted Response to support asynchronous processing
     * @throws BaseException 
     */
    @Path("/systems/{SystemWWN}/schedules/{ScheduleUID}")
    @PUT
    @Consumes("application/json;charset=UTF-8")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("editschedule")
    public Response editSchedule(@HeaderParam("X-API-Version") final String apiVersion,
                                    @HeaderParam("Authorization") final String sessionToken,                               
                                    final JsonActionParameters<ScheduleSetV1> parameters,
                                    @PathParam("SystemWWN")final String systemWWN,
                                    @PathParam("ScheduleUID")final String scheduleUID,                               
                                    @Context final UriInfo uriInfo) throws BaseException
    {
        // Identical logic call to modifyScheduleState. Only the PUT on the schedule resource
        // itself distinguishes it.
        final ApplicationTaskResponse response = getLogicModule(apiVersion).modifySchedule(uriInfo.getBaseUri(), sessionToken, parameters, systemWWN, scheduleUID);
        return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
    }
    
    /** Removes the schedules contained in the given list
     *  
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param listUID : List object containing the schedules which need to be removed
     * @return A tracking application task encapsulated within an accepted Response to support asynchronous processing
     * @throws BaseException 
     */
    @Path("/schedules")
    @DELETE
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("removeschedules")
    public Response removeSchedules(@HeaderParam("X-API-Version") final String apiVersion,
                                   @HeaderParam("Authorization") final String sessionToken,                                                               
                                   @QueryParam("listUID") final String listUID,                               
                                   @Context final UriInfo uriInfo) throws BaseException
    {
        // A null list, for example from an unknown listUID, falls back to an empty UID list rather
        // than failing here. Whatever removeSchedules does with zero UIDs decides the outcome. The
        // list is fetched with the request URI, while the logic call uses the base URI.
        final ListV1 list = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> scheduleUIDs = new ArrayList<>();
        if (list != null)
        {
            scheduleUIDs = list.getMembers();
        }        
        final ApplicationTaskResponse response = getLogicModule(apiVersion).removeSchedules(uriInfo.getBaseUri(), sessionToken, scheduleUIDs);
        return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
    }
    
    
    /** 
     * Modify the schedules based on the changeStatus
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param parameters : The new changeStatus attributes for the schedule
     * @param listUID : List object containing the schedules which need to be modified
     * @return A tracking application task encapsulated within an accepted Response to support asynchronous processing
     * @throws BaseException 
     */
    @Path("/schedules/changeStatus")
    @PUT
    @Consumes("application/json;charset=UTF-8")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("changeschedulestatus")
    public Response modifySchedules(@HeaderParam("X-API-Version") final String apiVersion,
                                    @HeaderParam("Authorization") final String sessionToken,                                                               
                                    final JsonActionParameters<ScheduleSetV1> parameters,
                                    @QueryParam("listUID") final String listUID,                               
                                    @Context final UriInfo uriInfo) throws BaseException
    {
        // Same list resolution as removeSchedules: a null list becomes an empty UID list passed on
        // to modifySchedules.
        final ListV1 list = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> scheduleUIDs = new ArrayList<>();
        if (list != null)
        {
            scheduleUIDs = list.getMembers();
        }

        final ApplicationTaskResponse response = getLogicModule(apiVersion).modifySchedules(uriInfo.getBaseUri(), sessionToken, parameters, scheduleUIDs);
        return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
    }
    
    /** Returns dialog data for deleting the requested schedules
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param listUID : List object containing the list of schedules which needs to be deleted
     * @return A response containing the schedules to be deleted
     * @throws BaseException 
     */
    @Path("/dialogdata/delete")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("dialogdatadeleteschedule")
    public Response getDialogDataForDelete(@HeaderParam("X-API-Version") final String apiVersion,
                                     @HeaderParam("Authorization") final String sessionToken,
                                     @QueryParam("listUID") final String listUID,
                                     @Context final UriInfo uriInfo) throws BaseException
    {           
        // Same list resolution: a null list yields an empty UID list for the delete dialog data.
        final ListV1 list = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> scheduleUIDs = new ArrayList<>();
        if (list != null)
        {
            scheduleUIDs = list.getMembers();
        }     
        final List<ScheduleV1> wrappers =  getLogicModule(apiVersion).getScheduleDeleteDialogData(uriInfo.getBaseUri(),sessionToken, scheduleUIDs);        
        return buildResponse(wrappers, ScheduleV1.class, uriInfo);
    }   
    
    
    
    /** Returns dialog data for suspending the requested schedules
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param listUID : List object containing the list of schedules which needs to be suspended
     * @return A response containing the validation result of the status change
     * @throws BaseException 
     */
    @Path("/dialogdata/suspend")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("dialogdatasuspend")
    public Response getDialogDataForSuspend(@HeaderParam("X-API-Version") final String apiVersion,
                                     @HeaderParam("Authorization") final String sessionToken,
                                     @QueryParam("listUID") final String listUID,
                                     @Context final UriInfo uriInfo) throws BaseException
    {
        // Same list resolution: a null list yields an empty UID list for the validator.
        final ListV1 list = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> scheduleUIDs = new ArrayList<>();
        if (list != null)
        {
            scheduleUIDs = list.getMembers();
        } 
        // The suspend dialog checks the SCHEDULE_PAUSE operation against the SCHED_SUSPEND target
        // state. validate() must run before okResponse, because the validator itself is the
        // response body.
        final  ScheduleStatusChangeValidator validationResult = new ScheduleStatusChangeValidator(uriInfo, sessionToken, TPDOperation.SCHEDULE_PAUSE, ScheduleStatus.SCHED_SUSPEND, scheduleUIDs);
        validationResult.validate();     
         
        return okResponse(validationResult);
    }
    
    /** Returns dialog data for resuming the requested schedules
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param listUID : List object containing the list of schedules which needs to be resumed
     * @return A response containing the validation result of the status change
     * @throws BaseException 
     */
    @Path("/dialogdata/resume")
    @GET
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("dialogdataresume")
    public Response getDialogDataForResume(@HeaderParam("X-API-Version") final String apiVersion,
                                     @HeaderParam("Authorization") final String sessionToken,                                     
                                     @QueryParam("listUID") final String listUID,
                                     @Context final UriInfo uriInfo) throws BaseException
    {
        // Same list resolution: a null list yields an empty UID list for the validator.
        final ListV1 list = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> scheduleUIDs = new ArrayList<>();
        if (list != null)
        {
            scheduleUIDs = list.getMembers();
        } 
        // The resume dialog pairs SCHEDULE_RESUME with SCHED_ACTIVE, the counterpart of the
        // suspend dialog. validate() must run before the validator is returned as the body.
        final  ScheduleStatusChangeValidator validationResult = new ScheduleStatusChangeValidator(uriInfo, sessionToken, TPDOperation.SCHEDULE_RESUME, ScheduleStatus.SCHED_ACTIVE, scheduleUIDs);
        validationResult.validate();               
        return okResponse(validationResult);
    }
    
    /** Returns dialog data for editing the requested schedule
     * 
     * @param apiVersion : Information about the characters of the requested API
     * @param sessionToken : The session token which identifies the user and session making the request
     * @param systemWWN : Unique name of the system whose schedule needs to be edited
     * @param scheduleUID : The unique identifier of the schedule
     * @return A response containing a ScheduleV1 object representing the details of the schedule
     * @throws BaseException 
     */
    @Path("/systems/{SystemWWN}/schedules/{ScheduleUID}/dialogdataedit")
    @GET
    @Consumes("application/json;charset=UTF-8")
    @RegisterLinkRelation("dialogdataeditschedule")
    @Produces("application/json;charset=UTF-8")
    public Response getDialogDataForEdit(@HeaderParam("X-API-Version") final String apiVersion,
                                     @HeaderParam("Authorization") final String sessionToken,                               
                                     @PathParam("SystemWWN")final String systemWWN,
                                     @PathParam("ScheduleUID")final String scheduleUID,
                                     @Context final UriInfo uriInfo) throws BaseException
    {
        // No action or status links are added to the edit dialog data; only the plain
        // representation is returned.
        final ScheduleV1 wrapper = getLogicModule(apiVersion).getScheduleEditDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN, scheduleUID);        
        //create a response object using the dialog data
        final ObjectRepresentation<ScheduleV1> representation = new ObjectRepresentation<>(wrapper, uriInfo);
        return okResponse(representation.getObject());
    }
}
