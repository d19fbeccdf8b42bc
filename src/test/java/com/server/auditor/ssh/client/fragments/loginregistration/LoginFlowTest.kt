package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import navargs.LoginFlowArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class LoginFlowTest {

    /** The login flow opens on the sign-in chooser, whose email button leads to the email sign-in screen. */
    @Test
    fun emailButtonLeadsToEmailSignIn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .setAction("loginFlowAction")
            .putExtras(LoginFlowArgs.Builder(110, true, true).build().toBundle())
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        assertEquals(SignInChooserScreen::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)

        activity.findViewById<View>(R.id.continue_with_email_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.signInEnterEmailScreen, host.navController.currentDestination!!.id)
        assertEquals(SignInEnterEmailScreen::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)
    }
}
