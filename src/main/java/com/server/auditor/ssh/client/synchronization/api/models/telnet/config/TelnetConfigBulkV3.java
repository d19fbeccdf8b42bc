package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.google.gson.annotations.SerializedName;

/**
 * TelnetConfigBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class TelnetConfigBulkV3 extends TelnetConfigBulk {

    @SerializedName("shared")
    public Boolean shared;

    public TelnetConfigBulkV3(Integer port, String charset, String colorScheme, Long localId, Long id, String updatedAt, boolean shared) {
        this.port = port;
        this.charset = charset;
        this.colorScheme = colorScheme;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
