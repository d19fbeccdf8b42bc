/*
 * Snippet package rows use the inherited path: adds and edits are marked updated, and deletes
 * depend on the server id.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

public class SnippetPackageApiAdapter extends ApiAdapterAbstract<SnippetPackageDBModel> {

    public SnippetPackageApiAdapter(SnippetPackageDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
