/*
 * Drives the SFTP screens under Robolectric. The main drawer activity reopens its SFTP section. A
 * pane's host header launches the connection picker for a result, and that result is fed back by
 * hand. The pane then lists the folder that an SSH server serves from a temporary directory. The
 * other tests check four things: the local-storage picker with nothing stored, the hidden SFTP
 * menu item for a signed-in account without Pro, the tabbed host picker's callback, and the
 * picker's result after the activity is rebuilt. tearDown ends the SFTP sessions, then the
 * connection state, then the server.
 */
package com.server.auditor.ssh.client.sftp

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.view.View
import android.widget.FrameLayout
import app.dalvorio.HostListFragment
import app.dalvorio.HostPicker
import app.dalvorio.HostPickerFragment
import app.groups.BaseGroupListFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.sftp.view.SftpItemAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.sftp.SftpConnectionSelection
import com.server.auditor.ssh.client.sftp.adapters.SftpDalvoRioActivity
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment
import com.google.android.material.navigation.NavigationView
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.apache.sshd.server.SshServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen reopens its SFTP section (two panes); a pane's host row opens the connection picker, and the pane lists the picked host over SFTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SftpBrowserTest {
    /**
     * Each test gets a fresh directory that sftpServer serves as the remote root and writes
     * remote.txt into. JUnit deletes it after the test.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Nullable because only pickedHostIsListedInPane starts a server. The ?. in tearDown skips
     * stop for the other tests.
     */
    private var server: SshServer? = null

    /**
     * SessionManager's SFTP sessions are closed before the shared connection state ends and before
     * the server is stopped. stop(true) asks SSHD to stop at once rather than wait for open
     * sessions.
     */
    @After fun tearDown() { SessionManager.getInstance().disconnectAllSftpSessions(); ConnectionTestState.end(); server?.stop(true) }

    @Test
    fun pickedHostIsListedInPane() {
        // Started before the activity is built, so the stored host "mina" already exists when the
        // picker lists hosts.
        server = sftpServer(tmp.root)
        val main = openSftpSection()
        // The SFTP section fragment sits in content_frame, and its panes are its child fragments.
        val sftp = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val pane = sftp.childFragmentManager.fragments.first { it is SftpBrowserFragment } as SftpBrowserFragment // the left pager page on a phone
        // The click calls startActivityForResult. Robolectric records the intent instead of
        // starting the picker, so the test must build the picker itself.
        pane.requireView().findViewById<View>(R.id.sftp_host_info).performClick()

        // This removes the recorded intent from the queue. The same intent is later passed to
        // receiveResult so the result matches the pane's request.
        val pickerIntent = shadowOf(main).nextStartedActivityForResult
        assertEquals(SftpConnectionPickerActivity::class.java.name, pickerIntent.intent.component!!.className)
        // The picker is built from the recorded intent because Robolectric never runs it on its
        // own. The following idle lets its navigation host place the start destination.
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, pickerIntent.intent).setup().get()
        idle()
        val list = (picker.supportFragmentManager.findFragmentById(R.id.content_frame) as NavHostFragment).childFragmentManager.primaryNavigationFragment as SftpConnectionSelection
        // Rows of view type 0 are host rows. The first one is selected below as if tapped.
        val rows = list.requireView().findViewById<RecyclerView>(R.id.hosts_list).adapter!!
        // what the host row's click does
        list.setOnItemSelectListener((0 until rows.itemCount).first { rows.getItemViewType(it) == 0 }, null)
        // Lets the picker store its result and finish before the result is read.
        idle()
        // Hands the picker's result code and intent back to the main activity under the original
        // request. This is how the pane learns which host to connect to.
        shadowOf(main).receiveResult(pickerIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val files = pane.requireView().findViewById<RecyclerView>(R.id.sftp_recyclerView).adapter as SftpItemAdapter
        // The listing runs off the main thread. waitUntil therefore makes up to 100 tries, each
        // idling the main looper for 1 s and then sleeping 100 ms. remote.txt was written by
        // sftpServer.
        assertTrue(waitUntil { (0 until files.itemCount).any { files.getItem(it).name == "remote.txt" } })
    }

    @Test
    fun localFolderPickerWithNothingStoredShowsNoRecentFolder() {
        val main = openSftpSection()
        tapRow(panes(main)[1], 6) // the local-storage row opens the local folder picker
        // As above, the local folder picker is built from the intent the pane tried to start.
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        idle()
        val recent = picker.findViewById<View>(R.id.last_directory_button)
        // isShown is false if the button or any ancestor is not visible. A fresh app has no stored
        // folder to offer.
        assertFalse(recent.isShown)
    }

    @Test
    fun freeUsersSftpItemStaysLocked() {
        // The same service binding openSftpSection makes, here without setting Pro mode or the
        // last opened section.
        ConnectionTestState.bindService()
        AppStorage.getInstance().setLoggedIn(true) // signed in, without Pro
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        // The item stays in the menu but is hidden, so the check reads isVisible rather than
        // looking for the item.
        assertFalse(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.sftp_nav_item).isVisible)
    }

    /** A host picker in SFTP mode opens the tabbed picker; the host picked on its Hosts tab is passed on. */
    @Test
    fun tabbedPickerPassesThePickedHostOn() {
        // No server runs in this test. Only the Host object handed to the callback is checked, so
        // the stored port is never dialled.
        ConnectionTestState.addHost("mina", 22, "mina")
        // visible() attaches the window so that clicks and fragment views behave as on screen.
        val activity = Robolectric.buildActivity(SftpDalvoRioActivity::class.java).setup().visible().get() // it has the tab strip
        var chosen: Host? = null
        val root = FrameLayout(activity)
        // After the click, content_frame holds a HostPickerFragment, as the cast below expects.
        // The lambda stores whatever Host the picker passes on.
        HostPicker(activity, activity.supportFragmentManager, R.id.content_frame, BaseGroupListFragment.HostPickerMode.SFTP) { chosen = it }.attach(root)
        root.performClick()
        idle()
        val tabs = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as HostPickerFragment
        // single() fails unless exactly one HostListFragment is a child. Position 0 is the header,
        // so position 1 is the stored host.
        tabs.childFragmentManager.fragments.filterIsInstance<HostListFragment>().single().onItemClick(1, null) // the row under the "Hosts" header
        assertEquals("mina", chosen?.alias)
    }

    /** The SFTP connection picker rebuilt by the system, as on turning the device, still hands back the host picked on its Hosts tab. */
    @Test
    fun rebuiltConnectionPickerReturnsThePickedHost() {
        ConnectionTestState.addHost("mina", 22, "mina")
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does. The picked host must still reach the result intent.
        val picker = Robolectric.buildActivity(SftpDalvoRioActivity::class.java).setup().visible().recreate().get()
        idle()
        val tabs = picker.supportFragmentManager.findFragmentById(R.id.content_frame) as HostPickerFragment
        tabs.childFragmentManager.fragments.filterIsInstance<HostListFragment>().single().onItemClick(1, null)
        // The result carries the picked Host as a Parcelable under the "host" extra.
        assertEquals("mina", shadowOf(picker).resultIntent.getParcelableExtra("host", Host::class.java)?.alias)
    }
}
