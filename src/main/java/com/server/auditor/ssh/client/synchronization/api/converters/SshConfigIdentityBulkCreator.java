/*
 * Builds the upload record for a link between an ssh config and an identity. The config reference
 * is always looked up. The identity reference is looked up only when the supplier reports
 * identities as synced or the row is shared, and is null otherwise. No content patch runs.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityBulk;

import java.util.function.BooleanSupplier;

/** The identity goes up only while identities are synced (or the link is shared). */
public class SshConfigIdentityBulkCreator implements BulkCreator<SshConfigIdentityBulk, SshConfigIdentityDBModel> {

    private final SshConfigDBAdapter configDbAdapter;
    private final IdentityDBAdapter identityDbAdapter;
    /**
     * Asked on each create call, so its answer can differ between records built by the same
     * creator.
     */
    private final BooleanSupplier isIdentitySynced;

    public SshConfigIdentityBulkCreator(SshConfigDBAdapter configDbAdapter, IdentityDBAdapter identityDbAdapter, BooleanSupplier isIdentitySynced) {
        this.configDbAdapter = configDbAdapter;
        this.identityDbAdapter = identityDbAdapter;
        this.isIdentitySynced = isIdentitySynced;
    }

    @Override
    public SshConfigIdentityBulk create(SshConfigIdentityDBModel item) {
        SshConfigIdentityBulk bulk = new SshConfigIdentityBulk(item);
        bulk.sshConfig = BulkCreator.liveReference(configDbAdapter, item.getSshConfigId());
        // Example: a true supplier gives the identity whether or not the row is shared, while a
        // false supplier with isShared false gives null.
        bulk.identity = isIdentitySynced.getAsBoolean() || item.isShared()
                ? BulkCreator.liveReference(identityDbAdapter, item.getIdentityId()) : null;
        return bulk;
    }
}
