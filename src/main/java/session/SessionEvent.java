package session;

/**
 * Posted on the event bus when the terminal session with this id has connected.
 */
public class SessionEvent {

    private final long mConnectionId;

    public SessionEvent(long connectionId) {
        mConnectionId = connectionId;
    }

    public long getConnectionId() {
        return mConnectionId;
    }
}
