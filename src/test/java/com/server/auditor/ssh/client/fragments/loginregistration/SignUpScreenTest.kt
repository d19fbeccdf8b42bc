/*
 * Robolectric tests that take the login activity straight to the set-password sign-up screen, type
 * a password and press continue, then check the resulting account. Both tests run through
 * signUpOnThePasswordScreen, which only differs by the authentication model it passes into the
 * navigation. That helper polls the main looper with awaitUntil, first until continue is enabled
 * and then until the activity finishes. The account is then checked either through the stored API
 * key or by querying the cloud server's account endpoint with the stored device token.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonParser
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import java.net.HttpURLConnection
import java.net.URL
import navargs.LoginFlowArgs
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

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SignUpScreenTest {
    @get:Rule val cloud = CloudServerRule()

    /** A new Google account from the sign-in chooser sets its password: continue creates the account on the cloud stand-in, signs in and ends the flow. */
    @Test
    fun continueCreatesTheAccountAndSignsIn() {
        signUpOnThePasswordScreen(GoogleSingleSignOnAuthentication(EMAIL, "google-id-token"))
        // A finished sign-up leaves an API key whose username is the address used to sign up.
        assertEquals(EMAIL, AppStorage.getInstance().apiKey.username)
    }

    /** An e-mail sign-up's continue: Play Integrity fails here, reCAPTCHA passes, and the account is made on the cloud stand-in and signed in. */
    @Test
    fun emailSignUpPassesRecaptchaAndCreatesTheAccount() {
        signUpOnThePasswordScreen(EmailAuthentication(EMAIL))
        // Plain GET on the server's account endpoint; the DeviceToken header carries the key the
        // app stored, so the answer is for the account just made.
        val account = URL(cloud.server.baseUrl + "api/v4/account/").openConnection() as HttpURLConnection
        account.setRequestProperty("Authorization", "DeviceToken " + AppStorage.getInstance().apiKey.key)
        // The body is parsed as JSON and the email is read from its nested "account" object.
        assertEquals(EMAIL, JsonParser.parseString(account.inputStream.reader().readText()).asJsonObject
            .getAsJsonObject("account")["email"].asString)
        assertTrue(AppStorage.getInstance().isLoggedIn)
    }

    /** Opens the set-password screen for the account, types a strong password and touches continue until the flow ends. */
    private fun signUpOnThePasswordScreen(authentication: AuthenticationModel) {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .setAction(LoginActivity.ACTION_LOGIN)
            .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
        // setup() runs the activity through create, start and resume, so the nav host exists
        // before it is looked up below.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        // Navigates with the chooser's action rather than tapping through the chooser, handing the
        // authentication model to the password screen.
        host.navController.navigate(SignInChooserScreenDirections.actionToSetupPasswordToSignUpScreen(
            110, authentication, false, false))
        // Runs the queued navigation so the password screen's views exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.password_edit_text).setText("Tq8#vLp2!mZr")
        val continueButton = activity.findViewById<View>(R.id.continue_button)
        // Continue may turn on only after the typed password is checked, so the click waits for
        // it.
        awaitUntil { continueButton.isEnabled }
        continueButton.performClick()
        // The activity finishing is the only sign that the flow ended; awaitUntil fails the test
        // if it never does.
        awaitUntil { activity.isFinishing }
    }

    /**
     * Polls up to 6000 times, each round running main-looper tasks, checking, then sleeping 10 ms,
     * so about 60 s of wall time before the AssertionError; the sleep lets background threads post
     * their results.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(6000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition never met")
    }

    private companion object {
        const val EMAIL = "grace@example.com"
    }
}
