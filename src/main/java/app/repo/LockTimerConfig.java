/*
 * Immutable set of three storage key names plus one sentinel value, exposed only through getters;
 * DEFAULT_CONFIG is the shared instance with the screenshot keys.
 */
package app.repo;

/**
 * Where LockTimer keeps the screenshot timer, and the timer value that means "always blocked".
 */
public final class LockTimerConfig {

    /**
     * Arguments run timer value key, expiry key, unlock time key, then the blocked sentinel, which
     * is held as a String rather than a number.
     */
    public static final LockTimerConfig DEFAULT_CONFIG = new LockTimerConfig(
            "screenshots_timer_value", "screenshots_timer_expiry", "screenshots_unlock_time", "181");

    private final String timerValueKey;
    private final String expiryKey;
    private final String unlockTimeKey;
    private final String blockedValue;

    public LockTimerConfig(String timerValueKey, String expiryKey, String unlockTimeKey, String blockedValue) {
        this.timerValueKey = timerValueKey;
        this.expiryKey = expiryKey;
        this.unlockTimeKey = unlockTimeKey;
        this.blockedValue = blockedValue;
    }

    public String getTimerValueKey() {
        return timerValueKey;
    }

    public String getExpiryKey() {
        return expiryKey;
    }

    public String getUnlockTimeKey() {
        return unlockTimeKey;
    }

    public String getBlockedValue() {
        return blockedValue;
    }
}
