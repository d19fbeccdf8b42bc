/*
 * Builds the upload record for a known host row, which has no references to resolve. The only
 * extra step is the content patch on the new crypto schema, where the record's serialized fields
 * overwrite same-named keys in the stored JSON.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk;

/** On the new crypto schema the stored content is patched with the record's fields. */
public class KnownHostBulkCreator implements BulkCreator<KnownHostBulk, KnownHostsDBModel> {

    private final AppStorage appStorage;
    private final ContentPatcher<KnownHostBulk> contentPatcher;

    public KnownHostBulkCreator(AppStorage appStorage, ContentPatcher<KnownHostBulk> contentPatcher) {
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public KnownHostBulk create(KnownHostsDBModel item) {
        KnownHostBulk bulk = new KnownHostBulk(item);
        // AppStorage is asked on each call, so a schema switch applies to the next record built.
        if (appStorage.isUserOnNewCrypto()) {
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
