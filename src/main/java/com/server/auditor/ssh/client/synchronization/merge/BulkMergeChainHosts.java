/*
 * Merges downloaded host chains into the local chain table. Each chain names its SSH config and an
 * ordered list of hosts by server id. mergeDefaultTime maps these to local row ids through
 * localId, serializes the host ids with HostListSerializer, and stores the row with the base save
 * helper. Deletes go by server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import app.util.HostListSerializer;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.ArrayList;

/** Applies synced chains by local row ids; a chain whose SSH config is not stored here is skipped, hosts not stored here are left out of it. */
public class BulkMergeChainHosts extends BulkDataMergeService<ChainHostFullData> {

    private final ChainHostsDBAdapter chainHostsDBAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final HostsDBAdapter hostsDBAdapter;

    public BulkMergeChainHosts(Encryptor remoteEncryptor, Encryptor teamEncryptor, ChainHostsDBAdapter chainHostsDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, HostsDBAdapter hostsDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.chainHostsDBAdapter = chainHostsDBAdapter;
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.hostsDBAdapter = hostsDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.chainHosts) {
            chainHostsDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(ChainHostFullData item) {
        Long sshConfigId = localId(sshConfigDBAdapter, item.sshConfig);
        // Hosts not stored here are dropped from the list instead of failing the chain. For
        // example, a chain of three hosts whose middle one is missing is saved as the first and
        // third, in their original order.
        ArrayList<Long> hostIds = new ArrayList<>();
        for (WithRecourseId host : item.hostsChain) {
            Long hostId = localId(hostsDBAdapter, host);
            if (hostId != null) {
                hostIds.add(hostId);
            }
        }
        // The config check comes after the host loop, so the host lookups run even for a chain
        // that is then skipped. Without a local config no row is written at all, and any existing
        // row for the chain keeps its old contents.
        if (sshConfigId != null) {
            save(chainHostsDBAdapter, item, new ChainHostsDBModel(sshConfigId, HostListSerializer.serialize(hostIds)));
        }
    }

    @Override
    public void mergeFirstTime(ChainHostFullData item) {
        // First-time and regular syncs merge chains the same way.
        mergeDefaultTime(item);
    }
}
