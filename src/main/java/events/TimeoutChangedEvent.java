package events;

/**
 * Posted on the event bus when an activity goes to the background: the session service starts a
 * countdown of this many milliseconds, after which it disconnects all sessions (negative: never).
 */
public class TimeoutChangedEvent {

    public final long timeoutValue;

    public TimeoutChangedEvent(long timeoutValue) {
        this.timeoutValue = timeoutValue;
    }
}
