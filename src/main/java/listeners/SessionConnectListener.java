package listeners;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;

/**
 * Told by the session helpers when a session they created connects, ends or fails to connect.
 */
public interface SessionConnectListener {
    void onSessionConnected(AbstractTerminalSession session);

    void onSessionDisconnected(AbstractTerminalSession session);

    void onSessionConnectFailed(int reason);
}
