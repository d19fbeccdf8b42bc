/*
 * Adds nothing to SnippetHostBulk. The separate type and its BULK_CREATOR let sync code build
 * records for links the server already has, using the same constructor as the local ones.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippethost;

import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

/** Upload record of a link the server already has. */
public class SnippetHostBulkRemote extends SnippetHostBulk {

    public static final BulkCreator<SnippetHostBulkRemote, SnippetHostDBModel> BULK_CREATOR = SnippetHostBulkRemote::new;

    public SnippetHostBulkRemote(SnippetHostDBModel item) {
        super(item);
    }
}
