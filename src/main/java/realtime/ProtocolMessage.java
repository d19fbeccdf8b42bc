package realtime;

import events.EventType;
import json.JsonKey;

public class ProtocolMessage {

    /**
     * Stored as the event type's number, not as the enum.
     */
    @JsonKey("e")
    private final int code;

    /**
     * Boxed, so a null serial is allowed.
     */
    @JsonKey("d")
    private final Long serial;

    @JsonKey("t")
    private final long timestamp;

    public ProtocolMessage(EventType type, Long serial, long timestamp) {
        this.code = type.getNumericValue();
        this.serial = serial;
        this.timestamp = timestamp;
    }
}
