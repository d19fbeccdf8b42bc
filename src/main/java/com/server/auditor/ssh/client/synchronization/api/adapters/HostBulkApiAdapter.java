/*
 * Bulk upload source for hosts: status-1 rows become HostBulk records, and since isSendable is not
 * overridden, every such row is sent.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;

public class HostBulkApiAdapter extends BulkApiAdapter<HostBulk, HostDBModel> {

    public HostBulkApiAdapter(HostsDBAdapter dbAdapter, BulkCreator<? extends HostBulk, HostDBModel> localCreator,
                             BulkCreator<? extends HostBulk, HostDBModel> remoteCreator) {
        // The parent uses the local creator while a host's server id is 0, and the remote one
        // after.
        super(dbAdapter, localCreator, remoteCreator);
    }
}
