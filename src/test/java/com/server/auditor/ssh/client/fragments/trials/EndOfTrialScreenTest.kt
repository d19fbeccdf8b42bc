package com.server.auditor.ssh.client.fragments.trials

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class EndOfTrialScreenTest {

    /** The trial has ended and billing answers unpaid: the screen shows the expired choice (buy Pro or switch to Starter) with the default Pro prices, as the store gives none. */
    @Test
    fun endedTrialShowsExpiredChoiceWithDefaultPrices() {
        val (activity) = launch("TRIAL")

        assertEquals("$99.99 per year", activity.findViewById<TextView>(R.id.yearly_price).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.starter_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.stay_on_pro_button).visibility)
    }

    /** An unpaid team owner with members stays on Pro: confirming the member removal starts the team deactivation. */
    @Test
    fun confirmedMemberRemovalStartsTeamDeactivation() {
        val (activity, host) = launch("SUBSCRIBED_TRIAL_TEAM_OWNER")

        activity.findViewById<View>(R.id.stay_on_pro_button).performClick()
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
