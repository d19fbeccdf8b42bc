/*
 * Merges tags from a bulk sync into the local tag table. deleteItems removes one row for each
 * remote id in the delete set. A merge takes the stored row for the item, or a new model built
 * from its label, sets the title from the label, and hands the row to save; first-time merges take
 * the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;

/** Applies synced tags to the local table. */
public class BulkMergeTags extends BulkDataMergeService<TagFullData> {

    private final TagDBAdapter tagDBAdapter;

    public BulkMergeTags(Encryptor remoteEncryptor, Encryptor teamEncryptor, TagDBAdapter tagDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.tagDBAdapter = tagDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.tags) {
            tagDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(TagFullData item) {
        // A null result means no local row matches this item, so a new model is created instead.
        TagDBModel tag = stored(tagDBAdapter, item);
        if (tag == null) {
            tag = new TagDBModel(item.label);
        }
        tag.setTitle(item.label);
        save(tagDBAdapter, item, tag);
    }

    @Override
    public void mergeFirstTime(TagFullData item) {
        mergeDefaultTime(item);
    }
}
