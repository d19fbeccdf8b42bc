package com.server.auditor.ssh.client.fragments.trials

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.analytics.EventTracker
import auth.SignInTest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.cloud.CloudServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class EndOfTrialScreenTest {

    @get:Rule val cloud = CloudServerRule()

    @Before
    fun setUp() = SignInTest.useThisApplicationsPreferences()

    /** The trial has ended and billing answers unpaid: the screen shows the expired choice (buy Pro or switch to Starter) with the default Pro prices, as the store gives none. */
    @Test
    fun endedTrialShowsExpiredChoiceWithDefaultPrices() {
        val (activity) = launch("TRIAL")

        assertEquals("$99.99 per year", activity.findViewById<TextView>(R.id.yearly_price).text.toString())
        assertEquals("Save 17%", activity.findViewById<TextView>(R.id.discount_label).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.starter_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.stay_on_pro_button).visibility)
    }

    /** With the store unavailable, buying Pro says so, rather than showing the account's e-mail address. */
    @Test
    fun unavailableBillingIsReported() {
        AppComponent2.getLiveSharedPreferences().preferences.edit().putString("expired_screen_type", "TRIAL").commit()
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        EndOfTrialActivity.start(main, EndOfTrialActivity.EndOfTrialKind.ProTrialEnded, EventTracker.PlanSource.TRIAL_EXPIRED)
        val activity = Robolectric.buildActivity(EndOfTrialActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.yearly_price).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.billing_services_unavailable_error_message),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    /** The account screen's upgrade opens the plans to choose from, not the expired screen, which an account without an ended plan sees blank; a Starter's Pro choice goes to the Pro purchase (the store is unavailable here), not to staying on Pro. */
    @Test
    fun upgradeFromTheAccountScreenShowsThePlans() {
        val account = SignInTest.openAccountScreen()
        account.findViewById<View>(R.id.upgrade_button_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The promo plans: the team trial offer and a restore that the expired screen keeps disabled.
        assertTrue(plans.findViewById<View>(R.id.try_team_trial_button).isShown)
        assertTrue(plans.findViewById<View>(R.id.restore_button).run { isShown && isEnabled })
        assertFalse(plans.findViewById<View>(R.id.stay_on_pro_button).isShown)
        plans.findViewById<View>(R.id.monthly_price).apply { assertTrue(isShown) }.performClick()
        assertTrue(waitUntil { plans.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() ==
            plans.getString(R.string.billing_services_unavailable_error_message) }) // the user type is read off the main thread
    }

    /** An unpaid team owner with members stays on Pro: confirming the member removal starts the team deactivation. */
    @Test
    fun confirmedMemberRemovalStartsTeamDeactivation() {
        val (activity, host) = launch("SUBSCRIBED_TRIAL_TEAM_OWNER")

        activity.findViewById<View>(R.id.stay_on_pro_button).apply { assertTrue(isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The deactivation itself fails offline and goes on to the error screen above it.
        val entry = host.navController.getBackStackEntry(R.id.teamDeactivationProgressScreen)
        assertEquals(EndOfIxteLixTargetAction.DowngradeToProPlan, entry.arguments!!.getSerializable("endOfIxteLixTargetAction"))
    }

    private fun launch(screenType: String): Pair<AppCompatActivity, NavHostFragment> {
        AppComponent2.getLiveSharedPreferences().preferences.edit().putString("expired_screen_type", screenType).commit()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = NavHostFragment.create(R.navigation.end_of_trial_flow, bundleOf("isPromoMode" to false, "avoChoosePlanSource" to "TRIAL_EXPIRED"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host
    }
}
