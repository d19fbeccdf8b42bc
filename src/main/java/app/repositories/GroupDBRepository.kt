package app.repositories

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GroupDBRepository(
    private val groupDBAdapter: GroupDBAdapter,
    private val groupApiAdapter: GroupApiAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {

    fun createGroup(group: GroupDBModel): GroupDBModel {
        // Throws if postItem returns null. The id is set on the passed instance, and that same
        // instance is returned.
        val itemId = groupApiAdapter.postItem(group)!!
        group.idInDatabase = itemId
        return group
    }

    /** Every group that is not marked deleted. */
    fun getGroups(): List<GroupDBModel> = groupDBAdapter.itemListWhichNotDeleted

    /**
     * Count all the hosts in all available groups with given parent group id
     */
    fun countNestedItems(parentGroupId: Long): Int {
        var count = hostsDBAdapter.getItemsCountWhichNotDeleted(parentGroupId)
        // Throws if the adapter returns null. An empty list just stops the recursion.
        val groups = groupDBAdapter.getItemsListByGroupId(parentGroupId)!!
        for (group in groups) {
            // The recursion ends only if the parent links hold no cycle. Example: 2 hosts here
            // plus a subgroup with 3 gives 5.
            count += countNestedItems(group.idInDatabase)
        }
        return count
    }

    /**
     * Returns the list of available root groups (which are not deleted and without parent)
     * Each group has a count of all nested hosts (including those in subgroups)
     */
    suspend fun listAvailableRootGroups(): List<GroupDBModel> =
        withContext(ioDispatcher) {
            groupDBAdapter.itemListWhichNotDeleted
                .filter { it.parentGroupId == null }
                .onEach {
                    // onEach runs inside withContext, so the recursive counting runs on
                    // ioDispatcher.
                    it.countAllNestedHosts = countNestedItems(it.idInDatabase)
                }
        }

    /**
     * returns list of available root groups sorted by title which starts with searchTitle.
     */
    suspend fun listAvailableRootGroupsByTitle(searchTitle: String): List<GroupDBModel> {
        val groups =
            listAvailableRootGroups()
                .sortedWith(TitleComparator())

        // An empty search keeps all groups. The prefix match is case-sensitive.
        return if (searchTitle.isEmpty()) groups
        else groups.filter { it.title.startsWith(searchTitle) }
    }

    /**
     * Returns list of available shared root groups (group without parent which is shared for current user)
     */
    suspend fun listAvailableSharedGroups(): List<GroupDBModel> {
        return listAvailableRootGroups().filter { it.isShared }
    }

    private class TitleComparator : Comparator<GroupDBModel> {
        override fun compare(o1: GroupDBModel, o2: GroupDBModel): Int = compareValues(o1.title, o2.title)
    }
}
