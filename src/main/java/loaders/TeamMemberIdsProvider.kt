package loaders

import app.repositories.GroupDBRepository

/**
 * Gives the local database ids of the root groups shared with the team.
 */
class TeamMemberIdsProvider(
    private val dbRepository: GroupDBRepository
) {

    suspend fun getGroupIds(): LongArray =
        dbRepository.listAvailableSharedGroups().map { it.idInDatabase }.toLongArray()
}
