package passwordreset

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The REST side of a sign-in (the client for a pre-SRP login); handed to the login interactor with
 * the app's REST interfaces, network dispatcher and Gson.
 */
class AuthApi(
    val syncRestInterfaceProvider: SyncRestInterfaceProvider,
    val dispatcher: CoroutineDispatcher,
    val gson: Gson,
)
