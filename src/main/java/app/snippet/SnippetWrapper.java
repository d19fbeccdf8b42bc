/*
 * Holds one SnippetItem reference in a final field, set once at construction.
 */
package app.snippet;

import com.server.auditor.ssh.client.models.SnippetItem;

public final class SnippetWrapper {
    public final SnippetItem snippetItem;

    public SnippetWrapper(SnippetItem snippetItem) {
        this.snippetItem = snippetItem;
    }
}
