package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the tag table. Titles are unique in the table, and two tags are equal when their
 * titles are; they sort by title. The selected flag is list state and is not stored.
 */
public class TagDBModel extends SyncableModel implements Comparable<TagDBModel> {

    public static final String TABLE = "tag";
    public static final String TITLE = "title";

    private String title;
    private boolean selected;

    public TagDBModel(String title) {
        this.title = title;
    }

    public TagDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, TITLE);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(TITLE, title);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(TagDBModel other) {
        return String.valueOf(title).compareTo(String.valueOf(other.title));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagDBModel && String.valueOf(title).equals(String.valueOf(((TagDBModel) o).title));
    }

    @Override
    public int hashCode() {
        return String.valueOf(title).hashCode();
    }

    /** The title, as shown in tag chips and lists. */
    @Override
    public String toString() {
        return title;
    }
}
