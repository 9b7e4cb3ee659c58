/*
 * Stand-in for the console framework's collection body: {"total": N, "members": [...], "links": [...]}.
 */
package com.hp.tpd.share.chrp.collections;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.wrappers.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class CollectionResponse<T> extends BaseHypermedia {

    private List<T> members = new ArrayList<>();
    private int total;

    public List<T> getMembers() {
        return members;
    }

    public void setMembers(List<T> members) {
        this.members = members;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The members read as the given type, as when the collection was read from JSON.
     */
    public <M> List<M> getMembers(Class<M> type) {
        ObjectMapper mapper = WebUtil.initResolverObjectMapper();
        List<M> list = new ArrayList<>();
        for (T member : getMembers()) {
            list.add(mapper.convertValue(member, type));
        }
        return list;
    }
}
