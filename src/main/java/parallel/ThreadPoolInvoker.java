/*
 * Runs a batch of callables on a supplied executor and collects their results in the iteration
 * order of the input.
 */
package parallel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class ThreadPoolInvoker<T> implements ParallelInvoker<T> {

    private final int parallelism;
    private final ExecutorService executor;

    public ThreadPoolInvoker(int parallelism, ExecutorService executor) {
        this.parallelism = parallelism;
        this.executor = executor;
    }

    @Override
    public List<T> invokeAll(Collection<GuardedCallable<T>> invokables) {
        List<T> result;
        try {
            // Tasks still running after 5 seconds are cancelled, and get() on such a future throws
            // CancellationException.
            List<Future<T>> futures = executor.invokeAll(invokables, 5, TimeUnit.SECONDS);
            result = new ArrayList<>();
            for (Future<T> future : futures) {
                result.add(future.get());
            }
        } catch (InterruptedException | ExecutionException | CancellationException ex) {
            // One failed, cancelled or interrupted task discards every result, so callers get
            // either all values or an empty list, never part of the results.
            Logger.INSTANCE.log(ex.getLocalizedMessage());
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public int getParallelism() {
        return parallelism;
    }
}
