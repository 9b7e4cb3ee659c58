/*
 * Stand-in for the console's list service (app foundation), served inside this app: POST a list of
 * member uids, answered 201 with the list and its uid.
 */
package com.hp.tpd.foundation.web.v1.service;

import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/listservice")
@RegisterService("listservice")
public class ListServiceRestV1 extends ServerResource {

    @POST
    @Path("/lists")
    @Consumes("application/json")
    @Produces("application/json;charset=UTF-8")
    @RegisterLinkRelation("createlist")
    public Response createList(ListV1 list, @Context UriInfo uriInfo) {
        ListV1 created = ListCommunicator.createList(list.getMembers());
        return createdResponse(created, uriInfo.getAbsolutePath().toString(), created.getUID());
    }
}
