/*
 * Declares the display operations of a PIN or pattern entry screen: showing or hiding its parts,
 * reporting accepted or rejected input, messages and a remaining-attempts count, and toggling the
 * keyboard and buttons.
 */
package pincode;

import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

public interface PinEntryView {
    void setForgotVisible(boolean visible);
    void hideLoading();
    void clearPinInput();
    void setTitleVisible(boolean visible);
    void showSuccess();
    void setDotsVisible(boolean visible);
    void setHintVisible(boolean visible);
    void dismiss();
    void hideKeyboard();
    void setButtonsEnabled(boolean enabled);
    void setProgressVisible(boolean visible);
    void setErrorVisible(boolean visible);
    void onPinRejected();
    void onPinAccepted();
    void showRetry();
    void showPatternCell(LockPatternView.DisplayMode state);
    void showPinError();
    void navigateBack();
    void showMessage(String message);
    void showKeyboard();
    void showLockedScreen();
    void showConfirm();
    void showLoading();
    void showAttemptsLeft(int attempts);
}
