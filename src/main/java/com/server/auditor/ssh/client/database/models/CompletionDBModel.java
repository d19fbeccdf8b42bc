/*
 * Represents one remembered terminal command with its use count and last-update time, read from a
 * cursor by column name and written back as ContentValues. Equality is by command text alone, so
 * collections that use equals treat two rows with the same command as one, whatever their counters
 * or ids.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the completion table: a command typed in a terminal, how often it was used and when
 * it was last stored (milliseconds). Two models are equal when their commands are.
 */
public class CompletionDBModel implements DatabaseModel {

    public static final String COLUMN_COMMAND = "command";
    public static final String COLUMN_USE_COUNTER = "use_counter";
    public static final String COLUMN_UPDATED_AT = "updated_at";

    /**
     * Stays 0 for models built from a command; only the cursor constructor fills it, and
     * toContentValues never writes it.
     */
    private long id;
    private final String command;
    private int useCounter;
    private long updated;

    public CompletionDBModel(String command, long updated) {
        this.command = command;
        this.updated = updated;
    }

    public CompletionDBModel(Cursor cursor) {
        // getColumnIndexOrThrow makes a cursor that lacks any of these four columns fail here with
        // an IllegalArgumentException, rather than read the wrong column.
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        command = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COMMAND));
        useCounter = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_USE_COUNTER));
        updated = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_UPDATED_AT));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COMMAND, command);
        values.put(COLUMN_USE_COUNTER, useCounter);
        values.put(COLUMN_UPDATED_AT, updated);
        return values;
    }

    public long getId() {
        return id;
    }

    public String getCommand() {
        return command;
    }

    public int getUseCounter() {
        return useCounter;
    }

    public void setUseCounter(int useCounter) {
        this.useCounter = useCounter;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompletionDBModel)) return false;
        CompletionDBModel other = (CompletionDBModel) o;
        // Compares command text only and ignores id, useCounter and updated; hashCode matches this
        // by hashing the command alone.
        return command == null ? other.command == null : command.equals(other.command);
    }

    @Override
    public int hashCode() {
        return command == null ? 0 : command.hashCode();
    }
}
