/*
 * Stand-in for the console framework's collection that the query of a request filters and pages
 * (see ChrpFilter); the filter is applied when the members are read.
 */
package com.hp.tpd.share.collections;

import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.chrp.collections.CollectionResponse;
import com.hp.tpd.share.view.menu.LocalizableEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterableCollection<T> extends CollectionResponse<T> {

    private final List<T> all;
    private ChrpFilter filter;
    protected final Map<String, LocalizableEnum[]> filterableEnums = new HashMap<>();

    public FilterableCollection(List<T> members, Class<T> type) {
        this.all = new ArrayList<>(members);
    }

    public FilterableCollection<T> filter(ChrpFilter chrpFilter) {
        this.filter = chrpFilter;
        return this;
    }

    private List<T> matches() {
        List<T> matches = new ArrayList<>();
        for (T member : all) {
            if (filter == null || filter.matches(member, filterableEnums)) {
                matches.add(member);
            }
        }
        return matches;
    }

    @Override
    public List<T> getMembers() {
        return filter == null ? matches() : filter.page(matches());
    }

    @Override
    public int getTotal() {
        return matches().size();
    }
}
