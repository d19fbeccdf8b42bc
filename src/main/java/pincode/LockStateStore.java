/*
 * Contract for reading and changing lock state: which lock, secure-screen, fingerprint and
 * biometric options are on, failed-attempt counts and limits, the locked flag, PIN and pattern
 * presence, and timer expiry.
 */
package pincode;

public interface LockStateStore {
    boolean isAppLockEnabled();

    boolean isSecureScreenEnabled();

    boolean isFingerprintEnabled();

    int getMaxAttempts();

    int getFailedAttempts();

    void resetAttempts();

    boolean isLocked();

    void setLocked(boolean locked);

    void clearLock();

    void markUnlocked();

    void markLocked();

    boolean isBiometricEnabled();

    void setBiometricEnabled(boolean enabled);

    boolean isPinSet();

    boolean isPatternSet();

    boolean isAttemptAllowed(int failedAttempts);

    boolean isTimerExpired();
}
