/*
 * Base message that Gson writes with the fields e, d and t: the event type's numeric code, the
 * serial and the timestamp. By default Gson leaves out a null serial.
 */
package realtime;

import events.EventType;
import com.google.gson.annotations.SerializedName;

public class ProtocolMessage {

    @SerializedName("e")
    private final int code;

    @SerializedName("d")
    private final Long serial;

    @SerializedName("t")
    private final long timestamp;

    public ProtocolMessage(EventType type, Long serial, long timestamp) {
        this.code = type.getNumericValue();
        this.serial = serial;
        this.timestamp = timestamp;
    }
}
