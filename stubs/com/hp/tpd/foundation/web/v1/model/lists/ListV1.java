/*
 * Stand-in for the console's list model: a uid and the uids of its members.
 */
package com.hp.tpd.foundation.web.v1.model.lists;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.List;

public class ListV1 extends BaseHypermedia {

    private String uid;
    private List<String> members;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
