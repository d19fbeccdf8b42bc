/*
 * Builds the upload form of a host chain from a local row. The base class copies the sync fields,
 * then the SSH config id and each chained host id are turned into references through
 * BulkCreator.liveReference, keeping the stored order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

import java.util.ArrayList;
import java.util.List;

import app.util.HostListSerializer;

/** Upload record of one ChainHostsDBModel row; the SSH config and the chain's hosts go up as live references, hosts that are gone left out. */
public class ChainHostBulk extends SyncableBulk {

    @SerializedName("ssh_config")
    public Object sshConfig;
    @SerializedName("hosts_chain")
    public List<Object> hostsChain = new ArrayList<>();

    public ChainHostBulk(ChainHostsDBModel item) {
        super(item);
        ServiceLocator locator = ServiceLocator.getInstance();
        // The config reference is stored as liveReference returns it, null included; only hosts
        // are filtered.
        sshConfig = BulkCreator.liveReference(locator.getSshConfigDb(), item.getSshConfigId());
        // HostListSerializer turns the stored chain text into host ids, and the loop keeps their
        // sequence, so the uploaded chain lists hosts in the same order.
        for (Long hostId : HostListSerializer.deserialize(item.getChainigHosts())) {
            Object host = BulkCreator.liveReference(locator.getHostsDb(), hostId);
            // Skipping a null shortens the chain instead of leaving a gap: in a chain A, B, C with
            // B gone, C moves from third to second place.
            if (host != null) {
                hostsChain.add(host);
            }
        }
    }
}
