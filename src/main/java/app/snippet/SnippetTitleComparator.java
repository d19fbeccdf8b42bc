/*
 * Orders snippets by title ignoring case, in reverse: "beta" sorts before "Alpha" because the
 * second argument's title is compared to the first's.
 */
package app.snippet;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

public class SnippetTitleComparator implements Comparator<SnippetItem> {

    public SnippetTitleComparator() {
    }

    @Override
    public int compare(SnippetItem snippet, SnippetItem anotherSnippet) {
        return anotherSnippet
                .getTitle()
                .compareToIgnoreCase(snippet.getTitle());
    }
}
