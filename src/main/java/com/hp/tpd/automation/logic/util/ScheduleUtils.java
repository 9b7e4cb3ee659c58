package com.hp.tpd.automation.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;

import java.util.List;

/**
 * Helpers of the schedule services.
 */
public final class ScheduleUtils {

    private ScheduleUtils() {
    }

    /**
     * @return the roles of the current request's user on the system, empty when it has none
     */
    public static List<String> getUserRoles(String systemWWN) throws BaseException {
        String sessionToken = ClientSessionDataStore.INSTANCE.getSessionData().getSessionToken();
        return SessionCommunicator.getSystemRoles(null, sessionToken).getOrDefault(systemWWN, List.of());
    }
}
