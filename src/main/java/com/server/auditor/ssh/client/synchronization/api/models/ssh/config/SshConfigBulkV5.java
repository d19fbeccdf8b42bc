package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import com.google.gson.annotations.SerializedName;

/**
 * SshConfigBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class SshConfigBulkV5 extends SshConfigBulk {

    @SerializedName("shared")
    public Boolean shared;

    public SshConfigBulkV5(String content, Long proxycommand, Long startupSnippet, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        this.proxycommand = proxycommand;
        this.startupSnippet = startupSnippet;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
