/*
 * Builds the title and a pluralized host-count label for a group by looking the group up by local
 * id and counting every non-deleted host in its subtree of nested groups. getGroupParameters loads
 * the group, then getHostCountTitle gets the count from the recursive counter and uses it to
 * choose the plural resource text. Database reads run on the injected dispatcher.
 * getDefaultGroupName only reads a string resource.
 */
package repositories.team

import android.content.Context
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class IxteLixDBEntitiesRepository(
    private val hostsDBAdapter: HostsDBAdapter,
    private val groupDBAdapter: GroupDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {}

    /**
     * GroupParametersImpl defaults to an empty name and a "No hosts" label.
     */
    sealed class GroupParameters {
        data class GroupParametersImpl(
            val groupName: String = "",
            val hostsCountTitle: String = "No hosts"
        ) : GroupParameters()
    }

    suspend fun getGroupParameters(context: Context, deleteItemId: Long): GroupParameters {
        return withContext(ioDispatcher) {
            // The group found here supplies both the title and the root of the subtree that gets
            // counted.
            val groupModel = groupDBAdapter.getItemByLocalId(deleteItemId)
            val groupName = groupModel.title
            val hostsCountTitle = getHostCountTitle(context, groupModel)
            GroupParameters.GroupParametersImpl(groupName, hostsCountTitle)
        }
    }

    fun getDefaultGroupName(context: Context): String {
        return context.getString(R.string.team_trial_via_sharing_default_group_name)
    }

    private suspend fun getHostCountTitle(
        context: Context,
        groupModel: GroupDBModel
    ): String {
        val hostCount = withContext(ioDispatcher) {
            getNestedHostsCountRecursive(groupModel)
        }
        // hostCount is passed twice: once to pick the plural form and once as the format argument
        // that fills it in.
        return context.resources.getQuantityString(
            R.plurals.number_of_hosts_in_group,
            hostCount,
            hostCount
        )
    }

    // Counts the group's own non-deleted hosts plus those of all nested groups.
    private suspend fun getNestedHostsCountRecursive(groupModel: GroupDBModel): Int {
        return withContext(ioDispatcher) {
            val currentLevelHostsCount = hostsDBAdapter.getItemsCountWhichNotDeleted(groupModel.idInDatabase)
            // The children are looked up by idInDatabase, the same id used to count this level's
            // hosts.
            val nestedGroupModelList = groupDBAdapter.getItemsListByGroupId(groupModel.idInDatabase)
            var subTreeHostCount = 0
            for (nestedGroup in nestedGroupModelList) {
                subTreeHostCount += getNestedHostsCountRecursive(nestedGroup)
            }
            // A group with 2 of its own hosts and one child group holding 3 hosts returns 2 + 3 =
            // 5.
            currentLevelHostsCount + subTreeHostCount
        }
    }
}
