/*
 * Stand-in for the console framework's filterable collection of the UI views, whose filters may
 * name the constants of enum attributes.
 */
package com.hp.tpd.share.collections;

import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.view.menu.LocalizableEnum;

import java.util.List;

public class FilterableViewCollection<T> extends FilterableCollection<T> {

    public FilterableViewCollection(List<T> members, Class<T> type) {
        super(members, type);
    }

    @Override
    public FilterableViewCollection<T> filter(ChrpFilter chrpFilter) {
        super.filter(chrpFilter);
        return this;
    }

    /** Lets a filter on that attribute name one of the constants instead of its string. */
    public void addFilterableEnum(String attribute, LocalizableEnum[] values) {
        filterableEnums.put(attribute, values);
    }
}
