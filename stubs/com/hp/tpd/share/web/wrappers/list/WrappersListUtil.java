/*
 * Stand-in for the console framework's list helpers.
 */
package com.hp.tpd.share.web.wrappers.list;

import java.util.ArrayList;
import java.util.List;

public final class WrappersListUtil {

    private WrappersListUtil() {
    }

    /**
     * Splits a separated string into a modifiable list, each item trimmed and stripped of quotes.
     *
     * @return the items, an empty list for null
     */
    public static List<String> asListWithQuotesStripped(String values, String separator) {
        List<String> list = new ArrayList<>();
        if (values != null) {
            for (String value : values.split(java.util.regex.Pattern.quote(separator))) {
                value = value.trim().replaceAll("^[\"']|[\"']$", "");
                if (!value.isEmpty()) {
                    list.add(value);
                }
            }
        }
        return list;
    }
}
