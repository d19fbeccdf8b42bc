package loaders

import app.repositories.HostDBRepository
import com.server.auditor.ssh.client.database.models.HostDBModel

/**
 * Reads the hosts shared with the team from the local database (rows marked deleted are left
 * out), for the trial extension screen's hosts count.
 */
class HostsLoader(
    private val hostDBRepository: HostDBRepository
) {

    suspend fun getHosts(): List<HostDBModel> =
        hostDBRepository.getListOfHosts().filter { it.isShared }
}
