/*
 * Drives the navigation drawer activity under Robolectric the way a user would. Each test opens
 * the host editor from the host list's new-host option, then works the editor's fields, pickers
 * and save action. After each step the test idles the main looper so fragment transactions settle
 * before content_frame is read again. Saves finish off the main thread, so each test polls the
 * hosts store with ConnectionTestState.waitUntil before asserting. pickFirstRow joins the editor
 * to its pickers: it waits for a list row, touches it, then waits for the editor to be back.
 */
package app.groups

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.google.android.material.bottomappbar.BottomAppBar
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.fragments.editors.host.CreateHostFragment
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import identity.select.IdentitySelectFragment
import app.proxy.ProxyEditFragment
import identity.select.KeySelectFragment
import app.snippet.SnippetListFragment
import java.time.Duration

/** The hosts screen's "new host" item opens the host editor; saving it stores the host with its backspace setting and the identity picked in it; a picked key shows by its label; a startup snippet picked after a refused save leaves the editor without the snippet list's bar and is stored by one save; the password's Show reveals it at once, or with a PIN set asks the PIN first; a proxy port too long for a number is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class NewHostTest {

    @After fun tearDown() = ConnectionTestState.end()

    @Test
    fun newHostFromHostsScreenIsSaved() {
        // The service is bound before the activity is built; setup() takes the activity through
        // create, start and resume in one call.
        ConnectionTestState.bindService()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // Runs the work posted during startup, so the host list is in content_frame when the next
        // line looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        val hosts = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment

        // A RoboMenuItem carrying only the id stands in for the toolbar item; after the looper
        // idles, the editor holds content_frame.
        hosts.onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        val editor = main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment
        editor.requireView().findViewById<EditText>(R.id.host_edit_text).setText("10.0.0.7")
        editor.requireView().findViewById<View>(R.id.backspace_type_layout).performClick() // backspace sends Ctrl+H
        // Save goes through the options handler here rather than a click on a toolbar view; the
        // write lands later, hence the idle and the wait that follow.
        editor.onOptionsItemSelected(RoboMenuItem(R.id.save))
        shadowOf(Looper.getMainLooper()).idle()

        val hostsDb = ServiceLocator.getInstance().hostsDb
        ConnectionTestState.waitUntil { hostsDb.itemsForBaseAdapter.isNotEmpty() } // the host manager saves off the main thread
        // Mapping the stored hosts to their addresses checks at once that exactly one host was
        // stored and which one.
        assertEquals(listOf("10.0.0.7"), hostsDb.itemsForBaseAdapter.map { it.host })
        assertNull(hostsDb.itemsForBaseAdapter[0].telnetProperties) // an SSH host has no Telnet part
        // The backspace setting is stored as a boolean; the single click on its layout is what
        // must have made it true.
        assertEquals(true, hostsDb.itemsForBaseAdapter[0].backspaceType)
    }

    @Test
    fun identityPickedWithTheEditorsIdentityButtonIsSavedWithTheHost() {
        ConnectionTestState.bindService()
        // add returns the new row's id, which the saved host's identity must carry at the end.
        val identityId = ServiceLocator.getInstance().identityDb.add(IdentityDBModel("deploy", "secret", "deploy", true))
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment).onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        val editor = main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment
        editor.requireView().findViewById<EditText>(R.id.host_edit_text).setText("10.0.0.8")

        // the SSH section's identity button, brought on screen and touched through the window
        val attach = editor.requireView().findViewById<View>(R.id.ssh_identity_editor_layout).findViewById<View>(R.id.attach_identity_button)
        // waitUntil reports whether the condition came true in time, so assertTrue fails the test
        // on a timeout instead of going on to touch a button that was never laid out.
        assertTrue(ConnectionTestState.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the frames that lay it out come on the clock
            // All three checks matter: a shown view can still have zero width before its first
            // layout pass, and a pending layout request means its position may still move.
            attach.isShown && attach.width > 0 && !attach.isLayoutRequested
        })
        // Scrolls the editor so the whole button is in view, because the touch below goes by
        // window coordinates and reaches the button only where it shows.
        attach.requestRectangleOnScreen(Rect(0, 0, attach.width, attach.height), true)
        val shown = Rect()
        // getGlobalVisibleRect fills in the visible part in window coordinates and returns false
        // when none of it shows.
        assertTrue(attach.getGlobalVisibleRect(shown))
        // A down and an up at the button's centre, both stamped 50 ms after a down time of 0, make
        // a click that passes through the window's whole dispatch, so any view lying over the
        // button would receive it instead.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 50, action, shown.exactCenterX(), shown.exactCenterY(), 0))
        }
        pickFirstRow<IdentitySelectFragment>(main)
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment).onOptionsItemSelected(RoboMenuItem(R.id.save))

        val hostsDb = ServiceLocator.getInstance().hostsDb
        assertTrue(ConnectionTestState.waitUntil { hostsDb.itemsForBaseAdapter.isNotEmpty() })
        // ?.id gives null when no identity was attached, so that case fails as a plain mismatch
        // against the stored id.
        assertEquals(identityId, hostsDb.itemsForBaseAdapter[0].safeSshProperties.identity?.id)
    }

    @Test
    fun keyPickedInTheHostEditorShowsByItsLabel() {
        ConnectionTestState.bindService()
        // With one key in the store, it is row 0 of the key picker that pickFirstRow touches.
        ServiceLocator.getInstance().sshKeyDb.add(SshKeyDBModel("laptop key", null, "PRIVATE", "ssh-ed25519 AAAA"))
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment).onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        val sshSection = (main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment)
            .requireView().findViewById<View>(R.id.ssh_identity_editor_layout)
        // Clicking the key row opens the key picker in content_frame.
        sshSection.findViewById<View>(R.id.key_layout).performClick()
        pickFirstRow<KeySelectFragment>(main)
        // The section must show the key's label, not its public key text.
        assertEquals("laptop key", sshSection.findViewById<TextView>(R.id.key_text_view).text.toString())
    }

    @Test
    fun startupSnippetPickedAfterARefusedSaveIsSavedByOneSave() {
        ConnectionTestState.bindService()
        // Both account flags are set before the activity is built.
        AppStorage.getInstance().setLoggedIn(true).setProMode(true)
        // The only snippet sits at adapter position 1, after the list's header, which is why the
        // pick below passes 1.
        ServiceLocator.getInstance().snippetDb.add(SnippetDBModel("load", "uptime"))
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment).onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        // Save is clicked through the toolbar's save view here, the same path the second, accepted
        // save takes.
        main.findViewById<View>(R.id.save).performClick() // refused: no address
        val editor = main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment
        editor.requireView().findViewById<EditText>(R.id.host_edit_text).setText("10.0.0.9")
        editor.requireView().findViewById<View>(R.id.ssh_snippet_layout).performClick()
        pickFirstRow<SnippetListFragment>(main, 1) // row 0 is the list's header

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<BottomAppBar>(R.id.bottom_app_bar).isScrolledDown) // the list's bar went with the list
        // Only this second click may store a host. Waiting for a non-empty list and then reading
        // item 0 checks that the stored host carries the snippet.
        main.findViewById<View>(R.id.save).performClick()
        val hostsDb = ServiceLocator.getInstance().hostsDb
        assertTrue(ConnectionTestState.waitUntil { hostsDb.itemsForBaseAdapter.isNotEmpty() })
        assertEquals("load", hostsDb.itemsForBaseAdapter[0].safeSshProperties.startupSnippet?.title)
    }

    @Test
    fun passwordShowRevealsAtOnceWithoutALockAndAsksThePinWithOne() {
        ConnectionTestState.bindService()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment).onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        val ssh = (main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment).requireView().findViewById<View>(R.id.expandable_ssh)
        // editText is the field inside the layout; !! fails the test at once if the layout holds
        // none.
        val password = ssh.findViewById<TextInputLayout>(R.id.text_input_layout_pass).editText!!
        val show = ssh.findViewById<ToggleButton>(R.id.pass_lock_button)
        password.setText("s3cret")
        show.performClick()
        // A null transformation method shows the characters plainly; any set method masks them.
        assertNull(password.transformationMethod) // no lock: shown at once
        show.performClick() // masked again

        // Starts a separate PIN screen with the set-code action and drives it to set a four-digit
        // code.
        val setPin = Robolectric.buildActivity(PinScreenActivity::class.java,
            Intent(main, PinScreenActivity::class.java).setAction(PinScreenViewModel.ACTION_SET_CODE_4)).setup().get()
        // The same four digits are entered twice. The looper idles after each press so it is
        // handled before the next.
        repeat(2) { listOf(R.id.buttonNumPin1, R.id.buttonNumPin2, R.id.buttonNumPin3, R.id.buttonNumPin4).forEach {
            setPin.findViewById<View>(it).performClick(); shadowOf(Looper.getMainLooper()).idle() } }
        // Drains every activity the main activity has started so far, so the next read sees only
        // what the Show click starts.
        while (shadowOf(main).nextStartedActivity != null) { }
        show.performClick()
        // Once a code is set, Show starts the PIN screen with the confirm action instead of
        // revealing the password.
        assertEquals("pin_screen_action_confirm_4", shadowOf(main).nextStartedActivity.action)
        // Until the PIN is confirmed, the password stays masked.
        assertNotNull(password.transformationMethod)
    }

    @Test
    fun proxyPortTooLongForANumberIsRefused() {
        ConnectionTestState.bindService()
        AppStorage.getInstance().setLoggedIn(true).setProMode(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment).onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment)
            .requireView().findViewById<View>(R.id.ssh_attach_proxy_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The proxy button replaced the editor in content_frame with the proxy editor once the
        // looper idled.
        val proxy = main.supportFragmentManager.findFragmentById(R.id.content_frame) as ProxyEditFragment
        proxy.requireView().findViewById<EditText>(R.id.editForHostOfProxy).setText("10.0.0.1")
        // 80808080808 has eleven digits, above Int's largest value 2147483647, so it cannot be
        // read as an Int port.
        proxy.requireView().findViewById<EditText>(R.id.editForPortOfProxy).setText("80808080808")
        shadowOf(Looper.getMainLooper()).idle() // each keystroke rebuilds the menu
        main.findViewById<View>(R.id.save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal must show as an error on the port layout inside the proxy editor's view.
        assertNotNull(proxy.requireView().findViewById<TextInputLayout>(R.id.ssh_port_layout).error)
    }

    /** Touches the first row (or the given one) of picker T once it lists, and waits until the host editor is back. */
    private inline fun <reified T : Fragment> pickFirstRow(main: SshNavigationDrawerActivity, position: Int = 0) {
        // Kept outside the lambda because waitUntil only reports true or false; this holds the row
        // found on the last try.
        var row: View? = null
        assertTrue(ConnectionTestState.waitUntil {
            // The safe cast and the ?. chain give null while content_frame still holds another
            // fragment, the picker has no view yet or the row isn't bound, so the poll just tries
            // again.
            row = (main.supportFragmentManager.findFragmentById(R.id.content_frame) as? T)
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(position)?.itemView
            row != null
        })
        // The click on the row's item view makes the pick. The wait that follows lets callers use
        // the editor straight away.
        row!!.performClick()
        assertTrue(ConnectionTestState.waitUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame) is CreateHostFragment })
    }
}
