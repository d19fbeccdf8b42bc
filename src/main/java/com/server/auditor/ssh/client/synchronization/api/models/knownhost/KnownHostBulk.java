package com.server.auditor.ssh.client.synchronization.api.models.knownhost;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one KnownHostsDBModel row; references to other rows are their local ids. */
public class KnownHostBulk extends SyncableBulk {

    @SerializedName("hostname")
    public String hostname;
    @Encrypted
    @SerializedName("public_key")
    public String publicKey;

    public KnownHostBulk(KnownHostsDBModel item) {
        super(item);
        hostname = item.getHostname();
        publicKey = item.getPublicKey();
    }
}
