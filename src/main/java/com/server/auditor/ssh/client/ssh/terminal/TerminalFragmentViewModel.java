/*
 * ViewModel that holds a fragment's connection, terminal session and session id so they outlive
 * the fragment's view. It only stores and returns them; unset values read as null, or 0 for the
 * id.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.connections.Connection;

import session.TerminalSession;

public final class TerminalFragmentViewModel extends ViewModel {
    public static final int $stable = 8;
    private Connection connection;
    private TerminalSession terminalSession;
    private int terminalSessionId;

    public final Connection getConnection() {
        return this.connection;
    }

    public final TerminalSession getTerminalSession() {
        return this.terminalSession;
    }

    public final int getTerminalSessionId() {
        return this.terminalSessionId;
    }

    public final void setConnection(Connection connection) {
        this.connection = connection;
    }

    public final void setTerminalSession(TerminalSession terminalSession) {
        this.terminalSession = terminalSession;
    }

    public final void setTerminalSessionId(int terminalSessionId) {
        this.terminalSessionId = terminalSessionId;
    }
}
