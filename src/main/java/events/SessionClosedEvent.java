package events;

import session.SessionType;

/**
 * Posted on the event bus when a session of the given type and id is closed.
 */
public class SessionClosedEvent {

    private final SessionType mSessionType;
    private final int mSessionId;

    public SessionClosedEvent(SessionType sessionType, int sessionId) {
        mSessionType = sessionType;
        mSessionId = sessionId;
    }

    public SessionType getSessionType() {
        return mSessionType;
    }

    public int getSessionId() {
        return mSessionId;
    }
}
