/*
 * Shows a screen where the user fills in a snippet's variables one at a time, then hands the
 * snippet back to the host activity. The navigation arguments (snippet, session id,
 * execute-immediately flag and source) are used to build a Moxy presenter. The presenter drives
 * the screen through the view callbacks below. It binds the edit field to the current variable,
 * pushes a rebuilt spannable preview, restyles each variable span and sets the button states. User
 * input goes back to the presenter through the text watcher, the editor-action listener and the
 * button listeners. The screen ends by finishing the activity with RESULT_OK plus intent extras,
 * or with RESULT_CANCELED.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.navArgs
import args.SnippetVariableSetupArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import app.ui.binding.SnippetVariableSetupBinding
import kotlin.math.roundToInt
import app.fragment.lifecycle.whenCreated
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.repositories.FontProvider
import app.util.ThemeHelper
import app.util.KeyboardUtils
import snippets.variables.SnippetVariableSetupView

class SnippetVariableSetup : MvpAppCompatFragment(), SnippetVariableSetupView {
    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window the binding getter
     * throws.
     */
    private var _binding: SnippetVariableSetupBinding? = null
    /**
     * Kept so the watcher of the previous variable can be detached before a new one is attached.
     * Otherwise edits would still write into the old VariableInfo and several watchers would fire
     * at once.
     */
    private var textWatcher: TextWatcher? = null

    private val viewModel: SnippetVariableSetupArgs by navArgs()

    /**
     * Built lazily from the navigation arguments, so those arguments must be available when the
     * presenter is first touched.
     */
    private val presenter by moxyPresenter {
        SnippetVariableSetupPresenter(
            viewModel.snippet,
            viewModel.sessionId,
            viewModel.executeImmediately,
            viewModel.snippetSource
        )
    }

    // Accent color at 25% opacity, used to highlight the current variable
    private val accentColor by lazy {
        // The alpha works out as 255 * 0.25 = 63.75, which rounds to 64 out of 255.
        ColorUtils.setAlphaComponent(
            ThemeHelper.resolveThemeColor(requireContext(), R.attr.colorAccent),
            (255 * 0.25).roundToInt()
        )
    }

    /**
     * mutate() gives this fragment its own drawable state, so changes made through a span do not
     * leak into other users of the same resource. These four drawables are used only for spans
     * that are neither filled nor highlighted.
     */
    private val unfilledBackground: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_bg)?.mutate()
    }

    private val unfilledLeftBackground: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_left_bg)?.mutate()
    }

    private val unfilledMidBackground: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_mid_bg)?.mutate()
    }

    private val unfilledRightBackground: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_right_bg)?.mutate()
    }

    /**
     * Supplies the typeface that setupScriptPreview applies to the preview.
     */
    private val typefaceLoader: FontProvider by lazy {
        FontProvider(
            requireContext(),
            AppStorage.getInstance().getInsensitiveKeyValueRepository()
        )
    }

    private val binding: SnippetVariableSetupBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment's root view is added to the container by
        // the fragment system, not by the inflater.
        _binding = SnippetVariableSetupBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super releases the view references once the view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    private fun hideKeyboard() {
        (requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
            // No flags, so the keyboard is hidden even if it was opened explicitly.
            hideSoftInputFromWindow(binding.snippetVariableEditText.windowToken, 0)
        }
    }

    /**
     * Runs in a fixed order: labels and close handling, then the preview widget, then the run and
     * action listeners.
     */
    override fun initView() {
        whenCreated {
            setupViews()
            setupScriptPreview()
            setupClickListeners()
        }
    }

    private fun setupViews() {
        binding.run {
            actionBar.title.text = getString(R.string.snippet_variable_setup_title)

            // When the arguments report that every variable is filled, the run button reads
            // Continue with no icon. Otherwise it shows the play icon and Run.
            if (viewModel.isFilled()) {
                runButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                runButton.text = getString(R.string.continue_title)
            } else {
                runButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0)
                runButton.text = getString(R.string.run)
            }

            actionBar.closeButton.setOnClickListener {
                presenter.onCloseButtonClicked()
            }
        }
    }

    private fun setupClickListeners() {
        binding.run {
            runButton.setOnClickListener {
                presenter.onRunButtonClicked()
            }

            actionButton.setOnClickListener {
                presenter.onActionButtonClicked()
            }
        }
    }

    private fun setupScriptPreview() {
        binding.snippetScript.run {
            highlightColor = Color.TRANSPARENT
            // LinkMovementMethod lets clickable spans in the preview react to taps. The
            // transparent highlight color avoids a colored flash when a span is pressed.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // A null typeface leaves the view's default font in place.
        typefaceLoader.getSelectedTypeface()?.let {
            binding.snippetScript.typeface = it
        }
    }

    override fun runSnippet(
        snippet: SnippetItem,
        sessionId: Int,
        executeImmediately: Boolean,
        snippetSourceOrigin: SnippetSourceOrigin
    ) {
        whenStarted {
            requireActivity().run {
                val result = Intent().apply {
                    // The caller must read the result back with these same string keys.
                    putExtra("snippetItemExtraKey", snippet)
                    putExtra("sessionIdExtraKey", sessionId)
                    putExtra(
                        "executeSnippetImmediatelyExtraKey",
                        executeImmediately
                    )
                    putExtra(
                        "snippetSourceOriginExtraKey",
                        snippetSourceOrigin
                    )
                }
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    override fun updateSnippetScriptPreview(editableText: Editable) {
        whenStarted {
            binding.run {
                // SPANNABLE keeps the variable spans attached, so they can be restyled later and
                // redrawn through invalidateSnippetScriptPreview.
                snippetScript.setText(editableText, TextView.BufferType.SPANNABLE)
            }
        }
    }

    override fun setupEditTextControlWith(variableInfo: SnippetVariableSetupPresenter.VariableInfo) {
        whenStarted {
            binding.run {
                // The old watcher is removed before setText. Otherwise setText would fire
                // afterTextChanged, copy the new variable's value into the previous VariableInfo
                // and notify the presenter.
                snippetVariableEditText.removeTextChangedListener(textWatcher)

                snippetVariableEditTextLayout.hint = variableInfo.hint
                snippetVariableEditText.setText(variableInfo.value)
                // Places the cursor at the end of the value; an empty or null text gives position
                // 0.
                snippetVariableEditText.setSelection(snippetVariableEditText.text?.length ?: 0)

                snippetVariableEditText.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                        ) = Unit

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                            Unit

                        override fun afterTextChanged(editable: Editable?) {
                            // Writes straight into the VariableInfo object the presenter passed
                            // in. By the time onVariableValueChanged runs, the presenter already
                            // sees the new value.
                            variableInfo.value = editable.toString()
                            presenter.onVariableValueChanged()
                        }
                    }.also {
                        textWatcher = it
                    }
                )

                // IME "next" or a hardware Enter press moves on to the next variable
                snippetVariableEditText.setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        // Takes the same path as tapping the action button. Returning true
                        // consumes the event, while false leaves other actions to default
                        // handling.
                        presenter.onActionButtonClicked()
                        return@setOnEditorActionListener true
                    }
                    false
                }

                KeyboardUtils.showKeyboard(snippetVariableEditText)
            }
        }
    }

    override fun updateSpanBackgroundColor(span: TextRoundedBgAnnotation, highlighted: Boolean, filled: Boolean) {
        whenStarted {
            span.run {
                // The accent fill appears only on the highlighted span; every other span gets no
                // fill color.
                setBackgroundColor(if (highlighted) accentColor else null)
                // A highlighted span shows the accent fill and no drawables. A filled span that is
                // not highlighted shows neither. An unfilled, unhighlighted span shows the four
                // unfilled drawables.
                if (filled || highlighted) {
                    setDrawable(null)
                    setDrawableLeft(null)
                    setDrawableMid(null)
                    setDrawableRight(null)
                } else {
                    setDrawable(unfilledBackground)
                    setDrawableLeft(unfilledLeftBackground)
                    setDrawableMid(unfilledMidBackground)
                    setDrawableRight(unfilledRightBackground)
                }
            }
        }
    }

    override fun updateDoneButtonVisibility(enabled: Boolean) {
        whenStarted {
            // Despite the method name, this changes only the label: Done when enabled, Next
            // otherwise.
            binding.actionButton.setText(if (enabled) R.string.done else R.string.next)
        }
    }

    override fun updateActionButtonVisibility(visible: Boolean) {
        whenStarted {
            binding.actionButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun updateEditTextVisibility(visible: Boolean) {
        whenStarted {
            if (visible) {
                binding.snippetVariableEditTextLayout.visibility = View.VISIBLE
            } else {
                // The presenter is told first. The keyboard is then hidden through the edit text's
                // window token, before the layout is set to GONE.
                presenter.onEditTextHidden()
                hideKeyboard()
                binding.snippetVariableEditTextLayout.visibility = View.GONE
            }
        }
    }

    override fun invalidateSnippetScriptPreview() {
        whenStarted {
            // Changing a span's style in place does not redraw the text by itself, so the preview
            // is redrawn explicitly.
            binding.snippetScript.postInvalidate()
        }
    }

    override fun cancelSnippetExecution() {
        // Unlike finishScreen, this call is wrapped in whenCreated rather than whenStarted; both
        // finish with RESULT_CANCELED and no data.
        whenCreated {
            requireActivity().run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun finishScreen() {
        whenStarted {
            requireActivity().run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun updateRunButtonState(visible: Boolean) {
        whenStarted {
            // The parameter is named visible, but it controls whether the button is enabled, not
            // whether it is shown.
            binding.runButton.isEnabled = visible
        }
    }
}
