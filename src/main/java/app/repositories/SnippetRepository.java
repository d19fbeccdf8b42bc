/*
 * Gives suspending callers access to snippets. Reads go to the local database adapter: one snippet
 * by label, or all snippets not marked deleted. Creating and updating go to the sync API adapter.
 * Every method runs its call directly on the calling thread and returns without suspending.
 */
package app.repositories;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SnippetRepository {
    private final SnippetApiAdapter snippetApiAdapter;
    private final SnippetDBAdapter snippetDBAdapter;

    public SnippetRepository(SnippetDBAdapter snippetDBAdapter, SnippetApiAdapter snippetApiAdapter) {
        Intrinsics.checkNotNullParameter(snippetDBAdapter, "snippetDBAdapter");
        Intrinsics.checkNotNullParameter(snippetApiAdapter, "snippetApiAdapter");
        this.snippetDBAdapter = snippetDBAdapter;
        this.snippetApiAdapter = snippetApiAdapter;
    }

    /**
     * Looks up by label in the local database and returns the adapter's result unchanged, which
     * may be null when nothing matches.
     */
    public final Object getSnippetByLabel(String label, Continuation<? super SnippetDBModel> continuation) {
        return this.snippetDBAdapter.getDBItemByLabel(label);
    }

    public final Object loadSnippets(Continuation<? super List<? extends SnippetDBModel>> continuation) {
        List<SnippetDBModel> itemListWhichNotDeleted = this.snippetDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNullExpressionValue(itemListWhichNotDeleted, "getItemListWhichNotDeleted(...)");
        return itemListWhichNotDeleted;
    }

    /**
     * postSnippet hands the model to the API adapter's post call, and putSnippet below uses its
     * put call. Neither writes to the local database here.
     */
    public final Object postSnippet(SnippetDBModel snippetDBModel, Continuation<? super Unit> continuation) {
        this.snippetApiAdapter.postItem(snippetDBModel);
        return Unit.INSTANCE;
    }

    public final Object putSnippet(SnippetDBModel snippetDBModel, Continuation<? super Unit> continuation) {
        this.snippetApiAdapter.putItem(snippetDBModel);
        return Unit.INSTANCE;
    }
}
