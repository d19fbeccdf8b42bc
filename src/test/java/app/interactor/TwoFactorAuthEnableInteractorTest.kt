package app.interactor

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import twofactor.TwoFactorAuthApiRepository

/** Turning on two-factor sign-in: the server's rejection of a wrong code is shown; a right code stores the setting. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorAuthEnableInteractorTest {

    @Test
    fun wrongCodeShowsServerMessageAndRightCodeStoresSetting() = runBlocking {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/account/2fa/otp/enable/") { exchange ->
            val right = exchange.requestBody.readBytes().decodeToString().contains("\"otp_token\":\"123456\"")
            val reply = (if (right) "{}" else """{"otp_token":["Invalid code"]}""").toByteArray()
            exchange.sendResponseHeaders(if (right) 200 else 487, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        System.setProperty("sync.api.base.url", "http://127.0.0.1:${server.address.port}/")
        val settings = AppStorage.getInstance().insensitiveKeyValueRepository
        val events = mutableListOf<String>()
        val interactor = TwoFactorAuthEnableInteractor(
            TwoFactorAuthApiRepository(SyncRestInterfaceProvider { ApiKey("a@example.com", "key", null, null, null) }, Dispatchers.IO),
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

        interactor.enableTwoFactorAuth("000000", "security-token")
        assertEquals(false, settings.getBoolean("settingsTwoFactorEnabled", false))
        interactor.enableTwoFactorAuth("123456", "security-token")
        server.stop(0)

        assertEquals(listOf("Invalid code", "enabled"), events)
        assertEquals(true, settings.getBoolean("settingsTwoFactorEnabled", false))
    }
}
