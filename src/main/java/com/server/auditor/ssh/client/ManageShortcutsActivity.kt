/*
 * Hosts the shortcuts-management screen. It themes and inflates the activity layout, keeps its
 * drawer shut, and installs the toolbar with an up arrow. It then places a new ShortcutsFragment
 * in the content frame and reports the screen opening to analytics. Back and up navigation come
 * from the base activity.
 */
package com.server.auditor.ssh.client

import app.analytics.AvoAnalytics
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import binding.InAppMessage
import com.server.auditor.ssh.client.app.AppStorage
import app.shortcuts.ShortcutsFragment
import app.util.ThemeHelper

class ManageShortcutsActivity : SshBaseFragmentActivity() {
    private val tracker = AvoAnalytics.getInstance()
    private lateinit var binding: InAppMessage

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and before inflation, so the inflated views
        // resolve the stored theme.
        ThemeHelper.applyTheme(this, AppStorage.getInstance().appTheme)
        super.onCreate(savedInstanceState)

        binding = InAppMessage.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        // The layout's drawer is locked closed, so it cannot be swiped open on this screen.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        setupToolbar()

        val fragment = ShortcutsFragment()

        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment)
            .commit()

        tracker.reportManageShortcutsOpened()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
