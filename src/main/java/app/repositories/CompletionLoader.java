/*
 * Reads every completion row from the database adapter for a suspending caller.
 */
package app.repositories;

import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CompletionLoader {
    private final CompletionDBAdapter completionDBAdapter;

    public CompletionLoader(CompletionDBAdapter completionDBAdapter) {
        Intrinsics.checkNotNullParameter(completionDBAdapter, "completionDBAdapter");
        this.completionDBAdapter = completionDBAdapter;
    }

    /**
     * Runs the query on the calling thread and returns the list directly without suspending. Null
     * from the adapter fails the Kotlin null check.
     */
    public final Object loadCompletions(Continuation<? super List<? extends CompletionDBModel>> continuation) {
        List<CompletionDBModel> itemList = this.completionDBAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList, "getItemList(...)");
        return itemList;
    }
}
