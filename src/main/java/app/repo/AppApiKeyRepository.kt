package app.repo

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/** The signed-in account's API key as AppStorage holds it now; null when signed out. */
class AppApiKeyRepository(private val termiusStorage: AppStorage = AppStorage.getInstance()) {

    fun getApiKey(): ApiKey? = termiusStorage.apiKey
}
