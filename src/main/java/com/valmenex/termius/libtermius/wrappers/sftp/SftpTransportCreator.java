/*
 * Factory that builds an SFTP-backed file-system session transport from the SSH options held by
 * its base creator, returning a new instance on each create call.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.BaseTransportCreator;

public class SftpTransportCreator extends BaseTransportCreator<FileSystemSessionTransport> {

    public SftpTransportCreator(SshOptions options) {
        super(options);
    }

    @Override
    public FileSystemSessionTransport create() {
        return new SftpSessionTransport(mSshOptions);
    }
}
