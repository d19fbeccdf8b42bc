/*
 * Shared base for the app's fragment activities. Back pops the fragment back stack before
 * finishing, and the toolbar home item finishes with a cancelled result. Every start posts a timer
 * reset over EventBus. On stop, when the app is in the background or the screen is still
 * interactive, it posts the stored closing timeout and sends an "action_send_connections"
 * broadcast. Two content helpers wrap a layout or view in the common toolbar container, and
 * subclasses get a hotkeys hint dialog and a key-event hook.
 */
package com.server.auditor.ssh.client

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import events.TimeoutChangedEvent
import events.TimerResetEvent
import app.ui.layout.LayoutUtils
import app.util.getThemeColor
import org.greenrobot.eventbus.EventBus

/**
 * We have some common methods here
 */
abstract class SshBaseFragmentActivity : TransparentStatusBarActivity() {
    /**
     * Set in onCreate. Calling postClosingTimeout or showHotkeysHintDialog before that would throw
     * for an uninitialized lateinit.
     */
    protected lateinit var insensitiveKeyValueRepository: KeyValueRepository

    /**
     * Pops one back-stack entry at a time, so the activity finishes only once no fragment
     * transactions remain.
     */
    override fun onBackPressed() {
        with(supportFragmentManager) {
            if (this.backStackEntryCount > 0) {
                popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow finishes with RESULT_CANCELED and consumes the event; other
                // items fall through to the superclass.
                setResult(Activity.RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        insensitiveKeyValueRepository = AppStorage.getInstance().insensitiveKeyValueRepository
    }

    override fun onStart() {
        super.onStart()
        postConnectionsRequest()
    }

    override fun onStop() {
        super.onStop()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val isInteractive = powerManager.isInteractive

        // Fires when isInBackground finds no foreground process for this package, or when the
        // screen is interactive. A screen turned off while the app stays in the foreground skips
        // both the timeout and the broadcast.
        if (isInBackground(this) || isInteractive) {
            postClosingTimeout()
            sendBroadcast(Intent("action_send_connections"))
        }
    }

    /**
     * Converts the seconds string from the repository to milliseconds and posts it as a
     * TimeoutChangedEvent. A stored "30" gives 30000, the "-1" default gives -1000, and a
     * non-numeric string makes toInt throw NumberFormatException.
     */
    open fun postClosingTimeout() {
        // The stored value is in seconds
        val time = (insensitiveKeyValueRepository.getString(
            "timeClosing",
            "-1"
        ) as String).toInt() * 1000L
        EventBus.getDefault().post(TimeoutChangedEvent(time))
    }

    open fun postConnectionsRequest() {
        EventBus.getDefault().post(TimerResetEvent())
    }

    /**
     * Allows to easily change root content view and its colour
     */
    protected open fun inflateContentLayout(contentLayoutRes: Int) {
        // Replaces any current content with the shared container before filling its content_frame,
        // so calling this discards views set earlier.
        setContentView(R.layout.toolbar_scroll_activity_container)

        val contentFrame = findViewById<View>(R.id.content_frame) as ViewGroup
        View.inflate(this, contentLayoutRes, contentFrame)

        // Phones get the theme's background, and tablets keep the layout's own.
        findViewById<View>(R.id.rootContentView)?.apply {
            if (!resources.getBoolean(R.bool.isTablet)) {
                applyThemeBackground(this)
            }
        }

        val rootView = findViewById<View>(R.id.rootContentView)
        bindRootContent(rootView, contentFrame)
    }

    /**
     * Allows to easily change root content view and its colour
     */
    protected open fun addContentView(view: View) {
        // Same flow as inflateContentLayout, but attaches an already-built view instead of
        // inflating a resource.
        setContentView(R.layout.toolbar_scroll_activity_container)

        val contentFrame = findViewById<View>(R.id.content_frame) as ViewGroup
        contentFrame.addView(view)

        findViewById<View>(R.id.rootContentView)?.apply {
            if (!resources.getBoolean(R.bool.isTablet)) {
                applyThemeBackground(this)
            }
        }

        val rootView = findViewById<View>(R.id.rootContentView)
        bindRootContent(rootView, contentFrame)
    }

    /**
     * Both content helpers end here, handing the root view and the content frame to
     * LayoutUtils.applyDefaultLayout.
     */
    protected fun bindRootContent(parentView: View, contentView: ViewGroup) {
        LayoutUtils.applyDefaultLayout(parentView, contentView)
    }

    /**
     * Shows which modifier the hotkeys use. All thirteen hotkey_meta labels read "CTRL+SHIFT" when
     * the stored hotkeys setting equals the ctrl-shift option string, and "CTRL" otherwise.
     */
    fun showHotkeysHintDialog() {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.hotkeys_hint_dialog, null, false)
        val settingKey = getString(R.string.settings_key_hotkeys_settings)
        val defaultHotkeysSetting = getString(R.string.settings_hotkeys_default_value)
        val ctrlShift = getString(R.string.settings_hotkeys_use_ctrl_shift)
        val hotkeysSetting =
            insensitiveKeyValueRepository.getString(settingKey, defaultHotkeysSetting)
        val shortcuts = if (hotkeysSetting != null && hotkeysSetting == ctrlShift) {
            "CTRL+SHIFT"
        } else {
            "CTRL"
        }
        // Safe calls let the dialog layout omit any of these labels without failing.
        dialogView.findViewById<TextView>(R.id.hotkey_meta_1)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_2)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_3)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_4)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_5)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_6)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_7)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_8)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_9)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_10)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_11)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_12)?.text = shortcuts
        dialogView.findViewById<TextView>(R.id.hotkey_meta_13)?.text = shortcuts
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()
        // Registered after show(). Any key going down dismisses the dialog and is consumed, while
        // key-up events pass through.
        dialogView.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                true
            } else false
        }
    }

    private fun applyThemeBackground(view: View) {
        view.setBackgroundColor(getThemeColor(android.R.attr.colorBackground))
    }

    companion object {
        /**
         * Returns false only if a running process named like this package has foreground
         * importance; a null process list counts as background.
         */
        fun isInBackground(activity: Activity): Boolean {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = am.runningAppProcesses ?: return true
            val packageName = activity.packageName
            for (process in runningProcesses) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (process.processName == packageName) {
                        return false
                    }
                }
            }
            return true
        }
    }

    /**
     * Hook for subclasses: returning true consumes the event before the default dispatch, and the
     * base consumes nothing.
     */
    protected open fun handleKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (handleKeyEvent(event)) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
