/*
 * Stand-in for the console's list service client: the lists that ListServiceRestV1 holds in memory.
 */
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.lists.ListV1;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ListCommunicator {

    private static final Map<String, ListV1> LISTS = new ConcurrentHashMap<>();

    private ListCommunicator() {
    }

    public static ListV1 createList(List<String> members) {
        ListV1 list = new ListV1();
        list.setUID(UUID.randomUUID().toString());
        list.setMembers(members == null ? new ArrayList<>() : members);
        LISTS.put(list.getUID(), list);
        return list;
    }

    /** @return the list, or null for an unknown uid */
    public static ListV1 getList(URI requestUri, String listUID) {
        return listUID == null ? null : LISTS.get(listUID);
    }
}
