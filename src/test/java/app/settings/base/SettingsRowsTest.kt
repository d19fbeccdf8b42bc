/*
 * Builds the navigation drawer activity before each test with the connection service bound, then
 * opens drawer sections by passing a menu item to the activity's navigation handler. openSettings
 * reaches the preference screen nested in the settings container. Rows are driven through change
 * listeners, clicks and the dialog they show, and results are read back from AppStorage and row
 * summaries. The session binder is cleared after each test.
 */
package app.settings.base

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.help.KeyboardActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import helpdesk.LicensesFragment

/** Drawer screens: the Theme row switches the theme, the background-timeout row stores timeClosing, the feedback screen leads to the keyboard report and the licenses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SettingsRowsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<SshNavigationDrawerActivity>

    @Before fun setUp() {
        ConnectionTestState.bindService()
        controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
    }

    @After fun tearDown() { SessionManager.getInstance().clearSessionStorageServiceBinder() }

    private fun openSettings(): PreferencesFragment {
        // The settings section must hold exactly one child fragment, the preference screen;
        // single() fails if it holds none or several.
        val container = openSection(R.id.settings_nav_item) as SettingsContainerFragment
        return container.childFragmentManager.fragments.single() as PreferencesFragment
    }

    private fun openSection(item: Int): Fragment {
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened and closed without animation, so no animation time has to pass.
        drawer.openDrawer(GravityCompat.START, false)
        // The item is looked up in the main drawer menu first, and in the bottom menu when
        // findItem returns null there.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(item)
            ?: main.findViewById<NavigationView>(R.id.nav_view_bottom).menu.findItem(item))
        drawer.closeDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
    }

    /**
     * Resolves the theme's primary screen background attribute to its colour value. Comparing it
     * before and after recreate shows whether the theme changed.
     */
    private fun backgroundColor(): Int = TypedValue().also {
        controller.get().theme.resolveAttribute(R.attr.primaryScreenBackgroundColor, it, true) }.data

    @Test
    fun themeRowSwitchesToDarkTheme() {
        val light = backgroundColor()
        val theme = openSettings().findPreference<ListPreference>(app.getString(R.string.settings_key_theme))!!
        // callChangeListener runs the row's change listener as a user's choice would. It does not
        // set the value itself, so the stored mode and the summary come from the listener.
        theme.callChangeListener("Dark")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, AppStorage.getInstance().themeMode)
        assertEquals("Dark", theme.summary)
        // recreate rebuilds the activity, and controller.get() then returns the new instance whose
        // theme is read.
        controller.recreate()
        assertEquals(true, light != backgroundColor())
    }

    @Test
    fun backgroundTimeoutRowStoresSecondsTheActivitiesRead() {
        val row = openSettings().findPreference<Preference>("timeClosing")!!
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 2 picks the third choice. It is stored as the string "900", and 900 seconds
        // over 60 gives the 15 minutes in the summary.
        dialog.listView.performItemClick(null, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()

        // "-1" is only the fallback for a missing key, so the check fails if nothing was stored.
        assertEquals("900", AppStorage.getInstance().insensitiveKeyValueRepository.getString("timeClosing", "-1"))
        assertEquals("After 15 minutes", row.summary)
    }

    @Test
    fun feedbackScreenLeadsToLicensesAndKeyboardReport() {
        val feedback = openSection(R.id.feedback_nav_item).requireView()
        feedback.findViewById<View>(R.id.feedback_keyboard_button).performClick()
        // The keyboard report opens as an activity, read from the application's shadow; the
        // licenses replace the content frame as a fragment.
        assertEquals(KeyboardActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        feedback.findViewById<View>(R.id.feedback_licenses_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val licenses = controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) as LicensesFragment
        // The licenses screen must list the Apache License 2.0 text among its entries.
        assertTrue(licenses.requireView().findViewById<TextView>(R.id.licenses_text).text.contains("Apache License 2.0"))
    }
}
