/*
 * Merges downloaded tag-host links into the local link table. Both ends are mapped from server ids
 * to local row ids through localId, and the link is saved with the base save helper only when both
 * resolve. Deletes remove rows by server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;

/** Applies synced tag-host links by local row ids; a link whose tag or host is not stored here is skipped. */
public class BulkMergeTagHosts extends BulkDataMergeService<TagHostFullData> {

    private final TagHostDBAdapter tagHostDBAdapter;
    private final TagDBAdapter tagDBAdapter;
    private final HostsDBAdapter hostsDBAdapter;

    public BulkMergeTagHosts(Encryptor remoteEncryptor, Encryptor teamEncryptor, TagHostDBAdapter tagHostDBAdapter, TagDBAdapter tagDBAdapter, HostsDBAdapter hostsDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.tagHostDBAdapter = tagHostDBAdapter;
        this.tagDBAdapter = tagDBAdapter;
        this.hostsDBAdapter = hostsDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.tagHosts) {
            tagHostDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(TagHostFullData item) {
        Long tagId = localId(tagDBAdapter, item.tag);
        Long hostId = localId(hostsDBAdapter, item.host);
        // Example: a tag stored as row 2 and a host stored as row 5 give link (2, 5). If either is
        // missing nothing is written, so tags and hosts must already be stored here.
        if (tagId != null && hostId != null) {
            save(tagHostDBAdapter, item, new TagHostDBModel(tagId, hostId));
        }
    }

    @Override
    public void mergeFirstTime(TagHostFullData item) {
        // First-time and regular syncs merge links the same way.
        mergeDefaultTime(item);
    }
}
