/*
 * Adds the local shell path and its argument string to the shared terminal settings, carries them
 * across a Parcel and turns them into a new database config row. Each constructor passes the
 * shared fields to ConnectionProperties first. The Parcel constructor and writeToParcel both
 * handle the parent's fields before the path and arguments, so the two must keep the same order.
 */
package com.server.auditor.ssh.client.models.properties;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

/** Settings of a local shell session: the shell path and its arguments. */
public class LocalProperties extends ConnectionProperties {
    /**
     * Android calls this to rebuild an instance from a Parcel; it goes through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LocalProperties> CREATOR = new Parcelable.Creator<LocalProperties>() {
        @Override
        public LocalProperties createFromParcel(Parcel parcel) {
            return new LocalProperties(parcel);
        }

        @Override
        public LocalProperties[] newArray(int i) {
            return new LocalProperties[i];
        }
    };

    private String localPath;
    private String localArgv;

    public LocalProperties() {
    }

    public LocalProperties(String localPath) {
        this.localPath = localPath;
    }

    /** localArgv holds the shell arguments separated by spaces. */
    public LocalProperties(Long dbId, String colorScheme, Integer fontSize, String charset, SnippetItem startupSnippet,
                           String localPath, String localArgv) {
        super(dbId, colorScheme, fontSize, charset, startupSnippet);
        this.localPath = localPath;
        this.localArgv = localArgv;
    }

    /**
     * The parent copies the startup snippet into a new SnippetItem, so the copy can change it on
     * its own; the two strings need no copy.
     */
    public LocalProperties(LocalProperties other) {
        super(other);
        localPath = other.localPath;
        localArgv = other.localArgv;
    }

    protected LocalProperties(Parcel in) {
        super(in);
        localPath = in.readString();
        localArgv = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localPath);
        dest.writeString(localArgv);
    }

    /** A new config row with these settings and the id of the startup snippet. */
    public LocalConfigDBModel toDBModel() {
        LocalConfigDBModel model = new LocalConfigDBModel();
        model.setColorScheme(colorScheme);
        model.setFontSize(fontSize);
        model.setCharset(charset);
        model.setLocalShellPath(localPath);
        model.setLocalShellArgc(localArgv);
        // Only the snippet's id is stored; with no snippet the row's snippet id is null.
        model.setStartupSnippetId(startupSnippet != null ? startupSnippet.getId() : null);
        return model;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * There is no setter, so the arguments come only from a constructor or a Parcel.
     */
    public String getLocalArgv() {
        return localArgv;
    }
}
