/*
 * ExecutorService contract that adds a resume call; pausing is left to implementations.
 */
package app.pausable.executor;

import java.util.concurrent.ExecutorService;

public interface PausableExecutorService
    extends ExecutorService {

    void resume();
}
