package pincode;

/**
 * Lock screen contract: visibility of each input and state view, input reset, attempt counts with
 * a brute-force flag, and leaving the screen.
 */
public interface LockScreenView {
    void setKeyboardVisible(boolean visible);

    void setPatternVisible(boolean visible);

    void setPinVisible(boolean visible);

    void setBiometricVisible(boolean visible);

    void setErrorVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void clearInput();

    void hideKeyboard();

    void showPatternScreen();

    void showMessage(String message);

    void updateAttempts(int maxAttempts, boolean isBruteforceDetected);

    void showAttemptsLeft(int attemptsLeft, boolean isBruteforceDetected);

    void showSuccess();

    void navigateBack();

    void finishActivity();

    void showFingerprintPrompt();
}
