/*
 * Stand-in for the console framework's web helpers: the JSON mapper of every service.
 */
package com.hp.tpd.share.web.wrappers.util;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public final class WebUtil {

    private WebUtil() {
    }

    /** @return a mapper that leaves nulls out and passes over unknown properties */
    public static ObjectMapper initResolverObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }
}
