/*
 * Orders snippets by title ignoring case, so "apple" sorts before "Banana"; titles must be
 * non-null.
 */
package app.snippet;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

public class SnippetTitleAscComparator implements Comparator<SnippetItem> {
    @Override
    public int compare(SnippetItem lhs, SnippetItem rhs) {
        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
    }
}
