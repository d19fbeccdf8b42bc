/*
 * Declares screen-level actions: which lock input to show, starting biometrics, and ways to finish
 * or close.
 */
package pincode;

public interface PinScreenView {
    void showAttackShield();
    void showLock();
    void startBiometricAuthentication();
    void performRestart();
    void cancelResult();
    void finishWithSuccess();
    void close();
    void showPattern();
    void showPin4();
    void showPin6();
    void showEnterMasterPassword();
}
