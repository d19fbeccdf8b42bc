package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.ssh.creators.common.base.AbstractSessionCreator;
import com.server.auditor.ssh.client.ssh.creators.common.base.TransportCreator;

import storage.SessionStorage;

public final class PortForwardingSessionCreator extends AbstractSessionCreator<PortForwardingSession, PortForwardingSessionTransport> {
    public PortForwardingSessionCreator(long id, SessionStorage storage, TransportCreator<PortForwardingSessionTransport> transportCreator) {
        super(id, storage, transportCreator);

    }

    /**
     * Creates a fresh transport and wraps it in a session. The session is saved in storage under
     * ruleId before it is returned.
     */
    @Override
    protected PortForwardingSession createImpl(long ruleId, SessionStorage sessionStorage, TransportCreator<PortForwardingSessionTransport> transportCreator) {
        PortForwardingSessionTransport transport = transportCreator.create();
        PortForwardingSession sessionToSave = new PortForwardingSession(transport);
        sessionStorage.savePFSession(ruleId, sessionToSave);
        return sessionToSave;
    }

    public static final int $stable = 0;
}
