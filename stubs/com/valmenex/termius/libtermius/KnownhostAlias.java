// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** The host and port a host key is stored under when the connection goes to another address (a forwarded port). */
public class KnownhostAlias {
    private final String host;
    private final String port;

    public KnownhostAlias(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() { return host; }
    public String getPort() { return port; }
}
