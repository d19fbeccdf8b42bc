package events;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Posted on the event bus when a snippet was saved and picked, so the screen that opened the
 * editor can run or insert it.
 */
public class SnippetSelectionEvent {
    private final SnippetItem snippetItem;

    public SnippetSelectionEvent(SnippetItem snippetItem) {
        this.snippetItem = snippetItem;
    }

    public SnippetItem getSnippetItem() {
        return snippetItem;
    }
}
