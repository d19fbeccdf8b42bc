package com.server.auditor.ssh.client.ssh.creators.transport.ssh.base;

import com.server.auditor.ssh.client.ssh.creators.common.base.TransportCreator;
import com.valmenex.terminal.transport.common.base.SessionTransport;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

/**
 * Base of the creators of SSH transports: keeps the SSH options each new transport is built from.
 */
public abstract class BaseTransportCreator<T extends SessionTransport> implements TransportCreator<T> {

    protected SshOptions mSshOptions;

    protected BaseTransportCreator(SshOptions sshOptions) {
        mSshOptions = sshOptions;
    }
}
