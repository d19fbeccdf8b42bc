/*
 * Shows terminal pages in a pager fed by the session manager's list of terminal sessions, and
 * binds the screen's shared state to whichever page is on screen. showSession and refreshTabs
 * rebuild the pager's session ids and pick the page named by the intent, closing the screen when
 * no usable session remains. onPageCreated then points terminalView, actionHandler and the input
 * listener at that page's terminal, and the key, selection, bell, shake, completion and extra-key
 * handlers all act through that view. Settings are read in onResume, the shake sensor is
 * registered between onResume and onPause, and the event bus subscription lasts from onStart to
 * onStop. For that reason several handlers first check whether settings or terminalView have been
 * set yet.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.os.Vibrator
import android.os.VibrationEffect
import android.media.ToneGenerator
import android.media.AudioManager
import android.content.Intent
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.sidepanel.SidePanelManager
import app.snippets.SnippetActionHandler
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import autocomplete.UserInputMatcher
import completion.CompletionPopup
import completion.CompletionTable
import app.terminal.TerminalSchemes
import app.util.ThemeHelper
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import java.text.MessageFormat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.TermiusBasicActivity
import com.server.auditor.ssh.client.sftp.fragments.SftpTerminalFragment
import com.server.auditor.ssh.client.widget.ScrollableViewPager
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.SessionManager
import enums.FieldKind
import events.ActiveConnectionsChangedEvent
import keys.SpecialKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import listener.TextSelectionListener
import session.TerminalSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import terminal.TerminalSettings
import terminal.tabs.TerminalTabController
import kotlin.math.sqrt

/**
 * The terminal screen: a tab and a page (TerminalFragment) for each running terminal session;
 * the session in the extra "parameter_history" is shown. The tabs' menus (TerminalTabController)
 * clone, recolour, rename and close sessions; "+" goes back to the hosts for a new connection; the
 * side panel holds the snippets and command history, or the file browser. The typed command gets
 * completion suggestions and, once entered, is offered as a snippet. Volume keys, shake and keep
 * awake follow the terminal settings. A row of extra keys (Esc, Tab, Ctrl, Alt, arrows) sits above
 * the soft keyboard. Long press selects text (copy / paste through the action bar); a tap on a
 * link opens it; a tap elsewhere shows the keyboard. With no session left, or the asked one gone,
 * the screen closes.
 */
class TerminalActivity : TermiusBasicActivity(), TextSelectionListener {

    /**
     * Set by onPageCreated to the terminal of the page on screen, and uninitialised until some
     * page view exists, which is why later code checks isInitialized.
     */
    lateinit var terminalView: TerminalView
        private set
    lateinit var additionalKeyboardLayout: LinearLayout
        private set
    /**
     * Created with the activity, but its buttons exist only after onCreate calls inflateKeys.
     */
    val moreKeyboardManager = MoreKeyboardManager()
    /**
     * Holds the command offered as a snippet and the bar's visibility; the bar follows that
     * visibility only while activate is collecting.
     */
    val activateIntoSnippetsTerminalInteractor = AddToSnippetsInteractor()

    private lateinit var addToSnippetsBar: View
    private lateinit var actionHandler: TerminalActionHandler
    /**
     * The session on screen, NO_SESSION until an intent names one; onPageCreated overwrites it
     * with the bound page's session index.
     */
    private var sessionId: Int = NO_SESSION
    private lateinit var pager: ScrollableViewPager
    private lateinit var pagerAdapter: TerminalFragmentPagerAdapter
    lateinit var tabController: TerminalTabController
        private set
    /**
     * The copy or paste action bar in use, or null; its destroy callback resets this to null.
     */
    private var actionMode: ActionMode? = null
    /**
     * Read afresh in onResume; ring checks it is set, since the bell can sound before the first
     * resume.
     */
    private lateinit var settings: TerminalSettings
    /** The bell's beep, made on the first ring and released with the screen. */
    private var bellTone: ToneGenerator? = null
    /**
     * The suggestion popup shown last; every input change hides it before a new one is built.
     */
    var completionPopup: CompletionPopup? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The app's theme carries the tab colours that the tab bar and its controller read.
        ThemeHelper.applyTheme(this, AppStorage.getInstance().getThemeMode())
        // Coming after the theme call, the super call and the inflation below already use the
        // applied theme.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.terminal_activity)
        additionalKeyboardLayout = findViewById(R.id.additional_keyboard_layout)
        addToSnippetsBar = findViewById(R.id.add_to_snippets_bar)
        pager = findViewById(R.id.terminal_pager)
        pagerAdapter = TerminalFragmentPagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        tabController = TerminalTabController(findViewById(R.id.terminal_root), pagerAdapter, TerminalSchemes.getInstance(this))
        tabController.attachScrollablePager(pager)
        // "+" returns to the hosts screen; if that screen is already in the task, CLEAR_TOP with
        // SINGLE_TOP reuses it and finishes the activities above it, this one included.
        tabController.setAddClickListener {
            startActivity(Intent(this, SshNavigationDrawerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        findViewById<View>(R.id.open_side_panel).setOnClickListener { openSidePanel() }
        // The file browser is a new fragment on each tap and replaces whatever the side panel
        // held.
        findViewById<View>(R.id.open_sftp_panel).setOnClickListener { showInSidePanel(SftpTerminalFragment()) }
        addToSnippetsBar.setOnClickListener { addToSnippets() }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page reached by swiping may already have its view, so it is bound here; a page
                // whose view is not made yet is bound when onPageCreated is called for it.
                pagerAdapter.getFragment(position)?.let { if (it.view != null) onPageCreated(it) }
                tabController.decorateTabs()
            }
        })
        // Must follow setContentView and the lookup of additionalKeyboardLayout, which inflateKeys
        // fills.
        moreKeyboardManager.inflateKeys()
        // The row's width is read now, before the first layout pass, and handed to the listener
        // together with the configuration.
        additionalKeyboardLayout.viewTreeObserver.addOnGlobalLayoutListener(
            AdditionalKeyboardLayoutListener(additionalKeyboardLayout.width, this, resources.configuration)
        )
        // Launched in the lifecycle scope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { initObserversActivate() }
        // Runs last because it uses the pager and tab controller set up above, and it may finish
        // the screen.
        showSession(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that getIntent later returns this intent rather than the one that first
        // started the screen.
        setIntent(intent)
        showSession(intent)
    }

    private fun showSession(intent: Intent?) {
        // A null intent or a missing extra both give NO_SESSION, which skips the lookup and closes
        // the screen.
        sessionId = intent?.getIntExtra(EXTRA_SESSION_ID, NO_SESSION) ?: NO_SESSION
        val session = if (sessionId == NO_SESSION) null else SessionManager.getInstance().getTerminalSession(sessionId.toLong())
        if (session == null) {
            finish()
            return
        }
        refreshTabs()
        // Taken after refreshTabs, so the position comes from the fresh list of session ids.
        pager.currentItem = pagerAdapter.indexOf(sessionId)
        tabController.decorateTabs()
    }

    /** The tabs follow the open sessions; with none left the screen closes. */
    private fun refreshTabs() {
        // Ids whose session no longer resolves are dropped, so they get no tab or page.
        val ids = SessionManager.getInstance().getTerminalSessionIds()
            .filter { SessionManager.getInstance().getTerminalSession(it.toLong()) != null }
        if (ids.isEmpty()) {
            finish()
            return
        }
        pagerAdapter.setSessionIds(ids)
        tabController.decorateTabs()
    }

    /**
     * Completion of the command being typed on the page shown: saved commands and the
     * dictionaries (UserInputMatcher) in a popup under the cursor; a pick types the rest.
     */
    private fun updateCompletion(session: TerminalSession) {
        // Hidden first so that an edit that no longer matches leaves no stale suggestions behind.
        completionPopup?.hide()
        val input = session.getInput()
        // Nothing is suggested for blank input, with autocomplete off for the session, or when the
        // session is not the one on screen, since the popup anchors to terminalView.
        if (input.isBlank() || !session.isAutocompleteEnabled() || terminalView.terminalSession != session) return
        val matcher = UserInputMatcher.getInstance()
        // The popup has three rows.
        val items = matcher.refineSuggestions(matcher.findMatches(input, session.getOSType()).toMutableList(), input, null).take(3)
        if (items.isEmpty()) return
        val table = CompletionTable(items)
        table.setHighlightLength(input.length)
        table.setOnItemClickListener { index ->
            completionPopup?.hide()
            val command = table.getItem(index).toCharSequence().toString()
            // When the pick starts with the typed input, only the rest is sent: input "git" and
            // pick "git status" send " status"; a pick that does not start with the input is sent
            // whole.
            session.sendText(if (command.startsWith(input)) command.substring(input.length) else command)
        }
        // The new popup replaces the stored one; the table is refreshed after the popup is shown.
        completionPopup = CompletionPopup(this, table).also { it.show(items.size, terminalView) }
        table.refresh()
    }

    /** A command just entered is offered as a snippet (the bar over the terminal); typing hides the offer. */
    private fun offerAddToSnippets(session: TerminalSession) {
        // Read before the coroutine starts, so the command is the one current at this input
        // change; a null command takes the other branch.
        val command = session.getLastCommand()
        lifecycleScope.launch {
            if (command != null) {
                // Stored before presenting, because the bar copies command into its text when it
                // reacts to a visibility change.
                activateIntoSnippetsTerminalInteractor.command = command
                presentAddToSnippetsActivate()
            } else {
                presentAddToSnippetsStepThree()
            }
        }
    }

    /** A tap on the bar saves the offered command as a snippet. */
    private fun addToSnippets() {
        // With no offered command, a tap on the bar does nothing.
        val command = activateIntoSnippetsTerminalInteractor.command ?: return
        // The same command is passed for both arguments of the new snippet model.
        ServiceLocator.getInstance().snippetApi.postItem(SnippetDBModel(command, command))
        // The saved-commands message is formatted with a count of 1.
        Toast.makeText(this, MessageFormat.format(getString(R.string.command_has_been_saved_plurals), 1), Toast.LENGTH_SHORT).show()
        lifecycleScope.launch { presentAddToSnippetsStepFour() }
    }

    /** The side panel of the session on screen: its snippets and command history run in it. */
    fun openSidePanel() {
        // Nothing opens while the current page has no fragment.
        val page = pagerAdapter.getFragment(pager.currentItem) ?: return
        // The callback passed to the manager closes the drawer on the end side.
        val manager = SidePanelManager(this, page.getSessionIndex(), page.getConnection()) {
            findViewById<DrawerLayout>(R.id.terminal_drawer).closeDrawer(GravityCompat.END)
        }
        showInSidePanel(SnippetActionHandler().createSidePanel(manager) as Fragment)
    }

    /** The side panel shows the snippets and history, or the file browser whose files open in a new terminal. */
    private fun showInSidePanel(panel: Fragment) {
        // commitNow applies the replacement at once, so the new panel is in place before the
        // drawer opens.
        supportFragmentManager.beginTransaction().replace(R.id.side_panel_content, panel).commitNow()
        findViewById<DrawerLayout>(R.id.terminal_drawer).openDrawer(GravityCompat.END)
    }

    /**
     * Delivered on the main thread because it rebuilds the pager, and only between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActiveConnectionsChanged(event: ActiveConnectionsChangedEvent) {
        refreshTabs()
    }

    /** A page's view is up: when it is the page shown, its terminal takes the screen's keys, selection and title. */
    fun onPageCreated(page: TerminalFragment) {
        // Pages the pager builds beside the current one are ignored until one of them becomes the
        // page shown.
        if (pagerAdapter.getFragment(pager.currentItem) != page) return
        terminalView = page.getBinding().terminalView
        // A new action handler is made on each bind, so copy and paste act on this page's view.
        actionHandler = TerminalActionHandler(this, terminalView)
        // When the handler's copy mode ends, any open selection action bar is finished.
        actionHandler.setCopyModeListener { actionMode?.finish() }
        terminalView.setOnTerminalStatusChangedListener(this)
        terminalView.setPinchEnabled(true)
        // A view without a session stops here, after the view and handler are already bound.
        val session = terminalView.terminalSession ?: return
        session.setOnInputChangedListener {
            // The input callback may arrive off the main thread, so the popup and bar work is
            // posted to it.
            runOnUiThread {
                updateCompletion(session)
                offerAddToSnippets(session)
            }
        }
        sessionId = page.getSessionIndex()
        // The notification names the session on screen; its Cancel closes it.
        SessionManager.getInstance().updateNotification(sessionId)
        // The connection's alias if there is one, otherwise the title from the terminal buffer.
        title = page.getConnection()?.alias ?: session.getBuffer().getTitle()
        // findScheme gets the connection's colour scheme name, or null when there is no
        // connection.
        val scheme = TerminalSchemes.getInstance(this).findScheme(page.getConnection()?.colorScheme)
        tabController.applyTerminalColorScheme(scheme)
        // A page bound after the screen has resumed is attached here, because onResume has already
        // run and will not attach it.
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            terminalView.setAttachedView(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop.
        EventBus.getDefault().register(this)
        // Tabs are refreshed on return because sessions may have closed while the bus was not
        // delivering events to this screen.
        if (sessionId != NO_SESSION) refreshTabs()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The terminal behaviour settings are read afresh each time the screen comes back.
        settings = TerminalSettings(AppStorage.getInstance().getKeyValueRepository())
        // Keeps the screen on while this window is shown if the setting asks for it, and clears
        // the flag otherwise.
        if (settings.isPreventSleeping()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Registered only when a shake action is enabled and the device has an accelerometer;
        // onPause unregisters it either way.
        if (settings.getShakeAction().isEnabled()) {
            val sensors = getSystemService(SENSOR_SERVICE) as SensorManager
            sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                sensors.registerListener(shakeListener, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
        // Before any page is bound there is no view to attach yet; onPageCreated attaches it
        // later.
        if (!::terminalView.isInitialized) return
        terminalView.setAttachedView(true)
        terminalView.requestFocus()
    }

    override fun onDestroy() {
        // Each session's input listener is replaced by an empty one, so sessions that outlive this
        // screen no longer call into it.
        SessionManager.getInstance().getTerminalSessionIds().forEach { id ->
            SessionManager.getInstance().getTerminalSession(id.toLong())?.setOnInputChangedListener { }
        }
        // The tone generator holds an audio resource, so it is released with the screen.
        bellTone?.release()
        bellTone = null
        super.onDestroy()
    }

    override fun onPause() {
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(shakeListener)
        // Detached only if a page was ever bound.
        if (::terminalView.isInitialized) terminalView.setAttachedView(false)
        super.onPause()
    }

    /** The terminal bell (BEL in the output), as the bell settings ask: a vibration, a beep, or both. */
    fun ring() = runOnUiThread {
        // Silent until onResume has read the settings, and whenever the bell is off.
        if (!::settings.isInitialized || !settings.isBellEnabled()) return@runOnUiThread
        if (settings.isBellVibration()) {
            (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(BELL_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        if (settings.isBellSound()) {
            // Made on first use on the notification stream at half of maximum volume, then kept
            // for later rings.
            val tone = bellTone ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME / 2).also { bellTone = it }
            // The beep lasts BELL_MS, 150 ms, the same as the vibration.
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BELL_MS.toInt())
        }
    }

    /** Volume keys do what the settings bind them to: font size, arrows or pages. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val up = keyCode == KeyEvent.KEYCODE_VOLUME_UP
        val action = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> settings.getVolumeUpAction()
            KeyEvent.KEYCODE_VOLUME_DOWN -> settings.getVolumeDownAction()
            else -> null
        }
        val session = if (::terminalView.isInitialized) terminalView.terminalSession else null
        // Other keys, a disabled action and a screen with no bound session fall through to the
        // default handling, so the volume still changes.
        if (action == null || !action.isEnabled() || session == null) return super.onKeyDown(keyCode, event)
        // Matched by the action's name; any other name also falls through.
        when (action.getName()) {
            "Font size" -> if (up) terminalView.increaseFontSize() else terminalView.decreaseFontSize()
            "Up/Down arrows" -> session.sendKey(if (up) SpecialKey.Key_UpArrow else SpecialKey.Key_DownArrow)
            "Page Up/Page Down" -> session.sendKey(if (up) SpecialKey.Key_Page_Up else SpecialKey.Key_Page_Down)
            else -> return super.onKeyDown(keyCode, event)
        }
        // Returning true consumes the key, so the system volume stays as it is.
        return true
    }

    /** A shake past the set sensitivity (in g) shows the keyboard or pastes, as set; at most once a second. */
    private val shakeListener = object : SensorEventListener {
        // When the last shake that counted was taken, in milliseconds; 0 lets the first shake
        // through.
        private var lastShake = 0L

        override fun onSensorChanged(event: SensorEvent) {
            // Acceleration on three axes in m/s²; dividing the magnitude by gravity gives g, so
            // (0, 0, 9.81) reads 1.0, a device at rest.
            val (x, y, z) = event.values
            val force = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
            val now = System.currentTimeMillis()
            // A reading is ignored below the set sensitivity, within 1000 ms of the last counted
            // shake, or with no bound terminal: with sensitivity 2, a 2.5 g shake counts, and
            // another 400 ms later does not.
            if (force < settings.getShakeSensitivity() || now - lastShake < 1000 || !::terminalView.isInitialized) return
            lastShake = now
            // "Show keyboard" reuses onTap, which does not read the buffer type or coordinates.
            when (settings.getShakeAction().getName()) {
                "Show keyboard" -> onTap(terminalView, 0, 0, 0)
                "Paste" -> actionHandler.pasteFromClipboard()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Like onCreate, hands the row's current width and the new configuration to a fresh layout
        // listener.
        additionalKeyboardLayout.viewTreeObserver.addOnGlobalLayoutListener(
            AdditionalKeyboardLayoutListener(additionalKeyboardLayout.width, this, newConfig)
        )
    }

    /**
     * Asks for the value of each variable of the snippet, then sends the script with the values
     * filled in to the session, followed by Enter.
     */
    fun runSnippetWithVariables(
        sessionId: Int,
        snippetItem: SnippetItem,
        fromPanel: Boolean,
        sourceOrigin: SnippetSourceOrigin?
    ) {
        // An unknown session id does nothing.
        val session = SessionManager.getInstance().getTerminalSession(sessionId.toLong()) ?: return
        // TypeToken keeps the list's element type for Gson, which a plain class literal would lose
        // to erasure.
        val type = object : TypeToken<List<SnippetScriptStructure>>() {}.type
        // Malformed JSON and a null result both give an empty list, so the snippet then runs as a
        // plain script.
        val parts: List<SnippetScriptStructure> = try {
            AppComponent2.getGson().fromJson<List<SnippetScriptStructure>>(snippetItem.scriptStructure, type)
        } catch (e: Exception) {
            null
        } ?: emptyList()
        // Each variable name gets one field, even when it occurs more than once: parts "ssh ",
        // user, "@", host, " -l ", user give the fields user and host.
        val variables = parts.filter { it.type == FieldKind.VARIABLE }.map { it.content }.distinct()
        if (variables.isEmpty()) {
            // The carriage return acts as Enter.
            session.sendText(snippetItem.script + '\r')
            return
        }
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp in pixels: at density 2.0 that is 32 px on the sides and 16 px at the top.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, 0)
        }
        // associateWith keeps the variables' order, so the fields appear in order of first use.
        val fields = variables.associateWith { name ->
            EditText(this).apply {
                hint = name
                isSingleLine = true
                form.addView(this)
            }
        }
        // OK builds the script from the fields and sends it; cancel only closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(snippetItem.title)
            .setView(form)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val script = StringBuilder()
                for (part in parts) {
                    // Every occurrence of a variable takes the same field's text, so in the
                    // example above user is written twice.
                    if (part.type == FieldKind.VARIABLE) {
                        script.append(fields[part.content]?.text?.toString().orEmpty())
                    } else {
                        script.append(part.content)
                    }
                }
                // The filled script is sent with a carriage return, as a snippet without variables
                // is.
                session.sendText(script.toString() + '\r')
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // ---- TextSelectionListener ----

    override fun onCopyModeStarted(view: View) {
        startSelectionActionMode(copy = true)
    }

    override fun onPasteModeStarted(view: View) {
        startSelectionActionMode(copy = false)
    }

    private fun startSelectionActionMode(copy: Boolean) {
        // Only one selection bar exists at a time: the old one is finished before the new one
        // starts.
        actionMode?.finish()
        actionMode = startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                // Copy mode offers copy, search and paste; paste mode offers paste only, and the
                // order values fix their order.
                if (copy) {
                    menu.add(0, MENU_COPY, 0, android.R.string.copy)
                    menu.add(0, MENU_GOOGLE, 1, "Google")
                }
                menu.add(0, MENU_PASTE, 2, android.R.string.paste)
                return true
            }

            // false, because the menu does not change after it is created.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // The selection manager may be null; copy and search then get empty text.
                val selection = terminalView.terminalSelectionManager
                when (item.itemId) {
                    MENU_COPY, MENU_GOOGLE -> {
                        val text = StringBuilder()
                        selection?.copySelectedText(text)
                        if (item.itemId == MENU_COPY) {
                            actionHandler.copyToClipboard(0, text)
                        } else {
                            actionHandler.openGoogleSearch(0, text.toString())
                        }
                    }
                    MENU_PASTE -> actionHandler.pasteFromClipboard()
                }
                // Every item closes the bar, which then runs onDestroyActionMode.
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Whether the bar closes through an item, back or a replacing bar, copy mode ends
                // and the selection stops.
                actionMode = null
                terminalView.setCopyMode(false)
                terminalView.terminalSelectionManager?.stop()
                terminalView.postInvalidate()
            }
        })
    }

    override fun onSelectionChanged() {
        // Redrawn through postInvalidate, which works from any thread.
        terminalView.postInvalidate()
    }

    override fun onSelectionMoved() {
        terminalView.postInvalidate()
    }

    override fun onSelectionCancelled() {
        // Finishing the bar also runs its destroy callback, which clears the selection.
        actionMode?.finish()
    }

    override fun onKeyboardVisibilityChanged(view: View, visible: Boolean) {
    }

    override fun onFontSizeChanged(view: View) {
    }

    override fun onModifierChanged(view: View, key: SpecialKey, state: Boolean) {
        // Keeps the extra row's Ctrl and Alt buttons in step when the view changes its modifiers
        // itself.
        moreKeyboardManager.showModifier(key, state)
    }

    override fun onStatusChanged() {
        // An empty or missing title leaves the current one.
        val sessionTitle = terminalView.terminalSession?.getBuffer()?.getTitle()
        if (!sessionTitle.isNullOrEmpty()) {
            // The callback may arrive off the main thread, so the title is set on it.
            runOnUiThread { title = sessionTitle }
        }
    }

    override fun onLinkTap(view: View, links: ArrayList<String>, event: MotionEvent) {
        // Only the first link is opened; an empty list does nothing.
        val link = links.firstOrNull() ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Checked first, since starting an intent that no app handles would throw.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onTap(view: View, bufferType: Int, column: Int, row: Int) {
        // The view takes focus first so that the soft keyboard types into it.
        terminalView.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(terminalView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onKeySent(keyName: String) {
    }

    override fun onOutOfMemory() {
        // Scrolls the buffer to its bottom when the terminal reports it is out of memory.
        terminalView.terminalSession?.getBuffer()?.scrollToBottom()
    }

    /**
     * The row of extra keys. Ctrl and Alt toggle (one shot) the view's modifiers; the others send
     * their key. updateLayout shares the row's width evenly among the keys.
     */
    inner class MoreKeyboardManager {
        /**
         * The order here is the order of the keys on the row.
         */
        private val keys = listOf(
            "Esc" to SpecialKey.Key_Esc,
            "Tab" to SpecialKey.Key_Tab,
            "Ctrl" to SpecialKey.Key_Ctrl,
            "Alt" to SpecialKey.Key_Alt,
            "\u2190" to SpecialKey.Key_LeftArrow,
            "\u2191" to SpecialKey.Key_UpArrow,
            "\u2193" to SpecialKey.Key_DownArrow,
            "\u2192" to SpecialKey.Key_RightArrow
        )
        /**
         * Filled by inflateKeys; showModifier and updateLayout do nothing for keys missing here.
         */
        private val buttons = HashMap<SpecialKey, Button>()

        fun inflateKeys() {
            // The row is cleared first, so calling this again does not double the keys.
            additionalKeyboardLayout.removeAllViews()
            for ((label, key) in keys) {
                val button = Button(this@TerminalActivity).apply {
                    text = label
                    isAllCaps = false
                    gravity = Gravity.CENTER
                    setOnClickListener { onKey(key) }
                }
                buttons[key] = button
                // Width 0 with weight 1 shares the row evenly among the eight keys.
                additionalKeyboardLayout.addView(
                    button,
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
            }
        }

        private fun onKey(key: SpecialKey) {
            // No key acts while the bound view has no session.
            val session = terminalView.terminalSession ?: return
            when (key) {
                // Ctrl and Alt only flip the view's modifier state and send nothing.
                SpecialKey.Key_Ctrl -> terminalView.setUseCtrl(!terminalView.isCtrlPressed(), false)
                SpecialKey.Key_Alt -> terminalView.setUseAlt(!terminalView.isAltPressed(), false)
                else -> {
                    // In application cursor mode the arrows are sent as their APP variants; Esc
                    // and Tab are sent unchanged in both modes.
                    val appCursor = session.getBuffer().isAppCursorKeys()
                    session.sendKey(
                        when {
                            !appCursor -> key
                            key == SpecialKey.Key_LeftArrow -> SpecialKey.Key_LeftArrow_APP
                            key == SpecialKey.Key_UpArrow -> SpecialKey.Key_UpArrow_APP
                            key == SpecialKey.Key_DownArrow -> SpecialKey.Key_DownArrow_APP
                            key == SpecialKey.Key_RightArrow -> SpecialKey.Key_RightArrow_APP
                            else -> key
                        }
                    )
                }
            }
            // After a normal key both modifier buttons are redrawn from the view, since the key
            // may use up a one-shot modifier; after Ctrl or Alt only that button changes.
            if (key != SpecialKey.Key_Ctrl && key != SpecialKey.Key_Alt) {
                showModifier(SpecialKey.Key_Ctrl, terminalView.isCtrlPressed())
                showModifier(SpecialKey.Key_Alt, terminalView.isAltPressed())
            } else {
                showModifier(key, if (key == SpecialKey.Key_Ctrl) terminalView.isCtrlPressed() else terminalView.isAltPressed())
            }
        }

        fun showModifier(key: SpecialKey, state: Boolean) {
            buttons[key]?.isSelected = state
            // Active modifiers are fully opaque, inactive ones dimmed to 0.7.
            buttons[key]?.alpha = if (state) 1f else 0.7f
        }

        fun updateLayout(configuration: Configuration, width: Int) {
            // Skipped before the keys exist or while the row has no width.
            if (buttons.isEmpty() || width <= 0) {
                return
            }
            // Integer division: a 1080 px row with 8 keys gives 135 px per key, and any remainder
            // is dropped.
            val keyWidth = width / buttons.size
            for (i in 0 until additionalKeyboardLayout.childCount) {
                val child = additionalKeyboardLayout.getChildAt(i)
                child.minimumWidth = keyWidth
            }
            // In landscape the row is kept one line high; in portrait too, but keys may grow.
            additionalKeyboardLayout.orientation = LinearLayout.HORIZONTAL
            additionalKeyboardLayout.requestLayout()
        }
    }

    /**
     * The "Add to snippets" bar over the terminal: activate keeps the bar in step with the state
     * (it suspends while the screen lives); present shows it, hide hides it, clear hides it and
     * forgets the command it was offered for.
     */
    inner class AddToSnippetsInteractor {
        /**
         * Starts hidden; a StateFlow emits only changes, so setting the value it already has does
         * nothing.
         */
        private val visible = MutableStateFlow(false)
        var command: String? = null

        suspend fun activate() {
            // Each emitted value sets both the bar's visibility and its text, reading command at
            // that moment, so the text shows the command stored before the change.
            visible.collect { show ->
                addToSnippetsBar.visibility = if (show) View.VISIBLE else View.GONE
                addToSnippetsBar.findViewById<TextView>(R.id.add_to_snippets_command)?.text = command.orEmpty()
            }
        }

        suspend fun presentAddToSnippets() {
            visible.value = true
        }

        suspend fun hideAddToSnippets() {
            visible.value = false
        }

        suspend fun clearAddToSnippets() {
            // The command is dropped before hiding, so a later tap on the bar finds none and does
            // nothing.
            command = null
            visible.value = false
        }
    }

    companion object {
        /**
         * The extra holds the id of the terminal session that showSession looks up.
         */
        const val EXTRA_SESSION_ID = "parameter_history"
        /**
         * showSession treats this value as no session asked for.
         */
        private const val NO_SESSION = -1
        /**
         * Item ids in the selection action bar; their order on the bar is set separately.
         */
        private const val MENU_COPY = 1
        private const val MENU_PASTE = 2
        private const val MENU_GOOGLE = 3
        /**
         * Length of the bell's vibration and beep, in milliseconds.
         */
        private const val BELL_MS = 150L
    }
}
