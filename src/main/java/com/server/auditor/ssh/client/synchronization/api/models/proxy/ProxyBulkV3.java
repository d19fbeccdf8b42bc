package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;

/**
 * ProxyBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class ProxyBulkV3 extends ProxyBulk {

    @SerializedName("shared")
    public Boolean shared;

    public ProxyBulkV3(String kind, String hostname, Integer port, Long identity, Long localId, Long id, String updatedAt, boolean shared) {
        this.kind = kind;
        this.hostname = hostname;
        this.port = port;
        this.identity = identity;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
