/*
 * Wraps ServiceLocator's CompletionDBAdapter in the CompletionLoader returned by
 * getCompletionStore. A null adapter makes the not-null check throw NullPointerException before
 * construction, so no loader is cached and the next getter call runs this again.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repositories.CompletionLoader;

final class CompletionStoreFactory extends Lambda<CompletionLoader> implements Function0<CompletionLoader> {
    public static final CompletionStoreFactory INSTANCE = new CompletionStoreFactory();

    CompletionStoreFactory() {
        super(0);
    }

    @Override
    public final CompletionLoader invoke() {
        CompletionDBAdapter completionDb = ServiceLocator.getInstance().getCompletionDb();
        Intrinsics.checkNotNullExpressionValue(completionDb, "getCompletionDBAdapter(...)");
        return new CompletionLoader(completionDb);
    }
}
