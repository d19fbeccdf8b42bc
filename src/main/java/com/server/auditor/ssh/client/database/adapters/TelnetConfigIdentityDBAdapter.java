package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;

import java.util.List;

/**
 * Database adapter, that provides interface to the telnet_config_identity table
 *
 */
public class TelnetConfigIdentityDBAdapter extends DbAdapterAbstract<TelnetConfigIdentityDBModel> {

    public TelnetConfigIdentityDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "telnet_config_identity";
    }

    @Override
    public TelnetConfigIdentityDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public TelnetConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new TelnetConfigIdentityDBModel(cursor);
    }

    /**
     * The identity link of this config that is not deleted, or null.
     */
    public TelnetConfigIdentityDBModel findItemByTelnetConfigId(long telnetConfigId) {
        return getItem(NOT_DELETED + " AND telnet_config_id=?", new String[]{String.valueOf(telnetConfigId)});
    }

    /**
     * The links to this identity that are not deleted.
     */
    public List<TelnetConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        return getItemList(NOT_DELETED + " AND identity_id=?", new String[]{String.valueOf(identityId)});
    }
}
