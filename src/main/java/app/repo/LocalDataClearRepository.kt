/*
 * Clears the user's local data by running SessionCleaner.logout on the UI dispatcher, blocking the
 * calling thread until it finishes, then reports the clearing to analytics.
 */
package app.repo

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.TermiusApplication
import app.account.SessionCleaner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class LocalDataClearRepository(private val avoAnalytics: AvoAnalytics,
                               private val uiDispatcher: CoroutineDispatcher) {

    fun clearUserLocalData() {
        runBlocking(uiDispatcher) {
            SessionCleaner.logout(TermiusApplication.getAppContext())
        }

        avoAnalytics.onLocalDataCleared()
    }

}
