/*
 * Wraps a SessionManager so callers can end every open session through one disconnect call,
 * without holding the manager themselves.
 */
package app.session;

import com.valmenex.termius.libtermius.wrappers.SessionManager;

public final class SessionDisconnector {

    private final SessionManager sessionManager;

    public SessionDisconnector(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public final void disconnect() {
        sessionManager.disconnectAllSessions();
    }
}
