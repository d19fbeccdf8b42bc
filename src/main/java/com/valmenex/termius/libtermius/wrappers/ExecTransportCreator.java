/*
 * Makes ExecSessionTransport instances for one command. The command is kept at construction, and
 * each call to create builds a new transport from that command and the inherited mSshOptions.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.AbstractTransportCreator;

public class ExecTransportCreator extends AbstractTransportCreator<ExecSessionTransport> {

    private ExecCommand mCommand;

    public ExecTransportCreator(ExecCommand command, SshOptions sshOptions) {
        super(sshOptions);
        mCommand = command;
    }

    @Override
    public ExecSessionTransport create() {
        return new ExecSessionTransport(mSshOptions, mCommand);
    }

}
