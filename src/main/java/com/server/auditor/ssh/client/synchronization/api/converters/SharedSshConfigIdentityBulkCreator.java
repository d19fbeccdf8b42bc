/*
 * Builds the upload record for a shared link between an ssh config and an identity. Both ends are
 * looked up through their adapters by the row's ids. No sync setting is checked and no content
 * patch runs.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityBulk;


/** Shared identity links always carry their identity: the team's members connect with it. */
public class SharedSshConfigIdentityBulkCreator implements BulkCreator<SharedSshConfigIdentityBulk, SharedSshConfigIdentityDBModel> {

    private final SshConfigDBAdapter configDbAdapter;
    private final IdentityDBAdapter identityDbAdapter;

    public SharedSshConfigIdentityBulkCreator(SshConfigDBAdapter configDbAdapter, IdentityDBAdapter identityDbAdapter) {
        this.configDbAdapter = configDbAdapter;
        this.identityDbAdapter = identityDbAdapter;
    }

    @Override
    public SharedSshConfigIdentityBulk create(SharedSshConfigIdentityDBModel item) {
        SharedSshConfigIdentityBulk bulk = new SharedSshConfigIdentityBulk(item);
        bulk.sshConfig = BulkCreator.liveReference(configDbAdapter, item.getSshConfigId());
        // Unlike SshConfigIdentityBulkCreator, no supplier or shared flag gates this lookup, so
        // the identity reference is always taken from liveReference.
        bulk.identity = BulkCreator.liveReference(identityDbAdapter, item.getIdentityId());
        return bulk;
    }
}
