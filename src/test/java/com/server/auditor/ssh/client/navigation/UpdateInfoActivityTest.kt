package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Looper
import android.view.View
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

/** The update screen, started as the main screen starts it on an outdated-app answer, opens the app's store page from its install button (no Play services here). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class UpdateInfoActivityTest {

    @Test
    fun installButtonOpensStorePage() {
        val activity = Robolectric.buildActivity(UpdateInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.install_update_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=" + activity.packageName, started.dataString)
    }
}
