/*
 * Holds the settings that the SSH and Telnet config rows share and converts them between cursor
 * columns and ContentValues, on top of SyncableModel's columns. Subclass constructors call the
 * cursor constructor first. Subclass toContentValues methods add to the set this one returns, so
 * both directions run the parent first.
 */
package com.server.auditor.ssh.client.database.models.config.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * The settings an ssh and a telnet config share: port, colour scheme, charset, font size and the
 * identity id. A null value is unset (a host then takes its group's value).
 */
public abstract class BaseRemoteConfigDBModel extends SyncableModel {

    public static final String PORT = "port";
    public static final String COLOR_SCHEME = "color_scheme";
    public static final String CHARSET = "charset";
    public static final String FONT_SIZE = "font_size";
    public static final String IDENTITY_ID = "identity_id";

    /**
     * These fields are protected so that subclasses read them directly, as SshRemoteConfigDBModel
     * does when it builds SshProperties. Each is a wrapper type so null stays distinct from 0.
     */
    protected Integer port;
    protected String colorScheme;
    protected String charset;
    protected Integer fontSize;
    protected Long identityId;

    /**
     * Leaves every field null, that is, every setting unset.
     */
    protected BaseRemoteConfigDBModel() {
    }

    protected BaseRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
        port = getInteger(cursor, PORT);
        colorScheme = getString(cursor, COLOR_SCHEME);
        charset = getString(cursor, CHARSET);
        fontSize = getInteger(cursor, FONT_SIZE);
        identityId = getLong(cursor, IDENTITY_ID);
    }

    @Override
    public ContentValues toContentValues() {
        // The parent's columns are put first, then the five shared ones.
        ContentValues values = super.toContentValues();
        values.put(PORT, port);
        values.put(COLOR_SCHEME, colorScheme);
        values.put(CHARSET, charset);
        values.put(FONT_SIZE, fontSize);
        putNullable(values, IDENTITY_ID, identityId);
        return values;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }
}
