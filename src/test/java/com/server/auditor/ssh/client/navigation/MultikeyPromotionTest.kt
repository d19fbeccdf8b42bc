/*
 * Sets up a team account with one shared group, opens the new-host editor inside that group, and
 * taps the Multikey info entry in the credentials-mode dialog. It then checks two results. The
 * selector's mode must be unchanged. The started intent must carry the promoteMultikeyFeature
 * action, and when built as CredentialsSharingActivity it must land on the multikey_unavailable
 * destination. AppStorage is reached through getInstance and shared by later tests, so tearDown
 * resets its team flag alongside ending ConnectionTestState.
 */
package com.server.auditor.ssh.client.navigation

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.groups.BaseGroupListFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView
import com.valmenex.termius.libtermius.wrappers.SessionStorageService
import credentials.CredentialsMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Picking Multikey for a host of a team's shared group opens the multikey promotion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class MultikeyPromotionTest {

    @After
    fun tearDown() {
        AppStorage.getInstance().setTeamAccount(false)
        ConnectionTestState.end()
    }

    @Test
    fun multikeyForSharedHostOpensPromotion() {
        val app = RuntimeEnvironment.getApplication()
        // Any bindService call for SessionStorageService is answered with the binder of a directly
        // built instance of that service, so the activity's binding succeeds inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionStorageService::class.java),
            Robolectric.setupService(SessionStorageService::class.java).onBind(null))
        AppStorage.getInstance().setTeamAccount(true) // what a team account's sign-in stores
        // The group is posted through the group API with isShared set, and the id that postItem
        // returns is what openGroup uses below.
        val groupId = ServiceLocator.getInstance().groupApi.postItem(GroupDBModel("ops").apply { isShared = true })
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        val hosts = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment
        // The group is opened first so that the new host is created inside the shared group. The
        // selector checks below depend on that.
        hosts.openGroup(groupId)
        hosts.onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        idle()

        val selector = main.findViewById<View>(R.id.ssh_identity_editor_layout).findViewById<View>(R.id.sharing_mode_selector)
        assertTrue(selector.isShown && selector.isEnabled)
        selector.performClick()
        // The tap on the selector shows a dialog, taken here as the latest one. Inside it, the
        // info row is clicked rather than a mode option.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.multikey_mode_info_layout).performClick()
        idle()

        // Multikey is only promoted, not applied: the host keeps its mode.
        assertEquals(CredentialsMode.DoNotShareCredentials, (selector as CredentialsModeSelectorView).selectedCredentialsMode)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("promoteMultikeyFeature", intent.action)
        // Building the sharing activity from the captured intent checks that this action alone
        // routes its navigation graph to the unavailable screen.
        val sharing = Robolectric.buildActivity(CredentialsSharingActivity::class.java, intent).setup().get()
        val navHost = sharing.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        assertEquals(R.id.multikey_unavailable, navHost.navController.currentDestination?.id)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
