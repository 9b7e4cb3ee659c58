/*
 * Stand-in for the console framework's reader of JsonActionParameters bodies: reads the JSON of the
 * parameters type that the resource method names.
 */
package com.hp.tpd.share.converters;

import com.hp.tpd.share.web.wrappers.util.WebUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

@Provider
@Consumes("application/json")
public class JsonActionParametersReader implements MessageBodyReader<JsonActionParameters<?>> {

    private final ObjectMapper mapper = WebUtil.initResolverObjectMapper();

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return JsonActionParameters.class.isAssignableFrom(type);
    }

    @Override
    public JsonActionParameters<?> readFrom(Class<JsonActionParameters<?>> type, Type genericType,
            Annotation[] annotations, MediaType mediaType, MultivaluedMap<String, String> headers, InputStream body)
            throws IOException {
        Type parametersType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
        try {
            return new JsonActionParameters<>(mapper.readValue(body, TypeFactory.defaultInstance().constructType(parametersType)));
        } catch (JsonProcessingException ex) {
            throw new BadRequestException("Malformed request body", ex);
        }
    }
}
