/*
 * Stand-in for the console framework's handler of runtime exceptions: 500 with the error body, but a
 * WebApplicationException keeps its own response.
 */
package com.hp.tpd.share.resteasy.handlers;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class BaseRuntimeExceptionHandler implements ExceptionMapper<RuntimeException> {

    private static final Logger LOG = Logger.getLogger(BaseRuntimeExceptionHandler.class.getName());
    private final String component;

    public BaseRuntimeExceptionHandler(String component) {
        this.component = component;
    }

    @Override
    public Response toResponse(RuntimeException ex) {
        if (ex instanceof WebApplicationException) {
            return ((WebApplicationException) ex).getResponse();
        }
        LOG.log(Level.SEVERE, "Unexpected error", ex);
        return BaseExceptionHandler.errorResponse(component, 500, String.valueOf(ex.getMessage()), null, List.of());
    }
}
