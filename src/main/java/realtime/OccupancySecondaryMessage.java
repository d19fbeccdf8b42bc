/*
 * Protocol message with the OCCUPANCY_SEC event type and a caller-supplied serial and timestamp.
 */
package realtime;

import events.EventType;

public class OccupancySecondaryMessage extends ProtocolMessage {

    public OccupancySecondaryMessage(long serial, long timestamp) {
        super(EventType.OCCUPANCY_SEC, serial, timestamp);
    }
}
