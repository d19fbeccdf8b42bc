/*
 * Signs up an account, then drives TwoFactorAuthEnableInteractor against the cloud server that the
 * rule provides. Each callback is recorded as a string, so the order of outcomes is checked as one
 * list. A security token derived from the account password, together with a backup code from the
 * server's OTP registration, feeds both enable calls inside runBlocking. After the setting is
 * stored, a sign-in presenter with a recording view shows that the next unlock leads to email
 * authentication.
 */
package app.interactor

import android.os.Looper
import android.text.SpannableStringBuilder
import app.account2.SecurityTokenClient
import app.auth.ObtainSecurityTokenInteractor
import app.mvp.view.EmailAuthView
import app.prefs.PrefKeys
import app.repo.SrpSession
import auth.SignInTest
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.cloud.CloudServerRule
import twofactor.TwoFactorAuthApiRepository

/**
 * Turning on two-factor sign-in against the cloud stand-in: the server's rejection of a wrong code
 * is shown; a right code stores the setting, and the next sign-in asks for a code.
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorAuthEnableInteractorTest {

    @get:Rule val cloud = CloudServerRule()

    @Test
    fun wrongCodeShowsServerMessageAndRightCodeStoresSetting() {
        SignInTest.signUp()
        val apiKey = AppStorage.getInstance().apiKey
        val settings = AppStorage.getInstance().insensitiveKeyValueRepository
        // Each callback adds one entry, so the list shows both which callbacks came and in what
        // order.
        val events = mutableListOf<String>()
        val interactor = TwoFactorAuthEnableInteractor(
            TwoFactorAuthApiRepository(AppComponent2.getApiKeyState(), Dispatchers.IO),
            settings,
            object : TwoFactorAuthEnableInteractor.TwoFactorAuthEnableCallback {
                override fun onTwoFactorAuthEnableSuccess() { events += "enabled" }
                override fun onTwoFactorAuthEnableFailed() { events += "enable failed" }
                override fun onTwoFactorAuthFailed(message: String) { events += message }
                override fun onTwoFactorAuthThrottledError(time: Int) { events += "throttled" }
                override fun onTwoFactorAuthNetworkError() { events += "network" }
                override fun onTwoFactorAuthTokenExpiredError() { events += "token expired" }
                override fun onTwoFactorAuthUnexpectedError() { events += "unexpected" }
            })

        runBlocking {
            // The cast throws if the token request did not succeed, which stops the test there.
            val token = ObtainSecurityTokenInteractor(SecurityTokenClient(), SrpSession()).obtainSecurityTokenSuspend(
                PrefKeys.encode(SignInTest.PASSWORD.toCharArray()), apiKey.key) as ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Success
            // The backup code returned by the OTP registration is used below as the right code.
            val backupCode = RetrofitHelper.getAuthSyncRestInterface(apiKey).register2faOtp().body()!!.backupCode
            // A code of all zeros is the wrong code; its server message must reach
            // onTwoFactorAuthFailed and leave the setting false.
            interactor.enableTwoFactorAuth("000000", token.token)
            assertEquals(false, settings.getBoolean("settingsTwoFactorEnabled", false))
            interactor.enableTwoFactorAuth(backupCode, token.token)
        }
        // Both calls used the same token, and only the second produced the enabled callback.
        assertEquals(listOf("Invalid code.", "enabled"), events)
        assertEquals(true, settings.getBoolean("settingsTwoFactorEnabled", false))

        val calls = CopyOnWriteArrayList<Array<Any?>>()
        val signIn = MasterPasswordEnterPasswordPresenter(SignInTest.ACCOUNT)
        signIn.attachView(SignInTest.view(EmailAuthView::class.java, calls))
        signIn.onPasswordChanged(SpannableStringBuilder(SignInTest.PASSWORD))
        shadowOf(Looper.getMainLooper()).idle()
        // The unlock runs only after the idle has let the typed password reach the presenter.
        signIn.onUnlockButtonClicked()
        // Waits until the recording view receives showEmailAuthentication.
        SignInTest.awaitCall(calls, "showEmailAuthentication")
    }
}
