package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.SerializedName;

/**
 * HostBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class HostBulkV3 extends HostBulk {
    @SerializedName("os_name")
    public String osName;

    @SerializedName("shared")
    public Boolean shared;

    public HostBulkV3(String label, String address, String osName, String interactionDate, Boolean backspaceAsControlH, Long sshConfig, Long telnetConfig, Long group, Long localId, Long id, String updatedAt, boolean shared) {
        this.label = label;
        this.address = address;
        this.osName = osName;
        this.interactionDate = interactionDate;
        this.backspaceAsControlH = backspaceAsControlH;
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
        this.group = group;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
