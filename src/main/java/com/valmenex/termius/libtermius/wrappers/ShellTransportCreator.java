/*
 * Builds shell transports in builder style. Setters record the PTY options, environment variables
 * and the OS-detection and history-parsing flags. create() then passes these, with the inherited
 * SSH and agent options, to a new ShellSessionTransport. Settings should be made before create(),
 * since each call reads the fields as they stand then. Any setting never made stays false or null.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.AbstractTransportCreator;

import java.util.Map;

public class ShellTransportCreator extends AbstractTransportCreator<TerminalTransport> {
    /**
     * Both flags default to false, so OS detection and history parsing stay off unless enabled.
     */
    private boolean mIsCanGetOsType;
    private boolean mIsCanParseHistory;
    private PtyOptions mPtyOptions;
    private Map<String, String> mEnvVariables;

    public ShellTransportCreator(SshOptions sshOptions) {
        super(sshOptions);
    }

    public void setCanGetOsType(boolean canGetOsType) {
        mIsCanGetOsType = canGetOsType;
    }

    public void setCanParseHistory(boolean canParseHistory) {
        mIsCanParseHistory = canParseHistory;
    }

    public void setEnvVariables(Map<String, String> variables) {
        mEnvVariables = variables;
    }

    @Override
    public ShellSessionTransport create() {
        ShellSessionTransport transport = new ShellSessionTransport(
                mSshOptions,
                mAgentOptions,
                mPtyOptions,
                mIsCanGetOsType,
                mIsCanParseHistory
        );

        // Environment variables are applied after construction and may be null if never set.
        transport.setEnvVariables(mEnvVariables);

        return transport;
    }

    public void setPtyOptions(PtyOptions ptyOptions) {
        mPtyOptions = ptyOptions;
    }
}
