/*
 * Callbacks for turning PIN and biometric options on or off, showing or hiding the lock, PIN and
 * biometric screens, showing errors and reporting unlock.
 */
package pincode;

public interface AppLockView {
    void setPinEnabled(boolean enabled);

    void setBiometricEnabled(boolean enabled);

    void showLockScreen();

    void hideLockScreen();

    void showPinScreen();

    void showBiometricPrompt();

    void showError(String message);

    void onUnlocked();
}
