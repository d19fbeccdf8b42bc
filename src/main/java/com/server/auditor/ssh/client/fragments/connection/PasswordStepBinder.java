/*
 * Drives the interactive text prompt step: showStep shows the prompt text and clears the field,
 * and submitting hands the typed text to NewConnectionFlowPresenter and then masks it in place.
 * Both the submit button and the keyboard's editor action end in handleSubmitClick. withInputField
 * exposes the field to callers. Input is enabled or disabled through the surrounding input layout.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import binding.PasswordPromptBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.NetworkUtils;

import kotlin.Unit;

public final class PasswordStepBinder implements StepView<NewConnectionFlowDialog.ProgressStep.InteractivePrompt> {
    private final PasswordPromptBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public PasswordStepBinder(PasswordPromptBinding binding, NewConnectionFlowPresenter presenter) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.binding = binding;
        this.presenter = presenter;
    }

    private static final boolean handleEditorAction(PasswordStepBinder passwordStepBinder, TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(passwordStepBinder, "this$0");
        // Only key-down or IME actions with no event pass. Key-up returns false so a
        // single Enter press does not submit twice.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The mask 6 accepts several IME actions, not only Done: Done (6) & 6 = 6 and Next (5) & 6
        // = 4 both submit, while None (1) & 6 = 0 does not. IME_NULL (0) is what a hardware Enter
        // key sends with its key-down event.
        if ((actionId & 6) != 0 || actionId == EditorInfo.IME_NULL) {
            // performClick reuses the button's own listener, so keyboard and tap submissions share
            // one path.
            passwordStepBinder.binding.submitButton.performClick();
            return true;
        }
        return false;
    }

    private static final void handleSecondaryClick(PasswordStepBinder passwordStepBinder, View view) {
        Intrinsics.checkNotNullParameter(passwordStepBinder, "this$0");
        passwordStepBinder.presenter.onSecondaryButtonClick();
    }

    private static final void handleSubmitClick(PasswordStepBinder passwordStepBinder, View view) {
        Intrinsics.checkNotNullParameter(passwordStepBinder, "this$0");
        NewConnectionFlowPresenter newConnectionFlowPresenter = passwordStepBinder.presenter;
        TextInputEditText textInputEditText = passwordStepBinder.binding.interactiveInputField;
        // The presenter gets the real text before the field is masked. Reversing these steps would
        // submit the mask.
        newConnectionFlowPresenter.onInteractiveInputSubmitted(String.valueOf(textInputEditText.getText()));
        // This transformation stays on the field afterwards: showStep clears the text but does not
        // reset it.
        passwordStepBinder.binding.interactiveInputField.setTransformationMethod(new PasswordTransformationMethod());
        // Replace the entered text with a mask of the same length
        TextInputEditText textInputEditText2 = passwordStepBinder.binding.interactiveInputField;
        CharSequence text = textInputEditText2.getText();
        // A null text leaves the field empty instead of calling maskPassword.
        textInputEditText2.setText(text != null ? NetworkUtils.maskPassword(text.toString()) : null);
    }

    @Override
    public void bindActions() {
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PasswordStepBinder.handleSubmitClick(PasswordStepBinder.this, view);
            }
        });
        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PasswordStepBinder.handleSecondaryClick(PasswordStepBinder.this, view);
            }
        });
        // The editor listener covers both the soft keyboard's action key and hardware Enter.
        binding.interactiveInputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return PasswordStepBinder.handleEditorAction(PasswordStepBinder.this, textView, actionId, keyEvent);
            }
        });
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ProgressStep.InteractivePrompt step) {
        Intrinsics.checkNotNullParameter(step, "step");
        binding.interactivePrompt.setText(step.getPrompt());
        // Clearing here also removes the mask left by a previous submit.
        binding.interactiveInputField.setText(null);
    }

    @Override
    public void withInputField(Function1<? super TextInputEditText, Unit> callback) {
        // Hands the live field to the callback synchronously. Binders that use the StepView
        // default ignore the callback instead.
        Intrinsics.checkNotNullParameter(callback, "callback");
        TextInputEditText textInputEditText = binding.interactiveInputField;
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "interactiveInputField");
        callback.invoke(textInputEditText);
    }

    @Override
    public void setEditVisible(boolean visible) {
        StepView.DefaultImpls.setEditVisible(this, visible);
    }

    @Override
    public void disableInput() {
        // Only the input layout's enabled state changes. The submit and secondary buttons are not
        // touched here.
        binding.interactiveInputLayout.setEnabled(false);
    }

    @Override
    public void enableInput() {
        binding.interactiveInputLayout.setEnabled(true);
    }

    @Override
    public void runAction(Function0<Unit> callback) {
        StepView.DefaultImpls.runAction(this, callback);
    }
}
