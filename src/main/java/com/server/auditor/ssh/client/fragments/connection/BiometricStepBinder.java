/*
 * Runs the biometric step of the connection flow by showing a system BiometricPrompt over the
 * activity that ActivityTracker reports as current, unlocking the CryptoObject held in AppStorage.
 * The binding is used only as a context for the title and cancel labels, and the step draws
 * nothing itself. Either final outcome clears the stored CryptoObject before it reports to
 * NewConnectionFlowPresenter, so one must be stored before each showStep.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.app.Activity;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import binding.BiometricPromptBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ActivityTracker;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class BiometricStepBinder implements StepView<NewConnectionFlowDialog.ProgressStep.BiometricPrompt> {
    private final BiometricPromptBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public BiometricStepBinder(BiometricPromptBinding binding, NewConnectionFlowPresenter presenter) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void bindActions() {
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ProgressStep.BiometricPrompt step) {
        Intrinsics.checkNotNullParameter(step, "step");
        // With no current activity the method returns quietly: no prompt appears and the presenter
        // gets no callback for this step.
        Activity currentActivity = ActivityTracker.Companion.getCurrentActivity();
        if (currentActivity != null) {
            BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
                // A face or finger that is read but not matched is not final, and the system
                // prompt stays open for another try, so nothing is cleared or reported here.
                @Override
                public void onAuthenticationFailed() {
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    Intrinsics.checkNotNullParameter(errString, "errString");
                    // Errors include the user pressing the Cancel negative button. The crypto
                    // object is dropped first, so any retry must supply a fresh one.
                    AppStorage.getInstance().setCryptoObject(null);
                    getPresenter(BiometricStepBinder.this).onBiometricAuthenticationError();
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    AppStorage.getInstance().setCryptoObject(null);
                    getPresenter(BiometricStepBinder.this).onBiometricAuthenticationSucceeded();
                }
            };

            // The cast requires the current activity to be a FragmentActivity, or it throws
            // ClassCastException. The main executor delivers every callback on the UI thread.
            BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) currentActivity, ContextCompat.getMainExecutor(currentActivity), callback);
            // BIOMETRIC_STRONG is the class that may authenticate with a CryptoObject. Negative
            // button text is required because device credential is not among the allowed
            // authenticators.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(binding.getRoot().getContext().getString(R.string.app_name))
                .setNegativeButtonText(binding.getRoot().getContext().getString(android.R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
            Intrinsics.checkNotNullExpressionValue(promptInfo, "build(...)");
            BiometricPrompt.CryptoObject crypto = AppStorage.getInstance().getCryptoObject();
            // Throws if AppStorage holds no crypto object, as happens once an earlier prompt from
            // this class has finished.
            Intrinsics.checkNotNull(crypto);
            biometricPrompt.authenticate(promptInfo, crypto);
        }
    }

    @Override
    public void runAction(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callback.invoke();
    }

    public static final NewConnectionFlowPresenter getPresenter(BiometricStepBinder binder) {
        return binder.presenter;
    }

    @Override
    public void disableInput() {
        StepView.DefaultImpls.disableInput(this);
    }

    @Override
    public void enableInput() {
        StepView.DefaultImpls.enableInput(this);
    }

    @Override
    public void setEditVisible(boolean visible) {
        StepView.DefaultImpls.setEditVisible(this, visible);
    }

    @Override
    public void withInputField(Function1<? super TextInputEditText, Unit> callback) {
        StepView.DefaultImpls.withInputField(this, callback);
    }
}
