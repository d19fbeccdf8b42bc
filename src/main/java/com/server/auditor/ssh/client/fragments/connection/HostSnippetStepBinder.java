package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;
import android.widget.TextView;

import databinding.HostSnippetErrorStepBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import ho.a_2;
import ho.l_2;

import io.s_2;

import vn.g0_2;

/**
 * Shows the snippet-variable error step of the connection flow and forwards its one action button
 * to the presenter.
 */
public final class HostSnippetStepBinder implements StepView<NewConnectionFlowDialog.ProgressStep.SnippetPrompt> {

    private final HostSnippetErrorStepBinding binding;
    private final NewConnectionFlowPresenter presenter;

    private static final void onButtonClick(final HostSnippetStepBinder binder, final android.view.View view) {
        s_2.f(binder, "this$0");
        binder.presenter.onHostSnippetErrorActionClicked();
    }

    public HostSnippetStepBinder(final HostSnippetErrorStepBinding binding, final NewConnectionFlowPresenter newConnectionFlowPresenter) {
        s_2.f(binding, "binding");
        s_2.f(newConnectionFlowPresenter, "presenter");
        this.binding = binding;
        this.presenter = newConnectionFlowPresenter;
    }

    @Override
    public void showStep(final NewConnectionFlowDialog.ProgressStep.SnippetPrompt snippetPrompt) {
        s_2.f(snippetPrompt, "step");
        final HostSnippetErrorStepBinding binding = this.binding;
        final TextView j = binding.messageText;
        final String string = binding.getRoot().getContext().getString(R.string.connection_flow_host_snippet_variable_error, snippetPrompt.getSnippetName());
        s_2.e(string, "getString(...)");
        // Flag 0 is the legacy HTML mode, so markup in the string resource renders, with the
        // snippet name filled into its placeholder.
        j.setText(androidx.core.text.HtmlCompat.fromHtml(string, 0));
        this.binding.snippetText.setText(snippetPrompt.getDisplayText());
        if (s_2.a(snippetPrompt.getDisplayText(), snippetPrompt.getOriginalText())) {
            // SPANNABLE keeps the highlight spans when the text is set.
            this.binding.snippetText.setText(snippetPrompt.getHighlightedText(), TextView.BufferType.SPANNABLE);
            final View d = this.binding.footerText;
            s_2.e(d, "footerText");
            // 8 is View.GONE, so in this branch the footer takes no layout space.
            d.setVisibility(8);
        }
        else {
            this.binding.snippetText.setText(snippetPrompt.getDisplayText());
            final TextView d2 = this.binding.footerText;
            // Fall back to the original text when no highlighted text is available
            final CharSequence highlighted = snippetPrompt.getHighlightedText();
            final CharSequence text = highlighted == null ? snippetPrompt.getOriginalText() : highlighted;
            // SPANNABLE keeps any spans on the footer text.
            d2.setText(text, TextView.BufferType.SPANNABLE);
            final View d3 = this.binding.footerText;
            s_2.e(d3, "footerText");
            // 0 is View.VISIBLE.
            d3.setVisibility(0);
        }
    }
    
    @Override
    public void bindActions() {
        final HostSnippetStepBinder binder = this;
        // The action button has no click handler until this runs.
        this.binding.actionButton.setOnClickListener(view -> onButtonClick(binder, view));
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        // This and the following members keep the StepView default behaviour.
        StepView.DefaultImpls.setActionsEnabled(this, enabled);
    }

    @Override
    public void onShown() {
        StepView.DefaultImpls.onShown(this);
    }

    @Override
    public void onHidden() {
        StepView.DefaultImpls.onHidden(this);
    }

    @Override
    public void applyToInput(l_2<? super TextInputEditText, g0_2> action) {
        StepView.DefaultImpls.applyToInput(this, action);
    }

    @Override
    public void setOnDoneAction(a_2<g0_2> action) {
        StepView.DefaultImpls.setOnDoneAction(this, action);
    }
}
