package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;

import java.util.List;

/**
 * Database adapter, that provides interface to the ssh_config_identity table
 *
 */
public class SshConfigIdentityDBAdapter extends DbAdapterAbstract<SshConfigIdentityDBModel> {

    public SshConfigIdentityDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "ssh_config_identity";
    }

    @Override
    public SshConfigIdentityDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SshConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SshConfigIdentityDBModel(cursor);
    }

    /**
     * The identity link of this config that is not deleted, or null.
     */
    public SshConfigIdentityDBModel findItemBySshConfigId(long sshConfigId) {
        return getItem(NOT_DELETED + " AND ssh_config_id=?", new String[]{String.valueOf(sshConfigId)});
    }

    /**
     * The links to this identity that are not deleted.
     */
    public List<SshConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        return getItemList(NOT_DELETED + " AND identity_id=?", new String[]{String.valueOf(identityId)});
    }
}
