/*
 * Builds the upload record for an identity row. It resolves the ssh key reference from getSshKeyId
 * through the ssh key adapter. On the new crypto schema it merges the record's fields into the
 * row's stored JSON content.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class IdentityBulkCreator implements BulkCreator<IdentityBulk, IdentityDBModel> {

    private final SshKeyDBAdapter sshKeyDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<IdentityBulk> contentPatcher;

    public IdentityBulkCreator(SshKeyDBAdapter sshKeyDbAdapter, AppStorage appStorage, ContentPatcher<IdentityBulk> contentPatcher) {
        this.sshKeyDbAdapter = sshKeyDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public IdentityBulk create(IdentityDBModel item) {
        IdentityBulk bulk = new IdentityBulk(item);
        bulk.sshKey = BulkCreator.liveReference(sshKeyDbAdapter, item.getSshKeyId());
        if (appStorage.isUserOnNewCrypto()) {
            // If the stored content is malformed or not a JSON object, the Gson parse inside patch
            // throws and the whole create call fails with it, so no record comes back.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
