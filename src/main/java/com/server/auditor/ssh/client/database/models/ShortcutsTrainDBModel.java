/*
 * Converts a shortcut group between a table row and an immutable pair of command array and sort
 * order, storing the array as one JSON text column. The class implements DatabaseModel directly,
 * so it reads and writes no sync columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.ShortcutGroup;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A row of the shortcuts_train table: one group of extra-keyboard shortcut commands and its
 * place in the list (sort_order, ascending). The commands are stored as a JSON array.
 */
public class ShortcutsTrainDBModel implements DatabaseModel {

    public static final String COLUMN_COMMANDS = "commands";
    public static final String COLUMN_ORDER = "sort_order";

    /**
     * Set only by the Cursor constructor; toContentValues leaves _id out, so writes never set it.
     */
    private long id;
    private final String[] commands;
    private final double order;

    public ShortcutsTrainDBModel(String[] commands, double order) {
        this.commands = commands;
        this.order = order;
    }

    public ShortcutsTrainDBModel(ShortcutGroup group) {
        this(group.getCommands(), group.getOrder());
    }

    public ShortcutsTrainDBModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        order = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_ORDER));
        try {
            // Example: the stored text ["ls","pwd"] gives the commands "ls" and "pwd", in stored
            // order.
            JSONArray array = new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COMMANDS)));
            commands = new String[array.length()];
            for (int i = 0; i < commands.length; i++) {
                commands[i] = array.getString(i);
            }
        } catch (JSONException e) {
            // Unreadable JSON makes the constructor fail with an unchecked exception instead of
            // leaving commands unset.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ContentValues toContentValues() {
        // Builds the array in command order, so a write followed by a read gives back the same
        // order; an empty command list is stored as [].
        JSONArray array = new JSONArray();
        for (String command : commands) {
            array.put(command);
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_COMMANDS, array.toString());
        values.put(COLUMN_ORDER, order);
        return values;
    }

    public long getId() {
        return id;
    }

    public String[] getCommands() {
        return commands;
    }

    public double getOrder() {
        return order;
    }
}
