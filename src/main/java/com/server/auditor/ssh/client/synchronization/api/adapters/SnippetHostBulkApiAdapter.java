/*
 * Builds the bulk upload for snippet-host links on top of the parent's status-1 query and creator
 * choice. The parent first drops each link whose host fails liveReference, then the snippet and
 * host local ids in each record are replaced with references the server can resolve. Deleted links
 * still reach the server through getDeletedIds.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulk;

import java.util.List;

/** Links whose host is gone or marked deleted are not sent; the snippet and the host go up as live references. */
public class SnippetHostBulkApiAdapter extends BulkApiAdapter<SnippetHostBulk, SnippetHostDBModel> {

    /**
     * Used both to filter rows and to resolve each record's host reference.
     */
    private final HostsDBAdapter hostsDbAdapter;
    /**
     * Read only to resolve the snippet reference; a snippet never excludes a row.
     */
    private final SnippetDBAdapter snippetDbAdapter;

    public SnippetHostBulkApiAdapter(SnippetHostDBAdapter dbAdapter, HostsDBAdapter hostsDbAdapter, SnippetDBAdapter snippetDbAdapter,
                             BulkCreator<? extends SnippetHostBulk, SnippetHostDBModel> localCreator,
                             BulkCreator<? extends SnippetHostBulk, SnippetHostDBModel> remoteCreator) {
        super(dbAdapter, localCreator, remoteCreator);
        this.hostsDbAdapter = hostsDbAdapter;
        this.snippetDbAdapter = snippetDbAdapter;
    }

    @Override
    public List<SnippetHostBulk> getUpdatedBulks() {
        List<SnippetHostBulk> bulks = super.getUpdatedBulks();
        for (SnippetHostBulk bulk : bulks) {
            // The cast needs the creator to leave a Long local id or null here; any other type
            // throws ClassCastException. Snippet 7 with server id 0 becomes "local/7", with server
            // id 42 becomes 42, and a missing or deleted snippet becomes null, while the link is
            // still sent.
            bulk.snippet = BulkCreator.liveReference(snippetDbAdapter, (Long) bulk.snippet);
            bulk.host = BulkCreator.liveReference(hostsDbAdapter, (Long) bulk.host);
        }
        return bulks;
    }

    @Override
    protected boolean isSendable(SnippetHostDBModel item) {
        // A null host id, a missing host row or a host with status 2 gives null, so the link is
        // left out of this upload and keeps its status.
        return BulkCreator.liveReference(hostsDbAdapter, item.getHostId()) != null;
    }
}
