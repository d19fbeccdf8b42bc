/*
 * A Robolectric test of the screen flow shown when a team member's subscription has ended. A
 * stored screen type drives handleExpiredSubscription, which starts EndOfTrialActivity from a
 * plain caller activity. The test then follows the navigation host from the member screen to the
 * logout confirmation. It runs the logout service intent that the confirmation sends and checks
 * that the activity finishes once that intent has been handled.
 */
package team.fragment

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.ixtelix.ExpiredScreenResolver
import app.ixtelix.TrialPromoPreferences
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.account.ConfirmLogoutScreen
import com.server.auditor.ssh.client.navigation.handleExpiredSubscription
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class ExpiredTeamFlowTest {

    /** A member's ended team subscription opens the member screen; its logout goes through the confirmation, which sends the logout request and, once answered, closes the flow. */
    @Test
    fun expiredMemberLogsOutThroughConfirmation() {
        // ExpiredScreenResolver reads this stored type to pick which expired screen is shown.
        AppComponent2.getLiveSharedPreferences().preferences.edit().putString("expired_screen_type", "TEAM_MEMBER").commit()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AppCompatActivity needs an AppCompat theme, so it is set before setup() runs onCreate.
        controller.get().setTheme(R.style.AppTheme)
        val caller = controller.setup().get()
        handleExpiredSubscription(caller, ExpiredScreenResolver(AppComponent2.getLiveSharedPreferences()).currentScreenType(), TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository))
        // The intent that handleExpiredSubscription started from the caller is used to build the
        // activity it asked for.
        val activity = Robolectric.buildActivity(EndOfTrialActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The screens live in the NavHostFragment's child fragment manager, and its primary
        // fragment is the one on screen.
        val screens = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager
        assertTrue(screens.primaryNavigationFragment is ExpiredTeamMemberScreen)

        activity.findViewById<View>(R.id.logout_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screens.primaryNavigationFragment is ConfirmLogoutScreen)
        // The confirmation screen has its own button with the same id, so this second click
        // confirms the logout.
        activity.findViewById<View>(R.id.logout_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val logout = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("action_logout", logout.action)
        // buildIntentService(...).handleIntent() handles the logout intent on this thread, so the
        // step is not left waiting on a background service.
        Robolectric.buildIntentService(SyncIntentService::class.java, logout).handleIntent()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
