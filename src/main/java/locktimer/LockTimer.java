package locktimer;

import android.os.SystemClock;

import java.nio.charset.StandardCharsets;

import app.repo.LockTimerConfig;
import logging.Logger;
import storage.KeyValueStorage;

/**
 * The screenshot timer: screenshots are blocked unless a timer set with lock() still runs. The
 * timer value is the chosen number of minutes, or the config's blocked value when no timer is
 * set; the expiry is on the elapsedRealtime clock, the unlock time on the wall clock (for
 * display).
 */
public final class LockTimer {

    private final KeyValueStorage storage;
    private final Logger logger;
    private final LockTimerConfig config;

    public LockTimer(KeyValueStorage storage, Logger logger, LockTimerConfig config) {
        this.storage = storage;
        this.logger = logger;
        this.config = config;
    }

    public String getTimerValue() {
        return read(config.getTimerValueKey(), config.getBlockedValue());
    }

    public String getLockExpiry() {
        return read(config.getExpiryKey(), "0");
    }

    public String getUnlockTime() {
        return read(config.getUnlockTimeKey(), "0");
    }

    /**
     * True while no timer is set, so screenshots stay blocked.
     */
    public boolean isLocked() {
        return config.getBlockedValue().equals(getTimerValue());
    }

    /**
     * True when no timer allows screenshots now: none is set, or its expiry has passed or cannot
     * be read.
     */
    public boolean isScreenshotBlocked() {
        if (isLocked()) {
            return true;
        }
        try {
            return SystemClock.elapsedRealtime() >= Long.parseLong(getLockExpiry());
        } catch (NumberFormatException e) {
            logger.logException(e);
            return true;
        }
    }

    public void lock(String timerValue, long expiry, long unlockTime) {
        write(config.getTimerValueKey(), timerValue);
        write(config.getExpiryKey(), String.valueOf(expiry));
        write(config.getUnlockTimeKey(), String.valueOf(unlockTime));
    }

    public void clear() {
        write(config.getTimerValueKey(), config.getBlockedValue());
        write(config.getExpiryKey(), "0");
        write(config.getUnlockTimeKey(), "0");
    }

    private String read(String key, String defaultValue) {
        return new String(storage.get(key, defaultValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    private void write(String key, String value) {
        storage.put(key, value.getBytes(StandardCharsets.UTF_8));
    }
}
