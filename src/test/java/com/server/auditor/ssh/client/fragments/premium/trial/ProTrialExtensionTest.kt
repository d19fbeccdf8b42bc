package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ixtelix.TrialPromoPreferences
import app.mvp.views.ScreenView
import app.twofactor.StartIndividualTrialSubscriptionRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.handleExpiredSubscription
import com.server.auditor.ssh.client.presenters.account.SetupPasswordToSignUpPresenter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.cloud.CloudServer
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class ProTrialExtensionTest {

    private lateinit var server: CloudServer

    @Before
    fun setUp() {
        server = CloudServer.start(0, listOf())
        System.setProperty("grpc.api.target", server.startGrpc(0))
        System.setProperty("sync.api.base.url", server.baseUrl)
    }

    @After
    fun tearDown() {
        System.clearProperty("grpc.api.target")
        System.clearProperty("sync.api.base.url")
        server.stop()
    }

    /** An ended Pro trial that the account may extend offers the extension; asking for it, the cloud extends the trial. */
    @Test
    fun endedProTrialIsExtended() {
        signUp()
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

    /** Signs up through the sign-up screen's presenter, which leaves the account signed in. */
    private fun signUp() {
        val calls = CopyOnWriteArrayList<String>()
        val view = Proxy.newProxyInstance(ScreenView::class.java.classLoader, arrayOf(ScreenView::class.java)) { proxy, method, args ->
            when {
                method.declaringClass == Any::class.java ->
                    if (method.name == "equals") proxy === args[0] else System.identityHashCode(proxy)
                else -> { calls.add(method.name); null }
            }
        } as ScreenView
        val signUp = SetupPasswordToSignUpPresenter(0, EmailAuthentication(EMAIL, null, null), false, false)
        signUp.attachView(view)
        signUp.onPasswordChanged(SpannableStringBuilder(PASSWORD))
        awaitUntil { "setChecked" in calls }
        signUp.onContinueButtonClicked()
        awaitUntil { "showLoader" in calls } // no Play Integrity here: the screen falls back to reCAPTCHA
        signUp.onReCaptchaSuccess("recaptcha-response")
        awaitUntil { "showTab" in calls }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition never met")
    }

    private companion object {
        const val EMAIL = "lin@example.com"
        const val PASSWORD = "Tq8#vLp2!mZr"
    }
}
