package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.SshClient;

/**
 * One port-forwarding rule for an SSH client: rule type (SshClient.PORT_FORWARDING_*), bind
 * address and port, and the target. The port-forwarding transport gets the bound port and errors.
 */
public abstract class PortForwardingOptions implements SshClient.IPortForwardingOptions {

    private final int mRuleType;
    private final String mBindAddress;
    private final int mBindPort;
    private final String mHost;
    private final int mPort;

    protected PortForwardingOptions(int ruleType, String bindAddress, int bindPort, String host, int port) {
        mRuleType = ruleType;
        mBindAddress = bindAddress;
        mBindPort = bindPort;
        mHost = host;
        mPort = port;
    }

    public int getRuleType() {
        return mRuleType;
    }

    @Override
    public String getBindAddress() {
        return mBindAddress;
    }

    @Override
    public int getBindPort() {
        return mBindPort;
    }

    @Override
    public String getHost() {
        return mHost;
    }

    @Override
    public int getPort() {
        return mPort;
    }
}
