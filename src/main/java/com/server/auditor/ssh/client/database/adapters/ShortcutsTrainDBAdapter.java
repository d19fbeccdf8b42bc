/*
 * Reads shortcut rows in a fixed order: every list query goes through the getItemList override,
 * which sorts by sort_order ascending. getMinOrder reads only the lowest sort_order value through
 * an aggregate query on the same content URI.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Database adapter, that provides interface to the shortcuts_train table. Lists come sorted by
 * sort_order.
 */
public class ShortcutsTrainDBAdapter extends DbAdapterAbstract<ShortcutsTrainDBModel> {

    public ShortcutsTrainDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "shortcuts_train";
    }

    @Override
    public ShortcutsTrainDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public ShortcutsTrainDBModel createItemFromCursor(Cursor cursor) {
        return new ShortcutsTrainDBModel(cursor);
    }

    /**
     * Overrides the base list query so every list of this adapter comes back sorted, whatever
     * selection the caller passes.
     */
    @Override
    public List<ShortcutsTrainDBModel> getItemList(String selection, String[] selectionArgs) {
        List<ShortcutsTrainDBModel> items = new ArrayList<>();
        // A null projection returns all columns, which the ShortcutsTrainDBModel cursor
        // constructor then reads.
        Cursor cursor = mContentResolver.query(getContentUri(), null, selection, selectionArgs,
                ShortcutsTrainDBModel.COLUMN_ORDER + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(createItemFromCursor(cursor));
            }
            // The cursor is closed only after every row has been copied into a model, because the
            // models are built while it is open.
            cursor.close();
        }
        return items;
    }

    /**
     * The smallest sort_order stored, or 0 when the table is empty.
     */
    public double getMinOrder() {
        // Starts at 0 so that an empty table, or a query that returns no cursor, yields 0.
        double minOrder = 0;
        Cursor cursor = mContentResolver.query(getContentUri(),
                new String[]{"MIN(" + ShortcutsTrainDBModel.COLUMN_ORDER + ")"}, null, null, null);
        if (cursor != null) {
            // On an empty table MIN returns one row holding NULL, so that row is skipped and the
            // default 0 is kept.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                minOrder = cursor.getDouble(0);
            }
            cursor.close();
        }
        return minOrder;
    }
}
