package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.content.ContentResolver;
import android.database.Cursor;

import app.util.FeatureFlags;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Database adapter, that provides interface to the shared_ssh_config_identity table: the
 * identities that configs of shared hosts and groups give to the team.
 */
public class SharedSshConfigIdentityDBAdapter extends DbAdapterAbstract<SharedSshConfigIdentityDBModel> {

    private final FeatureFlags featureFlags;

    public SharedSshConfigIdentityDBAdapter(ContentResolver resolver, FeatureFlags featureFlags) {
        super(resolver);
        this.featureFlags = featureFlags;
    }

    @Override
    protected String getTable() {
        return "shared_ssh_config_identity";
    }

    @Override
    public SharedSshConfigIdentityDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SharedSshConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SharedSshConfigIdentityDBModel(cursor);
    }

    /**
     * The shared identity link of this config that is not deleted, or null.
     */
    public SharedSshConfigIdentityDBModel findItemBySharedSshConfigId(long sshConfigId) {
        return getItem(NOT_DELETED + " AND ssh_config_id=?", new String[]{String.valueOf(sshConfigId)});
    }

    /**
     * The shared links to this identity that are not deleted, while credentials sharing is on;
     * with the feature off no link is in effect and the list is empty.
     */
    public List<SharedSshConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        if (!featureFlags.isCredentialsSharingEnabled()) {
            return new ArrayList<>();
        }
        return listAllKindItemsByIdentityId(identityId);
    }

    /**
     * The shared links to this identity that are not deleted, whether credentials sharing is on
     * or off.
     */
    public List<SharedSshConfigIdentityDBModel> listAllKindItemsByIdentityId(long identityId) {
        return getItemList(NOT_DELETED + " AND identity_id=?", new String[]{String.valueOf(identityId)});
    }
}
