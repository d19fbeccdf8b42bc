/*
 * Builds the upload record for a shared link between a telnet config and an identity. The telnet
 * config and the identity are looked up through their adapters by the row's ids. There is no sync
 * setting to consult and no content to patch.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityBulk;


/** Shared identity links always carry their identity: the team's members connect with it. */
public class SharedTelnetConfigIdentityBulkCreator implements BulkCreator<SharedTelnetConfigIdentityBulk, SharedTelnetConfigIdentityDBModel> {

    private final TelnetConfigDBAdapter configDbAdapter;
    private final IdentityDBAdapter identityDbAdapter;

    public SharedTelnetConfigIdentityBulkCreator(TelnetConfigDBAdapter configDbAdapter, IdentityDBAdapter identityDbAdapter) {
        this.configDbAdapter = configDbAdapter;
        this.identityDbAdapter = identityDbAdapter;
    }

    @Override
    public SharedTelnetConfigIdentityBulk create(SharedTelnetConfigIdentityDBModel item) {
        SharedTelnetConfigIdentityBulk bulk = new SharedTelnetConfigIdentityBulk(item);
        bulk.telnetConfig = BulkCreator.liveReference(configDbAdapter, item.getTelnetConfigId());
        // The identity lookup is unconditional here, whereas TelnetConfigIdentityBulkCreator skips
        // it for unshared links while identities are not synced.
        bulk.identity = BulkCreator.liveReference(identityDbAdapter, item.getIdentityId());
        return bulk;
    }
}
