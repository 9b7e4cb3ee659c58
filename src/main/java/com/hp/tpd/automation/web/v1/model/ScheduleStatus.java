package com.hp.tpd.automation.web.v1.model;

import com.hp.tpd.share.view.menu.LocalizableEnum;

/**
 * The states of a schedule.
 */
public enum ScheduleStatus implements LocalizableEnum {
    SCHED_ACTIVE("Active"),
    SCHED_SUSPEND("Suspended");

    private final String localizedString;

    ScheduleStatus(String localizedString) {
        this.localizedString = localizedString;
    }

    @Override
    public String getLocalizedString() {
        return localizedString;
    }

    /**
     * @return the state whose string this is (any case), or null
     */
    public static ScheduleStatus fromString(String value) {
        for (ScheduleStatus status : values()) {
            if (status.localizedString.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }
}
