/*
 * Stand-in for the console framework's annotation read by the console's search indexer (not part of this service).
 */
package com.hp.tpd.share.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IndexResourceForSearch {
    Class<?> returnType();

    String category();

    boolean alwaysUseViewService();

    String filter();

    String searchGroup();
}
