/*
 * Builds a terminal session from a connection id, session storage and transport factory. A
 * subclass supplies createImpl, and the final create method checks the stored id and then hands
 * all three values to that hook.
 */
package com.server.auditor.ssh.client.ssh.creators.common.base;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.common.base.SessionTransport;

import java.io.IOException;

import storage.SessionStorage;

public abstract class AbstractSessionCreator<T extends AbstractTerminalSession, C extends SessionTransport> {
    private long mId;
    private SessionStorage mSessionStorage;
    private TransportCreator<C> mCreator;

    protected AbstractSessionCreator(long id, SessionStorage sessionStorage, TransportCreator<C> creator) {
        mId = id;
        mSessionStorage = sessionStorage;
        mCreator = creator;
    }

    public final T create() throws IOException {
        // Negative ids throw IllegalArgumentException before createImpl runs, while zero and
        // positive ids are passed through unchanged.
        if (mId < 0) {
            throw new IllegalArgumentException("ID of connection can not be less or equals than 0");
        }

        return createImpl(mId, mSessionStorage, mCreator);
    }

    abstract protected T createImpl(long connectionId, SessionStorage sessionStorage, TransportCreator<C> creator) throws IOException;
}
