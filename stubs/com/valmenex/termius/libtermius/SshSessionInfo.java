// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** What the server said about itself once connected. */
public class SshSessionInfo {
    private final String softwareVersion;

    public SshSessionInfo(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /** The server's identification string, e.g. "SSH-2.0-OpenSSH_9.6". */
    public String getSoftwareVersion() { return softwareVersion; }
}
