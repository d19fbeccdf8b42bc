/*
 * Protocol message announcing the sync mode; the mode's numeric value, 0 for STREAMING or 1 for
 * POLLING, fills the serial slot.
 */
package realtime;

import events.EventType;
import com.google.gson.annotations.SerializedName;

public class SyncModeUpdateMessage extends ProtocolMessage {

    public SyncModeUpdateMessage(SyncMode mode, long timestamp) {
        super(EventType.SYNC_MODE_UPDATE, (long) mode.getNumericValue(), timestamp);
    }

    /**
     * Gson writes these constants by their serialized names, which equal their numeric values.
     */
    public enum SyncMode {

        @SerializedName("0")
        STREAMING(0),

        @SerializedName("1")
        POLLING(1);

        private final int numericValue;

        SyncMode(int numericValue) {
            this.numericValue = numericValue;
        }

        public int getNumericValue() {
            return numericValue;
        }
    }
}
