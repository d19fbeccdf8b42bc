/*
 * Bulk upload source for SSH keys with unchanged parent behavior: status-1 rows become SshKeyBulk
 * records, and status-2 rows supply server ids to delete.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;

public class SshKeyBulkApiAdapter extends BulkApiAdapter<SshKeyBulk, SshKeyDBModel> {

    public SshKeyBulkApiAdapter(SshKeyDBAdapter dbAdapter, BulkCreator<? extends SshKeyBulk, SshKeyDBModel> localCreator,
                             BulkCreator<? extends SshKeyBulk, SshKeyDBModel> remoteCreator) {
        // The local creator is used while a key has no server id, the remote one after.
        super(dbAdapter, localCreator, remoteCreator);
    }
}
