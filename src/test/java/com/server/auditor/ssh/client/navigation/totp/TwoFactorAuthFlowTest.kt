/*
 * Runs the two-factor flows of RequireTwoFactorAuthActivity and the change-password screen against
 * the server that CloudServerRule provides to each test. openFlowController opens the flow from
 * the account screen's popup menu and proves the account with the password. The tests then follow
 * the navigation destinations through await, which waits until a condition holds. turnOn enables
 * authenticator-app codes and returns the secret shown on screen, and code() computes the current
 * code from that secret, so every correct code is derived rather than fixed.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import auth.SignInTest
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import server.cloud.CloudServerRule

/**
 * Two-factor set-up from the account screen's entry against the cloud stand-in: an authenticator
 * app's secret is shown, a wrong code is refused under the field, the right one turns it on; the
 * same entry then turns it off. Once on, changing the password asks for a code.
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorAuthFlowTest {

    /**
     * As a JUnit rule it wraps each test; cloud.server is also queried for Authy codes.
     */
    @get:Rule val cloud = CloudServerRule()

    @Before
    fun setUp() = SignInTest.useThisApplicationsPreferences()

    @Test
    fun accountEntryTurnsAuthenticatorAppCodesOnAndOff() {
        val account = accountScreen()

        val secret = turnOn(account, wrongCodeFirst = true)
        // Because the fallback is false, this passes only when true was stored; the check after
        // disabling uses a fallback of true for the reverse reason.
        assertTrue(AppStorage.getInstance().insensitiveKeyValueRepository.getBoolean("settingsTwoFactorEnabled", false))

        val disable = openFlow(account)
        // With codes already on, the same menu entry lands on the disable step instead of the
        // provider choice.
        await { destination(disable) == R.id.disableTwoFactorAuth }
        enterCode(disable, code(secret))
        await { disable.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(disable).resultCode)
        assertEquals(false, AppStorage.getInstance().insensitiveKeyValueRepository.getBoolean("settingsTwoFactorEnabled", true))
    }

    /** With two-factor authentication on, the account screen's change-password row asks for its code: a wrong one is refused under the field, the right one changes the password. */
    @Test
    fun changePasswordAsksForTheTwoFactorCode() {
        val account = accountScreen()
        val secret = turnOn(account, wrongCodeFirst = false)

        account.findViewById<View>(R.id.change_password_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The change-password screen is built from the intent the account screen started.
        val change = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        change.findViewById<TextView>(R.id.old_password_edit_text).text = SignInTest.PASSWORD
        change.findViewById<TextView>(R.id.new_password_edit_text).text = "Wx4\$nRk7@bYe"
        change.findViewById<View>(R.id.continue_button).performClick()
        // The code field exists only after the old and new passwords are sent, so the test waits
        // for it to appear.
        await { change.findViewById<View>(R.id.totp2fa_code_input_field) != null }
        val field = change.findViewById<TextInputLayout>(R.id.totp2fa_code_input_layout)
        enterChangeCode(change, "000000")
        await { field.error != null }
        assertEquals("Invalid code.", field.error.toString())
        enterChangeCode(change, code(secret))
        await { change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
    }

    /** Authy chosen, the phone number registers with it; the code of the Authy app on that phone turns two-factor authentication on. */
    @Test
    fun authyRegisteredPhoneTurnsCodesOn() {
        val enable = openFlow(accountScreen())
        await { destination(enable) == R.id.chooseTwoFactorProvider }
        // Child 1 of the provider list is Authy; turnOn uses child 0, the authenticator app.
        enable.findViewById<ViewGroup>(R.id.providers_list).getChildAt(1).performClick() // Authy
        await { destination(enable) == R.id.installAuthy }
        enable.findViewById<View>(R.id.confirm_button).performClick()
        await { destination(enable) == R.id.enterPhoneNumberTwoFactorAuth }
        // The phone step uses the same input_field and confirm_button ids, so enterCode types the
        // number.
        enterCode(enable, "+1 555 010 0200")
        await { destination(enable) == R.id.enableTwoFactorAuth }
        // The code is looked up under the number written without spaces and is entered through the
        // same field.
        enterCode(enable, cloud.server.authyCode("+15550100200"))
        await { enable.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(enable).resultCode)
    }

    /** The flow, recreated (a rotation) on its provider step, comes back on that step. */
    @Test
    fun recreatedFlowComesBackOnItsStep() {
        val controller = openFlowController(accountScreen())
        await { destination(controller.get()) == R.id.chooseTwoFactorProvider }

        // recreate() rebuilds the activity from saved state; controller.get() then returns the new
        // instance, whose destination is checked.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.chooseTwoFactorProvider, destination(controller.get()))
    }

    private fun accountScreen(): Activity = SignInTest.openAccountScreen()

    /** Turns authenticator-app codes on through the account screen's entry; answers the secret. */
    private fun turnOn(account: Activity, wrongCodeFirst: Boolean): String {
        val enable = openFlow(account)
        await { destination(enable) == R.id.chooseTwoFactorProvider }
        enable.findViewById<ViewGroup>(R.id.providers_list).getChildAt(0).performClick() // authenticator app
        await { destination(enable) == R.id.twoFactorCopyCode }
        // The secret is read off the copy-code screen and is later fed to code().
        val secret = enable.findViewById<TextView>(R.id.totp_2fa_code_field).text.toString()
        enable.findViewById<TextView>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        if (wrongCodeFirst) {
            // 000000 is sent as a wrong code. The flow must show the error and stay open for the
            // correct code that follows.
            enterCode(enable, "000000")
            val field = enable.findViewById<TextInputLayout>(R.id.input_layout)
            await { field.error != null }
            assertEquals("Invalid code.", field.error.toString())
        }
        enterCode(enable, code(secret))
        await { enable.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(enable).resultCode)
        return secret
    }

    private fun enterChangeCode(activity: Activity, text: String) {
        // The code step of the change-password screen has its own field id, unlike the input_field
        // that enterCode uses.
        activity.findViewById<TextView>(R.id.totp2fa_code_input_field).text = text
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.confirm_button).performClick()
    }

    /** The account screen's menu entry for two-factor authentication opens the flow; the password proves the account. */
    private fun openFlow(account: Activity): RequireTwoFactorAuthActivity = openFlowController(account).get()

    private fun openFlowController(account: Activity): ActivityController<RequireTwoFactorAuthActivity> {
        account.findViewById<View>(R.id.action_bar_custom_right_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The two-factor entry is taken to be the last item of the popup menu that the right
        // action-bar button opens.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        menu.performIdentifierAction(menu.getItem(menu.size() - 1).itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(RequireTwoFactorAuthActivity::class.java, shadowOf(account).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The flow's first step asks for the account password in the shared input field.
        enterCode(controller.get(), SignInTest.PASSWORD)
        return controller
    }

    private fun enterCode(activity: Activity, text: String) {
        activity.findViewById<TextView>(R.id.input_field).text = text
        // Idling between typing and clicking lets work posted by the text change run before the
        // confirm button acts.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.confirm_button).performClick()
    }

    /**
     * Returns null when the nav controller has no current destination.
     */
    private fun destination(activity: RequireTwoFactorAuthActivity): Int? =
        (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.currentDestination?.id

    /**
     * waitUntilSynced reports whether the condition came true, and assertTrue fails the test when
     * it did not.
     */
    private fun await(done: () -> Boolean) = assertTrue(ConnectionTestState.waitUntilSynced { done() })

    /** The authenticator app's current code for a base32 secret (RFC 6238: 30 s steps, 6 digits). */
    private fun code(secret: String): String {
        // Decodes the base32 secret after uppercasing it and dropping '='. Each character adds 5
        // bits to bits, and once count reaches 8 the top 8 pending bits are written as one byte.
        // For example, characters with indexes 12 and 5 give bits 12 shl 5 or 5 = 389 and count
        // 10, so byte 389 shr 2 = 97 is written and 2 bits stay pending.
        var bits = 0L
        var count = 0
        val key = java.io.ByteArrayOutputStream()
        for (c in secret.uppercase().filter { it != '=' }) {
            bits = (bits shl 5) or "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c).toLong()
            count += 5
            if (count >= 8) {
                key.write((bits shr (count - 8)).toInt() and 0xff)
                count -= 8
            }
        }
        // Runs HMAC-SHA1 over the 8-byte big-endian count of 30-second steps since the epoch; for
        // instance, 90000 ms gives step 3.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array())
        // The low 4 bits of the last hash byte give an offset from 0 to 15, so the 4 bytes read
        // stay inside the 20-byte SHA-1 output.
        val offset = hash[hash.size - 1].toInt() and 0xf
        // Masking the sign bit keeps the number non-negative. Modulo 1000000 and %06d then give
        // six digits with leading zeros, so 4821 becomes 004821.
        return "%06d".format((ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff) % 1000000)
    }
}
