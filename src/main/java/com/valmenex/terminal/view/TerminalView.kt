/*
 * Renders a terminal session's buffer in an Android view and turns keyboard, input-method and
 * touch input into data for that session. Keys arrive through onKey, onKeyPreIme or the
 * InputConnection and reach handleKeyDown or handleKeyUp. These send recognised keys through
 * sendSpecialKey and everything else as characters through sendChars, which applies the latched
 * Ctrl and Alt flags. Touches go first to the swipe detector, then to the gesture detector or, in
 * copy mode, to the selection controller; the GestureCallback and BufferCallback overrides turn
 * swipes, taps, zooms and buffer changes into scrolling, key sends and redraws. The
 * terminalSettings and terminalSession setters keep the buffer settings, terminal size and
 * selection controller in step, and most input paths do nothing until a session is set.
 */
package com.valmenex.terminal.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.provider.Settings
import android.text.InputType
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.analytics.AvoAnalytics
import buffer.BufferCallback
import buffer.TerminalBuffer
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.ssh.terminal.TerminalEvents
import emulation.EmulationType
import org.greenrobot.eventbus.EventBus
import gesture.GestureCallback
import gesture.GestureListener
import gesture.SwipeCallback
import gesture.SwipeDetector
import keys.KeyMapper
import keys.MouseEncoder
import keys.SpecialKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import terminal.selection.SelectionCallback
import terminal.selection.TerminalSelectionController
import session.TerminalSession
import app.terminal.TerminalSettings
import listener.TextSelectionListener
import util.LinkFinder
import geometry.SelectionMath

class TerminalView : View, SwipeCallback, View.OnKeyListener, BufferCallback, GestureCallback {
    companion object {
        /**
         * changeFontSize starts from this value only when terminalSettings is null, and in that
         * case it returns before changing anything.
         */
        const val DEFAULT_FONT_SIZE = 8
        /**
         * With Ctrl held, onKeyPreIme takes these key codes before the input method sees them;
         * only Space is listed.
         */
        private val CTRL_KEY_CODES = listOf<Int>(KeyEvent.KEYCODE_SPACE)
        /**
         * Build.MANUFACTURER values for which those Ctrl shortcuts are handled on key-up instead
         * of key-down.
         */
        private val LEGACY_KEY_MANUFACTURERS = listOf<String>("Amazon")
    }

    private lateinit var swipeDetector: SwipeDetector
    private lateinit var gestureDetector: GestureDetector
    private var statusListener: TextSelectionListener? = null
    /**
     * ctrlPressed and altPressed are applied to the characters sent next. Unless the matching
     * sticky flag is set, sendChars clears them after one send, so they act as one-shot modifiers.
     */
    private var ctrlPressed: Boolean = false
    private var ctrlSticky: Boolean = false
    private var altPressed: Boolean = false
    private var altSticky: Boolean = false
    /**
     * While true, touches go to the selection controller instead of the gesture detector, onDraw
     * paints the selection, and any key stops the selection.
     */
    private var copyMode: Boolean = false
    private var selectionManager: TerminalSelectionController? = null
    /**
     * Stored so that a session assigned later gets the same attached state, and so
     * updateKeyboardState does nothing while detached.
     */
    private var attached: Boolean = false
    /**
     * Pinch zoom changes the font size only when this is set through setPinchEnabled.
     */
    private var pinchEnabled: Boolean = false
    /**
     * Refreshed after every scrollToRow so it follows the buffer's scroll position.
     */
    var terminalScrollerView: TerminalScrollerView? = null
    var terminalSettings: TerminalSettings? = null
        set(value) {
            // Each assignment pushes the settings to the current buffer and recomputes rows and
            // columns; with no session the resize is skipped.
            field = value
            terminalSession?.getBuffer()?.setSettings(terminalSettings)
            resizeTerminal()
        }
    var terminalSession: TerminalSession? = null
        set(value) {
            // The view registers itself with the new session and passes on the stored attached
            // state. The selection controller is then rebuilt so it takes the new buffer's color
            // scheme.
            field = value
            if (hasSession()) {
                terminalSession?.setTerminalView(this)
                terminalSession?.getBuffer()?.setAttached(attached)
            }
            terminalSession?.getBuffer()?.setSettings(terminalSettings)
            initSelectionManager()
        }
    private var analyticsJob: Job? = null
    /**
     * Font sizes are multiplied by this in changeFontSize to check the size limits.
     */
    private val scaledDensity = context.resources.displayMetrics.scaledDensity
    /**
     * Runs on the main thread; only the debounced pinch analytics job is launched in it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Only setMode reads these values.
     */
    enum class TerminalMode {
        DEFAULT_MODE,
        COPY_MODE,
        PASTE_MODE,
    }

    constructor(context: Context) : super(context) {
        // initView runs from every constructor, so each view sets up its modifiers, settings and
        // detectors the same way.
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initSelectionManager() {
        // Lets the selection controller scroll the terminal and leave copy mode; the action-menu
        // request is ignored here.
        val callback: SelectionCallback = object : SelectionCallback {
            override fun showActionMenu(copy: Boolean) {
            }

            override fun scrollLines(offset: Int, force: Boolean) {
                // A positive offset scrolls down. Passing false for refreshNow keeps scrollToRow
                // from calling back into the selection controller's scrollBy.
                scrollToRow(offset, 0 < offset, false)
            }

            // Leaves copy mode, so touches return to the gesture detector and the overlay is no
            // longer drawn, then tells the listener.
            override fun onCancel() {
                setCopyMode(false)
                refreshView(true)
                statusListener?.onSelectionCancelled()
            }
        }
        val colorScheme = terminalSession?.getBuffer()?.getColorScheme()
        selectionManager = TerminalSelectionController(context, colorScheme, statusListener)
        selectionManager?.setCallback(callback)
    }

    /**
     * postInvalidate can be called from any thread and is used for buffer and key updates;
     * invalidate is used on the UI thread, inside touch handling.
     */
    private fun refreshView(now: Boolean) {
        if (now) {
            postInvalidate()
        } else {
            invalidate()
        }
    }

    // The keyboard is taken as shown when the visible area is shorter than the screen below its top.
    private fun isKeyboardVisible(): Boolean {
        if (isInEditMode) {
            return false
        }
        // Example: screen height 2400, visible top 80 and visible height 1400 give 1400 < 2320, so
        // the keyboard counts as shown.
        val dr = SelectionMath.getScreenBounds(context).height()
        val rootViewRect = SelectionMath.getVisibleBounds(context)
        // A zero or missing visible height is treated as no keyboard rather than as a fully
        // covered screen.
        val bottom: Int = rootViewRect?.height() ?: 0
        return if (bottom != 0) {
            val top: Int = rootViewRect?.top ?: 0
            bottom < dr - top
        } else {
            false
        }
    }

    /**
     * The scrollbackSize setting picks the chord: 1 means Ctrl alone, 2 means Ctrl+Shift, and any
     * other value or no settings means no chord. When it matches, the left and right arrows are
     * left unconsumed.
     */
    private fun isWordMoveKey(event: KeyEvent): Boolean {
        val mode = terminalSettings?.scrollbackSize
        return when (mode) {
            1 -> {
                event.isCtrlPressed && !event.isShiftPressed && !event.isAltPressed
            }

            2 -> {
                event.isCtrlPressed && event.isShiftPressed && !event.isAltPressed
            }

            else -> {
                false
            }
        }
    }

    /**
     * Runs on every measure pass. It reports keyboard visibility and refits rows and columns to
     * the new height.
     */
    private fun updateKeyboardState() {
        if (!attached) {
            return
        }
        val isKeyboardVisible = isKeyboardVisible()
        statusListener?.onKeyboardVisibilityChanged(this, isKeyboardVisible)
        if (hasSession()) {
            if (terminalSession?.getBuffer()?.isScrolledToBottom() == false) {
                // In copy mode the scroll position is kept; otherwise the view jumps back to the
                // newest output whenever the keyboard state is rechecked.
                if (!copyMode) {
                    terminalSession?.getBuffer()?.scrollToBottom()
                }
            }
            resizeTerminal()
        }
    }

    /**
     * Debounces pinch tracking: each call cancels the pending job and restarts the 500 ms wait, so
     * a burst of zoom steps gives one tracking call 500 ms after the last one.
     */
    private fun sendPinchGestureAnalytics() {
        analyticsJob?.cancel()
        analyticsJob = coroutineScope.launch {
            delay(500)
            AvoAnalytics.getInstance().trackPinchGesture()
        }
    }

    /**
     * Every character is sent with the same Ctrl and Alt flags. Non-sticky modifiers are then
     * cleared and the listener is told, so typing "ab" with one-shot Ctrl applies Ctrl to both
     * characters of that call only.
     */
    private fun sendChars(chars: CharArray) {
        for (key in chars) {
            terminalSession?.sendChar(key, ctrlPressed, altPressed)
        }
        if (!altSticky && altPressed) {
            altPressed = false
            notifyModifierChanged(SpecialKey.Key_Alt, altPressed)
        }
        if (!ctrlSticky && ctrlPressed) {
            ctrlPressed = false
            notifyModifierChanged(SpecialKey.Key_Ctrl, ctrlPressed)
        }
    }

    /**
     * Any key sent from a gesture first returns the view to the newest output, so the user sees
     * its effect.
     */
    private fun sendKey(keykey: SpecialKey) {
        terminalSession?.let {
            if (!it.getBuffer().isScrolledToBottom()) {
                it.getBuffer().scrollToBottom()
                refreshView(true)
            }
            it.sendKey(keykey)
        }
    }

    /**
     * The new size is the current size plus increase. Nothing happens with no settings or no
     * change. The size must stay between 2 and 72 inclusive, because both sides are scaled by
     * scaledDensity; for example 72 + 1 = 73 is rejected.
     */
    private fun changeFontSize(increase: Int) {
        var fontSize =
            terminalSettings?.let { it.fontSize } ?: Integer.parseInt(DEFAULT_FONT_SIZE.toString())
        fontSize += increase
        if (terminalSettings == null || fontSize == terminalSettings?.fontSize) {
            return
        }
        val fontSizeInDp = fontSize * scaledDensity
        if (fontSizeInDp > 72 * scaledDensity || fontSizeInDp < 2 * scaledDensity) {
            return
        }

        val settings = terminalSettings!!
        settings.fontSize = fontSize
        // Reassigning runs the property setter, which pushes the settings to the buffer and
        // resizes once. resizeTerminal below then runs a second time.
        terminalSettings = settings
        resizeTerminal()
        terminalSession?.getViewport()?.reset()
        refreshView(true)
        // Dividing the scaled size by scaledDensity again gives back about the unscaled fontSize.
        terminalSession?.setFontSize((fontSizeInDp / scaledDensity).toInt())
        statusListener?.onFontSizeChanged(this)
    }

    /**
     * Skipped while rows or columns is zero or no session is set; returns what the session reports
     * from its resize.
     */
    private fun resizeTerminal(): Boolean {
        val rowCount = rows
        val columnCount = columns
        var resized = false
        if (rowCount != 0 && columnCount != 0 && hasSession()) {
            resized = terminalSession?.resize(rowCount, columnCount, terminalWidth, terminalHeight) ?: false
        }
        return resized
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Any key press ends an active selection before the key is processed.
        if (copyMode) {
            selectionManager?.stop()
        }
        // Returning false lets the activity handle BACK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // always ignore BACK
            return false
        }
        // The default View handling runs first; the key counts as handled if either it or
        // handleKeyDown consumes it.
        val SDK_HANDLED = super.onKeyDown(keyCode, event)
        return handleKeyDown(keyCode, event) || SDK_HANDLED
    }

    private fun resetModifiers() {
        ctrlPressed = false
        ctrlSticky = false
        altPressed = false
        altSticky = false
    }

    /**
     * terminalSettings is still null at this point, so default settings are created; that
     * assignment's setter resizes nothing yet because no session exists.
     */
    private fun initView(context: Context) {
        resetModifiers()
        requestFocus()
        if (terminalSettings == null) {
            terminalSettings = TerminalSettings()
        }
        // statusListener is still null here; setOnTerminalStatusChangedListener passes the real
        // listener to the detector later. The swipe step is the line height in pixels.
        swipeDetector = SwipeDetector(
            this,
            context,
            statusListener,
            resources.displayMetrics.density,
            (terminalSettings?.lineHeight ?: 0) * resources.displayMetrics.density
        )
        initGestureDetector()
        // As the view's touch listener, the swipe detector sees each event before onTouchEvent.
        // Android calls onTouchEvent only when the listener does not consume the event.
        setOnTouchListener(swipeDetector)
        isFocusable = true
        copyMode = false
        setOnKeyListener(this)
    }

    private fun initGestureDetector() {
        val gestureListener = GestureListener()
        gestureListener.setCallback(this)
        gestureDetector = GestureDetector(
            context,
            gestureListener
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Focusable in touch mode so a tap can give the view focus and keyboard input.
        setFocusableInTouchMode(true)
    }

    /**
     * Needs settings, session and selection controller, otherwise it returns without entering copy
     * mode. The long-press event itself is handed to the controller so the selection starts at
     * that point.
     */
    fun startCopyMode(event: MotionEvent) {
        val settings = terminalSettings
        val session = terminalSession
        val manager = selectionManager
        if (settings == null || session == null || manager == null) {
            return
        }
        copyMode = true
        manager.setMetrics(settings)
        manager.setTerminal(session)
        manager.onTouch(this, event)
        refreshView(true)
    }

    private fun startCopyModeAt(event: MotionEvent) {
        startCopyMode(event)
    }

    /**
     * Copy and paste modes both turn off swipe gestures and scrolling; DEFAULT_MODE leaves the
     * detector as it is.
     */
    fun setMode(mode: TerminalMode) {
        if (mode == TerminalMode.COPY_MODE) {
            swipeDetector.setGestureEnabled(false)
            swipeDetector.setScrollEnabled(false)
        } else if (mode == TerminalMode.PASTE_MODE) {
            swipeDetector.setGestureEnabled(false)
            swipeDetector.setScrollEnabled(false)
        }
    }

    /**
     * The listener is also passed to the selection controller and swipe detector, which were
     * created before it was known.
     */
    fun setOnTerminalStatusChangedListener(changedListener: TextSelectionListener?) {
        statusListener = changedListener
        selectionManager?.setListener(statusListener)
        swipeDetector.setListener(statusListener)
    }

    val terminalSelectionManager: TerminalSelectionController?
        get() = selectionManager

    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring follows layout changes such as the keyboard opening, so size and keyboard
        // state are rechecked here.
        updateKeyboardState()
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onCreateInputConnection(android.view.inputmethod.EditorInfo)
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Asks the input method for no full-screen extract UI and no enter action, so Enter
        // arrives as a key.
        outAttrs.imeOptions = outAttrs.imeOptions or
                EditorInfo.IME_ACTION_NONE or
                EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                EditorInfo.IME_FLAG_NO_ENTER_ACTION

        val currentImeID = Settings.Secure.getString(
            TermiusApplication.getInstance().contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // One specific input method ID gets plain text input; all others also get the
        // visible-password text variation.
        if ("com.google.android.inputmethod.pinyin/.PinyinIME" == currentImeID) {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        outAttrs.privateImeOptions = "nm"
        return object : BaseInputConnection(this, false) {
            /**
             * Deletions requested by the input method become DEL key-down events. (0, 0) still
             * sends one DEL; otherwise one DEL is sent per character before the cursor and
             * afterLength is ignored, so (3, 2) sends three.
             */
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                if (afterLength == 0 && beforeLength == 0) {
                    return this.sendKeyEvent(
                        KeyEvent(
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL
                        )
                    )
                }
                for (index in 0 until beforeLength) {
                    sendKeyEvent(
                        KeyEvent(
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL
                        )
                    )
                }
                return true
            }
        }
    }

    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    /**
     * An ACTION_MULTIPLE event with KEYCODE_UNKNOWN carries a whole string in event.characters,
     * which is sent as is. Other events are mapped to one character by KeyMapper. Exceptions are
     * printed and the key is dropped.
     */
    private fun sendKeyAsText(keyCode: Int, event: KeyEvent) {
        try {
            var chars: CharArray? = null
            if (event.action == KeyEvent.ACTION_MULTIPLE && event.keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                chars = event.characters.toCharArray()
            } else {
                val letter = KeyMapper.toChar(keyCode, event)
                chars = charArrayOf(letter)
            }
            if (chars != null) {
                sendChars(chars)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // Used only for the Ctrl shortcuts taken in onKeyPreIme; listed manufacturers act on
        // key-up, all others on key-down.
        return if (LEGACY_KEY_MANUFACTURERS.contains(Build.MANUFACTURER)) {
            handleKeyUp(keyCode, event)
        } else {
            handleKeyDown(keyCode, event)
        }
    }

    /**
     * Acts only on ACTION_DOWN and ACTION_MULTIPLE. It scrolls to the bottom, latches modifiers
     * from the event, then tries special keys, then characters. System keys that are not special
     * keys are left unhandled, and every other key is reported handled.
     */
    private fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var handled: Boolean = false
        if (event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_MULTIPLE) {
            if (!hasSession()) {
                return handled
            }
            if (terminalSession?.getBuffer()?.isScrolledToBottom() == false) {
                terminalSession?.getBuffer()?.scrollToBottom()
                refreshView(true)
            }
            // Ctrl and left Alt held on a hardware keyboard are latched into the same flags as the
            // on-screen modifiers, so sendChars applies them and clears them again unless sticky.
            if (event.isCtrlPressed) {
                ctrlPressed = true
            }
            if (event.metaState and KeyEvent.META_ALT_LEFT_ON > 0) {
                altPressed = true
            }
            return if (sendSpecialKey(event)) {
                true
            } else {
                if (event.isSystem) {
                    return handled
                }
                if (handleCharKey(keyCode, event)) {
                    true
                } else {
                    handled
                }
            }
        }
        return handled
    }

    private fun hasSession(): Boolean {
        return terminalSession != null
    }

    private fun handleCharKey(keyCode: Int, event: KeyEvent): Boolean {
        sendKeyAsText(keyCode, event)
        return true
    }

    /**
     * Mirrors handleKeyDown step for step but acts only on ACTION_UP.
     */
    private fun handleKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        if (event.action == KeyEvent.ACTION_UP) {
            if (!hasSession()) {
                return handled
            }
            if (terminalSession?.getBuffer()?.isScrolledToBottom() == false) {
                terminalSession?.getBuffer()?.scrollToBottom()
                refreshView(true)
            }
            if (event.isCtrlPressed) {
                ctrlPressed = true
            }
            if (event.metaState and KeyEvent.META_ALT_LEFT_ON > 0) {
                altPressed = true
            }
            return if (sendSpecialKey(event)) {
                true
            } else {
                if (event.isSystem) {
                    return handled
                }
                if (handleCharKey(keyCode, event)) {
                    true
                } else {
                    handled
                }
            }
        }
        return handled
    }

    /**
     * Maps a key code to a terminal key and sends it. It returns true when the key is consumed,
     * including modifier keys that send nothing, and false for keys it does not know and for
     * word-move arrow chords.
     */
    private fun sendSpecialKey(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        var key: SpecialKey? = null
        when (keyCode) {
            // Left Alt sends nothing itself; the key is consumed and may only latch altPressed.
            KeyEvent.KEYCODE_ALT_LEFT -> {
                if (event.metaState and KeyEvent.META_ALT_LEFT_ON.inv() > 0) {
                    altPressed = true
                }
            }

            // Ctrl keys only latch the Ctrl flag for the next character.
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                ctrlPressed = true
                return true
            }

            KeyEvent.KEYCODE_ESCAPE -> key = SpecialKey.Key_Esc
            KeyEvent.KEYCODE_FORWARD_DEL -> key = SpecialKey.Key_Delete
            KeyEvent.KEYCODE_PAGE_UP -> key = SpecialKey.Key_Page_Up
            KeyEvent.KEYCODE_PAGE_DOWN -> key = SpecialKey.Key_Page_Down

            KeyEvent.KEYCODE_MOVE_HOME -> key = if (isAppCursorMode()) {
                SpecialKey.Key_Home_APP
            } else {
                SpecialKey.Key_Home
            }

            KeyEvent.KEYCODE_MOVE_END -> key = if (isAppCursorMode()) {
                SpecialKey.Key_End_APP
            } else {
                SpecialKey.Key_End
            }

            // When isBlink is set, Backspace is sent as the character H with the Ctrl flag;
            // otherwise as the Backspace special key.
            KeyEvent.KEYCODE_DEL -> if (terminalSettings?.isBlink == true) {
                terminalSession?.sendChar('H', true, false)
                return true
            } else {
                key = SpecialKey.Key_BackSpace
            }

            // Enter is written as a carriage return, followed by a line feed when the buffer is in
            // new-line mode.
            KeyEvent.KEYCODE_ENTER -> {
                var isNewLineMode = terminalSession?.getBuffer()?.isNewLineMode() == true
                terminalSession?.writeChar('\r')
                if (isNewLineMode) {
                    terminalSession?.writeChar('\n')
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_UP -> key = if (isAppCursorMode()) {
                SpecialKey.Key_UpArrow_APP
            } else {
                SpecialKey.Key_UpArrow
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> key = if (isAppCursorMode()) {
                SpecialKey.Key_DownArrow_APP
            } else {
                SpecialKey.Key_DownArrow
            }

            // App cursor mode always sends the arrow. Otherwise a matching word-move chord is left
            // unconsumed, for example Ctrl+Left when scrollbackSize is 1.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isAppCursorMode()) {
                    key = SpecialKey.Key_LeftArrow_APP
                } else if (!isWordMoveKey(event)) {
                    key = SpecialKey.Key_LeftArrow
                } else {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isAppCursorMode()) {
                    key = SpecialKey.Key_RightArrow_APP
                } else if (!isWordMoveKey(event)) {
                    key = SpecialKey.Key_RightArrow
                } else {
                    return false
                }
            }

            KeyEvent.KEYCODE_F1 -> key = SpecialKey.Key_F1
            KeyEvent.KEYCODE_F2 -> key = SpecialKey.Key_F2
            KeyEvent.KEYCODE_F3 -> key = SpecialKey.Key_F3
            KeyEvent.KEYCODE_F4 -> key = SpecialKey.Key_F4
            // F5 to F10 use VT100 sequences only when the session's emulation type is VT100; F1 to
            // F4 and F11 to F12 do not depend on it.
            KeyEvent.KEYCODE_F5 -> key =
                if (terminalSession?.getEmulationType() == EmulationType.VT100) SpecialKey.Key_F5_VT100 else SpecialKey.Key_F5_XTERM

            KeyEvent.KEYCODE_F6 -> key =
                if (terminalSession?.getEmulationType() == EmulationType.VT100) SpecialKey.Key_F6_VT100 else SpecialKey.Key_F6_XTERM

            KeyEvent.KEYCODE_F7 -> key =
                if (terminalSession?.getEmulationType() == EmulationType.VT100) SpecialKey.Key_F7_VT100 else SpecialKey.Key_F7_XTERM

            KeyEvent.KEYCODE_F8 -> key =
                if (terminalSession?.getEmulationType() == EmulationType.VT100) SpecialKey.Key_F8_VT100 else SpecialKey.Key_F8_XTERM

            KeyEvent.KEYCODE_F9 -> key =
                if (terminalSession?.getEmulationType() == EmulationType.VT100) SpecialKey.Key_F9_VT100 else SpecialKey.Key_F9_XTERM

            KeyEvent.KEYCODE_F10 -> key =
                if (terminalSession?.getEmulationType() == EmulationType.VT100) SpecialKey.Key_F10_VT100 else SpecialKey.Key_F10_XTERM

            KeyEvent.KEYCODE_F11 -> key = SpecialKey.Key_F11_XTERM
            KeyEvent.KEYCODE_F12 -> key = SpecialKey.Key_F12_XTERM
            else -> return false
        }
        // key stays null only for left Alt, which is consumed without sending anything.
        if (key != null) {
            terminalSession?.sendKey(key)
        }
        return true
    }

    /**
     * The drawable area inside the padding; it is zero or less before the first measure.
     */
    val terminalHeight: Int
        get() = measuredHeight - paddingTop - paddingBottom

    val terminalWidth: Int
        get() = measuredWidth - paddingLeft - paddingRight

    /**
     * Example: width 1080 and average character width 20 give 54 columns. A zero width from
     * missing settings is logged and counts as one column.
     */
    val columns: Int
        get() {
            val charWidth = terminalSettings?.let { it.getAverageCharWidth() }  ?: 0
            if (charWidth == 0) {
                Logger.log("Char width " + charWidth)
                return 1
            }

            return (terminalWidth / charWidth)
        }

    /**
     * Example: height 1800 and line height 45 give 40 rows; a negative height before measuring is
     * clamped to zero rows.
     */
    val rows: Int
        get() {
            val charHeight: Int = terminalSettings?.let { it.getLineHeight() }  ?: 0
            if (charHeight == 0) {
                Logger.log("Char height " + charHeight)
                return 1
            }

            var rows = (terminalHeight / charHeight)
            if (rows < 0) {
                rows = 0
            }

            return rows
        }

    /**
     * Does nothing until a session with a buffer exists.
     */
    fun setLineWrap(on: Boolean) {
        if (terminalSession?.getBuffer() == null) {
            return
        }
        terminalSession?.getBuffer()?.setLineWrap(on)
        refreshView(true)
    }

    fun increaseFontSize() {
        changeFontSize(1)
    }

    fun decreaseFontSize() {
        changeFontSize(-1)
    }

    /**
     * The state is stored even without a session, so the terminalSession setter can apply it
     * later.
     */
    fun setAttachedView(status: Boolean) {
        if (hasSession()) {
            terminalSession?.getBuffer()?.setAttached(status)
        }
        attached = status
    }

    /**
     * Gesture mode and scrolling exclude each other: turning one on turns the other off.
     */
    fun setGestureMode(enable: Boolean) {
        swipeDetector.setGestureEnabled(enable)
        swipeDetector.setScrollEnabled(!enable)
    }

    /**
     * The listener is told only when the modifier is switched on; switching it off is silent.
     */
    fun setUseCtrl(state: Boolean, isSticky: Boolean) {
        ctrlPressed = state
        ctrlSticky = isSticky
        if (state) {
            notifyModifierChanged(SpecialKey.Key_Ctrl, state)
        }
    }

    fun setUseAlt(state: Boolean, isSticky: Boolean) {
        altPressed = state
        altSticky = isSticky
        if (state) {
            notifyModifierChanged(SpecialKey.Key_Alt, state)
        }
    }

    fun isAltPressed(): Boolean {
        return altPressed
    }

    fun isCtrlPressed(): Boolean {
        return ctrlPressed
    }

    /**
     * False with no session; otherwise true only for buffer types 0, 2 and 3.
     */
    fun isPrimaryScreen(): Boolean {
        val type = terminalSession?.getBuffer()?.getBufferType() ?: return false
        return type == 0 || type == 2 || type == 3
    }

    /**
     * Sending text ends copy mode and redraws before the text is written.
     */
    fun sendText(text: String) {
        copyMode = false
        refreshView(true)
        terminalSession?.writeText(text)
    }

    /**
     * x and y are encoded with the buffer's current mouse mode before being written.
     */
    fun sendMouseEvent(x: Int, y: Int) {
        terminalSession?.let {
            val mouseMode = it.getBuffer().getMouseMode()
            it.writeText(MouseEncoder.encode(mouseMode, x, y))
        }
    }

    /**
     * Each scroll resets the session viewport. In copy mode with refreshNow set, the selection is
     * moved first by the same rows so it stays over the same text. rowNo is passed on unchanged,
     * sign included.
     */
    fun scrollToRow(rowNo: Int, down: Boolean, refreshNow: Boolean) {
        if (terminalSession == null) {
            return
        }
        terminalSession?.getViewport()?.reset()
        if (copyMode && refreshNow) {
            selectionManager?.scrollBy(rowNo, down)
        }
        if (down) {
            terminalSession!!.getBuffer().scrollDown(rowNo)
        } else {
            terminalSession!!.getBuffer().scrollUp(rowNo)
        }
        terminalScrollerView?.update()
        refreshView(true)
    }

    fun resetSelectionManager() {
        initSelectionManager()
    }

    fun setCopyMode(status: Boolean) {
        copyMode = status
    }

    private fun resizeSession(columns: Int, rows: Int) {
        // Gesture callbacks give columns first, but the session's resize takes rows first.
        terminalSession?.resize(rows, columns, terminalWidth, terminalHeight)
    }

    override fun statusChanged() {
        notifyStatusChanged()
    }

    override fun redraw() {
        refreshView(true)
    }

    /**
     * Direction comes from the sign: 3 scrolls down, -2 scrolls up. When enabled in app storage,
     * an event carrying the buffer title, or an empty string, is posted on the default EventBus.
     */
    override fun scroll(row: Int, fromTouch: Boolean) {
        scrollToRow(row, 0 < row, fromTouch)
        if (AppStorage.getInstance().isScrollEventEnabled()) {
            val buffer = terminalSession?.getBuffer()?.getTitle() ?: ""
            EventBus.getDefault()
                .post(TerminalEvents.Scrolled(buffer))
        }
    }

    /**
     * Each arrow, Home and End gesture callback sends the app-cursor variant while the buffer uses
     * application cursor keys, matching the hardware arrow keys.
     */
    override fun up() {
        if (isAppCursorMode()) {
            sendKey(SpecialKey.Key_UpArrow_APP)
        } else {
            sendKey(SpecialKey.Key_UpArrow)
        }
    }

    override fun left() {
        if (isAppCursorMode()) {
            sendKey(SpecialKey.Key_LeftArrow_APP)
        } else {
            sendKey(SpecialKey.Key_LeftArrow)
        }
    }

    override fun end() {
        if (isAppCursorMode()) {
            sendKey(SpecialKey.Key_End_APP)
        } else {
            sendKey(SpecialKey.Key_End)
        }
    }

    override fun home() {
        if (isAppCursorMode()) {
            sendKey(SpecialKey.Key_Home_APP)
        } else {
            sendKey(SpecialKey.Key_Home)
        }
    }

    override fun resize(columns: Int, rows: Int) {
        resizeSession(columns, rows)
    }

    override fun pageDown() {
        sendKey(SpecialKey.Key_Page_Down)
    }

    /**
     * False with no session or buffer, so normal cursor sequences are the default.
     */
    private fun isAppCursorMode(): Boolean {
        return terminalSession?.getBuffer()?.isAppCursorKeys() == true;
    }

    /**
     * Each pinch step changes the font by one point: 1.05 gives +1 and 0.97 gives -1. Nothing
     * happens unless pinch is enabled.
     */
    override fun zoom(scaleFactor: Float) {
        var bytesCount = if (scaleFactor >= 1f) 1 else -1
        if (pinchEnabled) {
            changeFontSize(bytesCount)
            sendPinchGestureAnalytics()
        }
    }

    override fun right() {
        if (isAppCursorMode()) {
            sendKey(SpecialKey.Key_RightArrow_APP)
        } else {
            sendKey(SpecialKey.Key_RightArrow)
        }
    }

    override fun down() {
        if (isAppCursorMode()) {
            sendKey(SpecialKey.Key_DownArrow_APP)
        } else {
            sendKey(SpecialKey.Key_DownArrow)
        }
    }

    override fun pageUp() {
        sendKey(SpecialKey.Key_Page_Up)
    }

    /**
     * The tap pixel is converted to a terminal cell. If links are found at that cell the listener
     * gets a link tap; otherwise it gets a plain tap with the buffer type and cell.
     */
    override fun singleTap(event: MotionEvent) {
        val column = event.x.toInt()
        val terminalColumns = columns
        val averageCharWidth: Int = terminalSettings?.let { it.getAverageCharWidth() } ?: 0
        val modifiedColumn: Int = SelectionMath.toColumn(column, terminalColumns, averageCharWidth)
        val row = event.y.toInt()
        val terminalRows = rows
        val lineHeight: Int = terminalSettings?.let { it.getLineHeight() } ?: 0;
        // The row from SelectionMath.toRow is shifted up by one before links are looked up and the
        // tap is reported.
        val modifiedrow: Int = SelectionMath.toRow(row, terminalRows, lineHeight) + 1
        terminalSession?.let {
            val bufferType = it.getBuffer().getBufferType()
            val links = LinkFinder(it).findLinks(modifiedColumn, modifiedrow)
            if (links.isEmpty()) {
                notifyTap(bufferType, modifiedColumn, modifiedrow)
            } else {
                notifyLinkTap(links, event)
            }
        }
    }

    /**
     * A double tap types a Tab into the session, reports it to the listener as "Tab" and tracks
     * the gesture.
     */
    override fun doubleTap(event: MotionEvent) {
        if (!hasSession()) {
            return
        }
        terminalSession?.let {
            it.writeChar('\t')
            statusListener?.onKeySent("Tab")
            AvoAnalytics.getInstance().trackTabGesture()
        }
    }

    private fun notifyModifierChanged(key: SpecialKey, state: Boolean) {
        statusListener?.onModifierChanged(this, key, state)
    }

    private fun notifyStatusChanged() {
        statusListener?.onStatusChanged()
    }

    private fun notifyLinkTap(links: ArrayList<String>, event: MotionEvent) {
        statusListener?.onLinkTap(this, links, event)
    }

    private fun notifyTap(bufferType: Int, column: Int, row: Int) {
        statusListener?.onTap(this, bufferType, column, row)
    }

    /**
     * Draws nothing in the layout editor, before a session exists or while either dimension is
     * zero. The buffer is painted inside the padding, and the selection is painted over it only in
     * copy mode with an active selection.
     */
    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) {
            return
        }

        terminalSession?.let {
            try {
                val height: Int = terminalHeight
                val width: Int = terminalWidth
                if (height == 0 || width == 0) {
                    return
                }

                val buffer: TerminalBuffer = it.getBuffer()
                buffer.draw(canvas, paddingTop, paddingLeft)
                if (this.copyMode) {
                    selectionManager?.let { manager ->
                        if (manager.hasSelection()) {
                            manager.draw(canvas)
                        }
                    }
                }
            } catch (ex: OutOfMemoryError) {
                // Running out of memory while drawing is logged and reported to the listener
                // instead of crashing the view.
                Logger.logException(ex)
                statusListener?.onOutOfMemory()
            }
        }
    }

    /**
     * Ctrl plus a listed key is handled here, before the input method can take it; all other keys
     * go to the input method as usual.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        return if (event.isCtrlPressed && CTRL_KEY_CODES.contains(keyCode)) {
            handleKeyEvent(keyCode, event)
        } else {
            super.onKeyPreIme(keyCode, event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside copy mode touches drive tap, double-tap and long-press detection; in copy mode
        // they drive the selection.
        if (!copyMode) {
            gestureDetector.onTouchEvent(event)
        } else {
            if (!hasSession()) {
                return super.onTouchEvent(event)
            }

            val manager = selectionManager
            val settings = terminalSettings
            val session = terminalSession
            if (manager == null) {
                return super.onTouchEvent(event)
            }

            // Metrics and session are handed over again on every touch, so font or session changes
            // made during a selection are used at once.
            settings?.let { setting ->
                session?.let { state ->
                    manager.setMetrics(setting)
                    manager.setTerminal(state)
                    manager.onTouch(this, event)
                }
            }
            refreshView(false)
        }

        // The default View handling always decides the return value, in both modes.
        return super.onTouchEvent(event)
    }

    override fun onLongPress(event: MotionEvent) {
        // The swipe detector decides whether a long press may start copy mode, as set by
        // setIsLongPressGranted.
        if (swipeDetector.isLongPressGranted()) {
            startCopyModeAt(event)
        }
    }

    fun setPinchEnabled(pinchEnabled: Boolean) {
        this.pinchEnabled = pinchEnabled
    }

    fun setIsLongPressGranted(granted: Boolean) {
        swipeDetector.setLongPressGranted(granted)
    }

    fun setSwipeDetectorTimerTick(timer: Int) {
        swipeDetector.setTimerTick(timer)
    }
}
