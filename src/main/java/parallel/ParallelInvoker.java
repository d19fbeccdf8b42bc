/*
 * Contract for running a batch of guarded callables together and reporting the parallelism used.
 */
package parallel;

import java.util.Collection;
import java.util.List;

public interface ParallelInvoker<T> {

    List<T> invokeAll(Collection<GuardedCallable<T>> invokables);

    int getParallelism();
}
