package com.server.auditor.ssh.client.models.properties;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Terminal settings common to every connection type. Null values are unset and fall back to the
 * group's or the app's settings.
 */
public abstract class ConnectionProperties implements Parcelable {

    protected Long dbId;
    protected String colorScheme;
    protected Integer fontSize;
    protected String charset;
    protected SnippetItem startupSnippet;
    protected boolean needShowTerminal = true;

    protected ConnectionProperties() {
    }

    protected ConnectionProperties(Long dbId, String colorScheme, Integer fontSize, String charset, SnippetItem startupSnippet) {
        this.dbId = dbId;
        this.colorScheme = colorScheme;
        this.fontSize = fontSize;
        this.charset = charset;
        this.startupSnippet = startupSnippet;
    }

    protected ConnectionProperties(ConnectionProperties other) {
        this(other.dbId, other.colorScheme, other.fontSize, other.charset,
                other.startupSnippet != null ? new SnippetItem(other.startupSnippet) : null);
        needShowTerminal = other.needShowTerminal;
    }

    protected ConnectionProperties(Parcel in) {
        dbId = (Long) in.readValue(Long.class.getClassLoader());
        colorScheme = in.readString();
        fontSize = (Integer) in.readValue(Integer.class.getClassLoader());
        charset = in.readString();
        startupSnippet = in.readParcelable(SnippetItem.class.getClassLoader());
        needShowTerminal = in.readInt() != 0;
    }

    /** Writes the fields the Parcel constructor reads, in the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dbId);
        dest.writeString(colorScheme);
        dest.writeValue(fontSize);
        dest.writeString(charset);
        dest.writeParcelable(startupSnippet, flags);
        dest.writeInt(needShowTerminal ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Local id of the stored config row, or null when it is not stored. */
    public Long getDbId() {
        return dbId;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public SnippetItem getStartupSnippet() {
        return startupSnippet;
    }

    public void setStartupSnippet(SnippetItem startupSnippet) {
        this.startupSnippet = startupSnippet;
    }

    /** False for sessions run in the background, e.g. to run a snippet, whose terminal is not opened. */
    public boolean isNeedShowTerminal() {
        return needShowTerminal;
    }

    public void setNeedShowTerminal(boolean needShowTerminal) {
        this.needShowTerminal = needShowTerminal;
    }
}
