// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** A proxy the SSH connection goes through. */
public class ProxyOptions {
    public static final int TYPE_HTTP = 0;
    public static final int TYPE_SOCKS5 = 1;
    public static final int TYPE_SOCKS4 = 2;

    private final int type;
    private final String host;
    private final int port;
    private final String username;
    private final String password;

    public ProxyOptions(int type, String host, int port, String username, String password) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public int getType() { return type; }
    public String getHost() { return host; }
    public int getPort() { return port; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
}
