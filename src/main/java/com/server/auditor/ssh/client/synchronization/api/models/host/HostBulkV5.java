package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.SerializedName;

/**
 * HostBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class HostBulkV5 extends HostBulk {

    @SerializedName("shared")
    public Boolean shared;

    public HostBulkV5(String content, Long sshConfig, Long telnetConfig, Long group, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
        this.group = group;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
