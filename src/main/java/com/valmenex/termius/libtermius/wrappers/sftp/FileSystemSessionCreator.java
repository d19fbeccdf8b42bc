/*
 * Builds a FileSystemSession around a transport newly made by the TransportCreator, tags it with
 * the host id and saves it in SessionStorage under that id before returning it.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.server.auditor.ssh.client.ssh.creators.common.base.AbstractSessionCreator;
import com.server.auditor.ssh.client.ssh.creators.common.base.TransportCreator;
import storage.SessionStorage;

public class FileSystemSessionCreator extends AbstractSessionCreator<FileSystemSession, FileSystemSessionTransport> {
    public FileSystemSessionCreator(long hostId, SessionStorage sessionStorage, TransportCreator<FileSystemSessionTransport> transportCreator) {
        super(hostId, sessionStorage, transportCreator);
    }

    @Override
    protected FileSystemSession createImpl(long hostId, SessionStorage sessionStorage, TransportCreator<FileSystemSessionTransport> transportCreator) {
        final FileSystemSessionTransport fileSystemSessionTransport = transportCreator.create();
        final FileSystemSession fileSystemSession = new FileSystemSession(fileSystemSessionTransport);
        fileSystemSession.setHostId(hostId);

        // The session is stored before it is returned, so storage holds it under hostId even if
        // the caller discards the result.
        sessionStorage.saveLibTermiusSftpSession(hostId, fileSystemSession);

        return fileSystemSession;
    }
}
