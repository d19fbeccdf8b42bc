/*
 * Contract for obtaining a ParallelInvoker whose results are lists of the given type.
 */
package parallel;

import java.util.List;

public interface InvokerFactory {

    <T> ParallelInvoker<List<T>> createInvoker(Class<T> type);
}
