/*
 * Scheduled executor contract that adds pause and resume operations.
 */
package app.pausable.executor;

import java.util.concurrent.ScheduledExecutorService;

public interface PausableScheduledExecutorService
    extends ScheduledExecutorService {

    void pause();

    void resume();
}
