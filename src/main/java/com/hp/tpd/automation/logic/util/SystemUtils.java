package com.hp.tpd.automation.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDSystemManager;
import com.tpd.inform.api.TPDSystemManager.TPDSystem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The systems a session can see: those it has a role on.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * @return the systems the session has a role on
     */
    public static List<TPDSystem> getSystems(URI baseUri, String sessionToken) throws BaseException {
        List<TPDSystem> systems = new ArrayList<>();
        for (String systemWWN : SessionCommunicator.getSystemRoles(baseUri, sessionToken).keySet()) {
            TPDSystem system = TPDSystemManager.getSystem(systemWWN);
            if (system != null) {
                systems.add(system);
            }
        }
        return systems;
    }

    /**
     * @return the system, if the session has a role on it
     * @throws BaseException 404 when it has none or the system is unknown
     */
    public static TPDSystem getSystem(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        TPDSystem system = SessionCommunicator.getSystemRoles(baseUri, sessionToken).containsKey(systemWWN)
                ? TPDSystemManager.getSystem(systemWWN) : null;
        if (system == null) {
            throw notFound("System", systemWWN);
        }
        return system;
    }

    /**
     * @throws BaseException 403 unless the session may do the operation on the system
     */
    public static void checkAuthorized(URI baseUri, String sessionToken, TPDOperation operation, String systemWWN)
            throws BaseException {
        if (!SessionCommunicator.getAuthorizedSystems(baseUri, sessionToken, operation).contains(systemWWN)) {
            throw new BaseException("Not authorized to " + operation + " on " + systemWWN, 403)
                    .setExtendedErrorMessage("Automation.0403", operation.name(), systemWWN);
        }
    }

    public static BaseException notFound(String what, String id) {
        return new BaseException(what + " " + id + " not found", 404).setExtendedErrorMessage("Automation.0404", what, id);
    }

    public static BaseException badRequest(String message, String... args) {
        return new BaseException(message, 400).setExtendedErrorMessage("Automation.0400", args);
    }
}
