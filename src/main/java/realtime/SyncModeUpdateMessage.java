package realtime;

import events.EventType;
import json.JsonKey;

public class SyncModeUpdateMessage extends ProtocolMessage {

    public SyncModeUpdateMessage(SyncMode mode, long timestamp) {
        // The mode's number is sent in the serial field: STREAMING 0, POLLING 1.
        super(EventType.SYNC_MODE_UPDATE, (long) mode.getNumericValue(), timestamp);
    }

    public enum SyncMode {

        /**
         * Each JsonKey equals its numeric value.
         */
        @JsonKey("0")
        STREAMING(0),

        @JsonKey("1")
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
