/*
 * Merges downloaded groups into the local group table, writing each row in place rather than
 * through the base save helper. mergeDefaultTime finds the existing row by local id, else by
 * server id. It updates the title, converts the parent and config references from server ids to
 * local row ids, stamps the sync fields and writes the row back. Parents are looked up among
 * groups already stored, so a parent that appears later in the same list is not linked on this
 * pass.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;

/**
 * Applies synced groups to the local table; the parent group is linked by the local row id of its
 * server id (a parent not stored here leaves the group at the top level), its configs likewise.
 */
public class BulkMergeGroups extends BulkDataMergeService<GroupFullData> {

    private final GroupDBAdapter groupDBAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;

    public BulkMergeGroups(Encryptor remoteEncryptor, Encryptor teamEncryptor, GroupDBAdapter groupDBAdapter,
                           SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.groupDBAdapter = groupDBAdapter;
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.telnetConfigDBAdapter = telnetConfigDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.groups) {
            groupDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(GroupFullData item) {
        // A local id means the record is one this device uploaded. In that case the row is found
        // and later written by that id; otherwise the server id is used for both.
        Long localId = item.getLocalId();
        GroupDBModel group = localId != null ? groupDBAdapter.getItemByLocalId(localId)
                : groupDBAdapter.getItemByRemoteId(item.getId());
        if (group == null) {
            // A new group starts from its label, and the setters below fill in the rest.
            group = new GroupDBModel(item.label);
        }
        group.setTitle(item.label);
        Long parentRemoteId = item.parentGroupId();
        GroupDBModel parent = parentRemoteId != null ? groupDBAdapter.getItemByRemoteId(parentRemoteId) : null;
        // Example: a parent with server id 42 stored as local row 7 gives parent 7. If server id
        // 42 is not stored here, the parent is null and the group sits at the top level.
        group.setParentGroupId(parent != null ? parent.getIdInDatabase() : null);
        // Config links go through localId, so a missing reference or an unknown config clears the
        // column rather than keeping the old value.
        group.setSshConfigId(localId(sshConfigDBAdapter, item.getSshConfigId()));
        group.setTelnetConfigId(localId(telnetConfigDBAdapter, item.getTelnetConfigId()));
        group.setIdOnServer(item.getId());
        group.setStatus(SyncableModel.STATUS_SYNCED);
        group.setUpdatedAtTime(item.getUpdatedAt());
        group.setShared(Boolean.TRUE.equals(item.getShared()));
        group.setContent(item.content);
        // The write uses the same key as the lookup. Rows found by server id and brand-new groups
        // both go through editByRemoteId.
        if (localId == null) {
            groupDBAdapter.editByRemoteId(item.getId(), group);
        } else {
            // editByLocalId takes an int, so the long local id is narrowed here.
            groupDBAdapter.editByLocalId((int) localId.longValue(), group);
        }
    }

    @Override
    public void mergeFirstTime(GroupFullData item) {
        // First-time and regular syncs merge groups the same way.
        mergeDefaultTime(item);
    }
}
