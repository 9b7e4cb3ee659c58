/*
 * Stand-in for the console framework's collection query: filter=attribute:value (repeatable, all must
 * match, case-insensitive on the member's JSON attribute), start and count.
 */
package com.hp.tpd.share.chrp.collections;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.web.wrappers.util.WebUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class ChrpFilter {

    private final ObjectMapper mapper = WebUtil.initResolverObjectMapper();
    private final List<String[]> conditions = new ArrayList<>();
    private final int start;
    private final Integer count;

    public ChrpFilter(UriInfo uriInfo) throws BaseException {
        MultivaluedMap<String, String> query = uriInfo.getQueryParameters();
        for (String filter : query.getOrDefault("filter", List.of())) {
            int colon = filter.indexOf(':');
            if (colon < 1) {
                throw new BaseException("Malformed filter: " + filter, 400).setExtendedErrorMessage("Chrp.0001", filter);
            }
            conditions.add(new String[] { filter.substring(0, colon).trim(),
                    filter.substring(colon + 1).trim().replaceAll("^\"|\"$", "") });
        }
        start = number(query.getFirst("start"), 0);
        count = query.containsKey("count") ? number(query.getFirst("count"), 0) : null;
    }

    private static int number(String value, int fallback) throws BaseException {
        if (value == null) {
            return fallback;
        }
        try {
            int number = Integer.parseInt(value.trim());
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException ex) {
            // answered below
        }
        throw new BaseException("Malformed start or count: " + value, 400).setExtendedErrorMessage("Chrp.0002", value);
    }

    /**
     * @return whether the member meets every filter; a filter on an enum attribute may name a constant
     */
    public boolean matches(Object member, Map<String, LocalizableEnum[]> enums) {
        JsonNode json = mapper.valueToTree(member);
        for (String[] condition : conditions) {
            JsonNode attribute = json.get(condition[0]);
            String wanted = condition[1];
            for (LocalizableEnum constant : enums.getOrDefault(condition[0], new LocalizableEnum[0])) {
                if (((Enum<?>) constant).name().equalsIgnoreCase(wanted)) {
                    wanted = constant.getLocalizedString();
                }
            }
            if (attribute == null || !attribute.asText().equalsIgnoreCase(wanted)) {
                return false;
            }
        }
        return true;
    }

    /** @return the page of the matches that start and count ask for */
    public <T> List<T> page(List<T> matches) {
        int from = Math.min(start, matches.size());
        int to = count == null ? matches.size() : Math.min(matches.size(), from + count);
        return new ArrayList<>(matches.subList(from, to));
    }
}
