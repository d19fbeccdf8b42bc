package snippets.variables;

import android.text.Editable;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * View contract for the snippet variable setup screen. AddToEndSingle calls keep only their latest
 * invocation in the Moxy view state and replay it when a view reattaches. OneExecution calls reach
 * the attached view once and are not replayed.
 */
public interface SnippetVariableSetupView extends MvpView {

    @OneExecution
    void showProgress(boolean show);

    @OneExecution
    void showSnippet(SnippetItem snippetItem, int snippetIndex, boolean refresh, SnippetSourceOrigin sourceOrigin);

    @AddToEndSingle
    void setValueText(Editable text);

    @OneExecution
    void finishSetup();

    @AddToEndSingle
    void setSecretVisible(boolean value);

    @AddToEndSingle
    void clearInput();

    @OneExecution
    void setPresenterListener(SnippetVariableSetupPresenter.SnippetVariableListener listener);

    @OneExecution
    void setSaveButtonEnabled(boolean value);

    @AddToEndSingle
    void setLoadingVisible(boolean value);

    @OneExecution
    void showError();

    @OneExecution
    void showVariableHint(TextRoundedBgAnnotation textRoundedBgAnnotation, boolean showSecretsVisibility, boolean allowEditWarning);

    @OneExecution
    void dismiss();
}
