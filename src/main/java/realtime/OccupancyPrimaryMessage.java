/*
 * Protocol message with the OCCUPANCY_PRI event type and a caller-supplied serial and timestamp.
 */
package realtime;

import events.EventType;

public class OccupancyPrimaryMessage extends ProtocolMessage {

    public OccupancyPrimaryMessage(long serial, long timestamp) {
        super(EventType.OCCUPANCY_PRI, serial, timestamp);
    }
}
