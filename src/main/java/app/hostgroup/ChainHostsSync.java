/*
 * Keeps the stored chain-host record for one SSH config in step with a ChainingHost's host list.
 * syncChainHosts looks up any existing record by config id and serializes the host list. It then
 * creates, updates or deletes that record through the chain-host API cache, depending on whether a
 * record exists and whether the serialized list is empty.
 */
package app.hostgroup;

import android.text.TextUtils;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

import app.util.HostListSerializer;

public class ChainHostsSync {

    private static void postChainHost(Long sshConfigId, String chainingHosts) {
        ServiceLocator
                .getInstance()
                .getChainHostApiCache()
                .postItem(
                        new ChainHostsDBModel(sshConfigId, chainingHosts)
                );
    }

    private static void deleteChainHost(ChainHostsDBModel chainHost) {
        ServiceLocator
                .getInstance()
                .getChainHostApiCache()
                .deleteItem(chainHost);
    }

    /**
     * A null argument does nothing. An empty serialized list with no stored record also does
     * nothing. For example, a new list "a,b" with no stored row is posted, and a stored row with
     * an empty list is deleted.
     */
    public static void syncChainHosts(ChainingHost hosts) {
        if (hosts != null) {
            ChainHostsDBModel oldChain = ServiceLocator
                    .getInstance()
                    .getChainHostsDb()
                    .getChainHostByConfigId(hosts.getSshConfigId());
            String chainHosts = HostListSerializer.serialize(hosts.getHostList());
            if (oldChain == null && !TextUtils.isEmpty(chainHosts)) {
                postChainHost(hosts.getSshConfigId(), chainHosts);
            } else if (oldChain != null && !TextUtils.isEmpty(chainHosts)) {
                updateChainHost(hosts.getSshConfigId(), chainHosts);
            } else if (oldChain != null && TextUtils.isEmpty(chainHosts)) {
                deleteChainHost(oldChain);
            }
        }
    }

    /**
     * Reads the stored model again by config id instead of taking one from the caller. It is only
     * reached after syncChainHosts found a row for this id.
     */
    private static void updateChainHost(Long sshConfigId, String chainHosts) {
        ApiAdapterAbstract updateAdapter = ServiceLocator
                .getInstance()
                .getChainHostApiCache();
        ChainHostsDBModel oldModel = ServiceLocator
                .getInstance()
                .getChainHostsDb()
                .getChainHostByConfigId(sshConfigId);
        // Skips the put when the serialized list has not changed, so an unchanged chain causes no
        // API write.
        if (!oldModel.getChainigHosts().equals(chainHosts)) {
            oldModel.setChainigHosts(chainHosts);
            updateAdapter.putItem(oldModel);
        }
    }
}
