/*
 * Robolectric tests of the Pro trial as the account shows it. startTrial signs up, starts an
 * individual trial on the cloud server through the repository, requests the user profile and waits
 * until the app sees a trial user; both tests begin with it. The first then opens the account
 * screen and waits for the days-left label. The second moves the server's clock on, syncs again,
 * waits for ExpiredScreenResolver to report an ended Pro trial, and follows the activity that
 * handleExpiredSubscription starts. There it presses confirm and waits for the extended-until
 * date.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ixtelix.ExpiredScreenResolver
import app.ixtelix.TrialPromoPreferences
import app.twofactor.StartIndividualTrialSubscriptionRepository
import auth.SignInTest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.handleExpiredSubscription
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntilSynced
import kotlinx.coroutines.runBlocking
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
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class ProTrialExtensionTest {

    @get:Rule val cloud = CloudServerRule()

    @Before
    fun setUp() = SignInTest.useThisApplicationsPreferences()

    /** A Pro trial started seconds before: the synced account answer gives its period, and the account screen counts the days left. */
    @Test
    fun runningProTrialShowsItsDaysLeft() {
        startTrial()
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity::class.java)
            .setAction(FragmentNavigationContainerActivity.ACTION_ACCOUNT)
        val account = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        // The label is polled for exact text because it is filled only after the synced profile
        // arrives.
        awaitUntil { account.findViewById<TextView>(R.id.expire_info_label).text.toString() == "13 days left in trial" }
    }

    /** The cloud's clock moves past the trial's end; the synced account answer makes it an ended Pro trial that the account may extend: the extension is offered, and asked for, the cloud extends the trial. */
    @Test
    fun endedProTrialIsExtended() {
        startTrial()
        // Advancing the server's clock by 15 days puts the just-started trial past its end in the
        // server's answers.
        cloud.server.advanceClock(TimeUnit.DAYS.toMillis(15))
        // The resolver reads the app's live shared preferences; the wait below asks it again after
        // the new profile request.
        val expired = ExpiredScreenResolver(AppComponent2.getLiveSharedPreferences())
        // A fresh profile request is needed so the app learns of the moved clock; without it the
        // trial would still look running.
        ServiceLocator.getInstance().syncServiceHelperCache.getUserProfile()
        assertTrue(waitUntilSynced { expired.currentScreenType() == ExpiredSubscriptionScreenType.ExpiredProTrial })

        // A bare activity serves as the starting point: handleExpiredSubscription must return
        // true, and the intent it started is taken from this activity's shadow.
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(handleExpiredSubscription(main, expired.currentScreenType(),
            TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository)))
        val intent = shadowOf(main).nextStartedActivity
        val flow = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        // The safe call and == true treat a not-yet-inflated button as not shown instead of
        // throwing.
        awaitUntil { flow.findViewById<View>(R.id.confirm_button)?.isShown == true }
        flow.findViewById<View>(R.id.confirm_button).performClick()
        // The date text appears only after the cloud answers the extension request.
        awaitUntil { flow.findViewById<TextView>(R.id.extended_until_date_text_view)?.text?.isNotEmpty() == true }
    }

    /** ADA signs up, starts her Pro trial on the cloud, and the app syncs her account answer. */
    private fun startTrial() {
        SignInTest.signUp()
        // runBlocking makes the test thread wait for the repository's result before checking it.
        val started = runBlocking {
            StartIndividualTrialSubscriptionRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor())
                .startIndividualTrialSubscription()
        }
        assertEquals(StartIndividualTrialSubscriptionRepository.SubscriptionResult.Success, started)
        // The profile is requested after the trial starts so the synced answer carries the trial.
        ServiceLocator.getInstance().syncServiceHelperCache.getUserProfile()
        assertTrue(waitUntilSynced { AppStorage.getInstance().isTrialUser })
    }

    /**
     * Unlike a plain idle, idleFor advances the looper clock by 10 ms each round, so delayed tasks
     * also run; 3000 rounds give about 30 s of both looper and wall time.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition never met")
    }
}
