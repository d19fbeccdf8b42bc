package com.server.auditor.ssh.client.presenters.ixtelix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.team.trial.ErrorFlowView
import app.views.InviteView
import auth.SignInTest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.cloud.CloudServerRule
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The team trial's jobs against the cloud stand-in: the wizard, invites, the expiring trial's plan and the extension request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class TeamTrialTest {

    @get:Rule val cloud = CloudServerRule()

    /** A new user's wizard signs up, and the cloud stand-in makes the team it then reports to the app. */
    @Test
    fun wizardCreatesTheTeamOnTheCloud() {
        createTeamThroughWizard()
        assertTrue(AppStorage.getInstance().sharedPreferences.getBoolean("key_is_team_owner", false))
    }

    /** A second team is refused by the cloud (error screen); an unreachable cloud shows the offline screen. */
    @Test
    fun wizardErrorAndOfflineScreens() {
        createTeamThroughWizard()
        awaitCall(runLoading(), "navigateToErrorScreen")
        cloud.server.stop()
        awaitCall(runLoading(), "navigateToOfflineScreen")
    }

    /** The cloud refuses an e-mail's fourth sign-up within an hour as throttled: the wizard shows the throttling screen. */
    @Test
    fun throttledSignUpShowsTheThrottlingScreen() {
        createTeamThroughWizard()
        AppStorage.getInstance().setApiKey(null).setLoggedIn(false)
        repeat(2) { awaitCall(signUpThroughWizard(), "navigateToErrorScreen") } // the e-mail is taken
        awaitCall(signUpThroughWizard(), "navigateToThrottlingScreen")
    }

    /** An invite from the invite-colleagues screen reaches the cloud, which accepts it. */
    @Test
    fun inviteIsSent() {
        createTeamThroughWizard()
        val calls = CopyOnWriteArrayList<Array<Any?>>()
        val presenter = InviteColleaguesAbstractPresenter()
        presenter.attachView(SignInTest.view(InviteView::class.java, calls))
        presenter.onMemberRoleSelected("member")
        presenter.onInviteButtonClicked("bob@example.com")
        awaitUntil { presenter.isInvited("bob@example.com", calls) }
    }

    /** The team plan button of a running team trial opens its plan management, which lists the team's members from the cloud. */
    @Test
    fun expiringTrialManagePlanListsMembers() {
        createTeamThroughWizard()
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity::class.java)
            .setAction("ixteLixExpiresFeature").putExtra("days_until_expires", 5L)
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        val members = activity.findViewById<RecyclerView>(R.id.team_members_list)
        awaitUntil { (members.adapter?.itemCount ?: 0) > 0 }
        assertEquals("The team trial ends in 5 days", activity.findViewById<TextView>(R.id.expires_info_subtitle).text.toString())
    }

    /** An ended team trial that the account may extend: the team plan button asks the cloud, which extends it. */
    @Test
    fun extensionRequestedFromThePlans() {
        createTeamThroughWizard()
        AppComponent2.getLiveSharedPreferences().preferences.edit().putString("expired_screen_type", "TRIAL_TEAM_OWNER").commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = NavHostFragment.create(R.navigation.end_of_trial_flow, bundleOf("isPromoMode" to false, "avoChoosePlanSource" to "TRIAL_EXPIRED"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Robolectric keeps the window's visibility GONE; the extension screen's rings animate only in a shown window.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(activity.window.decorView)
        attachInfo.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(attachInfo, View.VISIBLE)
        awaitUntil { activity.findViewById<View>(R.id.buy_team_plan_button)?.isShown == true }
        activity.findViewById<View>(R.id.buy_team_plan_button).performClick()
        awaitUntil { host.navController.currentDestination?.id == R.id.ixteLixSuccessfullyExtendedScreen }
    }

    private fun InviteColleaguesAbstractPresenter.isInvited(email: String, calls: List<Array<Any?>>): Boolean =
        calls.any { call ->
            call[0] == "updateInvitingMembersList" && ((call[1] as Array<*>)[0] as List<*>)
                .any { it is app.ixtelix.args.InviteMemberItem && it.email == email && it.message == "Invited as member" }
        }

    private fun createTeamThroughWizard() = awaitCall(signUpThroughWizard(), "navigateToInviteColleagues")

    private fun signUpThroughWizard(): List<Array<Any?>> {
        val calls = runLoading()
        awaitCall(calls, "showRecaptcha") // no Play Integrity here: the wizard falls back to reCAPTCHA
        presenters.last().onReCaptchaVerified("recaptcha-response")
        return calls
    }

    private val presenters = mutableListOf<CreateIxteLixLoadingPresenter>()

    private fun runLoading(): List<Array<Any?>> {
        val calls = CopyOnWriteArrayList<Array<Any?>>()
        val presenter = CreateIxteLixLoadingPresenter(EMAIL, PASSWORD,
            CreateIxteLixSharingData("HOST_SHARING", -1L, "Team group", "Acme", false))
        presenters.add(presenter)
        presenter.attachView(SignInTest.view(ErrorFlowView::class.java, calls))
        return calls
    }

    private fun awaitCall(calls: List<Array<Any?>>, name: String) =
        awaitUntil({ calls.joinToString { it[0].toString() } }) { calls.any { it[0] == name } }

    private fun awaitUntil(seen: () -> String = { "" }, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // Robolectric starts no service: a sync the app asks for runs here.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let {
                Robolectric.buildIntentService(SyncIntentService::class.java, it).handleIntent()
            }
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition never met; seen: " + seen())
    }

    private companion object {
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "Tq8#vLp2!mZr"
    }
}
