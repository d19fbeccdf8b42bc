package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.ArrayList;
import java.util.List;

import keymanager.SshKeyItem;

/**
 * Database adapter, that provides interface to the ssh_key table
 *
 */
public class SshKeyDBAdapter extends DbAdapterAbstract<SshKeyDBModel> {

    public SshKeyDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "ssh_key";
    }

    @Override
    public SshKeyDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SshKeyDBModel createItemFromCursor(Cursor cursor) {
        return new SshKeyDBModel(cursor);
    }

    /**
     * One list entry per key that is not deleted, biometric keys included.
     */
    public List<SshKeyItem> getStorageKeysItemListView() {
        List<SshKeyItem> items = new ArrayList<>();
        for (SshKeyDBModel key : getItemListWhichNotDeleted()) {
            items.add(new SshKeyItem(key));
        }
        return items;
    }

    /**
     * True when a key that is not deleted already has this label.
     */
    public boolean isSshKeyExists(String label) {
        return getItem(NOT_DELETED + " AND label=?", new String[]{label}) != null;
    }
}
