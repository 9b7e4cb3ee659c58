/*
 * Stand-in for the console framework's handler of BaseException: the exception's status (500 when none
 * was given) with {"component", "message", "code", "args"}.
 */
package com.hp.tpd.share.resteasy.handlers;

import com.hp.tpd.share.BaseException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class BaseExceptionHandler implements ExceptionMapper<BaseException> {

    private final String component;

    public BaseExceptionHandler(String component) {
        this.component = component;
    }

    @Override
    public Response toResponse(BaseException ex) {
        return errorResponse(component, ex.getStatus() == 0 ? 500 : ex.getStatus(), ex.getMessage(), ex.getCode(),
                ex.getArgs());
    }

    static Response errorResponse(String component, int status, String message, String code, List<String> args) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("component", component);
        body.put("message", message);
        body.put("code", code);
        body.put("args", args);
        return Response.status(status).type(MediaType.APPLICATION_JSON_TYPE).entity(body).build();
    }
}
