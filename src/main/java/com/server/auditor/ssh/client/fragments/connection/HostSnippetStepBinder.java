/*
 * Renders the snippet prompt step of the connection flow from a SnippetPrompt value and forwards
 * its single button to the presenter. showStep writes the message, the snippet text and the footer
 * from the prompt, choosing between two layouts by whether the display text equals the original
 * text. bindActions wires the button and must run before clicks reach the presenter; the other
 * StepView methods keep the interface's default behavior.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;
import android.widget.TextView;

import databinding.HostSnippetErrorStepBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class HostSnippetStepBinder implements StepView<NewConnectionFlowDialog.ProgressStep.SnippetPrompt> {

    /**
     * View binding held for the step's lifetime; showStep and bindActions both reach their views
     * through it.
     */
    private final HostSnippetErrorStepBinding binding;
    private final NewConnectionFlowPresenter presenter;

    /**
     * Click target for the action button; it takes the binder explicitly, ignores the clicked view
     * and only notifies the presenter.
     */
    private static final void onButtonClick(final HostSnippetStepBinder binder, final android.view.View view) {
        Intrinsics.checkNotNullParameter(binder, "this$0");
        binder.presenter.onHostSnippetErrorActionClicked();
    }

    public HostSnippetStepBinder(final HostSnippetErrorStepBinding binding, final NewConnectionFlowPresenter newConnectionFlowPresenter) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(newConnectionFlowPresenter, "presenter");
        this.binding = binding;
        this.presenter = newConnectionFlowPresenter;
    }

    @Override
    public void showStep(final NewConnectionFlowDialog.ProgressStep.SnippetPrompt snippetPrompt) {
        Intrinsics.checkNotNullParameter(snippetPrompt, "step");
        final HostSnippetErrorStepBinding binding = this.binding;
        final TextView j = binding.messageText;
        final String string = binding.getRoot().getContext().getString(R.string.connection_flow_host_snippet_variable_error, snippetPrompt.getSnippetName());
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // In the legacy HTML mode markup in the string resource renders, with the
        // snippet name filled into its placeholder.
        j.setText(androidx.core.text.HtmlCompat.fromHtml(string, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        this.binding.snippetText.setText(snippetPrompt.getDisplayText());
        // areEqual also treats two nulls as equal. When the texts match, the snippet view shows
        // the highlighted form and the footer is hidden; otherwise the snippet view keeps the
        // display text and the footer shows the highlighted form, or the original text in its
        // place.
        if (Intrinsics.areEqual(snippetPrompt.getDisplayText(), snippetPrompt.getOriginalText())) {
            this.binding.snippetText.setText(snippetPrompt.getHighlightedText(), TextView.BufferType.SPANNABLE);
            final View footer = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footer, "footerText");
            // GONE, so in this branch the footer takes no layout space.
            footer.setVisibility(View.GONE);
        }
        else {
            this.binding.snippetText.setText(snippetPrompt.getDisplayText());
            final TextView footerText = this.binding.footerText;
            // Fall back to the original text when no highlighted text is available
            final CharSequence highlighted = snippetPrompt.getHighlightedText();
            final CharSequence text = highlighted == null ? snippetPrompt.getOriginalText() : highlighted;
            footerText.setText(text, TextView.BufferType.SPANNABLE);
            final View footer = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footer, "footerText");
            // Set explicitly because an earlier showStep call may have hidden the footer through
            // the other branch.
            footer.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void bindActions() {
        // A new listener replaces any earlier one, so calling this twice still gives one presenter
        // call per click.
        this.binding.actionButton.setOnClickListener(view -> onButtonClick(this, view));
    }

    /**
     * Input, edit visibility, input field and action handling all use the StepView defaults, and
     * this step adds no behavior of its own.
     */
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
    public void withInputField(Function1<? super TextInputEditText, Unit> action) {
        StepView.DefaultImpls.withInputField(this, action);
    }

    @Override
    public void runAction(Function0<Unit> action) {
        StepView.DefaultImpls.runAction(this, action);
    }
}
