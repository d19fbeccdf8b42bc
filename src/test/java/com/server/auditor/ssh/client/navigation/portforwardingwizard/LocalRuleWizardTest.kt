/*
 * Walks the local-rule path of the port-forwarding wizard in FragmentNavigationContainerActivity.
 * Three small lambdas each act on the activity and then drain the main looper. After the port,
 * intermediate host and destination steps, the test reads the back stack entry of the label step
 * and compares its wizardData argument with the values entered, so a field lost between steps
 * fails the test.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wizard walks a local rule through port and address, intermediate host and destination to the label step, carrying what was entered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class LocalRuleWizardTest {

    @Test
    fun localRuleStepsReachTheLabelStep() {
        val locator = ServiceLocator.getInstance()
        val host = HostDBModel("jump", "jump.example.com")
        host.sshConfigId = locator.sshConfigDb.add(SshRemoteConfigDBModel())
        // hostId is the id the wizard data must carry as intermediateHostId once the host is
        // picked from the list.
        val hostId = locator.hostsDb.add(host)

        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity::class.java)
            .setAction("portForwardingWizardFeature")
        val controller = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        val click = { id: Int -> activity.findViewById<View>(id).performClick(); idle() }
        val type = { id: Int, text: String -> activity.findViewById<EditText>(id).setText(text); idle() }
        idle()

        // Continue with the type tab left as it opens leads to the local port step.
        click(R.id.continue_button)
        type(R.id.port_number_edit_text, "15432")
        type(R.id.bind_address_edit_text, "127.0.0.1")
        click(R.id.continue_button)
        click(R.id.select_host_button)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The list gets its adapter asynchronously. The measure and layout below make Robolectric
        // bind its rows, so position 1 has a view holder to click.
        ConnectionTestState.waitUntil { list.adapter != null }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 0 is the "Hosts" header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clickable_layout).performClick()
        idle()

        type(R.id.destination_address_edit_text, "db.internal")
        type(R.id.destination_port_edit_text, "5432")
        click(R.id.continue_button)

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        // The arguments of the current back stack entry are what the label step received from the
        // steps before it.
        val entry = navHost.navController.currentBackStackEntry!!
        assertEquals(R.id.labelForRule, entry.destination.id)
        // Ports 15432 and 5432, both addresses and hostId are the values entered above. The
        // comparison uses PortForwardingWizardData's equals on the parcelable read back.
        val expected = PortForwardingWizardData(0, localPortNumber = 15432, bindAddress = "127.0.0.1",
            intermediateHostId = hostId, destinationAddress = "db.internal", destinationPortNumber = 5432)
        assertEquals(expected, entry.arguments!!.getParcelable<PortForwardingWizardData>("wizardData"))
    }
}
