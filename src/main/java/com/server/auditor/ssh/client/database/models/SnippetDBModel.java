/*
 * Maps a snippet between a Cursor, ContentValues and a Parcel, so it can be stored and also passed
 * between Android components. Each path handles the sync fields through SyncableModel first and
 * then the snippet fields. The Parcel constructor and writeToParcel must keep the same field
 * order. A snippet made in code gets a script structure built from its expression, while a stored
 * snippet reads back the structure that was saved.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;

import java.util.Collections;

import enums.FieldKind;

/**
 * A row of the snippet table: a titled script, optionally inside a snippet package (package_id is
 * the package's local id, null when the snippet is at the root).
 */
public class SnippetDBModel extends SyncableModel implements Parcelable {

    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_EXPRESSION = "expression";
    public static final String COLUMN_CLOSE_AFTER_RUN = "close_after_run";
    public static final String COLUMN_PACKAGE_ID = "package_id";
    public static final String COLUMN_SCRIPT_STRUCTURE = "script_structure";

    private String title;
    private String expression;
    private boolean closeAfterRun;
    /**
     * Local id of the package, or null for a snippet at the root.
     */
    private Long packageId;
    private String scriptStructure;

    /**
     * closeAfterRun defaults to false.
     */
    public SnippetDBModel(String title, String expression) {
        this(title, expression, false);
    }

    public SnippetDBModel(String title, String expression, boolean closeAfterRun) {
        this.title = title;
        this.expression = expression;
        this.closeAfterRun = closeAfterRun;
        // A script without variables, stored as the snippet editor stores it: one text part.
        this.scriptStructure = AppComponent2.getGson().toJson(Collections.singletonList(new SnippetScriptStructure(FieldKind.TEXT, expression)));
    }

    public SnippetDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, COLUMN_TITLE);
        expression = getString(cursor, COLUMN_EXPRESSION);
        // Any non-zero value reads as true; toContentValues stores 1 or 0.
        closeAfterRun = getBoolean(cursor, COLUMN_CLOSE_AFTER_RUN);
        packageId = getLong(cursor, COLUMN_PACKAGE_ID);
        scriptStructure = getString(cursor, COLUMN_SCRIPT_STRUCTURE);
    }

    /**
     * Reads in the order writeToParcel writes: the sync fields through super, then title,
     * expression, flag, package id and script structure.
     */
    protected SnippetDBModel(Parcel in) {
        super(in);
        title = in.readString();
        expression = in.readString();
        closeAfterRun = in.readInt() != 0;
        // readValue pairs with writeValue in writeToParcel and carries a null package id through.
        packageId = (Long) in.readValue(Long.class.getClassLoader());
        scriptStructure = in.readString();
    }

    /**
     * Parcelable needs this to rebuild snippets through the Parcel constructor.
     */
    public static final Creator<SnippetDBModel> CREATOR = new Creator<SnippetDBModel>() {
        @Override
        public SnippetDBModel createFromParcel(Parcel in) {
            return new SnippetDBModel(in);
        }

        @Override
        public SnippetDBModel[] newArray(int size) {
            return new SnippetDBModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sync fields go first because the Parcel constructor reads them first, through super(in).
        writeSyncableFields(dest);
        dest.writeString(title);
        dest.writeString(expression);
        dest.writeInt(closeAfterRun ? 1 : 0);
        dest.writeValue(packageId);
        dest.writeString(scriptStructure);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_EXPRESSION, expression);
        values.put(COLUMN_CLOSE_AFTER_RUN, closeAfterRun ? 1 : 0);
        // A root snippet gets SQL NULL in package_id.
        putNullable(values, COLUMN_PACKAGE_ID, packageId);
        values.put(COLUMN_SCRIPT_STRUCTURE, scriptStructure);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getExpression() {
        return expression;
    }

    public boolean isCloseAfterRun() {
        return closeAfterRun;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getScriptStructure() {
        return scriptStructure;
    }

    /**
     * Replaces only the stored structure and leaves expression as it is.
     */
    public void setScriptStructure(String scriptStructure) {
        this.scriptStructure = scriptStructure;
    }
}
