package com.server.auditor.ssh.client.presenters.ixtelix

import android.content.Intent
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.ixtelix.ExpiredScreenResolver
import app.ixtelix.TrialPromoPreferences
import app.ixtelix.args.InviteMemberAdapter
import app.mvp.view.EmailAuthView
import app.prefs.PrefKeys
import app.team.trial.ErrorFlowView
import auth.SignInTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.handleExpiredSubscription
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.cloud.CloudServerRule

/** The team trial's jobs against the cloud stand-in: the wizard, invites, the expiring trial's plan and the extension request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class TeamTrialTest {

    @get:Rule val cloud = CloudServerRule()

    @Before
    fun setUp() = SignInTest.useThisApplicationsPreferences()

    /** A new user's wizard signs up, and the cloud stand-in makes the team it then reports to the app; the owner's team key is on the cloud, and the account signs in again with the typed password. */
    @Test
    fun wizardCreatesTheTeamOnTheCloud() {
        createTeamThroughWizard()
        assertTrue(AppStorage.getInstance().sharedPreferences.getBoolean("key_is_team_owner", false))
        assertTrue(cloudGet("api/v1/teams/encryption-key/").has("encrypted_key"))
        AppStorage.getInstance().setApiKey(null).setLoggedIn(false)
        val calls = CopyOnWriteArrayList<Array<Any?>>()
        MasterPasswordEnterPasswordPresenter(SignInTest.ACCOUNT).apply { attachView(SignInTest.view(EmailAuthView::class.java, calls)) }
            .apply { onPasswordChanged(SpannableStringBuilder(PASSWORD)); onUnlockButtonClicked() }
        awaitCall(calls, "showCompletion")
    }

    /** An account already signed in makes its team through the wizard: the team key goes up and the group is shared. */
    @Test
    fun existingAccountCreatesItsTeam() {
        SignInTest.signUp()
        awaitCall(runLoading(), "navigateToInviteColleagues")
        assertTrue(cloudGet("api/v1/teams/encryption-key/").has("encrypted_key"))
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

    /** An invite from the invite-colleagues screen, with the role picked in its spinner, reaches the cloud, which accepts it. */
    @Test
    fun inviteIsSent() {
        createTeamThroughWizard()
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity::class.java)
            .setAction("ixteLixExpiresFeature").putExtra("days_until_expires", 5L)
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
            .navigate(R.id.action_global_to_inviteColleaguesScreen)
        awaitUntil { activity.findViewById<View>(R.id.member_role_spinner) != null }
        activity.findViewById<Spinner>(R.id.member_role_spinner).setSelection(0) // admin
        activity.findViewById<TextView>(R.id.invite_member_input_field).text = "bob@example.com"
        awaitUntil { activity.findViewById<View>(R.id.invite_button).isEnabled }
        activity.findViewById<View>(R.id.invite_button).performClick()
        val invited = activity.findViewById<RecyclerView>(R.id.emails_list)
        awaitUntil { (invited.adapter as InviteMemberAdapter).items.any { it.email == "bob@example.com" && it.message == "Invited as admin" } }
    }

    /** An ended team trial's Switch to Starter deactivates the team on the cloud. */
    @Test
    fun endedTeamTrialSwitchesToStarter() {
        val plans = openEndedTeamTrialPlans()
        plans.findViewById<View>(R.id.starter_button).performClick()
        awaitUntil { !cloudGet("api/v4/account/").getAsJsonObject("account")["team"].asBoolean }
    }

    /** The team plan button of a running team trial opens its plan management, which lists the team's members from the cloud. */
    @Test
    fun expiringTrialManagePlanListsMembers() {
        createTeamThroughWizard()
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        EndOfTrialActivity.start(main, EndOfTrialActivity.EndOfTrialKind.Premium, EventTracker.PlanSource.PROFILE_SCREEN_GO_PREMIUM)
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        awaitUntil { plans.findViewById<View>(R.id.buy_team_plan_button)?.isShown == true }
        plans.findViewById<View>(R.id.buy_team_plan_button).performClick()
        awaitUntil { shadowOf(plans).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, shadowOf(plans).nextStartedActivity).setup().get()
        val members = activity.findViewById<RecyclerView>(R.id.team_members_list)
        awaitUntil { (members.adapter?.itemCount ?: 0) > 0 }
        assertEquals("The team trial ends in 13 days", activity.findViewById<TextView>(R.id.expires_info_subtitle).text.toString())
    }

    /** An ended team trial that the account may extend: the team plan button asks the cloud, which extends it. */
    @Test
    fun extensionRequestedFromThePlans() {
        val plans = openEndedTeamTrialPlans()
        // Robolectric keeps the window's visibility GONE; the extension screen's rings animate only in a shown window.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(plans.window.decorView)
        attachInfo.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(attachInfo, View.VISIBLE)
        plans.findViewById<View>(R.id.buy_team_plan_button).performClick()
        val navigation = (plans.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        awaitUntil { navigation.currentDestination?.id == R.id.ixteLixSuccessfullyExtendedScreen }
    }

    /** The wizard's team, its trial ended on the cloud (its clock moved on) and the account answer synced: the plans that the ended trial opens. */
    private fun openEndedTeamTrialPlans(): EndOfTrialActivity {
        createTeamThroughWizard()
        cloud.server.advanceClock(TimeUnit.DAYS.toMillis(15))
        val expired = ExpiredScreenResolver(AppComponent2.getLiveSharedPreferences())
        ServiceLocator.getInstance().syncServiceHelperCache.getUserProfile()
        awaitUntil { expired.currentScreenType() is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner }
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(handleExpiredSubscription(main, expired.currentScreenType(),
            TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository)))
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        awaitUntil { plans.findViewById<View>(R.id.buy_team_plan_button)?.isShown == true }
        return plans
    }

    /** A GET of the cloud stand-in as the signed-in account. */
    private fun cloudGet(path: String): JsonObject {
        val connection = URL(cloud.server.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "DeviceToken " + AppStorage.getInstance().apiKey.key)
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    private fun createTeamThroughWizard() = awaitCall(signUpThroughWizard(), "navigateToInviteColleagues")

    private fun signUpThroughWizard(): List<Array<Any?>> {
        val calls = runLoading()
        awaitCall(calls, "requestGooglePlayIntegrityToken") // the cloud's nonce goes to Play Integrity, which fails here (no Play Store)
        presenters.last().onGooglePlayIntegrityTokenFailed()
        awaitCall(calls, "showRecaptcha") // so the wizard falls back to reCAPTCHA
        presenters.last().onReCaptchaVerified("recaptcha-response")
        return calls
    }

    private val presenters = mutableListOf<CreateIxteLixLoadingPresenter>()

    private fun runLoading(): List<Array<Any?>> {
        val calls = CopyOnWriteArrayList<Array<Any?>>()
        val presenter = CreateIxteLixLoadingPresenter(EMAIL, PrefKeys.encode(PASSWORD.toCharArray()).toString(Charsets.UTF_8),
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
