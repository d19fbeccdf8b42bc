/*
 * Protocol message tagged with the ABLY_ERROR event type, carrying the given serial and timestamp.
 */
package realtime;

import events.EventType;

public class AblyErrorMessage extends ProtocolMessage {

    public AblyErrorMessage(long serial, long timestamp) {
        super(EventType.ABLY_ERROR, serial, timestamp);
    }
}
