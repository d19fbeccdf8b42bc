package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

import java.util.ArrayList;
import java.util.List;

import keymanager.SshMultiKeyItem;

/**
 * Database adapter, that provides interface to the multi_key table
 *
 */
public class MultiKeyDBAdapter extends DbAdapterAbstract<MultiKeyDBModel> {

    public MultiKeyDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "multi_key";
    }

    @Override
    public MultiKeyDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public MultiKeyDBModel createItemFromCursor(Cursor cursor) {
        return new MultiKeyDBModel(cursor);
    }

    /**
     * One list entry per multi-key that is not deleted, each shown under the given team name.
     */
    public List<SshMultiKeyItem> getItemsForBaseAdapter(String teamName) {
        List<SshMultiKeyItem> items = new ArrayList<>();
        for (MultiKeyDBModel model : getItemListWhichNotDeleted()) {
            items.add(SshMultiKeyItem.FACTORY.create(model, teamName));
        }
        return items;
    }
}
