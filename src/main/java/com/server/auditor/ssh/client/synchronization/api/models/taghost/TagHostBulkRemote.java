/*
 * Same fields as TagHostBulk and TagHostBulkLocal; only the type tells the two apart.
 */
package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

/** Upload record of a link the server already has. */
public class TagHostBulkRemote extends TagHostBulk {

    /**
     * Constructor reference, so any code given a BulkCreator builds this type from a
     * TagHostDBModel.
     */
    public static final BulkCreator<TagHostBulkRemote, TagHostDBModel> BULK_CREATOR = TagHostBulkRemote::new;

    public TagHostBulkRemote(TagHostDBModel item) {
        super(item);
    }
}
