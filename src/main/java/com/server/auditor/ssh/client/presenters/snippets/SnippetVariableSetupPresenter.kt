package com.server.auditor.ssh.client.presenters.snippets

import app.itemlist.SnippetViewHolder
import app.snippet2.SnippetScriptHelper
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import enums.FieldKind
import moxy.MvpPresenter
import snippets.variables.SnippetVariableSetupView

/**
 * Asks the value of each variable of a snippet, one at a time, over a preview of the script where
 * the variables are chips (the current one highlighted, the unfilled ones marked). Run fills the
 * script with the values and hands the filled snippet to the screen, which returns it to the
 * snippet list for its run (targets, then SnippetRunFragment). Close cancels.
 */
class SnippetVariableSetupPresenter(
    private val snippet: SnippetItem,
    private val sessionId: Int,
    private val executeImmediately: Boolean,
    private val snippetSourceOrigin: SnippetSourceOrigin
) : MvpPresenter<SnippetVariableSetupView>() {

    /** One variable of the script: its name (the field's hint), its value and its chips in the preview. */
    class VariableInfo(val hint: String, var value: String = "") {
        val spans = ArrayList<TextRoundedBgAnnotation>()
    }

    private val parts = SnippetScriptHelper.Companion.parseStructures(snippet.scriptStructure) ?: emptyList()
    private val variables = parts.filter { it.type == FieldKind.VARIABLE }.map { it.content }.distinct().map { VariableInfo(it) }
    private var current = 0

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val viewHolderCompanion: SnippetViewHolder.Companion = SnippetViewHolder.Companion
        val preview = viewHolderCompanion.buildScriptSpannable(snippet)
        if (preview == null || variables.isEmpty()) {
            viewState.finishScreen()
            return
        }
        // The preview has one chip per variable part, in script order.
        val chips = preview.getSpans(0, preview.length, TextRoundedBgAnnotation::class.java).sortedBy { preview.getSpanStart(it) }
        parts.filter { it.type == FieldKind.VARIABLE }.zip(chips).forEach { (part, chip) ->
            variables.first { it.hint == part.content }.spans.add(chip)
        }
        viewState.initView()
        viewState.updateSnippetScriptPreview(preview)
        select(0)
    }

    fun onVariableValueChanged() = refresh()

    /** "Next" moves to the next variable; "done" hides the field, or goes back to the first unfilled variable. */
    fun onActionButtonClicked() {
        val unfilled = variables.indexOfFirst { it.value.isEmpty() }
        when {
            current < variables.lastIndex -> select(current + 1)
            unfilled >= 0 -> select(unfilled)
            else -> viewState.updateEditTextVisibility(false)
        }
    }

    fun onEditTextHidden() {
        current = -1
        viewState.updateActionButtonVisibility(false)
        refresh()
    }

    fun onRunButtonClicked() {
        val values = variables.associate { it.hint to it.value }
        val script = parts.joinToString("") { if (it.type == FieldKind.VARIABLE) values[it.content].orEmpty() else it.content }
        val filled = SnippetItem(snippet).apply { setScript(script) }
        viewState.runSnippet(filled, sessionId, executeImmediately, snippetSourceOrigin)
    }

    fun onCloseButtonClicked() = viewState.cancelSnippetExecution()

    private fun select(index: Int) {
        current = index
        viewState.setupEditTextControlWith(variables[index])
        viewState.updateDoneButtonVisibility(index == variables.lastIndex)
        refresh()
    }

    private fun refresh() {
        variables.forEachIndexed { i, variable ->
            variable.spans.forEach { viewState.updateSpanBackgroundColor(it, i == current, variable.value.isNotEmpty()) }
        }
        viewState.invalidateSnippetScriptPreview()
        viewState.updateRunButtonState(variables.all { it.value.isNotEmpty() })
    }
}
