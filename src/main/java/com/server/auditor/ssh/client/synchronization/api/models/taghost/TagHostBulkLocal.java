package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

/** Upload record of a link the server has not seen yet. */
public class TagHostBulkLocal extends TagHostBulk {

    public static final BulkCreator<TagHostBulkLocal, TagHostDBModel> BULK_CREATOR = TagHostBulkLocal::new;

    public TagHostBulkLocal(TagHostDBModel item) {
        super(item);
    }
}
