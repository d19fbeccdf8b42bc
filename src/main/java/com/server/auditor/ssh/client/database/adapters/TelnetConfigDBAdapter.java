/*
 * Maps rows of the telnet config table to TelnetRemoteConfigDBModel objects for the generic
 * adapter base, which receives the content resolver and takes the table name from getTable.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;

/**
 * Database adapter, that provides interface to the telnet_config table
 *
 */
public class TelnetConfigDBAdapter extends DbAdapterAbstract<TelnetRemoteConfigDBModel> {

    public TelnetConfigDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return TelnetRemoteConfigDBModel.TABLE;
    }

    @Override
    public TelnetRemoteConfigDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        // No extra references are loaded here, so both conversion entry points build the model
        // from the cursor row alone.
        return createItemFromCursor(cursor);
    }

    @Override
    public TelnetRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        return new TelnetRemoteConfigDBModel(cursor);
    }
}
