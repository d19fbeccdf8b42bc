/*
 * Builds the upload record for a proxy row. Whether the identity reference is filled depends on
 * the supplier and the row's shared flag. After that, on the new crypto schema, the stored content
 * is merged with the record, identity field included.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;

import java.util.function.BooleanSupplier;

/** The identity goes up only while identities are synced (or the proxy is shared); on the new crypto schema the stored content is patched with the record's fields. */
public class ProxyBulkCreator implements BulkCreator<ProxyBulk, ProxyDBModel> {

    private final IdentityDBAdapter identityDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<ProxyBulk> contentPatcher;
    /**
     * Read through getAsBoolean on every create, so a change in what it reports applies to the
     * next record without a new creator.
     */
    private final BooleanSupplier isIdentitySynced;

    public ProxyBulkCreator(IdentityDBAdapter identityDbAdapter, AppStorage appStorage, ContentPatcher<ProxyBulk> contentPatcher, BooleanSupplier isIdentitySynced) {
        this.identityDbAdapter = identityDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
        this.isIdentitySynced = isIdentitySynced;
    }

    @Override
    public ProxyBulk create(ProxyDBModel item) {
        ProxyBulk bulk = new ProxyBulk(item);
        // Example: a false supplier with an unshared proxy gives a null identity, while the same
        // supplier with a shared proxy still gets the looked-up reference.
        bulk.identity = isIdentitySynced.getAsBoolean() || item.isShared()
                ? BulkCreator.liveReference(identityDbAdapter, item.getIdentityId()) : null;
        if (appStorage.isUserOnNewCrypto()) {
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
