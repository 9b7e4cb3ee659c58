/*
 * Publishes the shared meta service under the metaservice path without adding behaviour.
 */
package com.hp.tpd.automation.web.v1.service;

import com.hp.tpd.share.web.annotations.RegisterService;

import javax.ws.rs.Path;

@Path("/metaservice")
@RegisterService("metaservice")
public class MetaRestService extends com.hp.tpd.share.metaservice.MetaRestService {
}
