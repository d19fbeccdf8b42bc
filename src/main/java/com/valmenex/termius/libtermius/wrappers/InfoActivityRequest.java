/*
 * Holds a request to show an info screen: an action, a message, the connection's SshOptions,
 * whether the request comes from a terminal session and, optionally, a chaining host. All fields
 * are set only by the constructors.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.ChainingHost;

public final class InfoActivityRequest {
    private final String action;
    private ChainingHost chainingHost;
    private final String message;
    private final SshOptions sshOptions;
    private final boolean isTerminalSession;

    public InfoActivityRequest(String action, String message, boolean isTerminalSession, SshOptions sshOptions) {
        this.action = action;
        this.message = message;
        this.isTerminalSession = isTerminalSession;
        this.sshOptions = sshOptions;
    }

    public final String getAction() {
        return this.action;
    }

    public final ChainingHost getChainingHost() {
        return this.chainingHost;
    }

    /**
     * Reads the host chain id from the options and unboxes it. The options must hold an id,
     * because calling intValue on null throws a NullPointerException.
     */
    public final int getHostChainSessionId() {
        Number value = this.sshOptions.getHostChainSessionId();
        return value.intValue();
    }

    public final String getMessage() {
        return this.message;
    }

    public final SshOptions getSshOptions() {
        return this.sshOptions;
    }

    public final boolean isTerminalSession() {
        return this.isTerminalSession;
    }

    @Override
    public String toString() {
        // The chaining host is left out of this text.
        return "InfoActivityRequest{mAction='" + this.action + "', mMessage='" + this.message + "', mSshOptions=" + this.sshOptions + ", mIsTerminalSession=" + this.isTerminalSession + '}';
    }

    /**
     * Delegates to the four-argument constructor and then sets the chaining host, which that
     * constructor leaves null.
     */
    public InfoActivityRequest(String action, String message, boolean isTerminalSession, SshOptions sshOptions, ChainingHost chainingHost) {
        this(action, message, isTerminalSession, sshOptions);
        this.chainingHost = chainingHost;
    }
}
