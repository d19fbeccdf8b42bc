package com.server.auditor.ssh.client.fragments

import android.os.Looper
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

/** The store can't be reached (billing answers unpaid): the offer screen gets no offers and goes on to the survey intro, with no way back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class IntroductoryOfferScreenTest {

    @Test
    fun noStoreOffersLeadToSurveyIntro() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = NavHostFragment.create(R.navigation.introductory_offer_flow)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.introductoryOfferBeforeSurveyScreen, entry.destination.id)
        assertFalse(entry.arguments!!.getBoolean("allowBackNavigation"))
    }
}
