package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ixtelix.TrialPromoPreferences
import app.twofactor.StartIndividualTrialSubscriptionRepository
import auth.SignInTest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.handleExpiredSubscription
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.cloud.CloudServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class ProTrialExtensionTest {

    @get:Rule val cloud = CloudServerRule()

    /** An ended Pro trial that the account may extend offers the extension; asking for it, the cloud extends the trial. */
    @Test
    fun endedProTrialIsExtended() {
        SignInTest.signUp()
        val started = runBlocking {
            StartIndividualTrialSubscriptionRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor())
                .startIndividualTrialSubscription()
        }
        assertEquals(StartIndividualTrialSubscriptionRepository.SubscriptionResult.Success, started)
        // What the account's answer says once the trial has ended.
        AppStorage.getInstance().sharedPreferences.edit().putBoolean("is_eligible_for_trial_extend", true).commit()

        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(handleExpiredSubscription(main, ExpiredSubscriptionScreenType.ExpiredProTrial,
            TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository)))
        val intent = shadowOf(main).nextStartedActivity
        val flow = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        awaitUntil { flow.findViewById<View>(R.id.confirm_button)?.isShown == true }
        flow.findViewById<View>(R.id.confirm_button).performClick()
        awaitUntil { flow.findViewById<TextView>(R.id.extended_until_date_text_view)?.text?.isNotEmpty() == true }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition never met")
    }
}
