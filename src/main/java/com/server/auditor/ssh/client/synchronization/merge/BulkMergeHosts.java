/*
 * Merges downloaded hosts into the local host table. mergeDefaultTime looks up the row by local
 * id, else by server id, and copies in the title and address. It maps the group and the SSH and
 * Telnet config references to local row ids, and copies the interaction date and backspace type.
 * It then stamps the sync fields and writes by the same key it used for the lookup. Groups and
 * configs must already be stored here for a host's links to be set.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;

/**
 * Applies synced hosts to the local table, linking each host to the local row ids of its group and configs.
 * Columns that only this device keeps (use counter, last connection) stay as stored.
 */
public class BulkMergeHosts extends BulkDataMergeService<HostFullData> {

    private final HostsDBAdapter hostsDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;

    public BulkMergeHosts(Encryptor remoteEncryptor, Encryptor teamEncryptor, HostsDBAdapter hostsDBAdapter,
                          GroupDBAdapter groupDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.hostsDBAdapter = hostsDBAdapter;
        this.groupDBAdapter = groupDBAdapter;
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.telnetConfigDBAdapter = telnetConfigDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.hosts) {
            hostsDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(HostFullData item) {
        Long localId = item.getLocalId();
        // The stored row is reused rather than rebuilt, so only the setters below change it.
        HostDBModel host = localId != null ? hostsDBAdapter.getItemByLocalId(localId)
                : hostsDBAdapter.getItemByRemoteId(item.getId());
        if (host == null) {
            // A new host starts from its label and address.
            host = new HostDBModel(item.label, item.address);
        }
        host.setTitle(item.label);
        host.setAddress(item.address);
        // Example: a group reference with server id 15 stored as row 3 sets group 3. A group not
        // stored here, or no group at all, sets null and leaves the host ungrouped.
        GroupDBModel group = item.getGroup() != null ? groupDBAdapter.getItemByRemoteId(item.getGroup().getId()) : null;
        host.setGroupId(group != null ? group.getIdInDatabase() : null);
        // An absent or unknown config clears the link, as with the group.
        host.setSshConfigId(localId(sshConfigDBAdapter, item.getSshConfig()));
        host.setTelnetConfigId(localId(telnetConfigDBAdapter, item.getTelnetConfig()));
        // The interaction date and backspace type are taken from the record and overwrite what the
        // row held.
        host.setInteractionDate(item.getInteractionDate());
        host.setBackspaceType(item.getBackspaceType());
        host.setIdOnServer(item.getId());
        host.setStatus(SyncableModel.STATUS_SYNCED);
        host.setUpdatedAtTime(item.getUpdatedAt());
        host.setShared(Boolean.TRUE.equals(item.getShared()));
        host.setContent(item.content);
        // The write uses the same key as the lookup: a record carrying a local id updates that
        // row, and otherwise the server id decides.
        if (localId == null) {
            hostsDBAdapter.editByRemoteId(item.getId(), host);
        } else {
            hostsDBAdapter.editByLocalId((int) localId.longValue(), host);
        }
    }

    @Override
    public void mergeFirstTime(HostFullData item) {
        // First-time and regular syncs merge hosts the same way.
        mergeDefaultTime(item);
    }
}
