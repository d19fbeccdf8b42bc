/*
 * Protocol message reporting the streaming state, stored in the serial slot as that state's
 * numeric value; for example, PAUSED becomes serial 2.
 */
package realtime;

import events.EventType;
import com.google.gson.annotations.SerializedName;

public class StreamingStatusMessage extends ProtocolMessage {

    public StreamingStatusMessage(StreamingState state, long timestamp) {
        super(EventType.STREAMING_STATUS, (long) state.getNumericValue(), timestamp);
    }

    /**
     * The serialized names repeat the numeric values, which keeps Gson's form of the enum
     * consistent with the code placed in the message.
     */
    public enum StreamingState {

        @SerializedName("0")
        DISABLED(0),

        @SerializedName("1")
        ENABLED(1),

        @SerializedName("2")
        PAUSED(2);

        private final int numericValue;

        StreamingState(int numericValue) {
            this.numericValue = numericValue;
        }

        public int getNumericValue() {
            return numericValue;
        }
    }
}
