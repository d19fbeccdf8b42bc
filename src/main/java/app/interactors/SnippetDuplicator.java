package app.interactors;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Hands a snippet copy to the listener, which stores it. A snippet that is no longer in the local
 * database (deleted meanwhile, e.g. by a sync) is not duplicated.
 */
public class SnippetDuplicator {

    public interface Listener {
        void onSnippetDuplicated(SnippetItem snippetItem);
    }

    private final SnippetDBAdapter snippetDbAdapter;
    private final Listener listener;

    public SnippetDuplicator(SnippetDBAdapter snippetDbAdapter, Listener listener) {
        this.snippetDbAdapter = snippetDbAdapter;
        this.listener = listener;
    }

    public void duplicate(SnippetItem snippetItem) {
        if (snippetDbAdapter.getItemByLocalId(snippetItem.getId()) == null) return;
        listener.onSnippetDuplicated(snippetItem);
    }
}
