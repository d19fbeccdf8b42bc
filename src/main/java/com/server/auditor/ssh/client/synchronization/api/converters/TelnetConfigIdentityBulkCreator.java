/*
 * Builds the upload record for a link between a telnet config and an identity. The telnet config
 * reference is always looked up. The identity is looked up only when the supplier says identities
 * are synced or the link is shared, and is set to null otherwise. There is no content patch.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityBulk;

import java.util.function.BooleanSupplier;

/** The identity goes up only while identities are synced (or the link is shared). */
public class TelnetConfigIdentityBulkCreator implements BulkCreator<TelnetConfigIdentityBulk, TelnetConfigIdentityDBModel> {

    private final TelnetConfigDBAdapter configDbAdapter;
    private final IdentityDBAdapter identityDbAdapter;
    /**
     * Evaluated on each call rather than cached, so a settings change reaches the next record
     * built.
     */
    private final BooleanSupplier isIdentitySynced;

    public TelnetConfigIdentityBulkCreator(TelnetConfigDBAdapter configDbAdapter, IdentityDBAdapter identityDbAdapter, BooleanSupplier isIdentitySynced) {
        this.configDbAdapter = configDbAdapter;
        this.identityDbAdapter = identityDbAdapter;
        this.isIdentitySynced = isIdentitySynced;
    }

    @Override
    public TelnetConfigIdentityBulk create(TelnetConfigIdentityDBModel item) {
        TelnetConfigIdentityBulk bulk = new TelnetConfigIdentityBulk(item);
        bulk.telnetConfig = BulkCreator.liveReference(configDbAdapter, item.getTelnetConfigId());
        // Example: a false supplier with an unshared link gives a null identity.
        bulk.identity = isIdentitySynced.getAsBoolean() || item.isShared()
                ? BulkCreator.liveReference(identityDbAdapter, item.getIdentityId()) : null;
        return bulk;
    }
}
