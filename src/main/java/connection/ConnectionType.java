package connection;

/**
 * Special Enum for define connection types
 * with internal special cases where used to
 * connecting using several protocols
 * simultaneously
 *
 */
public enum ConnectionType {
    local,
    ssh,
    telnet,
    both_ssh_telnet,
    none,
    serial;

    /**
     * Case-insensitive match on the constant name. Null or unknown text returns none and never
     * throws.
     */
    public static ConnectionType getConnectionType(String type) {
        for (ConnectionType ct : ConnectionType.values()) {
            if (ct.name().equalsIgnoreCase(type)) {
                return ct;
            }
        }
        return none;
    }
}
