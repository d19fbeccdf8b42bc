/*
 * Creates invokers that all share one fixed thread pool sized to the available processor count;
 * the requested element type does not change what is returned.
 */
package parallel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultInvokerFactory implements InvokerFactory {

    private final int parallelism = Runtime.getRuntime().availableProcessors();
    private final ExecutorService executor = Executors.newFixedThreadPool(parallelism);

    @Override
    public <T> ParallelInvoker<List<T>> createInvoker(Class<T> type) {
        return new ThreadPoolInvoker<>(parallelism, executor);
    }
}
