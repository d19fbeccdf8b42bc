package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;

/**
 * ProxyBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class ProxyBulkV5 extends ProxyBulk {

    @SerializedName("shared")
    public Boolean shared;

    public ProxyBulkV5(String content, Long identity, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        this.identity = identity;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
