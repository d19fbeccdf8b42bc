/*
 * Reports team ownership from a stored flag, treating an absent flag as false.
 */
package app.repository.user

import com.server.auditor.ssh.client.app.KeyValueRepository

class TeamOwnerRepository(private val insensitiveKeyValueRepository: KeyValueRepository) {
    suspend fun isTeamOwner(): Boolean {
        return insensitiveKeyValueRepository.getBoolean("key_is_team_owner", false)
    }
}
