/*
 * Maps ssh_config rows to SshRemoteConfigDBModel objects. When references are requested, it
 * follows the ssh_config_identity link to the identity row, then to that identity's key, and
 * attaches the result to the config as an Identity.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Identity;

/**
 * Database adapter, that provides interface to the ssh_config table
 *
 */
public class SshConfigDBAdapter extends DbAdapterAbstract<SshRemoteConfigDBModel> {

    public SshConfigDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return SshRemoteConfigDBModel.TABLE;
    }

    /**
     * Also loads the identity linked to the config through ssh_config_identity, with the
     * identity's key (its biometric key first).
     */
    @Override
    public SshRemoteConfigDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        SshRemoteConfigDBModel config = createItemFromCursor(cursor);
        // New adapters are built on the same resolver for each call. The link lookup skips deleted
        // links and returns null when there is none.
        SshConfigIdentityDBModel link = new SshConfigIdentityDBAdapter(mContentResolver).findItemBySshConfigId(config.getIdInDatabase());
        // With no link, or with a link whose identity row is missing, identity stays null and the
        // config is returned without an identity.
        IdentityDBModel identity = link == null ? null : new IdentityDBAdapter(mContentResolver).getItemByLocalId(link.getIdentityId());
        if (identity != null) {
            SshKeyDBAdapter keys = new SshKeyDBAdapter(mContentResolver);
            // The biometric key is tried first, and only when the identity has a biometric key id.
            SshKeyDBModel key = identity.getBiometricKeyId() == null ? null : keys.getItemByLocalId(identity.getBiometricKeyId());
            // Falls back to the regular key when there is no biometric key id or its row is
            // missing. For example, biometric id 7 with no row and ssh key id 3 gives key 3. If
            // both are absent, key stays null.
            if (key == null && identity.getSshKeyId() != null) {
                key = keys.getItemByLocalId(identity.getSshKeyId());
            }
            config.setIdentity(new Identity(identity.getTitle(), identity.getUsername(), identity.getPassword(), key,
                    identity.getIdInDatabase(), identity.isVisible()));
        }
        return config;
    }

    @Override
    public SshRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        return new SshRemoteConfigDBModel(cursor);
    }
}
