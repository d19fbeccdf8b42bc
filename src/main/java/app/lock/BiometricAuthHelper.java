/*
 * Shows a system biometric prompt with a caller-given title and a Cancel button, and reports the
 * result through the caller's callback on the caller's executor. One shared instance serves every
 * caller.
 */
package app.lock;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public final class BiometricAuthHelper {
    public static final BiometricAuthHelper INSTANCE = new BiometricAuthHelper();

    private BiometricAuthHelper() {
    }

    public final void showPrompt(FragmentActivity fragmentActivity, String title, Executor executor, BiometricPrompt.AuthenticationCallback authenticationCallback) {
        BiometricPrompt biometricPrompt = new BiometricPrompt(fragmentActivity, executor, authenticationCallback);
        // Uses the platform's localized Cancel label as the negative button text.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(fragmentActivity.getResources().getString(android.R.string.cancel)).build();
        biometricPrompt.authenticate(promptInfo);
    }
}
