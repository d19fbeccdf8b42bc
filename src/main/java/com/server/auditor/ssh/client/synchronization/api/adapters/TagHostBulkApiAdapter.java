package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk;

/** Links whose host is gone or marked deleted are not sent. */
public class TagHostBulkApiAdapter extends BulkApiAdapter<TagHostBulk, TagHostDBModel> {

    private final HostsDBAdapter hostsDbAdapter;

    public TagHostBulkApiAdapter(TagHostDBAdapter dbAdapter, HostsDBAdapter hostsDbAdapter,
                             BulkCreator<? extends TagHostBulk, TagHostDBModel> localCreator,
                             BulkCreator<? extends TagHostBulk, TagHostDBModel> remoteCreator) {
        super(dbAdapter, localCreator, remoteCreator);
        this.hostsDbAdapter = hostsDbAdapter;
    }

    @Override
    protected boolean isSendable(TagHostDBModel item) {
        return BulkCreator.liveReference(hostsDbAdapter, item.getHostId()) != null;
    }
}
