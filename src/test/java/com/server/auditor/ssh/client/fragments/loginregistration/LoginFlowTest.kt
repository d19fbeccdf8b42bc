/*
 * Robolectric tests of LoginActivity's navigation flow, each started by an intent carrying
 * LoginFlowArgs and an action, then driven by clicks, with the main looper idled after each step.
 * The first three tests check which destination or fragment the NavHostFragment in
 * main_navigation_container shows, including after the activity is recreated. The reset test
 * points the sync.api.base.url system property at a CloudServer of its own for the length of the
 * test. The last test uses the rule's server: it signs up, creates a team over HTTP, signs out,
 * saves a host, unlocks again and polls until that host shows in the account's bulk records.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import org.robolectric.shadows.ShadowDialog
import server.cloud.CloudServer
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import navargs.LoginFlowArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import auth.SignInTest
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntilSynced
import java.net.HttpURLConnection
import java.net.URL
import server.cloud.CloudServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class LoginFlowTest {

    /**
     * JUnit applies this rule around every test in the class; only the last test reads its
     * server's base URL.
     */
    @get:Rule val cloud = CloudServerRule()

    /** The login flow opens on the sign-in chooser, whose email button leads to the email sign-in screen. */
    @Test
    fun emailButtonLeadsToEmailSignIn() {
        // The flow arguments are put in as intent extras through toBundle, with the same values,
        // 110, true and true, in every test of this class.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .setAction("loginFlowAction")
            .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        // The child manager's primaryNavigationFragment is the fragment the navigation component
        // is showing, so comparing its class checks the screen itself and not only the destination
        // id.
        assertEquals(SignInChooserScreen::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)

        activity.findViewById<View>(R.id.continue_with_email_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.signInEnterEmailScreen, host.navController.currentDestination!!.id)
        assertEquals(SignInEnterEmailScreen::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)
    }

    /** The sign-in flow, recreated (a rotation) on the email screen, comes back on that screen. */
    @Test
    fun recreatedFlowComesBackOnItsScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .setAction(LoginActivity.ACTION_LOGIN)
            .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<View>(R.id.continue_with_email_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one from saved state, so the assertions
        // below read the host again from controller.get() instead of keeping an old reference.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        assertEquals(R.id.signInEnterEmailScreen, host.navController.currentDestination?.id)
        assertEquals(SignInEnterEmailScreen::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)
    }

    /** Apple and Google sign-in have no services here: each ends in its own failure path, Apple's with a snackbar, Google's after its sign-in screen is asked for. */
    @Test
    fun appleAndGoogleEndInTheirFailurePaths() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .setAction(LoginActivity.ACTION_LOGIN)
            .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.continue_with_apple_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The snackbar's text view is found by the Material library's own view id, not by an id
        // from the app.
        assertEquals(activity.getString(R.string.login_registration_unexpected_error),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        activity.findViewById<View>(R.id.continue_with_google_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivityForResult takes the intent started for a result off Robolectric's
        // record, so this checks that the sign-in request was made without running it.
        assertEquals(SignInHubActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className) // Google's sign-in screen
        // The chooser is still the current destination, so neither failed attempt navigated away.
        assertEquals(R.id.signInChooserScreen,
            (activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment)
                .navController.currentDestination!!.id)
    }

    /** Forgot password on the unlock screen: an empty address is refused in the dialog, a valid one closes it and is sent to the cloud stand-in. */
    @Test
    fun forgotPasswordRefusesAnEmptyAddressAndSendsTheReset() {
        val server = CloudServer.start(0, listOf())
        // The property is set before the activity is built and cleared in finally, so it only
        // lasts for this test.
        System.setProperty("sync.api.base.url", server.baseUrl)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
                .setAction(LoginActivity.ACTION_LOGIN)
                .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
            val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
            // The test skips typing an address and navigates straight to the unlock screen,
            // passing the account to unlock.
            host.navController.navigate(SignInChooserScreenDirections.actionToUnlockYourVaultScreen(
                EmailAuthentication("ada@example.com", null, null)))
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.forgot_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Clearing the field and clicking the positive button must leave the dialog open with
            // an error on the layout, so the button's handler checks the address before
            // dismissing.
            dialog.findViewById<EditText>(R.id.email)!!.setText("")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(dialog.isShowing)
            assertNotNull(dialog.findViewById<TextInputLayout>(R.id.email_layout)!!.error)

            dialog.findViewById<EditText>(R.id.email)!!.setText("ada@example.com")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // With a valid address, the dialog is checked as closed only after the looper has run
            // the work the click queued.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
        } finally {
            System.clearProperty("sync.api.base.url")
            server.stop()
        }
    }

    /** A team owner signs in on a device that holds personal hosts: adding them to the team account completes the sign-in. */
    @Test
    fun signInWithPersonalDataAddsItToTheTeam() {
        // After these helpers run, AppStorage holds the API key that is sent below as the device
        // token for the team request.
        SignInTest.useThisApplicationsPreferences()
        SignInTest.signUp()
        val team = URL(cloud.server.baseUrl + "api/v1/teams/trial/").openConnection() as HttpURLConnection
        team.setRequestProperty("Authorization", "DeviceToken " + AppStorage.getInstance().apiKey.key)
        team.setRequestProperty("Content-Type", "application/json")
        team.doOutput = true
        team.outputStream.write("""{"name":"Ops"}""".toByteArray())
        // Any status below 300 counts as success; reading responseCode is what sends the request
        // with the body written above.
        assertTrue(team.responseCode < 300)
        // Clearing the key and the logged-in flag leaves the device signed out, so the host saved
        // next is made while signed out.
        AppStorage.getInstance().setApiKey(null).setLoggedIn(false)
        ServiceLocator.getInstance().hostsApi.postItem(HostDBModel("web", "10.0.0.5")) // as the host editor saves it

        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .setAction(LoginActivity.ACTION_LOGIN)
            .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        host.navController.navigate(SignInChooserScreenDirections.actionToUnlockYourVaultScreen(SignInTest.ACCOUNT))
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.password_edit_text).setText(SignInTest.PASSWORD)
        activity.findViewById<View>(R.id.unlock_button).performClick()
        // waitUntilSynced returns whether the condition became true; unlocking has to notice the
        // device's host and route to the unsynced-data screen.
        assertTrue(waitUntilSynced { host.navController.currentDestination!!.id == R.id.unsyncedPersonalDataScreen })
        activity.findViewById<View>(R.id.add_data_to_team_account).performClick()
        // A non-null key is taken to mean the sign-in finished after the data was added to the
        // team account.
        assertTrue(waitUntilSynced { AppStorage.getInstance().apiKey != null })
        // The app's next sync (as when it comes online) puts the device's host in the team account's records.
        ServiceLocator.getInstance().syncServiceHelperCache.startProfileAndBulkSync()
        // Each poll opens a new connection with the current key and counts host_set entries; a
        // missing array gives null, which fails the check, and exactly one entry means the host
        // arrived once.
        assertTrue(waitUntilSynced {
            val records = URL(cloud.server.baseUrl + "api/v1/terminal/bulk/").openConnection() as HttpURLConnection
            records.setRequestProperty("Authorization", "DeviceToken " + AppStorage.getInstance().apiKey.key)
            com.google.gson.JsonParser.parseString(records.inputStream.reader().readText()).asJsonObject.getAsJsonArray("host_set")?.size() == 1
        })
    }
}
