/*
 * Orders snippets by id, highest first: ids 3 and 7 sort as 7, then 3.
 */
package app.snippet;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

public class SnippetIdDescComparator implements Comparator<SnippetItem> {
    @Override
    public int compare(SnippetItem lhs, SnippetItem rhs) {
        return Long.valueOf(rhs.getId()).compareTo(lhs.getId());
    }
}
