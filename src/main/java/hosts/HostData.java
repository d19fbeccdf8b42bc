/*
 * A plain mutable holder with a getter and setter for each of five fields and no validation.
 * Because port is a primitive int, an unset port reads as 0 and cannot be told apart from an
 * explicit 0.
 */
package hosts;

/**
 * Host fields taken from a deep link (scheme://user@host:port), used to prefill a new host.
 */
public class HostData {

    private String connectionType;
    private String username;
    private String address;
    private int port;
    private String password;

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
