package events;

/**
 * Posted on the event bus when a terminal session is added to or removed from the open sessions.
 */
public class ActiveConnectionsChangedEvent {
}
