/*
 * Protocol message for an SSE connection error; the serial slot carries the request state's
 * numeric value.
 */
package realtime;

import events.EventType;
import com.google.gson.annotations.SerializedName;

public class SseConnectionErrorMessage extends ProtocolMessage {

    public SseConnectionErrorMessage(RequestState state, long timestamp) {
        super(EventType.SSE_CONNECTION_ERROR, (long) state.getNumericValue(), timestamp);
    }

    /**
     * Each constant's serialized name matches its numeric value, so Gson writes the same digits
     * whether it serializes the enum itself or the message.
     */
    public enum RequestState {

        @SerializedName("0")
        REQUESTED(0),

        @SerializedName("1")
        NON_REQUESTED(1);

        private final int numericValue;

        RequestState(int numericValue) {
            this.numericValue = numericValue;
        }

        public int getNumericValue() {
            return numericValue;
        }
    }
}
