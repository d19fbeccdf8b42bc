/*
 * Supplies port-forwarding transports: each create() makes a fresh PortForwardingSessionTransport
 * from the SSH options kept by the base creator and the stored rule.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.AbstractTransportCreator;

/**
 * Builds a new port-forwarding transport for the rule on every create().
 */
public class PortForwardingTransportCreator extends AbstractTransportCreator<PortForwardingSessionTransport> {

    /**
     * Held for every create(); the rule's type, addresses and ports are read in the transport's
     * constructor.
     */
    private final IPFRule mRule;

    public PortForwardingTransportCreator(SshOptions sshOptions, IPFRule rule) {
        super(sshOptions);
        mRule = rule;
    }

    @Override
    public PortForwardingSessionTransport create() {
        return new PortForwardingSessionTransport(mSshOptions, mRule);
    }
}
