/*
 * Merges downloaded snippet-host links into the local link table. Each link names both ends by
 * server id. mergeDefaultTime resolves both to local row ids through localId and only then saves
 * with the base save helper, so the snippets and hosts must be stored before their links. Deletes
 * remove links by server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;

/** Applies synced snippet-host links by local row ids; a link whose snippet or host is not stored here is skipped. */
public class BulkMergeSnippetHosts extends BulkDataMergeService<SnippetHostFullData> {

    private final SnippetHostDBAdapter snippetHostDBAdapter;
    private final SnippetDBAdapter snippetDBAdapter;
    private final HostsDBAdapter hostsDBAdapter;

    public BulkMergeSnippetHosts(Encryptor remoteEncryptor, Encryptor teamEncryptor, SnippetHostDBAdapter snippetHostDBAdapter, SnippetDBAdapter snippetDBAdapter, HostsDBAdapter hostsDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.snippetHostDBAdapter = snippetHostDBAdapter;
        this.snippetDBAdapter = snippetDBAdapter;
        this.hostsDBAdapter = hostsDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.snippetHosts) {
            snippetHostDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SnippetHostFullData item) {
        Long snippetId = localId(snippetDBAdapter, item.snippet);
        Long hostId = localId(hostsDBAdapter, item.host);
        // Both ends are required. For example, a snippet stored as row 4 with an unknown host
        // writes nothing, and any existing row for this link keeps its old ends.
        if (snippetId != null && hostId != null) {
            save(snippetHostDBAdapter, item, new SnippetHostDBModel(snippetId, hostId));
        }
    }

    @Override
    public void mergeFirstTime(SnippetHostFullData item) {
        // First-time and regular syncs merge links the same way.
        mergeDefaultTime(item);
    }
}
