/*
 * Builds the upload record for a snippet. Its package reference is looked up through the snippet
 * package adapter by the row's package id. Then, on the new crypto schema, the record, package
 * reference included, is merged into the row's stored JSON content.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class SnippetBulkCreator implements BulkCreator<SnippetBulk, SnippetDBModel> {

    private final SnippetPackageDBAdapter packageDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<SnippetBulk> contentPatcher;

    /**
     * The constructor takes AppStorage first and the package adapter second, in a different order
     * from the fields, and callers must pass them in this order.
     */
    public SnippetBulkCreator(AppStorage appStorage, SnippetPackageDBAdapter packageDbAdapter, ContentPatcher<SnippetBulk> contentPatcher) {
        this.packageDbAdapter = packageDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public SnippetBulk create(SnippetDBModel item) {
        SnippetBulk bulk = new SnippetBulk(item);
        bulk.snippetPackage = BulkCreator.liveReference(packageDbAdapter, item.getPackageId());
        if (appStorage.isUserOnNewCrypto()) {
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
