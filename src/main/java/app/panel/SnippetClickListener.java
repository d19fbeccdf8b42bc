package app.panel;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Receives the snippet (or history command as a snippet) tapped in a panel list.
 */
public interface SnippetClickListener {
    void onSnippetClick(SnippetItem snippetItem);
}
