/*
 * Builds the upload record for a telnet config row and resolves no references. On the new crypto
 * schema it replaces the content with the row's stored JSON, updated with the record's serialized
 * fields.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;

/** On the new crypto schema the stored content is patched with the record's fields. */
public class TelnetConfigBulkCreator implements BulkCreator<TelnetConfigBulk, TelnetRemoteConfigDBModel> {

    private final AppStorage appStorage;
    private final ContentPatcher<TelnetConfigBulk> contentPatcher;

    public TelnetConfigBulkCreator(AppStorage appStorage, ContentPatcher<TelnetConfigBulk> contentPatcher) {
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public TelnetConfigBulk create(TelnetRemoteConfigDBModel item) {
        TelnetConfigBulk bulk = new TelnetConfigBulk(item);
        if (appStorage.isUserOnNewCrypto()) {
            // Malformed or non-object stored content makes patch throw, and this create call fails
            // with it.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
