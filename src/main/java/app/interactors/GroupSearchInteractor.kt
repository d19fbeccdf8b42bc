package app.interactors

import app.groups.GroupContainer
import app.repositories.GroupDBRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Finds the root groups whose title starts with a query (all of them for an empty query) and hands
 * them to the listener as list items.
 */
class GroupSearchInteractor(
    private val groupDBRepository: GroupDBRepository,
    private val dispatcher: CoroutineDispatcher,
    private val listener: SearchResultListener
) {

    interface SearchResultListener {
        fun onSearchResult(resultList: MutableList<GroupContainer>)
    }

    suspend fun search(query: String) {
        val groups = withContext(dispatcher) {
            groupDBRepository.listAvailableRootGroupsByTitle(query)
        }
        listener.onSearchResult(groups.map { GroupContainer(it) }.toMutableList())
    }
}
