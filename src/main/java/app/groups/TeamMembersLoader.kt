package app.groups

import app.repositories.GroupDBRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads the (root) groups with the given ids from the local database, as list items for the
 * sharing and invite screens; ids of groups that are gone or deleted are skipped.
 */
class TeamMembersLoader(
    private val groupDbRepository: GroupDBRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun load(ids: LongArray): List<GroupContainer> = withContext(dispatcher) {
        groupDbRepository.listAvailableRootGroups()
            .filter { it.idInDatabase in ids }
            .map { GroupContainer(it) }
    }
}
