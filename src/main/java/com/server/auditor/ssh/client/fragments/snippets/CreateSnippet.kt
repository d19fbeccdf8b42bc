/*
 * Edits a new or an existing snippet: its title, its script, the close-after-run switch, its
 * package and its default hosts, and then saves it through the snippet API adapters. Variables in
 * the script are literal "<name>" runs covered by ImageSpans that draw bubbles. scriptTextWatcher
 * keeps those spans whole when text is deleted and keeps variableAdapter in step; on save,
 * buildScriptStructure walks the spans into a text/variable list that is serialized to JSON. The
 * package and sharing state come from the arguments read in onCreate, from a fragment result or
 * from an activity result, and decide which "create in" panel team members see. The default hosts
 * are loaded from the database once, can be replaced by a picker, and are diffed against the
 * database on save.
 */
package com.server.auditor.ssh.client.fragments.snippets

import adapter.SnippetVariableAdapter
import app.analytics.AvoAnalytics
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.widget.VariableBubbleDrawable
import app.host.EditorMenuFragment
import events.SnippetSelectionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.SnippetEditBinding
import logging.Logger
import titles.TitleProvider
import app.snippet2.SnippetScriptHelper
import app.groups.GroupSyncState
import app.groups.SharingHelper
import enums.FieldKind
import org.greenrobot.eventbus.EventBus
import app.util.FeatureFlags
import app.util.ThemeHelper

/**
 * Fragment that edits a snippet. Whether snippetModel is null decides between create and edit for
 * the title, for the server call (post or put) and for which ids the saved model carries.
 */
class CreateSnippet : EditorMenuFragment(), TitleProvider {
    /**
     * Callback that the host picker calls with the host links the user chose. openHostSelector
     * implements it to replace snippetHosts and refresh the summary shown in the picker field.
     */
    interface HostsSelectionListener {
        fun onHostsSelected(snippetHostDBModelList: List<SnippetHostDBModel>)
    }

    private var _binding: SnippetEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any listener or coroutine that touches
     * binding outside that window throws IllegalStateException.
     */
    private val binding: SnippetEditBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Set only when the arguments carry a snippet whose idInDatabase is above zero. Any other
     * input, including a parcel that was never stored, is edited as a new snippet.
     */
    private var snippetModel: SnippetDBModel? = null
    private lateinit var snippetPackagesEditorActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Working set of default-host links. It is filled once from the database, replaced by the
     * picker callback and emptied by the clear button. saveSnippet diffs it against the database
     * rows.
     */
    private val snippetHosts: MutableList<SnippetHostDBModel> = mutableListOf()
    /**
     * Guards initSnippetHostList. repeatOnLifecycle reruns its block on every start, and without
     * this flag each rerun would append the same rows again.
     */
    private var areSnippetHostsLoaded = false
    private val termiusStorage = AppStorage.getInstance()
    private val featureGate = FeatureFlags()
    private val scriptConverter = SnippetScriptHelper(termiusStorage)

    /**
     * -1L means no package. onCreate first takes the model's packageId, then lets the bundle value
     * win unless it is -1. A later selection or the chip's remove button overwrites it.
     */
    private var packageId: Long = -1L

    /**
     * Chooses between the toolbar layout with navigation-component routing and the layout without
     * a toolbar that uses an activity launcher. It also decides how saveSnippet leaves the screen.
     */
    private var isPanelTerminal: Boolean = true

    /**
     * Lazy, so the adapter is built on first use, after every field has been initialized,
     * including variableInsertCallback, which is declared below it.
     */
    private val variableAdapter: SnippetVariableAdapter by lazy {
        SnippetVariableAdapter(variableInsertCallback)
    }

    /**
     * Lazy because requireContext only works once the fragment is attached. Resolving the theme
     * colour while the fragment's fields are initialized would throw.
     */
    private val inactiveBubbleColor: Int by lazy {
        ThemeHelper.resolveThemeColor(
            requireContext(),
            com.server.auditor.ssh.client.R.attr.snippetVariableBubbleInactiveColor
        )
    }

    /**
     * Inserts the variable that was tapped in the adapter at the cursor. If the script field has
     * no selection, selectionEnd is -1 and insertVariable returns without changing anything.
     */
    private val variableInsertCallback: (String) -> Unit = { variableName ->
        insertVariable(
            start = binding.snippetScriptEdit.selectionEnd,
            variableName = variableName
        )
    }

    /**
     * Holds variable spans between beforeTextChanged and afterTextChanged, so that a deletion
     * touching part of a "<name>" run removes the whole run.
     */
    private val scriptTextWatcher = object : TextWatcher {
        private val pendingImageSpans = mutableListOf<ImageSpan>()

        // Runs only for net deletions (count > after). It queues every ImageSpan that overlaps the
        // removed range [start, start+count). Example: in "ls <host>" the span covers 3..9. A
        // backspace at 8 gives start 8, count 1, after 0; 3 < 9 and 9 > 8, so the span is queued.
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            val ssb = binding.snippetScriptEdit.editableText
            if (ssb == null || ssb.isEmpty()) return

            // Remember variable spans touched by a deletion so they can be removed as a whole
            if (count > after) {
                val spans = ssb.getSpans(start, start + count, ImageSpan::class.java)
                if (spans.isEmpty()) return
                spans.forEach { span ->
                    val spanStart = ssb.getSpanStart(span)
                    val spanEnd = ssb.getSpanEnd(span)
                    // Uses strict comparisons, so a span that only touches the deleted range is
                    // kept. Example: for the span 3..9, deleting the character at 9 gives spanEnd
                    // 9 > 9, which is false, so the span is not queued.
                    if (spanStart < start + count && spanEnd > start) {
                        pendingImageSpans.add(span)
                    }
                }
            }
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs as a posted coroutine on the main thread. The options menu is rebuilt on every
            // edit. The submit button's enabled state follows only whether the text is empty, and
            // only while that button is shown.
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.invalidateOptionsMenu()

                if (binding.submitButton.visibility == View.VISIBLE) {
                    binding.submitButton.isEnabled = !TextUtils.isEmpty(text)
                }
            }
        }

        // Runs after each edit: it removes the queued variable runs, resyncs the adapter list and
        // clears any "required" error that validateScript left on the layout.
        override fun afterTextChanged(editable: Editable?) {
            val ssb = binding.snippetScriptEdit.editableText
            clearImageSpans(ssb)
            syncVariablesToAdapter()
            binding.snippetScriptEditLayout.error = null
        }

        private fun clearImageSpans(editable: Editable) {
            // The queue is copied and cleared before any delete, because editable.delete calls
            // this watcher again. The nested pass then sees only spans that the new deletion
            // touched.
            val queuedSpans = pendingImageSpans.toList()
            pendingImageSpans.clear()
            queuedSpans.forEach { span ->
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                editable.removeSpan(span)
                if (start != end) editable.delete(start, end)
            }
            pendingImageSpans.clear()
        }
    }

    /**
     * Reads the arguments and registers the result handlers before the view exists. Later steps
     * depend on snippetModel, packageId and isPanelTerminal being set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val model = arguments.getParcelable<SnippetDBModel>("bundle_snippet_key")
            val bundlePackageId = arguments.getLong("bundle_package_id_key")
            if (model != null && model.idInDatabase > 0L) {
                // Load the snippet's default hosts once and show them each time the fragment is started
                lifecycleScope.launch {
                    // Reruns each time the lifecycle reaches STARTED. After the first load
                    // initSnippetHostList returns at once, so later passes only rewrite the host
                    // summary from the in-memory list.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        initSnippetHostList(model)
                        showVariableSuggestion(hostsSummary)
                    }
                }
                snippetModel = model
                val modelPackageId = model.packageId
                if (modelPackageId != null) {
                    packageId = modelPackageId.toLong()
                }
            }
            // An explicit package argument takes precedence over the package stored on the
            // snippet. newInstance writes -1 when no package was given, which keeps the model's
            // value.
            if (bundlePackageId != -1L) {
                packageId = bundlePackageId
            }
            isPanelTerminal = arguments.getBoolean("bundle_is_panel_terminal_key")
        }
        // Result from the package selector reached through navigation (panel mode). A -1 id keeps
        // the current package, but the package panel is still refreshed.
        setFragmentResultListener("selectPackageRequestKey") { _, bundle ->
            val selectedPackageId = bundle.getLong("extraPackageIdKey")
            if (selectedPackageId != -1L) {
                packageId = selectedPackageId
                binding.packageNameEdit.text = getPackageLabel()
                showPackageChip()
            }
            refreshPackageUi()
        }
        // Registered in onCreate because AndroidX requires registerForActivityResult to be called
        // before the fragment is started. The launcher is used only by openPackageSelector when
        // isPanelTerminal is false.
        snippetPackagesEditorActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handlePackageSelectionResult(result)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = SnippetEditBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here makes any late access fail in the binding getter instead of
        // reaching views that are being destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the fields from the model when the view is created. For a new snippet only the
        // clear button is set up.
        populateFromModel()
        initView()
    }

    /**
     * Loads the host links of the given snippet that are not marked deleted. The where clause
     * reads like "snippet_id=42 and status!=" followed by the deleted status value. The query runs
     * on the IO dispatcher, and the rows are added to snippetHosts on the caller's context.
     */
    private suspend fun initSnippetHostList(model: SnippetDBModel) {
        if (areSnippetHostsLoaded) return
        val snippetHostDbAdapter = ServiceLocator.getInstance().getSnippetHostDb()
        snippetHosts.addAll(
            withContext(Dispatchers.IO) {
                snippetHostDbAdapter.getItemList(
                    String.format("%s=%s and %s!=%s", "snippet_id", model.idInDatabase, "status", SyncableModel.STATUS_DELETED)
                )
            }
        )
        areSnippetHostsLoaded = true
    }

    /**
     * Handles the package chosen in SnippetPackagesActivity. Any other result code, or a result
     * without data, leaves both the package and the panel untouched. A -1 extra keeps the current
     * package but refreshes the panel.
     */
    private fun handlePackageSelectionResult(result: ActivityResult) {
        // Result code set by the package selector screen
        if (result.resultCode == 5463) {
            result.data?.let { data ->
                val selectedPackageId = data.getLongExtra("extraPackageIdKey", -1L)
                if (selectedPackageId != -1L) {
                    packageId = selectedPackageId
                    binding.packageNameEdit.text = getPackageLabel()
                    showPackageChip()
                }
                refreshPackageUi()
            }
        }
    }

    /**
     * Used by the host picker when the user is not logged in.
     */
    private fun openOnboarding() {
        val hostFragmentActivity = requireActivity()
        OnboardingActivity.launch(hostFragmentActivity, 119)
    }

    /**
     * Shares the package currently selected, with a new GroupSyncState and a state from the
     * helper. If no row has that local id, nothing happens. It is called only from the share
     * confirmation, right before saveSnippet.
     */
    private fun moveSnippetToTeamVault() {
        val snippetPackage = ServiceLocator.getInstance().getSnippetPackageDb().getItemByLocalId(packageId)
        if (snippetPackage != null) {
            val sharingInteractor = SharingHelper()
            sharingInteractor.share(snippetPackage, GroupSyncState(), sharingInteractor.createState())
        }
    }

    /**
     * A null id returns null without a lookup. The value -1 is still looked up, so callers treat
     * "no package" and "not found" the same way.
     */
    private fun getSnippetPackageById(id: Long?): SnippetPackageDBModel? {
        val dbAdapter =
        ServiceLocator.getInstance().getSnippetPackageDb()
        return id?.let { dbAdapter.getItemByLocalId(it) }
    }

    /**
     * Pushes the default-host picker on the back stack with the current snippet, the toolbar flag
     * and the current selection. Its callback replaces snippetHosts, rewrites the summary and pops
     * the picker. The container id depends on whether the host activity is
     * SnippetPackagesActivity.
     */
    private fun openHostSelector() {
        val currentFragment = DefaultHostsPickerFragment()
        snippetModel?.let {
            currentFragment.setSnippet(
                SnippetItem(
                    it
                )
            )
        }
        currentFragment.setShowToolbar(isPanelTerminal)
        currentFragment.setSelectedHosts(snippetHosts)
        currentFragment.setCallback(object : HostsSelectionListener {
            override fun onHostsSelected(snippetHostDBModelList: List<SnippetHostDBModel>) {
                this@CreateSnippet.snippetHosts.clear()
                this@CreateSnippet.snippetHosts.addAll(snippetHostDBModelList)
                showVariableSuggestion(hostsSummary)
                activity?.supportFragmentManager?.popBackStack()
            }
        })

        val activity = activity
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.add(
                if (activity is SnippetPackagesActivity) com.server.auditor.ssh.client.R.id.snippet_packages_content else R.id.content_frame,
                currentFragment
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Clears only the summary text and the clear button. snippetHosts itself is left as it is.
     */
    private fun resetSearchField() {
        binding.defaultHostsPicker.also {
            it.setText(null)
            setClearButtonVisibility(false)
        }
    }

    /**
     * Package panel for a new snippet. With no package it selects spinner position 0. With a
     * package it shows the team or the personal label, depending on whether the package is shared.
     * If the package row is missing, nothing changes.
     */
    private fun refreshPackageState() {
        if (packageId == -1L) {
            showPersonalDefaultState()
        } else {
            val currentPackage = getSnippetPackageById(packageId)
            currentPackage?.let {
                if (it.isShared) {
                    showTeamPackageState()
                } else {
                    showPersonalPackageState()
                }
            }
        }
    }

    /**
     * Package panel for an existing snippet. A shared snippet always shows the team label. An
     * unshared one selects spinner position 1 when packageId is null or -1, and shows the personal
     * label otherwise. Example: an unshared snippet with packageId -1 gets the spinner at position
     * 1.
     */
    private fun updatePackageVisibility(model: SnippetDBModel) {
        if (model.isShared && model.packageId == null) {
            showTeamPackageState()
        } else if (!model.isShared && model.packageId == null) {
            if (isNoPackage(packageId)) {
                showSharedPackageMode()
            } else {
                showPersonalPackageState()
            }
        } else if (model.isShared) {
            showTeamPackageState()
        } else {
            if (isNoPackage(packageId)) {
                showSharedPackageMode()
            } else {
                showPersonalPackageState()
            }
        }
    }

    /**
     * Only team members get a package panel. For everyone else the panel keeps its layout state.
     */
    private fun refreshPackageUi() {
        if (termiusStorage.isTeamMember()) {
            val model = snippetModel
            if (model == null) {
                refreshPackageState()
            } else {
                updatePackageVisibility(model)
            }
        }
    }

    /**
     * Returns an empty Editable when there is no package or it cannot be found, so the name field
     * is cleared.
     */
    private fun getPackageLabel(): Editable {
        val snippetPackage = getSnippetPackageById(packageId)
        return if (snippetPackage != null) {
            SpannableStringBuilder(snippetPackage.label)
        } else {
            SpannableStringBuilder("")
        }
    }

    private fun showSharedPackageMode() {
        binding.createInLayout.visibility = View.VISIBLE
        binding.packageStateLayout.visibility = View.GONE
        // Position 1 is the one that buildSnippetModel and openPackageSelector do not treat as
        // shared. Position 0 is the one they treat as shared.
        binding.createInSpinner.setSelection(1)
        binding.createInTitle.setText(R.string.create_in_snippets)
    }
    private fun showPersonalDefaultState() {
        binding.createInLayout.visibility = View.VISIBLE
        binding.packageStateLayout.visibility = View.GONE
        binding.createInSpinner.setSelection(0)

        binding.createInTitle.setText(R.string.create_in_snippets)
    }

    /**
     * Only members who are also team owners get this listener. If the new choice does not allow
     * variables, the whole script is cleared, including every variable run, and the variable panel
     * is hidden. Otherwise the panel follows the script field's focus.
     */
    private fun setupPackageSpinner() {
        if (!termiusStorage.isTeamMember() || !termiusStorage.isTeamOwner()) return
        binding.createInSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (canUseVariables()) {
                    resetVariableInput()
                    setVariableSuggestionVisibility(binding.snippetScriptEdit.hasFocus())
                } else {
                    resetVariableInput()
                    setVariableSuggestionVisibility(false)
                    binding.snippetScriptEdit.setText(null)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // Called after the listener is attached, so the setSelection calls made in the refresh go
        // through the listener as well.
        refreshPackageUi()
    }

    private fun showPersonalPackageState() {
        binding.createInLayout.visibility = View.GONE
        binding.packageStateLayout.visibility = View.VISIBLE
        binding.packageStateValue.text = getString(
            R.string.snippet_editor_package_state_personal
        )
    }

    private fun showTeamPackageState() {
        binding.createInLayout.visibility = View.GONE
        binding.packageStateLayout.visibility = View.VISIBLE
        binding.packageStateValue.text = getString(
            R.string.snippet_editor_package_state_team
        )
    }

    /**
     * Runs the view setup as one coroutine on the main thread. The spinner listener is attached
     * after the package section, and the variable controls are set up last.
     */
    private fun initView() {
        lifecycleScope.launch(Dispatchers.Main) {
            setupToolbar()
            setupPackageSection()
            setupHostsPicker()
            setupPackageSpinner()
            setupScriptFocusListener()
            setupVariableControls()
        }
    }

    /**
     * The custom action bar exists only in panel mode, where its save button calls save()
     * directly. In the other mode the bar is hidden and saving goes through the host's menu.
     */
    private fun setupToolbar() {
        if (isPanelTerminal.not()){
            binding.actionBar.root.visibility = View.GONE
            return
        }
        binding.actionBar.titleText.text = getString(R.string.create_snippet)
        binding.actionBar.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.actionBar.saveButton.setOnClickListener { save() }
        binding.actionBar.root.visibility = View.VISIBLE
    }

    /**
     * With the packages feature off, the package row is hidden and its button does nothing. With
     * the feature on and an initial package that exists, the row shows the label and the remove
     * chip; if the package is missing, the selector icon stays.
     */
    private fun setupPackageSection() {
        if (!featureGate.isSnippetsPackagesEnabled()) {
            binding.packageEditLayout.visibility = View.GONE
            binding.packageSelectorImageButton.setOnClickListener(null)
            return
        }

        binding.packageEditLayout.visibility = View.VISIBLE
        binding.packageNameEdit.setOnClickListener { openPackageSelector() }
        binding.packageSelectorImageButton.setOnClickListener { openPackageSelector() }

        if (packageId != -1L) {
            getSnippetPackageById(packageId)?.let {
                binding.packageNameEdit.text = SpannableStringBuilder(it.label)
                showPackageChip()
            }
        }
    }

    private fun setupHostsPicker() {
        binding.defaultHostsPickerLayout.setOnClickListener {
            if (termiusStorage.isLoggedIn()) {
                openHostSelector()
            } else {
                openOnboarding()
            }
        }
    }

    /**
     * Attaches the suggestions adapter before the listeners. The add button checks encryption
     * first, and the close button leaves input mode.
     */
    private fun setupVariableControls() {
        initVariableSection()
        setupVariableInputListeners()

        binding.snippetVariableBottom.addSnippetVariableButton.setOnClickListener {
            checkCryptoAndAddVariable()
        }

        binding.snippetVariableBottom.closeVariableInputButton.setOnClickListener {
            resetVariableInput()
        }
    }

    /**
     * The suggestions panel stays open while either the variable input or the script field has
     * focus, and only while variables are allowed. Pressing Done or Enter commits the typed name
     * and consumes the event.
     */
    private fun setupVariableInputListeners() {
        binding.snippetVariableBottom.variableInput.setOnFocusChangeListener { _, hasFocus ->
            setVariableSuggestionVisibility(
                canUseVariables() && (hasFocus || binding.snippetScriptEdit.hasFocus())
            )
        }

        // Covers both the soft keyboard's Done action and a hardware Enter press. Only the
        // key-down event commits, so one press does not insert twice.
        binding.snippetVariableBottom.variableInput.setOnEditorActionListener { _, actionId, event ->
            if (
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                commitVariableInput()
                true
            } else {
                false
            }
        }
    }

    /**
     * Mirrors the variable input's focus rule, so moving focus between the two fields keeps the
     * panel open.
     */
    private fun setupScriptFocusListener() {
        binding.snippetScriptEdit.setOnFocusChangeListener { _, hasFocus ->
            setVariableSuggestionVisibility(
                canUseVariables() && (hasFocus || binding.snippetVariableBottom.variableInput.hasFocus())
            )
        }
    }

    private fun initVariableSection() {
        binding.snippetVariableBottom.snippetVariablesRecycler.adapter = variableAdapter
    }

    /**
     * For an existing snippet it restores the title, the script (with variable bubbles when
     * allowed) and the close-after-run switch. The clear button is set up in both cases.
     */
    private fun populateFromModel() {
        snippetModel?.let {
            binding.titleOfSnippetEdit.setText(it.title)
            binding.snippetScriptEdit.setText(buildEditorText(it))
            binding.closeAfterRunSwitch.isChecked = it.isCloseAfterRun
        }
        setupClearButton()
    }

    /**
     * Starts hidden; showVariableSuggestion shows it once a summary exists. Any theme id other
     * than 0 gets the green button background. A click empties snippetHosts and the summary.
     */
    private fun setupClearButton() {
        setClearButtonVisibility(false)
        if (termiusStorage.getThemeId() != 0) {
            binding.clearDefaultsImageButton.background =
                ContextCompat.getDrawable(binding.defaultHostsPickerLayout.context, R.drawable.circle_btn_selector_green)
        }
        binding.clearDefaultsImageButton.setOnClickListener {
            snippetHosts.clear()
            resetSearchField()
        }
    }
    private fun setClearButtonVisibility(visible: Boolean) {
        binding.clearDefaultsImageButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * true switches to typing mode: the add button and the suggestion list are hidden and the
     * clear button is shown. false reverses this, but hides the clear button as INVISIBLE so it
     * still takes up its space.
     */
    private fun setVariableInputVisible(visible: Boolean) {
        binding.snippetVariableBottom.addSnippetVariableButton.visibility = if (visible) View.GONE else View.VISIBLE
        binding.snippetVariableBottom.snippetVariablesRecycler.visibility = if (visible) View.GONE else View.VISIBLE
        binding.snippetVariableBottom.variableClearButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Trims the typed name and ignores empty input. It inserts at the cursor and then leaves input
     * mode, which returns focus to the script field.
     */
    private fun commitVariableInput() {
        val raw = binding.snippetVariableBottom.variableInput.text?.toString()?.trim()
        if (raw.isNullOrEmpty()) {
            return
        }
        insertVariable(start = binding.snippetScriptEdit.selectionEnd, variableName = raw)
        resetVariableInput()
    }

    /**
     * Rejects negative or out-of-range positions. It wraps the name in angle brackets, replaces
     * the selection or inserts at start, and covers exactly those characters with a bubble span.
     * Example: "echo " with the cursor at 5 and the name "user" becomes "echo <user>" with a span
     * over 5..11.
     */
    private fun insertVariable(start: Int, end: Int = start, variableName: String) {
        val editable = binding.snippetScriptEdit.editableText
        if (start <= -1 || end <= -1 || start > editable.length || end > editable.length) return

        val variableText = String.format("<%s>", variableName)
        if (end > start) {
            editable.replace(start, end, variableText)
        } else {
            editable.insert(start, variableText)
        }

        val span = createVariableSpan(variableName)
        // The span is set after the text edit, and the watcher already ran during that edit. That
        // is why the adapter is resynced explicitly below, so the new name appears.
        editable.setSpan(ImageSpan(span), start, start + variableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Reports the snippet's server id (null for a new snippet) and the length of the variable
        // name.
        AvoAnalytics.getInstance().sendSnippetVariableAdded(snippetModel?.idOnServer?.toString(), variableName.length)
        syncVariablesToAdapter()
    }

    /**
     * If text is selected, the trimmed selection becomes the name and the whole selected range is
     * replaced. Example: selecting " host " at 3..9 turns it into "<host>" at 3..9. A blank
     * selection does nothing. With no selection, input mode opens and the field takes focus.
     */
    private fun addVariableFromSelection() {
        val editable = binding.snippetScriptEdit.editableText
        val selectionStart = binding.snippetScriptEdit.selectionStart
        val selectionEnd = binding.snippetScriptEdit.selectionEnd

        if (selectionEnd > selectionStart) {
            val selected = editable?.subSequence(selectionStart, selectionEnd)?.toString()?.trim()
            if (selected.isNullOrBlank()) return
            insertVariable(selectionStart, selectionEnd, selected)
        } else {
            setVariableInputVisible(true)
            binding.snippetVariableBottom.variableInput.requestFocus()
        }
    }

    /**
     * Turns the selector button into a remove chip. Tapping it clears the package to -1, empties
     * the name, restores the selector icon and recomputes the panel.
     */
    private fun showPackageChip() {
        binding.packageSelectorImageButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_package_remove)
        binding.packageSelectorImageButton.setOnClickListener {
            packageId = -1L
            binding.packageNameEdit.text = SpannableStringBuilder("")
            showPackageSelectorIcon()
            refreshPackageUi()
        }
    }

    private fun showPackageSelectorIcon() {
        binding.packageSelectorImageButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_package_full_icon)
        binding.packageSelectorImageButton.setOnClickListener { openPackageSelector() }
    }

    /**
     * A shared package is requested only for team owners who are members, when the spinner is at
     * position 0. Panel mode navigates once the fragment is resumed; the other mode starts the
     * activity, whose result goes to handlePackageSelectionResult.
     */
    private fun openPackageSelector() {
        val isSharedPackageRequired = if (termiusStorage.isTeamOwner() && termiusStorage.isTeamMember()) {
            binding.createInSpinner.selectedItemPosition == 0
        } else {
            false
        }

        if (isPanelTerminal) {
            lifecycleScope.launchWhenResumed {
                val action = CreateSnippetFragmentDirections.actionCreateSnippetFragmentToPackageSelectorFragment(true, isSharedPackageRequired)
                findNavController().navigate(action)
            }
        } else {
            val intent = Intent(requireContext(), SnippetPackagesActivity::class.java).apply {
                action = "actionSelectPackage"
                putExtra("bundle_is_panel_terminal_key", false)
                putExtra("bundle_is_need_shared_package", isSharedPackageRequired)
            }
            snippetPackagesEditorActivityLauncher.launch(intent)
        }
    }

    /**
     * Clears the typed name, returns focus to the script field and leaves typing mode.
     */
    private fun resetVariableInput() {
        binding.snippetVariableBottom.variableInput.setText(null)
        binding.snippetScriptEdit.requestFocus()
        setVariableInputVisible(false)
    }

    /**
     * Looks up each host link in the host repository and skips links whose host is missing. It
     * prefers the alias and falls back to the host field, joined by ", ". Example: the alias "web"
     * and a host with no alias named "db" give "web, db".
     */
    private val hostsSummary: String
        get() {
            val summary = StringBuilder()
            for (item in snippetHosts) {
                val host = ServiceLocator.getInstance().getHostDBRepository()
                    .getHost(item.hostId)
                if (host != null) {
                    if (summary.isNotEmpty()) {
                        summary.append(", ")
                    }
                    if (!TextUtils.isEmpty(host.getAlias())) {
                        summary.append(host.getAlias())
                    } else {
                        summary.append(host.getHost())
                    }
                }
            }
            return summary.toString()
        }

    /**
     * The title and script are trimmed, and the script keeps the literal "<name>" text. Later
     * steps override earlier ones: ids, the shared flag and the structure come from snippetModel,
     * then a fresh structure when variables are allowed, then for team owners the shared flag
     * comes from the package.
     */
    private fun buildSnippetModel(): SnippetDBModel {
        return SnippetDBModel(
            binding.titleOfSnippetEdit.text.toString().trim(),
            binding.snippetScriptEdit.text.toString().trim(),
            binding.closeAfterRunSwitch.isChecked
        ).also { dbModel ->
            if (packageId != -1L) {
                dbModel.setPackageId(packageId)
            }

            snippetModel?.let {
                dbModel.setIdOnServer(it.getIdOnServer())
                dbModel.setUpdatedAtTime(it.getUpdatedAtTime())
                dbModel.setIdInDatabase(it.getIdInDatabase())
                dbModel.setShared(it.isShared())
                dbModel.setScriptStructure(it.getScriptStructure())
            }

            if (canUseVariables()) {
                dbModel.setScriptStructure(serializeScript(buildScriptStructure()))
            }

            // For team owner members, a package that exists decides the shared flag. Without one,
            // spinner position 0 marks the snippet shared, and any other position keeps the value
            // copied above.
            if (termiusStorage.isTeamOwner() && termiusStorage.isTeamMember()) {
                val isShared = getSnippetPackageById(packageId)?.isShared

                if (isShared == null) {
                    if (binding.createInSpinner.selectedItemPosition == 0){
                        dbModel.setShared(true)
                    }
                }
                else
                {
                    dbModel.setShared(isShared)
                }
            }
        }
    }

    /**
     * Falls back to the plain expression when variables are not allowed or the stored structure is
     * null or empty. Otherwise TEXT items are appended as they are, VARIABLE items become
     * "<content>" with a bubble span over exactly those characters, and any other kind is dropped.
     */
    private fun buildEditorText(snippetDBModel: SnippetDBModel): SpannableStringBuilder {
        val items = scriptConverter.parseScript(snippetDBModel.scriptStructure)
        if (!canUseVariables() || items.isNullOrEmpty()) {
            return SpannableStringBuilder(snippetDBModel.expression)
        }

        return SpannableStringBuilder().apply {
            items.forEach { item ->
                when (item.type) {
                    FieldKind.TEXT -> append(item.content)
                    FieldKind.VARIABLE -> {
                        val variableText = String.format("<%s>", item.content)
                        append(variableText)
                        setSpan(
                            ImageSpan(createVariableSpan(item.content)),
                            length - variableText.length,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Walks the text from one ImageSpan boundary to the next. Example: "ls <dir> -l" with a span
     * at 3..8 yields TEXT "ls ", VARIABLE "dir" and TEXT " -l". A spanned range whose drawable is
     * not a VariableBubbleDrawable adds nothing, so its characters are left out of the structure.
     */
    private fun buildScriptStructure(): MutableList<SnippetScriptStructure> {
        val source = binding.snippetScriptEdit.editableText
        val structure = mutableListOf<SnippetScriptStructure>()
        var index = 0
        while (index < source.length) {
            val nextSpanBoundary = source.nextSpanTransition(index, source.length, ImageSpan::class.java)
            val spans = source.getSpans(index, nextSpanBoundary, ImageSpan::class.java)
            if (spans.isNotEmpty()) {
                spans.forEach { span ->
                    val bubble = span.drawable as? VariableBubbleDrawable
                    if (bubble != null) {
                        structure += SnippetScriptStructure(FieldKind.VARIABLE, bubble.getVariableName())
                    }
                }
            } else {
                structure += SnippetScriptStructure(
                    FieldKind.TEXT,
                    source.subSequence(index, nextSpanBoundary).toString()
                )
            }
            index = nextSpanBoundary
        }
        return structure
    }

    /**
     * Stores the structure as a Gson JSON array. buildEditorText reads it back through
     * scriptConverter.parseScript.
     */
    private fun serializeScript(scriptStructure: List<SnippetScriptStructure>): String {
        return AppComponent2.getGson().toJson(scriptStructure)
    }

    /**
     * Uses the inactive theme colour, text size 16 and the script field's typeface. Its bounds are
     * set to its intrinsic size so the ImageSpan draws it in place of the "<name>" characters.
     */
    private fun createVariableSpan(name: String): VariableBubbleDrawable {
        return VariableBubbleDrawable(requireContext()).apply {
            setBubbleColor(inactiveBubbleColor)
            setTextSize(16)
            binding.snippetScriptEdit.typeface?.let { setTypeface(it) }
            setVariableName(name)
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * A new snippet is posted and every selected host link gets the returned id. An existing one
     * is put. The host links are then diffed by equality: rows stored but not selected are
     * deleted, and selected links not stored are posted. Example: stored {A, B} and selected {B,
     * C} delete A and post C.
     */
    private fun saveSnippet() {
        val snippetDBModel = buildSnippetModel()
        val snippetItem = SnippetItem(snippetDBModel)

        if (snippetModel == null) {
            val idOnServer =
            ServiceLocator.getInstance()
                    .getSnippetApi().postItem(snippetDBModel)
            for (hostItem in snippetHosts) {
                hostItem.setSnippetId(idOnServer!!)
            }
            logSnippetCreated(snippetItem)
        } else {
            ServiceLocator.getInstance()
                .getSnippetApi().putItem(snippetDBModel)
        }

        val hostApiAdapter =
            ServiceLocator.getInstance().getSnippetHostApi()
        val snippetHostDbAdapter =
            ServiceLocator.getInstance().getSnippetHostDb()
        val databaseHosts =
            snippetHostDbAdapter.getItemList(
                String.format("%s=%s and %s!=%s", "snippet_id", snippetItem.id, "status", SyncableModel.STATUS_DELETED)
            )
        val databaseChanged = databaseHosts.toMutableList().apply { removeAll(snippetHosts) }
        val selectedByUser = snippetHosts.toMutableList().apply { removeAll(databaseHosts) }

        for (item in databaseChanged) {
            hostApiAdapter.deleteItem(item)
        }
        for (item in selectedByUser) {
            hostApiAdapter.postItem(item)
        }

        // Both branches start a full sync and post a SnippetSelectionEvent. Panel mode leaves with
        // onBackPressed after posting; the other mode pops the back stack first.
        if (isPanelTerminal) {
            ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync()
            EventBus.getDefault().post(SnippetSelectionEvent(SnippetItem(snippetDBModel)))
            requireActivity().onBackPressed()
        } else {
            activity?.supportFragmentManager?.popBackStack()
            ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync()
            EventBus.getDefault().post(SnippetSelectionEvent(SnippetItem(snippetDBModel)))
        }
    }

    /**
     * Sends creation analytics with the count of non-deleted snippets, the script, the shared flag
     * and the number of variables parsed from the structure. Any exception is logged rather than
     * thrown, so analytics cannot break the save.
     */
    private fun logSnippetCreated(snippetItem: SnippetItem) {
        try {
            val structure = scriptConverter.parseScript(snippetItem.scriptStructure)
            val variableCount = scriptConverter.countVariables(structure)
            val snippetCount = ServiceLocator.getInstance().getSnippetDb().itemListWhichNotDeleted.size
            AvoAnalytics.getInstance()
                .sendSnippetCreated(
                    snippetCount,
                    1,
                    snippetItem.script,
                    snippetItem.isShared(),
                    variableCount
                )
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Writes the host summary into the picker field and shows the clear button. An empty summary
     * clears the field and hides the button.
     */
    private fun showVariableSuggestion(text: String) {
        if (text.isEmpty()) {
            resetSearchField()
            return
        }
        binding.defaultHostsPicker.setText(text)
        setClearButtonVisibility(true)
    }

    override fun getTitleRes(): Int =
        if (snippetModel == null) {
            R.string.snippet_new
        } else {
            R.string.snippet_edit
        }

    /**
     * Only an empty script counts as invalid here; whitespace-only text passes. validateScript
     * applies the trimmed check when saving.
     */
    override fun isFormInvalid(): Boolean {
        return TextUtils.isEmpty(binding.snippetScriptEdit.text)
    }

    /**
     * The span cleanup and the adapter sync happen only after this attaches the watcher. Edits
     * made before that, such as populateFromModel's setText, do not go through it.
     */
    override fun bindFormData() {
        binding.snippetScriptEdit.addTextChangedListener(scriptTextWatcher)
    }

    /**
     * Checks run in order: owner-only editing for shared snippets, a non-blank script, then a
     * confirmation if the snippet must move into a package that is not shared. Each failed check
     * stops the save.
     */
    override fun save() {
        if (isEditRestricted()) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(com.server.auditor.ssh.client.R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        if (!validateScript()) {
            return
        }
        if (needsPackageMove()) {
            showShareConfirmDialog()
        } else {
            saveSnippet()
        }
    }

    /**
     * Confirming shares the selected package and then saves. Cancel leaves everything unchanged
     * and unsaved.
     */
    private fun showShareConfirmDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(com.server.auditor.ssh.client.R.string.share_package_title)
            .setMessage(com.server.auditor.ssh.client.R.string.share_package_moving_message)
            .setPositiveButton(
                com.server.auditor.ssh.client.R.string.share_package_button
            ) { _, _ ->
                moveSnippetToTeamVault()
                saveSnippet()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Blank or whitespace-only scripts set the "required" error on the layout. The watcher clears
     * it on the next edit.
     */
    private fun validateScript(): Boolean {
        if (binding.snippetScriptEdit.text?.trim().isNullOrEmpty()) {
            binding.snippetScriptEditLayout.error = getString(R.string.required_field)
            return false
        }
        return true
    }

    private fun setVariableSuggestionVisibility(visible: Boolean) {
        binding.snippetVariableBottom.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Variables are blocked only when every condition holds: new crypto is required, the user is a
     * team member, the spinner is at position 0, the team is not on new crypto and the team crypto
     * is not ready. Any one of them failing allows variables.
     */
    private fun canUseVariables(): Boolean {
        return  !termiusStorage.isNewCryptoRequired()
                || !termiusStorage.isTeamMember()
                || binding.createInSpinner.selectedItemPosition != 0
                || termiusStorage.isTeamOnNewCrypto()
                || termiusStorage.isTeamCryptoReady()
    }

    /**
     * Rebuilds the adapter's list from every bubble span in the script, in the order getSpans
     * returns them. Duplicate names are kept, and spans without a bubble drawable are skipped.
     */
    private fun syncVariablesToAdapter() {
        val source = binding.snippetScriptEdit.editableText
        val spans = source.getSpans(0, source.length, ImageSpan::class.java)
        variableAdapter.setVariables(spans.mapNotNull { (it.drawable as? VariableBubbleDrawable)?.getVariableName() })
    }

    /**
     * Only shared snippets are restricted, and only for users who are not team owners.
     */
    private fun isEditRestricted(): Boolean {
        return snippetModel?.isShared == true && !termiusStorage.isTeamOwner()
    }

    /**
     * True only for an existing shared snippet whose selected package exists and is not shared.
     * New snippets, packageId -1 and missing packages never ask for confirmation.
     */
    private fun needsPackageMove(): Boolean {
        if (snippetModel?.isShared != true) return false
        if (isNoPackage(packageId)) return false

        val selected = ServiceLocator.getInstance()
            .getSnippetPackageDb()
            .getItemByLocalId(packageId)

        return selected != null && !selected.isShared
    }

    private fun isNoPackage(id: Long?): Boolean {
        return id == null || id == -1L
    }

    /**
     * Records the click first. Adding is allowed when new crypto is not required, when the user is
     * on new crypto, or when a team member at spinner position 0 whose team is on new crypto.
     * Otherwise the new-crypto screen opens instead.
     */
    private fun checkCryptoAndAddVariable() {
        AvoAnalytics.getInstance().sendAddVariableClicked(snippetModel?.idOnServer?.toString())
        val isSharedPackage = termiusStorage.isTeamMember() &&
            binding.createInSpinner.selectedItemPosition == 0 &&
            termiusStorage.isTeamOnNewCrypto()
        val hasCrypto = !termiusStorage.isNewCryptoRequired() ||
            termiusStorage.isUserOnNewCrypto() ||
            isSharedPackage
        if (hasCrypto) {
            addVariableFromSelection()
        } else {
            openNewCryptoScreen()
        }
    }

    private fun openNewCryptoScreen() {
        val target = requireContext()
        startActivity(Intent(target, NewCryptoActivity::class.java))
    }

    /**
     * Builds the arguments that onCreate reads. A null package becomes -1, the snippet parcel is
     * added only when present, and the panel flag is always written.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            model: SnippetDBModel?,
            packageId: Long?,
            isPanelTerminal: Boolean
        ): CreateSnippet {
            return CreateSnippet().apply {
                arguments = Bundle().apply {
                    if (packageId != null) {
                        putLong("bundle_package_id_key", packageId)
                    } else {
                        putLong("bundle_package_id_key", -1L)
                    }
                    if (model != null) {
                        putParcelable("bundle_snippet_key", model)
                    }
                    putBoolean("bundle_is_panel_terminal_key", isPanelTerminal)
                }
            }
        }
    }
}
