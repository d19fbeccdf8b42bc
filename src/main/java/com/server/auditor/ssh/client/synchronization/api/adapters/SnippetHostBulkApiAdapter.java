package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulk;

/** Links whose host is gone or marked deleted are not sent. */
public class SnippetHostBulkApiAdapter extends BulkApiAdapter<SnippetHostBulk, SnippetHostDBModel> {

    private final HostsDBAdapter hostsDbAdapter;

    public SnippetHostBulkApiAdapter(SnippetHostDBAdapter dbAdapter, HostsDBAdapter hostsDbAdapter,
                             BulkCreator<? extends SnippetHostBulk, SnippetHostDBModel> localCreator,
                             BulkCreator<? extends SnippetHostBulk, SnippetHostDBModel> remoteCreator) {
        super(dbAdapter, localCreator, remoteCreator);
        this.hostsDbAdapter = hostsDbAdapter;
    }

    @Override
    protected boolean isSendable(SnippetHostDBModel item) {
        return BulkCreator.liveReference(hostsDbAdapter, item.getHostId()) != null;
    }
}
