package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.content.ContentResolver;
import android.database.Cursor;

import app.util.FeatureFlags;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Database adapter, that provides interface to the shared_telnet_config_identity table: the
 * identities that configs of shared hosts and groups give to the team.
 */
public class SharedTelnetConfigIdentityDBAdapter extends DbAdapterAbstract<SharedTelnetConfigIdentityDBModel> {

    private final FeatureFlags featureFlags;

    public SharedTelnetConfigIdentityDBAdapter(ContentResolver resolver, FeatureFlags featureFlags) {
        super(resolver);
        this.featureFlags = featureFlags;
    }

    @Override
    protected String getTable() {
        return "shared_telnet_config_identity";
    }

    @Override
    public SharedTelnetConfigIdentityDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SharedTelnetConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SharedTelnetConfigIdentityDBModel(cursor);
    }

    /**
     * The shared identity link of this config that is not deleted, or null.
     */
    public SharedTelnetConfigIdentityDBModel findItemBySharedTelnetConfigId(long telnetConfigId) {
        return getItem(NOT_DELETED + " AND telnet_config_id=?", new String[]{String.valueOf(telnetConfigId)});
    }

    /**
     * The shared links to this identity that are not deleted, while credentials sharing is on;
     * with the feature off no link is in effect and the list is empty.
     */
    public List<SharedTelnetConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        if (!featureFlags.isCredentialsSharingEnabled()) {
            return new ArrayList<>();
        }
        return listAllKindItemsByIdentityId(identityId);
    }

    /**
     * The shared links to this identity that are not deleted, whether credentials sharing is on
     * or off.
     */
    public List<SharedTelnetConfigIdentityDBModel> listAllKindItemsByIdentityId(long identityId) {
        return getItemList(NOT_DELETED + " AND identity_id=?", new String[]{String.valueOf(identityId)});
    }
}
