/*
 * Scheduled thread pool that can hold back task starts. pause sets a flag under a lock, and each
 * worker checks it in beforeExecute, waiting on a condition until resume clears it and signals all
 * waiters. Tasks already running keep going.
 */
package app.pausable.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableScheduledThreadPoolExecutor
    extends ScheduledThreadPoolExecutor
    implements PausableScheduledExecutorService {

    /**
     * Guards paused, so reading and writing it under the lock keeps it visible across threads
     * without volatile.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition unpaused;
    private boolean paused;

    public PausableScheduledThreadPoolExecutor(int poolSize,
                                               ThreadFactory threadFactory) {
        // DiscardPolicy drops rejected tasks silently instead of throwing.
        super(poolSize, threadFactory, new DiscardPolicy());
        this.unpaused = lock.newCondition();
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        lock.lock();
        try {
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException ie) {
            // The interrupt ends the wait and the flag is restored, so the task runs even if still
            // paused.
            thread.interrupt();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void resume() {
        lock.lock();
        try {
            paused = false;
            unpaused.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public static PausableScheduledExecutorService newSingleThread(final ThreadFactory factory) {
        return new PausableScheduledThreadPoolExecutor(1, factory);
    }
}
