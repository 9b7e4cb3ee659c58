package com.hp.tpd.automation.web.v1.model;

import com.hp.tpd.share.view.menu.LocalizableEnum;

/**
 * The types of a schedule that the service treats apart.
 */
public enum ScheduleType implements LocalizableEnum {
    SCHED_SYSTEM_REPORTER("System Reporter");

    private final String localizedString;

    ScheduleType(String localizedString) {
        this.localizedString = localizedString;
    }

    @Override
    public String getLocalizedString() {
        return localizedString;
    }
}
