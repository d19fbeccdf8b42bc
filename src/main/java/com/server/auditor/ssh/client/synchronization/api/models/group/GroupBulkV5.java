package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.google.gson.annotations.SerializedName;

/**
 * GroupBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class GroupBulkV5 extends GroupBulk {

    @SerializedName("shared")
    public Boolean shared;

    public GroupBulkV5(String content, Long sshConfig, Long telnetConfig, Long parentGroup, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
        this.parentGroup = parentGroup;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
