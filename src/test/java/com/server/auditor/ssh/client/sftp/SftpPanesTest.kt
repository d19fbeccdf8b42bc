package com.server.auditor.ssh.client.sftp

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import com.valmenex.termius.libtermius.wrappers.SessionManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.KnownHostsAdapter
import app.sftp.view.SftpItemAdapter
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.sftp.SftpConnectionSelection
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.Environment
import org.apache.sshd.server.ExitCallback
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.Command
import org.apache.sshd.server.session.ServerSession
import org.apache.sshd.server.shell.ShellFactory
import org.apache.sshd.sftp.server.DirectoryHandle
import org.apache.sshd.sftp.server.SftpEventListener
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermission
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.random.Random

/** The jobs of the SFTP section's panes: a host over SFTP on the left, the app's private storage on the right, as the pane rows pick them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SftpPanesTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: SshServer
    private val typed = StringBuffer() // what the server's shell was sent
    private lateinit var main: SshNavigationDrawerActivity
    private lateinit var remote: SftpBrowserFragment
    private lateinit var local: SftpBrowserFragment
    private val privateDir get() = File(RuntimeEnvironment.getApplication().filesDir, "private")

    @Before fun setUp() {
        // FileProvider keeps the folders of the first app it served for the whole process; each test's app has a data folder of its own
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        server = sftpServer(tmp.root) { it.shellFactory = ShellFactory { TypedShell(typed) } }
        main = openSftpSection()
        val panes = panes(main)
        remote = panes[0]; local = panes[1]
        tapRow(remote, 0) // the host row connects the pane
        pick(main, local, 6) { it.findViewById<View>(R.id.default_local_button).performClick() } // the local-storage row, the app's own folder
        assertTrue(waitUntil { row(remote, "remote.txt") >= 0 && local.sftpSession != null && local.currentPath.isNotEmpty() })
    }

    @After fun tearDown() { ConnectionTestState.end(); server.stop(true) }

    /** Once a pane lists, its connection dialogs ("user@host" with Cancel, "Connecting…") are dismissed, which closes them: the host's pane and the local-storage pane, whose listing answers at once. */
    @Test fun connectionDialogsCloseOnceThePanesList() {
        assertTrue(waitUntil { listOf(remote, local).all { pane -> pane.childFragmentManager.fragments.none { it is KnownHostsAdapter } } })
    }

    /** The other pane on the same host reuses the open session, whose answer comes in the step that showed the pane's "user@host" dialog: the dialog closes too. */
    @Test fun connectionDialogClosesWhenThePaneReusesTheHostsSession() {
        pickHost(main, local)
        assertTrue(waitUntil { row(local, "remote.txt") >= 0 && local.childFragmentManager.fragments.none { it is KnownHostsAdapter } })
    }

    @Test fun sendCopiesAFileEachWay() {
        act(remote, "remote.txt", R.id.send)
        assertTrue(waitUntil { File(privateDir, "remote.txt").let { it.exists() && it.readText() == "from server" } })
        File(privateDir, "local.txt").writeText("from device")
        local.refreshList()
        assertTrue(waitUntil { row(local, "local.txt") >= 0 })
        act(local, "local.txt", R.id.send)
        assertTrue(waitUntil { File(tmp.root, "local.txt").let { it.exists() && it.readText() == "from device" } })
    }

    @Test fun tappedRemoteFileIsDownloadedAndOpened() {
        remote.setOnItemSelectListener(row(remote, "remote.txt"), null)
        shownDialog(R.string.sftp_remote_file_action_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "open", not "edit"
        assertTrue(waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        val view = shadowOf(main).nextStartedActivity
        assertEquals("from server", main.contentResolver.openInputStream(view.data!!)!!.reader().readText())
    }

    @Test fun permissionsDialogChmodsOnTheServer() {
        val file = File(tmp.root, "remote.txt").toPath()
        assertTrue(PosixFilePermission.OWNER_EXECUTE !in Files.getPosixFilePermissions(file))
        act(remote, "remote.txt", R.id.permission)
        val dialog = shownDialog(R.string.permissions_title)
        dialog.listView.performItemClick(dialog.listView, 2, 2) // owner execute
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { PosixFilePermission.OWNER_EXECUTE in Files.getPosixFilePermissions(file) })
        assertTrue(PosixFilePermission.OWNER_READ in Files.getPosixFilePermissions(file))
    }

    @Test fun tappedLocalFileIsHandedOverThroughTheFileProvider() {
        File(privateDir, "local.txt").writeText("from device")
        local.refreshList()
        assertTrue(waitUntil { row(local, "local.txt") >= 0 })
        val viewer = ComponentName("viewer", "viewer.TextViewer") // an app that opens text files
        shadowOf(main.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(main.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        local.setOnItemSelectListener(row(local, "local.txt"), null)
        assertTrue(waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        val view = shadowOf(main).nextStartedActivity
        assertEquals("content", view.data!!.scheme) // a device refuses to hand out a file:// address
        assertEquals("from device", main.contentResolver.openInputStream(view.data!!)!!.reader().readText())
    }

    @Test fun editInTerminalWithNanoSendsTheQuotedName() {
        File(tmp.root, "zeta big.txt").writeText("")
        remote.refreshList()
        assertTrue(waitUntil { row(remote, "zeta big.txt") >= 0 })
        act(remote, "zeta big.txt", R.id.edit_in_terminal)
        val dialog = shownDialog(R.string.sftp_remote_file_select_editor_title)
        (dialog.findViewById<RadioGroup>(R.id.editors_radio_group)!!.getChildAt(3) as RadioButton).performClick() // nano
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { Regex("""nano '/+zeta big\.txt'; exit""").containsMatchIn(typed) })
    }

    /** Deleting a file that went from the device after the local pane listed it removes nothing else: the pane tells it could not, and the other files stay. */
    @Test fun deletingALocalFileThatIsAlreadyGoneKeepsTheOtherFiles() {
        File(privateDir, "keep.txt").writeText("kept")
        File(privateDir, "gone.txt").writeText("")
        local.refreshList()
        assertTrue(waitUntil { row(local, "gone.txt") >= 0 && row(local, "keep.txt") >= 0 })
        File(privateDir, "gone.txt").delete()
        act(local, "gone.txt", R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val cannot = RuntimeEnvironment.getApplication().getString(R.string.private_storage_cannot_rm_file)
        assertTrue(waitUntil { !privateDir.exists() || ShadowToast.getTextOfLatestToast() == cannot })
        assertEquals("kept", File(privateDir, "keep.txt").readText())
    }

    /** A 6 MB file sent from a host's pane to a folder of the same host in the other pane arrives whole, and the sending pane still lists while it copies. */
    @Test fun largeFileSentBetweenHostPanesArrivesWhole() {
        File(tmp.root, "copy").mkdir()
        pickHost(main, local)
        assertTrue(waitUntil { row(local, "copy") >= 0 })
        local.setOnItemSelectListener(row(local, "copy"), null)
        val big = Random(7).nextBytes(6 shl 20)
        File(tmp.root, "big.bin").writeBytes(big)
        remote.refreshList()
        assertTrue(waitUntil { row(remote, "big.bin") >= 0 && local.currentPath.endsWith("copy") })
        act(remote, "big.bin", R.id.send)
        File(tmp.root, "listed.txt").writeText("")
        remote.refreshList()
        assertTrue(waitUntil { row(remote, "listed.txt") >= 0 })
        val copy = File(tmp.root, "copy/big.bin")
        assertTrue(waitUntil(600) { copy.length() == big.size.toLong() && copy.readBytes().contentEquals(big) }) // room for a 2-core machine
    }

    /** Cancel on the "user@host" dialog of a pane whose host is still logging in ends that login: once it would have ended, the pane lists its hosts and the server holds no session. */
    @Test fun cancelWhileLoggingInEndsTheSession() {
        shadowOf(main).clickMenuItem(R.id.close_all_sftp) // the host's pane back to its host list
        assertTrue(waitUntil { server.activeSessions.isEmpty() })
        val login = AtomicInteger() // 1 while the server checks the password, 2 once it has
        server.passwordAuthenticator = PasswordAuthenticator { user, password, _ -> login.set(1); Thread.sleep(3000); login.set(2); user == "user" && password == "secret" }
        tapRow(remote, 0)
        assertTrue(waitUntil { login.get() == 1 })
        (remote.childFragmentManager.fragments.filterIsInstance<KnownHostsAdapter>().single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(waitUntil(60) { login.get() == 2 && server.activeSessions.isEmpty() })
        assertTrue(remote.sftpSession == null && remote.requireView().findViewById<View>(R.id.hosts_list).isShown)
    }

    /** A network lost while a pane's host is still logging in ends that login: the pane is told, resets and lists its hosts, with no "user@host" dialog left. */
    @Test fun lostNetworkWhileLoggingInResetsThePane() {
        shadowOf(main).clickMenuItem(R.id.close_all_sftp)
        assertTrue(waitUntil { server.activeSessions.isEmpty() })
        val login = AtomicInteger()
        server.passwordAuthenticator = PasswordAuthenticator { _, _, _ -> login.set(1); Thread.sleep(3000); login.set(2); true }
        tapRow(remote, 0)
        assertTrue(waitUntil { login.get() == 1 })
        SessionManager.getInstance().mSessionStorageService.onLostNetwork("") // "" closes every network's sessions
        assertTrue(waitUntil(60) { login.get() == 2 && server.activeSessions.isEmpty() })
        assertTrue(remote.sftpSession == null && remote.childFragmentManager.fragments.none { it is KnownHostsAdapter } && remote.requireView().findViewById<View>(R.id.hosts_list).isShown)
    }

    /** The network that a pane's host and a forwarding rule were opened on is lost: the network callback resets the pane to its host list and stops the rule. */
    @Test fun lostNetworkResetsThePaneAndStopsTheRule() {
        shadowOf(main).clickMenuItem(R.id.close_all_sftp)
        assertTrue(waitUntil { server.activeSessions.isEmpty() })
        val callbacks = shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val wifi = ShadowNetwork.newInstance(100)
        callbacks.forEach { it.onAvailable(wifi) } // the default network comes up
        tapRow(remote, 0)
        val host = Host("127.0.0.1", "mina", SshProperties(server.port, null, null, "UTF-8", Identity("user", "secret", null, false), null, null))
        SessionManager.getInstance().connectPFSession(host, RuleDBModel(0, "Local Rule", "127.0.0.1", ServerSocket(0).use { it.localPort }, "127.0.0.1", 80, "web"), 3)
        assertTrue(waitUntil { remote.sftpSession != null && remote.currentPath.isNotEmpty() && SessionManager.getInstance().getPFSessionById(3)?.isConnected == true })
        callbacks.forEach { it.onLost(wifi) }
        assertTrue(waitUntil { remote.sftpSession == null && SessionManager.getInstance().getPFSessionById(3) == null && remote.requireView().findViewById<View>(R.id.hosts_list).isShown })
    }

    /** The server ends the session while a touched folder lists: the pane resets to its host list with no loading dialog left, and its host row connects again. */
    @Test fun sessionLostWhileAFolderListsLeavesNoLoadingDialog() {
        File(tmp.root, "slow").mkdir()
        (server.subsystemFactories.single() as SftpSubsystemFactory).addSftpEventListener(object : SftpEventListener { // sessions opened from now on: listing "slow" takes 2 s, then the server ends the session
            override fun readingEntries(session: ServerSession, remoteHandle: String, handle: DirectoryHandle) { if (handle.file.endsWith("slow")) { Thread.sleep(2000); session.close(true) } }
        })
        shadowOf(main).clickMenuItem(R.id.close_all_sftp)
        tapRow(remote, 0)
        assertTrue(waitUntil { row(remote, "slow") >= 0 && remote.childFragmentManager.fragments.none { it is KnownHostsAdapter } })
        remote.setOnItemSelectListener(row(remote, "slow"), null)
        assertTrue(waitUntil { remote.sftpSession == null && remote.childFragmentManager.fragments.none { it is KnownHostsAdapter } })
        tapRow(remote, 0)
        assertTrue(waitUntil { remote.sftpSession != null && remote.currentPath.isNotEmpty() && remote.childFragmentManager.fragments.none { it is KnownHostsAdapter } })
    }

    /** Each pane on a server of its own, the SFTP screen left and shown again; the left one's server ends its session and a folder there is touched before the pane has heard: that pane lists its hosts with no loading dialog, the other still lists on its open session. */
    @Test fun sessionLostAfterTheScreenIsShownAgainResetsItsOwnPane() {
        File(tmp.root, "dir").mkdir()
        val other = sftpServer(tmp.newFolder())
        pickHost(main, local, 1) // the second "mina", on the other server
        assertTrue(waitUntil { row(local, "remote.txt") >= 0 && other.activeSessions.size == 1 })
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        for (item in listOf(R.id.pf_rules_nav_item, R.id.sftp_nav_item)) {
            drawer.openDrawer(GravityCompat.START, false)
            main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(item))
            drawer.closeDrawer(GravityCompat.START, false)
            idle()
        }
        val (left, right) = panes(main)
        assertTrue(waitUntil { row(left, "dir") >= 0 && row(right, "remote.txt") >= 0 && (left.childFragmentManager.fragments + right.childFragmentManager.fragments).none { it is KnownHostsAdapter } })
        server.activeSessions.forEach { it.close(true) }
        repeat(50) { if (SessionManager.getInstance().getSFTPSessionIds().size > 1) Thread.sleep(100) }
        Thread.sleep(300) // the app's end of it is closed, and its reports wait on the main looper
        left.setOnItemSelectListener(row(left, "dir"), null)
        assertTrue(waitUntil { left.sftpSession == null && left.requireView().findViewById<View>(R.id.hosts_list).isShown && left.childFragmentManager.fragments.none { it is KnownHostsAdapter } })
        assertTrue(right.sftpSession != null && row(right, "remote.txt") >= 0 && other.activeSessions.size == 1)
        other.stop(true)
    }

    /** The folder shown is entered again from the path bar, then a folder in it, then Back: the pane is back in the first folder. */
    @Test fun backAfterReenteringTheShownFolderGoesToIt() {
        File(tmp.root, "dir").mkdir()
        val home = remote.currentPath
        remote.onPathChanged(home) // the path bar's last segment
        remote.refreshList()
        assertTrue(waitUntil { row(remote, "dir") >= 0 && remote.childFragmentManager.fragments.none { it is KnownHostsAdapter } })
        remote.setOnItemSelectListener(row(remote, "dir"), null)
        assertTrue(waitUntil { remote.currentPath.endsWith("dir") })
        remote.sftpSession.cdBackward() // the header menu's Back
        assertTrue(waitUntil { remote.currentPath == home })
    }

    /** A shell that keeps what it is sent. */
    private class TypedShell(private val typed: StringBuffer) : Command {
        private lateinit var input: InputStream
        override fun setInputStream(input: InputStream) { this.input = input }
        override fun setOutputStream(out: OutputStream) {}
        override fun setErrorStream(err: OutputStream) {}
        override fun setExitCallback(callback: ExitCallback) {}
        override fun start(channel: ChannelSession, env: Environment) { thread(isDaemon = true) { while (true) typed.append(input.read().takeIf { it >= 0 }?.toChar() ?: break) } }
        override fun destroy(channel: ChannelSession) {}
    }
}

/** An SFTP server of the folder (which gets a remote.txt), trusted, and a stored host "mina" on it. */
internal fun sftpServer(root: File, setUp: (SshServer) -> Unit = {}) = ConnectionTestState.startTrustedServer {
    File(root, "remote.txt").writeText("from server")
    it.subsystemFactories = listOf(SftpSubsystemFactory())
    it.fileSystemFactory = VirtualFileSystemFactory(root.toPath())
    setUp(it)
}.also { ConnectionTestState.addHost("mina", it.port, "mina") }

/** A Pro account's main screen reopening its SFTP section, as last shown. */
internal fun openSftpSection(): SshNavigationDrawerActivity {
    ConnectionTestState.bindService()
    AppStorage.getInstance().setLoggedIn(true).setProMode(true) // SFTP is a Pro section: an account the server reported as Pro
    AppStorage.getInstance().keyValueRepository.edit().putString("LastOpenedFragment", "Sftp").apply()
    return Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().visible().get().also { idle() }
}

internal fun panes(main: SshNavigationDrawerActivity) =
    main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.childFragmentManager.fragments.filterIsInstance<SftpBrowserFragment>()

internal fun tapRow(pane: SftpBrowserFragment, type: Int) {
    val rows = pane.requireView().findViewById<RecyclerView>(R.id.hosts_list).adapter!!
    pane.setOnItemSelectListener((0 until rows.itemCount).first { rows.getItemViewType(it) == type }, null)
    idle()
}

internal fun row(pane: SftpBrowserFragment, name: String): Int {
    val files = pane.requireView().findViewById<RecyclerView>(R.id.sftp_recyclerView).adapter as SftpItemAdapter
    return (0 until files.itemCount).firstOrNull { files.getItem(it).name == name } ?: -1
}

/** A long press selects the entry, then the action bar item runs on it. */
internal fun act(pane: SftpBrowserFragment, name: String, item: Int) {
    pane.onItemTouchAt(row(pane, name), Point()) { _, _ -> }
    val mode = SftpBrowserFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(pane) as ActionMode
    pane.onActionItemClicked(mode, RoboMenuItem(item))
    idle()
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

internal fun waitUntil(tries: Int = 100, condition: () -> Boolean): Boolean {
    repeat(tries) { idle(); if (condition()) return true; Thread.sleep(100) }
    return false
}

/** The showing dialog of this title, once it is open: a pane's loading dialog may open before or after it. */
internal fun shownDialog(title: Int): AlertDialog {
    var shown: AlertDialog? = null
    assertTrue(waitUntil {
        shown = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing &&
            it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString() == RuntimeEnvironment.getApplication().getString(title) }
        shown != null
    })
    return shown!!
}

/** A pane's picker row opens the connection picker; what the picker's screen is given decides the pane's connection. */
internal fun pick(main: SshNavigationDrawerActivity, pane: SftpBrowserFragment, rowType: Int, choose: (SftpConnectionPickerActivity) -> Unit) =
    pick(main, pane, { tapRow(pane, rowType) }, choose)

/** The pane's header opens the connection picker, whose (nth) host row ("mina") the pane then connects to. */
internal fun pickHost(main: SshNavigationDrawerActivity, pane: SftpBrowserFragment, nth: Int = 0) =
    pick(main, pane, { pane.requireView().findViewById<View>(R.id.sftp_host_info).performClick() }) { picker ->
        val list = (picker.supportFragmentManager.findFragmentById(R.id.content_frame) as NavHostFragment).childFragmentManager.primaryNavigationFragment as SftpConnectionSelection
        val rows = list.requireView().findViewById<RecyclerView>(R.id.hosts_list).adapter!!
        list.setOnItemSelectListener((0 until rows.itemCount).filter { rows.getItemViewType(it) == 0 }[nth], null)
        idle()
    }

internal fun pick(main: SshNavigationDrawerActivity, pane: SftpBrowserFragment, open: () -> Unit, choose: (SftpConnectionPickerActivity) -> Unit) {
    open()
    val pickerIntent = shadowOf(main).nextStartedActivityForResult.intent
    val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, pickerIntent).setup().get()
    idle()
    choose(picker)
    waitUntil { picker.isFinishing }
    shadowOf(main).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}

