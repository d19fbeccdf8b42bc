/*
 * Maps proxy rows to ProxyDBModel objects for the shared adapter base, which runs its queries
 * against the table name that getTable returns.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

/**
 * Database adapter, that provides interface to the proxy table
 *
 */
public class ProxyDBAdapter extends DbAdapterAbstract<ProxyDBModel> {

    public ProxyDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "proxy";
    }

    @Override
    public ProxyDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        // A proxy row has no references to other tables to load, so this is the same as the plain
        // cursor mapping.
        return createItemFromCursor(cursor);
    }

    @Override
    public ProxyDBModel createItemFromCursor(Cursor cursor) {
        return new ProxyDBModel(cursor);
    }
}
