package com.valmenex.terminal.transport.ssh.portforwarding;

/**
 * One port-forwarding rule as the SSH transport reads it. The type is "Local Rule", "Remote Rule"
 * or "Dynamic Rule"; the bound address and local port are where the listener is bound, host and
 * remote port the target (unused for a dynamic rule).
 */
public interface IPFRule {

    String getType();

    String getBoundAddress();

    int getLocalPort();

    String getHost();

    int getRemotePort();
}
