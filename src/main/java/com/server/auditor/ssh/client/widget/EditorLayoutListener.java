package com.server.auditor.ssh.client.widget;

import credentials.CredentialsMode;

/**
 * Receives the credentials kind picked for a host's identity.
 */
public interface EditorLayoutListener {
    void setIdentityCredentialsMode(CredentialsMode mode);
}
