/*
 * Builds the upload record for a snippet package row, with nothing to look up. On the new crypto
 * schema the record's content becomes the stored content with the record's own fields merged over
 * it.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;

/** On the new crypto schema the stored content is patched with the record's fields. */
public class PackageBulkCreator implements BulkCreator<PackageBulk, SnippetPackageDBModel> {

    private final AppStorage appStorage;
    private final ContentPatcher<PackageBulk> contentPatcher;

    public PackageBulkCreator(AppStorage appStorage, ContentPatcher<PackageBulk> contentPatcher) {
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public PackageBulk create(SnippetPackageDBModel item) {
        PackageBulk bulk = new PackageBulk(item);
        if (appStorage.isUserOnNewCrypto()) {
            // The patch serializes the finished record, so every field the constructor fills ends
            // up in the content, apart from id, local_id, updated_at and content.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
