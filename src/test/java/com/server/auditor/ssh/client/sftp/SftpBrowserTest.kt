package com.server.auditor.ssh.client.sftp

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.sftp.view.SftpItemAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.sftp.SftpConnectionSelection
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment
import com.google.android.material.navigation.NavigationView
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.SessionStorageService
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.common.keyprovider.KeyPairProvider
import org.apache.sshd.server.SshServer
import org.apache.sshd.sftp.server.SftpSubsystemFactory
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The main screen reopens its SFTP section (two panes); a pane's host row opens the connection picker, and the pane lists the picked host over SFTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SftpBrowserTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server: SshServer = SshServer.setUpDefaultServer()

    @After fun tearDown() { SessionManager.getInstance().disconnectAllSftpSessions(); ConnectionTestState.end(); server.stop(true) }

    @Test
    fun pickedHostIsListedInPane() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionStorageService::class.java),
            Robolectric.setupService(SessionStorageService::class.java).onBind(null))
        File(tmp.root, "remote.txt").writeText("from server")
        val hostKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256)
        server.host = "127.0.0.1"; server.port = 0
        server.keyPairProvider = KeyPairProvider.wrap(hostKey)
        server.setPasswordAuthenticator { user, password, _ -> user == "user" && password == "secret" }
        server.subsystemFactories = listOf(SftpSubsystemFactory())
        server.fileSystemFactory = VirtualFileSystemFactory(tmp.root.toPath())
        server.start()
        val db = ServiceLocator.getInstance()
        db.knownHostsDb.add(KnownHostsDBModel("[127.0.0.1]:${server.port}", PublicKeyEntry.toString(hostKey.public)))
        val configId = db.sshConfigDb.add(SshRemoteConfigDBModel().apply { port = server.port })
        db.sshConfigIdentityDb.add(SshConfigIdentityDBModel(configId, db.identityDb.add(IdentityDBModel("user", "secret", "mina", false))))
        db.hostsDb.add(HostDBModel("mina", "127.0.0.1").apply { sshConfigId = configId })

        // the main screen reopens the section last shown; made visible, so the panes' host lists (Local/S3/new-host rows) are laid out
        AppStorage.getInstance().setLoggedIn(true).setProMode(true) // SFTP is a Pro section: an account the server reported as Pro
        AppStorage.getInstance().keyValueRepository.edit().putString("LastOpenedFragment", "Sftp").apply()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        val sftp = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val pane = sftp.childFragmentManager.fragments.first { it is SftpBrowserFragment } as SftpBrowserFragment // the left pager page on a phone
        pane.requireView().findViewById<View>(R.id.sftp_host_info).performClick()

        val pickerIntent = shadowOf(main).nextStartedActivityForResult
        assertEquals(SftpConnectionPickerActivity::class.java.name, pickerIntent.intent.component!!.className)
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, pickerIntent.intent).setup().get()
        idle()
        val list = (picker.supportFragmentManager.findFragmentById(R.id.content_frame) as NavHostFragment).childFragmentManager.primaryNavigationFragment as SftpConnectionSelection
        val rows = list.requireView().findViewById<RecyclerView>(R.id.hosts_list).adapter!!
        // what the host row's click does
        list.setOnItemSelectListener((0 until rows.itemCount).first { rows.getItemViewType(it) == 0 }, null)
        idle()
        shadowOf(main).receiveResult(pickerIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val files = pane.requireView().findViewById<RecyclerView>(R.id.sftp_recyclerView).adapter as SftpItemAdapter
        assertTrue(waitUntil { (0 until files.itemCount).any { files.getItem(it).name == "remote.txt" } })
    }

    @Test
    fun freeUsersSftpItemStaysLocked() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionStorageService::class.java),
            Robolectric.setupService(SessionStorageService::class.java).onBind(null))
        AppStorage.getInstance().setLoggedIn(true) // signed in, without Pro
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        assertFalse(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.sftp_nav_item).isVisible)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    private fun waitUntil(condition: () -> Boolean): Boolean {
        repeat(100) { idle(); if (condition()) return true; Thread.sleep(100) }
        return false
    }
}
