/*
 * Shows the host key check step: a message built from the step's host name, key type and
 * fingerprint, plus a confirm button whose click goes to NewConnectionFlowPresenter. bindActions
 * attaches the listener once, while showStep rewrites the message for each step it is given.
 * disableInput and enableInput only toggle that one button.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;

import androidx.core.text.HtmlCompat;

import binding.FingerprintPromptBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FingerprintStepBinder implements StepView<NewConnectionFlowDialog.ProgressStep.FingerprintPrompt> {
    private final FingerprintPromptBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public FingerprintStepBinder(FingerprintPromptBinding binding, NewConnectionFlowPresenter presenter) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.binding = binding;
        this.presenter = presenter;
    }

    private static final void handleConfirmClick(FingerprintStepBinder fingerprintStepBinder, View view) {
        Intrinsics.checkNotNullParameter(fingerprintStepBinder, "this$0");
        fingerprintStepBinder.presenter.onFingerprintConfirmClick();
    }

    @Override
    public void bindActions() {
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FingerprintStepBinder.handleConfirmClick(FingerprintStepBinder.this, view);
            }
        });
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ProgressStep.FingerprintPrompt step) {
        Intrinsics.checkNotNullParameter(step, "step");
        // The resource takes three format arguments in this order: host name, key type,
        // fingerprint.
        String string = binding.getRoot().getContext().getString(R.string.connection_flow_host_fingerprint_request, new Object[]{step.getHostname(), step.getKeyType(), step.getFingerprint()});
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Legacy-mode HTML parsing makes tags inside the resource render as styling rather than as
        // literal text.
        binding.fingerprintMessage.setText(HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Putting focus on confirm lets a hardware Enter or D-pad centre press accept without
        // moving focus first.
        binding.confirmButton.requestFocus();
    }

    @Override
    public void setEditVisible(boolean visible) {
        StepView.DefaultImpls.setEditVisible(this, visible);
    }

    @Override
    public void disableInput() {
        binding.confirmButton.setEnabled(false);
    }

    @Override
    public void enableInput() {
        binding.confirmButton.setEnabled(true);
    }

    @Override
    public void withInputField(Function1<? super TextInputEditText, Unit> callback) {
        StepView.DefaultImpls.withInputField(this, callback);
    }

    /**
     * The default runAction never invokes the callback, so actions sent to this step do nothing.
     */
    @Override
    public void runAction(Function0<Unit> callback) {
        StepView.DefaultImpls.runAction(this, callback);
    }
}
