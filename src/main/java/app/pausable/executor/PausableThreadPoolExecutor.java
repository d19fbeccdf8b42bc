/*
 * Fixed-size thread pool whose workers can be held before starting tasks. pause sets a flag under
 * a lock, beforeExecute makes each worker wait on a condition while the flag is set, and resume
 * clears it and wakes all waiting workers. Running tasks are not stopped.
 */
package app.pausable.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPoolExecutor
    extends ThreadPoolExecutor
    implements PausableExecutorService {

    private boolean paused;
    private final ReentrantLock lock;
    private final Condition unpaused;

    public PausableThreadPoolExecutor(final int poolSize,
                                      final ThreadFactory threadFactory) {
        // Core and maximum size are both poolSize, with an unbounded queue, so tasks submitted
        // while paused queue up instead of being rejected.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), threadFactory);
        this.lock = new ReentrantLock();
        this.unpaused = lock.newCondition();
    }

    @Override
    protected void beforeExecute(final Thread thread,
                                 final Runnable runnable) {
        super.beforeExecute(thread, runnable);
        lock.lock();
        try {
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException ie) {
            // The interrupt ends the wait and the flag is restored on the worker. beforeExecute
            // then returns normally, so the task runs even though the pool may still be paused.
            thread.interrupt();
        } finally {
            lock.unlock();
        }
    }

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

    public static PausableThreadPoolExecutor newSingleThread(final ThreadFactory factory) {
        return new PausableThreadPoolExecutor(1, factory);
    }
}
