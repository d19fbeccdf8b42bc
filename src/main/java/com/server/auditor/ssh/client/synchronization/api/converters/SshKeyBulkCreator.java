/*
 * Builds the upload record for an ssh key row, which carries no references. On the new crypto
 * schema its content becomes the stored JSON with the record's fields laid over it, other than id,
 * local_id, updated_at and content.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;

/** On the new crypto schema the stored content is patched with the record's fields. */
public class SshKeyBulkCreator implements BulkCreator<SshKeyBulk, SshKeyDBModel> {

    private final AppStorage appStorage;
    private final ContentPatcher<SshKeyBulk> contentPatcher;

    public SshKeyBulkCreator(AppStorage appStorage, ContentPatcher<SshKeyBulk> contentPatcher) {
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public SshKeyBulk create(SshKeyDBModel item) {
        SshKeyBulk bulk = new SshKeyBulk(item);
        // On the old schema the content stays as the SshKeyBulk constructor set it.
        if (appStorage.isUserOnNewCrypto()) {
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
