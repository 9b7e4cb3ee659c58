/*
 * Stand-in for the console framework's base of every model that carries links:
 * "links": [{"rel": ..., "href": ..., "method": ...}].
 */
package com.hp.tpd.share.web.model.base;

import java.util.ArrayList;
import java.util.List;

public class BaseHypermedia {

    private List<Link> links = new ArrayList<>();

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void addLink(String rel, String href) {
        addLink(rel, href, null);
    }

    public void addLink(String rel, String href, String method) {
        links.add(new Link(rel, href, method));
    }

    /** Replaces the link of that relation, or adds it. */
    public void updateLink(String rel, String href) {
        links.removeIf(link -> rel.equals(link.getRel()));
        addLink(rel, href);
    }

    public boolean hasLink(String rel) {
        return links.stream().anyMatch(link -> rel.equals(link.getRel()));
    }

    /** One link of a model. */
    public static class Link {
        private String rel;
        private String href;
        private String method;

        public Link() {
        }

        public Link(String rel, String href, String method) {
            this.rel = rel;
            this.href = href;
            this.method = method;
        }

        public String getRel() {
            return rel;
        }

        public void setRel(String rel) {
            this.rel = rel;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }
}
