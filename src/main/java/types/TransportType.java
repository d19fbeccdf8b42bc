package types;

/**
 * How a terminal transport reaches its peer.
 */
public enum TransportType {
    SSH,
    MOSH,
    Serial,
    Telnet,
    Local
}
