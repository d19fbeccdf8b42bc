/*
 * Protocol message with the TOKEN_REFRESH event type and a caller-supplied serial and timestamp.
 */
package realtime;

import events.EventType;

public class TokenRefreshMessage extends ProtocolMessage {

    public TokenRefreshMessage(long serial, long timestamp) {
        super(EventType.TOKEN_REFRESH, serial, timestamp);
    }
}
