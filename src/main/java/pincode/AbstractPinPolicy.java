/*
 * Keeps a PIN as the UTF-8 bytes of a SHA-256 text, buffers entered digits, and checks or commits
 * them against that value. initialize must run first, because it fills the fallback array, the
 * disabled marker and the current pin from storage. Digits are added by isAttemptAllowed and
 * removed by isPinSet; isSecureScreenEnabled compares their hash with pin, and resetAttempts makes
 * it the new pin. Changes to pin stay in memory until clearLock writes them under getStorageKey.
 */
package pincode;

import kotlin.jvm.internal.Intrinsics;
import app.prefs.PrefKeys;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import storage.KeyValueStorage;

import java.util.Arrays;

public abstract class AbstractPinPolicy implements LockStateStore {

    private final KeyValueStorage keyValueStorage;
    /**
     * Hashed PIN bytes now in effect; null until initialize runs, then replaced by resetAttempts
     * or markLocked.
     */
    private byte[] pin;

    private boolean locked;
    private boolean customPinSet;
    private boolean pinSaved;

    private final StringBuilder enteredPin;
    /**
     * Disabled-marker hash from getDefaultPinHash; when pin equals it, isPatternSet returns true.
     */
    private byte[] emptyPin;
    private byte[] defaultPin;

    public abstract byte[] getDefaultPinHash();
    public abstract byte[] getDefaultPin();
    public abstract String getStorageKey();

    public AbstractPinPolicy(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.keyValueStorage = keyValueStorage;
        this.enteredPin = new StringBuilder();
    }

    public void initialize() {
        this.defaultPin = getDefaultPin();
        this.emptyPin = getDefaultPinHash();

        // With nothing stored, pin is the fallback array itself, so isLocked returns false.
        this.pin = keyValueStorage.get(getStorageKey(), defaultPin);
        // True whenever the loaded value differs from the disabled marker, including when the
        // fallback array was returned.
        this.setBiometricEnabled(!Arrays.equals(pin, emptyPin));
        this.setLocked(false);
        this.setPinSaved(false);
    }

    @Override
    public void resetAttempts() {
        String storedPin = PrefKeys.getSHA256(enteredPin.toString());
        Intrinsics.checkNotNullExpressionValue(storedPin, "getSHA256(...)");

        pin = storedPin.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(pin, "this as java.lang.String).getBytes(charset)");

        StringsKt.clear(enteredPin);
    }

    @Override
    public void clearLock() {
        keyValueStorage.put(getStorageKey(), pin);
    }

    @Override
    public boolean isPinSet() {
        if (!(this.enteredPin.length() > 0)) {
            return false;
        }

        // Drops the last entered character; an empty buffer returns false and is left unchanged.
        this.enteredPin.deleteCharAt(this.enteredPin.length() - 1);
        return true;
    }

    @Override
    public boolean isLocked() {
        return !Arrays.equals(pin, defaultPin);
    }

    @Override
    public boolean isAttemptAllowed(int attemptCount) {
        // Refuses a negative value or a buffer already holding getFailedAttempts characters; with
        // 4, after 1, 2, 3, 4 a fifth call returns false and the buffer stays 1234.
        if (attemptCount < 0 || enteredPin.length() >= getFailedAttempts()) {
            return false;
        }

        enteredPin.append(String.valueOf(attemptCount));
        return true;
    }

    @Override
    public boolean isBiometricEnabled() {
        return enteredPin.length() == getFailedAttempts();
    }

    @Override
    public boolean isSecureScreenEnabled() {
        String timeString = PrefKeys.getSHA256(enteredPin.toString());
        Intrinsics.checkNotNullExpressionValue(timeString, "getSHA256(...)");

        byte[] newPin = timeString.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(newPin, "this as java.lang.String).getBytes(charset)");

        return Arrays.equals(newPin, pin);
    }

    @Override
    public int getMaxAttempts() {
        return enteredPin.length();
    }

    @Override
    public boolean isPatternSet() {
        return Arrays.equals(pin, emptyPin);
    }

    @Override
    public void setBiometricEnabled(boolean customPinSet) {
        this.customPinSet = customPinSet;
    }

    @Override
    public void markUnlocked() {
        StringsKt.clear(this.enteredPin);
    }

    @Override
    public void markLocked() {
        // Sets the disabled marker in memory only; clearLock must follow for storage to hold it.
        pin = emptyPin;
    }

    @Override
    public void setLocked(boolean locked) { this.locked = locked; }

    @Override
    public boolean isTimerExpired() { return locked; }

    public void setPinSaved(boolean pinSaved) { this.pinSaved = pinSaved; }

    @Override
    public boolean isFingerprintEnabled() { return this.pinSaved; }

    @Override
    public boolean isAppLockEnabled() { return this.customPinSet; }

}
