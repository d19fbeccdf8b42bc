/*
 * Builds an exec session for a session id. It asks the transport creator for a fresh transport,
 * wraps that transport in an ExecSession, saves the session in session storage under the id and
 * then returns it.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.ssh.creators.common.base.AbstractSessionCreator;
import com.server.auditor.ssh.client.ssh.creators.common.base.TransportCreator;
import storage.SessionStorage;

public class ExecSessionCreator extends AbstractSessionCreator<ExecSession,ExecSessionTransport> {

    public ExecSessionCreator(long sessionId, SessionStorage sessionStorage, TransportCreator<ExecSessionTransport> transportCreator) {
        super(sessionId, sessionStorage, transportCreator);
    }

    @Override
    protected ExecSession createImpl(long sessionId, SessionStorage sessionStorage, TransportCreator<ExecSessionTransport> transportCreator) {
        ExecSessionTransport transport = transportCreator.create();
        ExecSession session = new ExecSession(transport);
        // The session is stored before it is returned, so it can be looked up by id before the
        // caller connects it.
        sessionStorage.saveExecSession(sessionId, session);
        return session;
    }
}
