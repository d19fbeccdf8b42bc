package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.ssh.creators.common.base.AbstractSessionCreator;
import com.server.auditor.ssh.client.ssh.creators.common.base.TransportCreator;

import storage.SessionStorage;

public final class PortForwardingSessionCreator extends AbstractSessionCreator<PortForwardingSession, PortForwardingSessionTransport> {
    public PortForwardingSessionCreator(long id, SessionStorage storage, TransportCreator<PortForwardingSessionTransport> visibleName) {
        super(id, storage, visibleName);

    }

    /**
     * Creates a fresh transport and wraps it in a session. The session is saved in storage under j
     * before it is returned.
     */
    @Override
    protected PortForwardingSession createImpl(long j, SessionStorage sessionStorage, TransportCreator<PortForwardingSessionTransport> transportCreator) {
        PortForwardingSessionTransport create = transportCreator.create();
        PortForwardingSession sessionToSave = new PortForwardingSession(create);
        sessionStorage.savePFSession(j, sessionToSave);
        return sessionToSave;
    }

    public static final int $stable = 0;
}
