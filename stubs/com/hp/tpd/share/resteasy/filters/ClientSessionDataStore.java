/*
 * Stand-in for the console framework's store of the current request's session data (its token and
 * client preferences), filled by ClientPreferencesSessionDataFilter.
 */
package com.hp.tpd.share.resteasy.filters;

public enum ClientSessionDataStore {
    INSTANCE;

    private final ThreadLocal<SessionData> current = ThreadLocal.withInitial(SessionData::new);

    public SessionData getSessionData() {
        return current.get();
    }

    public void setSessionData(SessionData data) {
        current.set(data);
    }

    public void clear() {
        current.remove();
    }

    /** The session data of one request. */
    public static class SessionData {
        private final String sessionToken;
        private final boolean noExtraFields;

        public SessionData() {
            this(null, false);
        }

        public SessionData(String sessionToken, boolean noExtraFields) {
            this.sessionToken = sessionToken;
            this.noExtraFields = noExtraFields;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public boolean getNoExtraFields() {
            return noExtraFields;
        }
    }
}
