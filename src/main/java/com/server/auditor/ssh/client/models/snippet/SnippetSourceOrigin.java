/*
 * Lists five origins for snippets; getEntries returns an entries list built once from values()
 * when the enum class loads.
 */
package com.server.auditor.ssh.client.models.snippet;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum SnippetSourceOrigin {
    STARTUP,
    AUTOCOMPLETE,
    SNIPPETS_SCREEN,
    SNIPPETS_PANEL,
    TERMINAL_HISTORY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SnippetSourceOrigin> getEntries() {
        return $ENTRIES;
    }
}
