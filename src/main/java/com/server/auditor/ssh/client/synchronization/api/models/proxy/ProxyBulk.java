package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one ProxyDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class ProxyBulk extends SyncableBulk {

    @SerializedName("kind")
    public String kind;
    @SerializedName("hostname")
    public String hostname;
    @SerializedName("port")
    public Integer port;
    @SerializedName("identity")
    public Object identity;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected ProxyBulk() {
    }

    public ProxyBulk(ProxyDBModel item) {
        super(item);
        kind = item.getType();
        hostname = item.getHost();
        port = item.getPort();
        identity = item.getIdentityId();
    }
}
