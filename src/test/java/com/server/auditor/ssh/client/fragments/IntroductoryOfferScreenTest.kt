package com.server.auditor.ssh.client.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class IntroductoryOfferScreenTest {

    /** The store can't be reached (billing answers unpaid): the offer screen gets no offers and goes on to the survey intro, with no way back. */
    @Test
    fun noStoreOffersLeadToSurveyIntro() {
        val (_, host) = openFlow()

        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.introductoryOfferBeforeSurveyScreen, entry.destination.id)
        assertFalse(entry.arguments!!.getBoolean("allowBackNavigation"))
    }

    /** Get started on the survey intro opens the survey, whose own host shows the first question's answers. */
    @Test
    fun surveyIntroOpensTheSurveyQuestions() {
        val (activity, host) = openFlow()

        activity.findViewById<View>(R.id.start_setup_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.introductoryOfferSurveyScreen, host.navController.currentDestination!!.id)
        assertEquals("For work", activity.findViewById<TextView>(R.id.work_check_box).text.toString())
    }

    /** The introductory offer flow, hosted in a plain activity. */
    private fun openFlow(): Pair<AppCompatActivity, NavHostFragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = NavHostFragment.create(R.navigation.introductory_offer_flow)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host
    }
}
