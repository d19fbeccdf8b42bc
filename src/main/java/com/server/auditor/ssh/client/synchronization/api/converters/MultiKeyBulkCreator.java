/*
 * Builds the upload record for a multi-key row, which has no references. On the new crypto schema
 * the row's stored JSON content is kept, and only the keys the record serializes are replaced or
 * added.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyBulk;

/** On the new crypto schema the stored content is patched with the record's fields. */
public class MultiKeyBulkCreator implements BulkCreator<MultiKeyBulk, MultiKeyDBModel> {

    private final AppStorage appStorage;
    private final ContentPatcher<MultiKeyBulk> contentPatcher;

    public MultiKeyBulkCreator(AppStorage appStorage, ContentPatcher<MultiKeyBulk> contentPatcher) {
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public MultiKeyBulk create(MultiKeyDBModel item) {
        MultiKeyBulk bulk = new MultiKeyBulk(item);
        if (appStorage.isUserOnNewCrypto()) {
            // On the old schema the record's content is left as the MultiKeyBulk constructor set
            // it.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
