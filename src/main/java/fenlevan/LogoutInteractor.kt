/*
 * Asks the logout requester to log out and returns true only for a SyncResult.Completed result;
 * any other result gives false.
 */
package fenlevan

import app.repositories.LogoutRequester
import kotlinx.coroutines.coroutineScope

internal class LogoutInteractor(private val logoutServiceWatchRepository: LogoutRequester) {

    /**
     * forceUpload is passed unchanged to the requester.
     */
    suspend fun requestLogoutOnServer(forceUpload: Boolean): Boolean = coroutineScope {
        val result = logoutServiceWatchRepository.logout(forceUpload)
        var isLogoutCompleted = false
        when (result) {
            is LogoutRequester.SyncResult.Completed -> isLogoutCompleted = true
            else -> { /*NOP*/ }
        }
        return@coroutineScope isLogoutCompleted
    }
}
