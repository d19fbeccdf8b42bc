/*
 * Creates the dispatcher behind getIoExecutor on a single-thread executor, so coroutines
 * dispatched to it run one at a time in the order submitted. It is separate from the background
 * and sync pools, each also one thread, so work on one does not queue behind the others.
 */
package com.server.auditor.ssh.client.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

final class SingleThreadExecutorFactory extends Lambda<ExecutorCoroutineDispatcher> implements Function0<ExecutorCoroutineDispatcher> {
    public static final SingleThreadExecutorFactory INSTANCE = new SingleThreadExecutorFactory();

    SingleThreadExecutorFactory() {
        super(0);
    }

    @Override
    public final ExecutorCoroutineDispatcher invoke() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
        return ExecutorsKt.from(newSingleThreadExecutor);
    }
}
