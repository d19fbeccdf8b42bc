/*
 * Factory interface whose create method yields a new session transport.
 */
package com.server.auditor.ssh.client.ssh.creators.common.base;

import com.valmenex.terminal.transport.common.base.SessionTransport;

public interface TransportCreator<T extends SessionTransport> {
    T create();
}
