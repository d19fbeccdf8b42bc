/*
 * Starts the activity with the masterPasswordFlow action and arguments built by
 * MasterPasswordEnterEmailScreenArgs. After the main looper idles, it checks that the e-mail field
 * holds the address from those arguments.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The master password flow, started as the main screen starts it, opens on the e-mail screen with the account's e-mail filled in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class NavigationPopUpWhenLargeProtectedActivityTest {

    @Test
    fun masterPasswordFlowShowsGivenEmail() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationPopUpWhenLargeProtectedActivity::class.java)
            .setAction("masterPasswordFlow")
            .putExtras(MasterPasswordEnterEmailScreenArgs.Builder("user@example.com").build().toBundle())
        val controller = Robolectric.buildActivity(NavigationPopUpWhenLargeProtectedActivity::class.java, intent)
        // controller.get() returns the activity before onCreate, so the theme is set before setup
        // runs onCreate and inflates the views with it.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // Idling lets the navigation to the start destination, and the binding of its arguments,
        // finish before the field is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The field can only hold this address if the screen read it from the args bundle passed
        // as intent extras.
        assertEquals("user@example.com", activity.findViewById<EditText>(R.id.email_edit_text).text.toString())
    }
}
