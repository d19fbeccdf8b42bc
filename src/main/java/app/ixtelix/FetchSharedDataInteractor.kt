/*
 * Fetches shared bulk data through the repository and turns it into local group and host models.
 * It also collapses the group tree into its root groups. fetchSharedData maps the repository
 * outcome, and on success handleSuccessResponse decrypts and converts every group and host. It
 * then wraps the groups in containers and hands them to mergeNestedGroupsIntoRoot. The
 * countAllNestedHosts field is shared state across these steps: convertGroup fills it with the
 * group's direct host count, and the merge later overwrites it on root groups with the subtree
 * total.
 */
package app.ixtelix

import app.groups.GroupContainer
import app.sync.crypto.GroupDecryptor
import app.sync.crypto.HostDecryptor
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group.GroupContent
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host.HostContent
import kotlinx.coroutines.coroutineScope
import logging.Logger
import repositories.team.FetchSharedDataRepository

class FetchSharedDataInteractor(
    private val fetchSharedDataRepository: FetchSharedDataRepository,
    private val groupFullDataDecryptor: GroupDecryptor,
    private val hostFullDataDecryptor: HostDecryptor,
    private val jsonConverter: Gson
) {
    sealed class FetchResult {
        object Empty : FetchResult()
        data class Success(
            val groupContainers: List<GroupContainer>,
            val hosts: List<HostDBModel>
        ) : FetchResult()

        data class Failed(
            val errorMessage: String
        ) : FetchResult()
    }

    suspend fun fetchSharedData(): FetchResult {
        return coroutineScope {
            when (val result = fetchSharedDataRepository.fetchSharedData()) {
                is FetchSharedDataRepository.SharedDataResult.Success -> handleSuccessResponse(result.bulkData)
                is FetchSharedDataRepository.SharedDataResult.Failed -> FetchResult.Failed(result.message)
                // Empty, Offline and Error responses all become Empty, so only Failed passes a
                // message to the caller.
                FetchSharedDataRepository.SharedDataResult.Empty,
                FetchSharedDataRepository.SharedDataResult.Offline,
                is FetchSharedDataRepository.SharedDataResult.Error -> FetchResult.Empty
            }
        }
    }

    private suspend fun handleSuccessResponse(data: BulkModelFullData): FetchResult {
        // A failure anywhere in conversion or merging is logged, and the whole fetch returns Empty
        // rather than a partial result.
        return try {
            // Every group receives the full raw host list so it can count the hosts assigned
            // directly to it.
            val groups = data.groups.map { convertGroup(it, data.hosts) }
            val hosts = data.hosts.map { convertHost(it) }
            val groupContainers = groups
                .map { GroupContainer(it) }
            // Child groups are left out of the returned list, and their host counts survive only
            // inside their root's total.
            val rootGroupContainers = mergeNestedGroupsIntoRoot(groupContainers)
            FetchResult.Success(
                groupContainers = rootGroupContainers,
                hosts = hosts
            )
        } catch (exception: Exception) {
            Logger.d(exception)
            FetchResult.Empty
        }
    }

    // Keeps only root groups, each carrying the host count of its whole subtree.
    private suspend fun mergeNestedGroupsIntoRoot(groupContainers: List<GroupContainer>): List<GroupContainer> {

        val rootGroups = groupContainers
            .filter { container ->
                container.group.parentGroupId == null
            }

        rootGroups.forEach { rootGroup ->
            val nestedHostCount = calculateNestedHostInGroup(rootGroup, groupContainers)
            // This overwrites the root's direct count in place on the same container objects. It
            // runs after the recursive sum, which still read the direct value.
            rootGroup.group.countAllNestedHosts = nestedHostCount
        }
        return rootGroups
    }

    // Recursively sums the group's own host count with those of all its descendant groups.
    private suspend fun calculateNestedHostInGroup(groupContainer: GroupContainer, groupContainers: List<GroupContainer>) : Int {
        // The sum starts from the direct count set in convertGroup. For example, root A with 2
        // hosts, child B with 3 and grandchild C with 1 yields 2 + (3 + 1) = 6. Each level scans
        // every container to find children.
        var totalHosts = groupContainer.group.countAllNestedHosts
        groupContainers.forEach { subGroup->
            if (subGroup.group.parentGroupId == groupContainer.group.idOnServer) {
                totalHosts +=  calculateNestedHostInGroup(subGroup, groupContainers)
            }
        }
        return totalHosts
    }

    private suspend fun convertGroup(
        groupData: GroupFullData,
        hosts : List<HostFullData>
    ): GroupDBModel {
        // Only hosts whose group id equals this group's server id are counted, so hosts with no
        // group add nothing.
        val countOfHosts = hosts.count { hostData ->
            hostData.group?.id == groupData.id
        }
        val decryptedGroup = groupFullDataDecryptor.decrypt(groupData)
        // Malformed JSON yields null, and the label then falls back to the decrypted label field.
        // Other exceptions propagate up to handleSuccessResponse.
        val content = try {
            jsonConverter.fromJson(decryptedGroup.content, GroupContent::class.java)
        } catch (illegalJsonException: JsonSyntaxException) {
            null
        }
        val groupModel = if (content != null) {
            GroupDBModel(content.label)
        } else {
            GroupDBModel(decryptedGroup.label)
        }
        return groupModel.apply {
            idOnServer = groupData.id
            parentGroupId = groupData.parentGroupId()
            this.content = decryptedGroup.content
            // A missing shared flag is treated as shared.
            isShared = decryptedGroup.shared ?: true
            countAllNestedHosts = countOfHosts
        }
    }

    private suspend fun convertHost(data: HostFullData): HostDBModel {
        val decryptedHost = hostFullDataDecryptor.decrypt(data)
        val content = try {
            jsonConverter.fromJson(decryptedHost.content, HostContent::class.java)
        } catch (illegalJsonException: JsonSyntaxException) {
            null
        }
        // This uses the same fallback as groups: parsed content supplies label and address,
        // otherwise the decrypted fields do.
        val hostModel = if (content != null) {
            HostDBModel(content.label, content.address)
        } else {
            HostDBModel(decryptedHost.label, decryptedHost.address)
        }
        return hostModel.apply {
            // The server id, group link, config ids and timestamp are all taken from the decrypted
            // host rather than the raw data.
            idOnServer = decryptedHost.id
            groupId = decryptedHost.group?.id
            this.content = decryptedHost.content
            isShared = decryptedHost.shared ?: true
            sshConfigId = decryptedHost.sshConfig?.id
            telnetConfigId = decryptedHost.telnetConfig?.id
            updatedAtTime = decryptedHost.updatedAt
            localConfigId = decryptedHost.localId
        }
    }

}
