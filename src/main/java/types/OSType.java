package types;

/**
 * Operating system of the remote side of a terminal session. Transports that cannot detect it
 * report Unknown.
 */
public enum OSType {
    Unknown
}
