/*
 * Converts the settings of a local shell host between a local_config cursor row and ContentValues;
 * unlike the other config rows it does not extend SyncableModel. Both the cursor constructor and
 * callers go through setLocalShellArgc, which is the only place that assigns the argument array,
 * so the field holds trimmed, space-split words or null. toContentValues joins those words back
 * with single spaces and leaves the id out. A null font size or startup snippet is written as null
 * rather than turned into 0.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.DatabaseModel;

/**
 * A row of the local_config table: the settings of a local shell host. It stays on this device
 * and is not synced. The shell arguments are stored joined by single spaces.
 */
public class LocalConfigDBModel implements DatabaseModel {

    public static final String TABLE = "local_config";
    public static final String ID = "_id";
    public static final String LOCAL_SHELL_PATH = "local_shell_path";
    public static final String LOCAL_SHELL_ARGV = "local_shell_argv";
    public static final String COLOR_SCHEME = "color_scheme";
    public static final String FONT_SIZE = "font_size";
    public static final String CHARSET = "charset";
    public static final String STARTUP_SNIPPET_ID = "startup_snippet_id";

    /**
     * Stays -1 until setId or the cursor constructor assigns it.
     */
    private long id = -1;
    private String localShellPath;
    private String[] localShellArgc;
    private String colorScheme;
    private Integer fontSize;
    private String charset;
    private Long startupSnippetId;

    public LocalConfigDBModel() {
    }

    public LocalConfigDBModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        localShellPath = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_SHELL_PATH));
        // Going through the setter means stored text is trimmed and split just as text set by a
        // caller is.
        setLocalShellArgc(cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_SHELL_ARGV)));
        colorScheme = cursor.getString(cursor.getColumnIndexOrThrow(COLOR_SCHEME));
        int fontIndex = cursor.getColumnIndexOrThrow(FONT_SIZE);
        // A NULL font size stays null, because isNull is checked first instead of letting getInt
        // read it as 0.
        fontSize = cursor.isNull(fontIndex) ? null : cursor.getInt(fontIndex);
        charset = cursor.getString(cursor.getColumnIndexOrThrow(CHARSET));
        int snippetIndex = cursor.getColumnIndexOrThrow(STARTUP_SNIPPET_ID);
        // Same NULL check as the font size, so a missing startup snippet is null and not id 0.
        startupSnippetId = cursor.isNull(snippetIndex) ? null : cursor.getLong(snippetIndex);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(LOCAL_SHELL_PATH, localShellPath);
        // For example, the array {"-l", "-i"} is written as "-l -i". A null array writes NULL, not
        // an empty string.
        values.put(LOCAL_SHELL_ARGV, localShellArgc == null ? null : TextUtils.join(" ", localShellArgc));
        values.put(COLOR_SCHEME, colorScheme);
        values.put(FONT_SIZE, fontSize);
        values.put(CHARSET, charset);
        values.put(STARTUP_SNIPPET_ID, startupSnippetId);
        return values;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocalShellPath() {
        return localShellPath;
    }

    public void setLocalShellPath(String localShellPath) {
        this.localShellPath = localShellPath;
    }

    public String[] getLocalShellArgc() {
        return localShellArgc;
    }

    /** Takes the arguments as one line split on spaces; null or blank leaves none. */
    public void setLocalShellArgc(String argv) {
        // For example, "  -l   -i " trims to "-l   -i" and splits on runs of spaces into {"-l",
        // "-i"}. Splitting is only on spaces, so an argument that itself holds a space reads back
        // as two.
        localShellArgc = argv == null || argv.trim().isEmpty() ? null : argv.trim().split(" +");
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

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public void setStartupSnippetId(Long startupSnippetId) {
        this.startupSnippetId = startupSnippetId;
    }
}
