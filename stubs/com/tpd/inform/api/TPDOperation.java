/*
 * Stand-in for the array API's operations, each with the array roles that may do it.
 */
package com.tpd.inform.api;

import java.util.Collection;
import java.util.List;

public enum TPDOperation {
    TASK_REMOVE("super", "edit"),
    TASK_CANCEL("super", "edit", "service"),
    SCHEDULE_MODIFY_ANY("super"),
    SCHEDULE_MODIFY_OWN("super", "edit", "3PAR_AO"),
    SCHEDULE_REMOVE("super", "edit"),
    SCHEDULE_PAUSE("super", "edit"),
    SCHEDULE_RESUME("super", "edit");

    private final List<String> roles;

    TPDOperation(String... roles) {
        this.roles = List.of(roles);
    }

    /** @return whether any of the roles may do this operation */
    public boolean isAllowedFor(Collection<String> userRoles) {
        return userRoles.stream().anyMatch(roles::contains);
    }
}
