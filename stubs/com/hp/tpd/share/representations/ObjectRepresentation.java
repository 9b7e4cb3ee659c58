/*
 * Stand-in for the console framework's representation of one object at the request's URI: a
 * hypermedia object gets that URI as its self link.
 */
package com.hp.tpd.share.representations;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import javax.ws.rs.core.UriInfo;

public class ObjectRepresentation<T> {

    private final T object;

    public ObjectRepresentation(T object, UriInfo uriInfo) {
        this.object = object;
        if (object instanceof BaseHypermedia) {
            ((BaseHypermedia) object).updateLink("self", uriInfo.getAbsolutePath().toString());
        }
    }

    public T getObject() {
        return object;
    }
}
