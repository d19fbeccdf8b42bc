package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.google.gson.annotations.SerializedName;

/**
 * GroupBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class GroupBulkV3 extends GroupBulk {

    @SerializedName("shared")
    public Boolean shared;

    public GroupBulkV3(String label, Long sshConfig, Long telnetConfig, Long parentGroup, Long localId, Long id, String updatedAt, boolean shared) {
        this.label = label;
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
        this.parentGroup = parentGroup;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
