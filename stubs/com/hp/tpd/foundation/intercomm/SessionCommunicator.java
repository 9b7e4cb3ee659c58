/*
 * Stand-in for the console's sign-in service: the sessions of the tpd.systems file, each a token, a
 * user and its roles per system. An unknown or missing token is refused with 401.
 */
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDSystemManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public final class SessionCommunicator {

    private static final List<Session> SESSIONS = TPDSystemManager.readSection("sessions", new TypeReference<List<Session>>() { });

    private SessionCommunicator() {
    }

    private static Session getSession(String sessionToken) throws BaseException {
        for (Session session : SESSIONS) {
            if (session.token.equals(sessionToken)) {
                return session;
            }
        }
        throw new BaseException("Not signed in", 401).setExtendedErrorMessage("Session.0001");
    }

    public static String getUserName(URI consoleUri, String sessionToken) throws BaseException {
        return getSession(sessionToken).user;
    }

    /** @return the session user's roles on each system where it has one */
    public static Map<String, List<String>> getSystemRoles(URI consoleUri, String sessionToken) throws BaseException {
        return getSession(sessionToken).roles;
    }

    public static Collection<String> getAuthorizedSystems(URI consoleUri, String sessionToken, TPDOperation operation)
            throws BaseException {
        Collection<String> systems = new ArrayList<>();
        getSystemRoles(consoleUri, sessionToken).forEach((wwn, roles) -> {
            if (operation.isAllowedFor(roles)) {
                systems.add(wwn);
            }
        });
        return systems;
    }

    public static boolean isOperationAuthorized(URI consoleUri, String sessionToken, TPDOperation operation)
            throws BaseException {
        return !getAuthorizedSystems(consoleUri, sessionToken, operation).isEmpty();
    }

    /** One signed-in session. */
    public static class Session {
        public String token;
        public String user;
        public Map<String, List<String>> roles;
    }
}
