/*
 * Robolectric tests of the key generator screen. The first binds the service via
 * ConnectionTestState and opens the generator. It picks the fourth entry of the key-type popup,
 * which must read ECDSA, names the key and presses generate. It then waits for the screen to
 * finish and checks the one stored key's label and public-key prefix. The second only builds two
 * other activities through setup and passes if neither throws.
 */
package com.server.auditor.ssh.client.keymanager

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.help.KeyboardActivity
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The keychain's generate-key screen: pick ECDSA, name the key, press generate; the key is stored. Also: the keyboard test and snippet screens start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SshKeyGenActivityTest {

    @Test
    fun generatesEcdsaKeyIntoKeychain() {
        val app = ConnectionTestState.bindService()
        val activity = Robolectric.buildActivity(SshKeyGenActivity::class.java, Intent(app, SshKeyGenActivity::class.java)).setup().get()

        activity.findViewById<View>(R.id.key_type_item).performClick()
        // The key-type choices appear in a popup window, reached through the application shadow's
        // latest popup.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, 3, list.adapter.getItemId(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ECDSA", activity.findViewById<TextView>(R.id.key_type).text.toString())
        activity.findViewById<EditText>(R.id.key_name).setText("gen key")
        shadowOf(activity).clickMenuItem(R.id.generate)
        // Generation finishes asynchronously, so the test waits for the activity to close before
        // reading the database.
        ConnectionTestState.waitUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // single() fails unless exactly one not-deleted key is stored.
        val key = ServiceLocator.getInstance().getSshKeyDb().itemListWhichNotDeleted.single()
        assertEquals("gen key", key.label)
        // The OpenSSH type name shows the generated key uses the P-521 curve.
        assertTrue(key.publicKey.startsWith("ecdsa-sha2-nistp521 "))
    }

    @Test
    fun keyboardTestAndSnippetScreensStart() {
        // No assertions follow: setup() drives each activity through create and resume, and any
        // exception there fails the test.
        Robolectric.buildActivity(KeyboardActivity::class.java).setup()
        Robolectric.buildActivity(SnippetPackagesActivity::class.java).setup()
    }
}
