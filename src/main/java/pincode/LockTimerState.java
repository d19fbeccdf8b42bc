/*
 * Contract for a lock timer: start, stop, running state, lock time and remaining time.
 */
package pincode;

public interface LockTimerState {
    long getLockTime();

    boolean isTimerRunning();

    long getRemainingTime();

    void startTimer();

    void stopTimer();
}
