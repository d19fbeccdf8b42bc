/*
 * Drives the port-forwarding wizard inside FragmentNavigationContainerActivity under Robolectric.
 * The main looper runs queued work only when idle() is called, so every click or text change is
 * followed by one. A shared opener starts the container with the wizard's intent action, picks the
 * third type tab and presses Continue. It returns the ActivityController so that one test can
 * recreate the activity. The tests then check the navigation controller's current destination, and
 * the save test also reads the stored rule back from the rules table.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wizard, started as the rules list starts it, walks a dynamic rule through port, host and label to the create screen, which saves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class DynamicRuleWizardTest {

    @Test
    fun dynamicRuleIsSavedAfterTheWizardSteps() {
        val locator = ServiceLocator.getInstance()
        val host = HostDBModel("jump", "jump.example.com")
        // The host gets its own saved SSH config row before it is stored, and the id that
        // hostsDb.add returns is the one the saved rule must point to.
        host.sshConfigId = locator.sshConfigDb.add(SshRemoteConfigDBModel())
        val hostId = locator.hostsDb.add(host)

        val activity = openDynamicPortStep()
        activity.findViewById<EditText>(R.id.port_number_edit_text).setText("1080")
        // Lets the work posted by the text change run before Continue reads the port.
        idle()
        activity.click(R.id.continue_button)
        activity.click(R.id.select_host_button)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The host list's adapter is attached asynchronously, so this waits for it instead of
        // idling once.
        ConnectionTestState.waitUntil { list.adapter != null }
        // Robolectric does not lay views out by itself. Measuring and laying the list out at 1080
        // by 1920 makes it bind its rows; without this, findViewHolderForAdapterPosition below
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 0 is the "Hosts" header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clickable_layout).performClick()
        idle()

        activity.findViewById<EditText>(R.id.label_text_edit).setText("socks")
        idle()
        activity.click(R.id.done_button)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        // Done on the label step must land on the create screen, whose Save button is pressed
        // next.
        assertEquals(R.id.createRule, navHost.navController.currentDestination!!.id)
        activity.click(R.id.btn_save)

        // single() fails when there are zero or several undeleted rules, so exactly one save is
        // checked; 1080 is the port typed above.
        val rule = locator.pfRulesDb.itemListWhichNotDeleted.single()
        assertEquals("Dynamic Rule", rule.type)
        assertEquals(1080, rule.localPort)
        assertEquals(hostId, rule.hostId)
        assertEquals("socks", rule.label)
    }

    /** Continue on the local port step with the port left empty keeps the wizard on that step. */
    @Test
    fun continueWithAnEmptyPortStaysOnThePortStep() {
        val activity = openDynamicPortStep()
        // A crash in the presenter's coroutine reaches the main thread's handler, not the test.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // The previous handler is put back in finally even if the click throws, so later tests
        // keep the default one.
        try {
            activity.click(R.id.continue_button)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list prints any caught throwables in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        assertEquals(R.id.localPortForDynamicRule, navHost.navController.currentDestination!!.id)
    }

    /** The wizard, recreated (a rotation) on its port step, comes back on that step. */
    @Test
    fun recreatedWizardComesBackOnItsStep() {
        val controller = openDynamicPortStepController()

        // recreate() destroys the activity and builds a new one from its saved state, so
        // controller.get() now returns the new instance.
        controller.recreate()
        idle()

        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        assertEquals(R.id.localPortForDynamicRule, navHost.navController.currentDestination?.id)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun FragmentNavigationContainerActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** The wizard as the rules list starts it, past its type step with a dynamic rule chosen. */
    private fun openDynamicPortStep(): FragmentNavigationContainerActivity = openDynamicPortStepController().get()

    /**
     * The intent action makes the container open the wizard. The theme is set on the
     * not-yet-created activity so that it is in place when setup() inflates the views.
     */
    private fun openDynamicPortStepController(): ActivityController<FragmentNavigationContainerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity::class.java)
            .setAction("portForwardingWizardFeature")
        val controller = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        idle()
        // Tab index 2, the third tab, selects the dynamic rule type before Continue.
        activity.findViewById<TabLayout>(R.id.type_tab_layout).getTabAt(2)!!.select()
        activity.click(R.id.continue_button)
        return controller
    }
}
