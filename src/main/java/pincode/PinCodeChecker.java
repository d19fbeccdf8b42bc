package pincode;

import app.lock.PatternLockManager;
import storage.KeyValueStorage;

/**
 * Tells whether an app lock is set: a lock pattern, a 6-digit or a 4-digit PIN. It reads the
 * stored values the same way the PIN screen does when it picks what to ask for, and changes
 * nothing.
 */
public class PinCodeChecker {

    public boolean isPinCodeSet(KeyValueStorage keyValueStorage) {
        PatternLockManager patternLock = new PatternLockManager(keyValueStorage);
        patternLock.resetToEmptyPattern();
        if (patternLock.isPending() && patternLock.isPatternCustom()) {
            return true;
        }
        return isPinActive(new SixDigitPinPolicy(keyValueStorage))
                || isPinActive(new FourDigitPinPolicy(keyValueStorage));
    }

    private static boolean isPinActive(AbstractPinPolicy policy) {
        policy.initialize();
        return policy.isLocked() && !policy.isPatternSet();
    }
}
