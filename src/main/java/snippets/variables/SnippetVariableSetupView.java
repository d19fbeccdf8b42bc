/*
 * Moxy view contract for the snippet variable setup screen; the presenter calls these methods to
 * fill variables, refresh the script preview, toggle buttons, and run or cancel the snippet.
 * Methods tagged AddToEndSingle keep only their latest call in the view state and replay it to a
 * re-attached view, while OneExecution calls are delivered once and not replayed.
 */
package snippets.variables;

import android.text.Editable;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SnippetVariableSetupView extends MvpView {

    @AddToEndSingle
    void initView();

    /**
     * Delivered once, so a recreated view never runs the snippet a second time.
     */
    @OneExecution
    void runSnippet(SnippetItem snippet, int sessionId, boolean executeImmediately, SnippetSourceOrigin snippetSourceOrigin);

    @AddToEndSingle
    void updateSnippetScriptPreview(Editable editableText);

    @AddToEndSingle
    void setupEditTextControlWith(SnippetVariableSetupPresenter.VariableInfo variableInfo);

    @OneExecution
    void updateSpanBackgroundColor(TextRoundedBgAnnotation span, boolean highlighted, boolean filled);

    @AddToEndSingle
    void updateDoneButtonVisibility(boolean enabled);

    @AddToEndSingle
    void updateActionButtonVisibility(boolean visible);

    @AddToEndSingle
    void updateEditTextVisibility(boolean visible);

    @OneExecution
    void invalidateSnippetScriptPreview();

    @OneExecution
    void cancelSnippetExecution();

    @OneExecution
    void finishScreen();

    @AddToEndSingle
    void updateRunButtonState(boolean visible);
}
