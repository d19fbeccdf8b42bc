package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.text.SpannableStringBuilder
import app.mvp.view.EmailAuthView
import app.twofactor.StartIndividualTrialSubscriptionRepository
import app.util.LiveSharedPreferences
import auth.SignInTest
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.cloud.CloudServer

/**
 * An account on the old crypto opens the new-encryption screen: a wrong password is refused by the
 * cloud stand-in and shown under the field; the right one runs the pre-migration check (key set,
 * full sync, history, stale devices), lists the account's other device, and I will update migrates:
 * the account is on the new crypto and its records are sent again.
 */
@RunWith(RobolectricTestRunner::class)
class NewCryptoMigrationTest {

    private lateinit var server: CloudServer

    @Before
    fun setUp() {
        server = CloudServer.start(0, listOf())
        System.setProperty("grpc.api.target", server.startGrpc(0))
        System.setProperty("sync.api.base.url", server.baseUrl)
        LiveSharedPreferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .set(AppComponent2.getLiveSharedPreferences(), AppStorage.getInstance().insensitiveKeyValueRepository)
    }

    @After
    fun tearDown() {
        System.clearProperty("grpc.api.target")
        System.clearProperty("sync.api.base.url")
        server.stop()
    }

    @Test
    fun passwordMovesTheAccountToTheNewCrypto() {
        SignInTest.signUp()
        // sync is a paid feature, and the pre-migration check syncs
        runBlocking { StartIndividualTrialSubscriptionRepository(AppComponent2.getApiKeyState(), Dispatchers.IO).startIndividualTrialSubscription() }
        server.useOldCrypto(SignInTest.EMAIL)
        val calls = CopyOnWriteArrayList<Array<Any?>>()
        MasterPasswordEnterPasswordPresenter(SignInTest.ACCOUNT).apply {
            attachView(SignInTest.view(EmailAuthView::class.java, calls))
            onPasswordChanged(SpannableStringBuilder(SignInTest.PASSWORD))
            onUnlockButtonClicked()
        }
        SignInTest.awaitCall(calls, "showCompletion")
        assertFalse(AppStorage.getInstance().isNewCryptoMigrated)

        ServiceLocator.getInstance().hostsDb.add(HostDBModel("web", "10.0.0.5"))
        val activity = Robolectric.buildActivity(NewCryptoActivity::class.java).setup().get()
        val password = activity.findViewById<TextInputLayout>(R.id.password_input_layout)
        password.editText!!.setText("wrong horse")
        activity.findViewById<android.view.View>(R.id.enable_button).performClick()
        runUntil { password.error != null }
        assertEquals("Invalid password.", password.error.toString())
        assertFalse(AppStorage.getInstance().isNewCryptoMigrated)

        password.editText!!.setText(SignInTest.PASSWORD)
        activity.findViewById<android.view.View>(R.id.enable_button).performClick()
        // the device of the sign-up is still on the old crypto
        runUntil { activity.findViewById<RecyclerView>(R.id.devices_list)?.adapter?.itemCount == 1 }
        activity.findViewById<android.view.View>(R.id.i_will_update_button).performClick()
        runUntil { AppStorage.getInstance().isNewCryptoMigrated && activity.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(activity.supportFragmentManager.fragments[0] is NewCryptoFragment)
        // every record is sent again, now under the new crypto
        val hosts = ServiceLocator.getInstance().hostsDb
        assertEquals(1, hosts.getItemList("status=1").size)
        runUntil { hosts.getItemList("status=1").isEmpty() }
    }

    private fun runUntil(done: () -> Boolean) = assertTrue(ConnectionTestState.waitUntilSynced { done() })
}
