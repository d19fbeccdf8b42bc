package com.server.auditor.ssh.client.synchronization.api.models.snippethost;

import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

/** Upload record of a link the server has not seen yet. */
public class SnippetHostBulkLocal extends SnippetHostBulk {

    public static final BulkCreator<SnippetHostBulkLocal, SnippetHostDBModel> BULK_CREATOR = SnippetHostBulkLocal::new;

    public SnippetHostBulkLocal(SnippetHostDBModel item) {
        super(item);
    }
}
