/*
 * Carries a snippet between screens and to the terminal: its title and script, its package, its
 * server id and its run flags. The constructors chain from the script-and-id one outward, and the
 * row-based and copy constructors add the flags afterwards. Parceling writes nine fields in a
 * fixed order, and the Parcel constructor reads them back the same way. execute is never taken
 * from a stored row; only a copy, a parcel or setExecute set it.
 */
package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;

/**
 * A snippet as it is shown and run: title, script and the package it belongs to. An id of -1
 * marks a script that is not a stored snippet (e.g. a command built for one session).
 */
public class SnippetItem implements Parcelable {
    public static final Parcelable.Creator<SnippetItem> CREATOR = new Parcelable.Creator<SnippetItem>() {
        @Override
        public SnippetItem createFromParcel(Parcel parcel) {
            return new SnippetItem(parcel);
        }

        @Override
        public SnippetItem[] newArray(int i) {
            return new SnippetItem[i];
        }
    };

    private String title;
    private String script;
    private long id;
    /**
     * Boxed so that null can mean the snippet is in no package; clearPackage sets it back to null.
     */
    private Long packageId;
    private String scriptStructure;
    private long remoteId;
    private boolean shared;
    private boolean closeAfterRun;
    private boolean execute;

    /**
     * Only script and id are set here; title, packageId and scriptStructure stay null, remoteId
     * stays 0 and the three flags stay false.
     */
    public SnippetItem(String script, long id) {
        this.script = script;
        this.id = id;
    }

    public SnippetItem(String title, String script, long id) {
        this(script, id);
        this.title = title;
    }

    public SnippetItem(String title, String script, long id, Long packageId, String scriptStructure, long remoteId) {
        this(title, script, id);
        this.packageId = packageId;
        this.scriptStructure = scriptStructure;
        this.remoteId = remoteId;
    }

    public SnippetItem(SnippetDBModel model) {
        // The row's expression becomes the script, and its server id becomes remoteId.
        this(model.getTitle(), model.getExpression(), model.getIdInDatabase(), model.getPackageId(),
                model.getScriptStructure(), model.getIdOnServer());
        // execute is left false here, so a snippet loaded from its row has it unset until
        // setExecute(true) is called.
        shared = model.isShared();
        closeAfterRun = model.isCloseAfterRun();
    }

    /**
     * Copies every field, execute included, so changing the copy's script or flags leaves the
     * original untouched.
     */
    public SnippetItem(SnippetItem other) {
        this(other.title, other.script, other.id, other.packageId, other.scriptStructure, other.remoteId);
        shared = other.shared;
        closeAfterRun = other.closeAfterRun;
        execute = other.execute;
    }

    /**
     * Must read in the same order writeToParcel writes; a field added to one and not the other
     * shifts every later read.
     */
    protected SnippetItem(Parcel in) {
        title = in.readString();
        script = in.readString();
        id = in.readLong();
        // readValue and writeValue carry a type tag, which lets a null packageId survive the round
        // trip; writeLong could not hold null.
        packageId = (Long) in.readValue(Long.class.getClassLoader());
        scriptStructure = in.readString();
        remoteId = in.readLong();
        shared = in.readInt() != 0;
        closeAfterRun = in.readInt() != 0;
        execute = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(script);
        dest.writeLong(id);
        dest.writeValue(packageId);
        dest.writeString(scriptStructure);
        dest.writeLong(remoteId);
        dest.writeInt(shared ? 1 : 0);
        dest.writeInt(closeAfterRun ? 1 : 0);
        dest.writeInt(execute ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Detaches the snippet from its package. */
    public void clearPackage() {
        packageId = null;
    }

    public String getTitle() {
        return title;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public long getId() {
        return id;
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

    /** Server id of the snippet, 0 when it has none. */
    public long getRemoteId() {
        return remoteId;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isCloseAfterRun() {
        return closeAfterRun;
    }

    /** True when the script is sent with a line end, so it runs instead of being only typed. */
    public boolean isExecute() {
        return execute;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
    }
}
