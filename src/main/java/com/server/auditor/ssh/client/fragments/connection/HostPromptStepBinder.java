/*
 * Shows the connecting step: a scrollable log of connection output with an action button and an
 * edit-host button, both forwarded to NewConnectionFlowPresenter as clicks. Each showStep sets the
 * action button's enabled state and the output text from the step, tells the presenter the step is
 * shown, scrolls to the newest output and places focus. setEditVisible alone shows or hides the
 * edit button, and runAction runs its callback immediately.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;

import binding.HostPromptBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class HostPromptStepBinder implements StepView<NewConnectionFlowDialog.ProgressStep.Connecting> {
    private final HostPromptBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public HostPromptStepBinder(HostPromptBinding binding, NewConnectionFlowPresenter presenter) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.binding = binding;
        this.presenter = presenter;
    }

    /**
     * fullScroll(FOCUS_DOWN) jumps to the end of the scroll view's content, where the latest
     * output lines are.
     */
    private static final void scrollToBottom(HostPromptStepBinder hostPromptStepBinder) {
        Intrinsics.checkNotNullParameter(hostPromptStepBinder, "this$0");
        hostPromptStepBinder.binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private static final void handleEditHostClick(HostPromptStepBinder hostPromptStepBinder, View view) {
        Intrinsics.checkNotNullParameter(hostPromptStepBinder, "this$0");
        hostPromptStepBinder.presenter.onEditHostClick();
    }

    private static final void handleActionClick(HostPromptStepBinder hostPromptStepBinder, View view) {
        Intrinsics.checkNotNullParameter(hostPromptStepBinder, "this$0");
        hostPromptStepBinder.presenter.onActionButtonClick();
    }

    @Override
    public void bindActions() {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HostPromptStepBinder.handleActionClick(HostPromptStepBinder.this, view);
            }
        });
        binding.editHostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HostPromptStepBinder.handleEditHostClick(HostPromptStepBinder.this, view);
            }
        });
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ProgressStep.Connecting step) {
        Intrinsics.checkNotNullParameter(step, "step");
        binding.actionButton.setEnabled(step.isActionEnabled());
        binding.outputText.setText(step.getOutput());
        // This runs on every showStep, not once, so each output update reaches the presenter.
        presenter.onConnectingStepShown();
        // The scroll is posted because the new text has not been laid out yet. An immediate
        // fullScroll would stop at the old bottom.
        binding.outputText.post(new Runnable() {
            @Override
            public final void run() {
                HostPromptStepBinder.scrollToBottom(HostPromptStepBinder.this);
            }
        });
        // The step's flag picks the focus target: the edit-host button when set, otherwise the
        // action button.
        if (step.isEditHostFocused()) {
            binding.editHostButton.requestFocus();
        } else {
            binding.actionButton.requestFocus();
        }
    }

    @Override
    public void setEditVisible(boolean visible) {
        View materialButton = binding.editHostButton;
        Intrinsics.checkNotNullExpressionValue(materialButton, "editHostButton");
        // GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
        materialButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void runAction(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callback.invoke();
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
    public void withInputField(Function1<? super TextInputEditText, Unit> callback) {
        StepView.DefaultImpls.withInputField(this, callback);
    }
}
