package snippets.variables

import android.text.Editable
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** Records SnippetVariableSetupView calls as commands (strategies as annotated on the view) and replays them to attached views. */
class SnippetVariableSetupViewState : MvpViewState<SnippetVariableSetupView>(), SnippetVariableSetupView {

    private fun send(tag: String, strategy: Class<out StateStrategy>, call: (SnippetVariableSetupView) -> Unit) {
        val command = object : ViewCommand<SnippetVariableSetupView>(tag, strategy) {
            override fun apply(mvpView: SnippetVariableSetupView) = call(mvpView)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun initView() = send("initView", AddToEndSingleStrategy::class.java) { it.initView() }

    override fun runSnippet(snippet: SnippetItem, sessionId: Int, executeImmediately: Boolean, snippetSourceOrigin: SnippetSourceOrigin) =
        send("runSnippet", OneExecutionStateStrategy::class.java) { it.runSnippet(snippet, sessionId, executeImmediately, snippetSourceOrigin) }

    override fun updateSnippetScriptPreview(editableText: Editable) =
        send("updateSnippetScriptPreview", AddToEndSingleStrategy::class.java) { it.updateSnippetScriptPreview(editableText) }

    override fun setupEditTextControlWith(variableInfo: SnippetVariableSetupPresenter.VariableInfo) =
        send("setupEditTextControlWith", AddToEndSingleStrategy::class.java) { it.setupEditTextControlWith(variableInfo) }

    override fun updateSpanBackgroundColor(span: TextRoundedBgAnnotation, highlighted: Boolean, filled: Boolean) =
        send("updateSpanBackgroundColor", OneExecutionStateStrategy::class.java) { it.updateSpanBackgroundColor(span, highlighted, filled) }

    override fun updateDoneButtonVisibility(enabled: Boolean) =
        send("updateDoneButtonVisibility", AddToEndSingleStrategy::class.java) { it.updateDoneButtonVisibility(enabled) }

    override fun updateActionButtonVisibility(visible: Boolean) =
        send("updateActionButtonVisibility", AddToEndSingleStrategy::class.java) { it.updateActionButtonVisibility(visible) }

    override fun updateEditTextVisibility(visible: Boolean) =
        send("updateEditTextVisibility", AddToEndSingleStrategy::class.java) { it.updateEditTextVisibility(visible) }

    override fun invalidateSnippetScriptPreview() =
        send("invalidateSnippetScriptPreview", OneExecutionStateStrategy::class.java) { it.invalidateSnippetScriptPreview() }

    override fun cancelSnippetExecution() = send("cancelSnippetExecution", OneExecutionStateStrategy::class.java) { it.cancelSnippetExecution() }

    override fun finishScreen() = send("finishScreen", OneExecutionStateStrategy::class.java) { it.finishScreen() }

    override fun updateRunButtonState(visible: Boolean) =
        send("updateRunButtonState", AddToEndSingleStrategy::class.java) { it.updateRunButtonState(visible) }
}
