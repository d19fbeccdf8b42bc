/*
 * Adds, updates and moves hosts off the main thread, first checking whether sharing rules force
 * other hosts in a jump chain to move as well. Each HostManager extension launches a coroutine on
 * Dispatchers.Default with a SupervisorJob. It then either hands the blocking chained host ids to
 * a callback or performs the database write, and it delivers every callback on Dispatchers.Main.
 * findRootGroupId and collectChainHosts are recursive helpers that resolve a group's top-level
 * ancestor and flatten nested chains. Sharing checks read AppStorage flags fresh on every call.
 */
@file:JvmName("HostManagerAsyncWrapperKt")

package app.hostgroup

import credentials.CredentialsMode
import logging.Logger
import app.repositories.HostDBRepository
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each call builds its own scope that no lifecycle owns, so the work keeps running after the
 * caller goes away; the returned Job is the only handle for cancelling it.
 */
fun HostManager.addHost(host: Host,
                        chainingHost: ChainingHost,
                        tags: List<TagDBModel>,
                        onSuccess: IdCallback,
                        onMoveChainRequired: (chainedIds: Array<Long>) -> Unit,
                        onFail: ErrorCallback) =
        CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            // Any Throwable, including errors from the database, is logged and then passed to
            // onFail on the main thread instead of propagating.
            try {
                // host is placed into a shared group while sharing is available
                val hostSharedWithGroup = AppStorage.getInstance().isSharingSyncEnabled && isSharingEnabled() && host.group != null && host.group.isShared

                // The chain check runs only when both the sync flag and team sharing are on;
                // otherwise the host is saved with no chain check.
                if (AppStorage.getInstance().isSharingSyncEnabled && isSharingEnabled()) {
                    // reload the chained hosts from the database
                    val syncCoordinator = ServiceLocator.getInstance().hostDBRepository
                    // Replaces the caller's in-memory chain hosts with fresh database copies;
                    // mapNotNull drops ids the repository no longer returns, so deleted hosts fall
                    // out of the chain before it is saved.
                    chainingHost.setHostList(chainingHost.hostList.mapNotNull {
                        syncCoordinator.getHost(it.id)
                    })
                    // collect shared host in chain
                    val chainedHosts = collectChainedHostIds(null,
                            findRootGroupId(host.group?.idInDatabase, groupDb), chainingHost, hostSharedWithGroup)
                    // A non-empty result aborts the save entirely, and the caller is expected to
                    // resolve the listed hosts and call again.
                    if (chainedHosts.isNotEmpty()) {
                        // show message if needed
                        withContext(Dispatchers.Main) {
                            onMoveChainRequired.invoke(chainedHosts)
                        }
                        return@launch
                    }
                }

                // Delegates to the three-argument addHost overload; its result is converted with
                // toLong before reaching onIdReady.
                val id = addHost(host, chainingHost, tags)
                withContext(Dispatchers.Main) {
                    onSuccess.onIdReady(id.toLong())
                }
            } catch (e: Throwable) {
                Logger.logException(e)
                withContext(Dispatchers.Main) {
                    onFail.onError(e)
                }
            }
        }

/**
 * Works in two passes: the first only detects chained hosts that block the move, and the second
 * writes every host once nothing blocks.
 */
fun HostManager.moveToGroup(hostDBRepository: HostDBRepository,
                            chainHostRepository: ChainHostsDBAdapter,
                            tagsDBAdapter: TagDBAdapter,
                            tagHostDBAdapter: TagHostDBAdapter,
                            ids: Array<Long>,
                            groupDBModel: GroupDBModel?,
                            onSuccess: SuccessCallback,
                            onActionRequired: HostIdsCallback,
                            onFail: ErrorCallback) =
        CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            try {
                // A set, so a jump host reached from several moved hosts is reported once.
                val chainedHostIds = hashSetOf<Long>()
                // A null target group means moving out of any group, which leaves rootGroupId
                // null.
                val rootGroupId = groupDBModel?.let { findRootGroupId(it.idInDatabase, groupDb) }
                ids.forEach { id ->
                    val host = hostDBRepository.getHost(id)
                    if (host != null) {
                        // Sets the group only on this loaded copy so the sharing test below sees
                        // the target group; nothing in this pass is persisted.
                        host.group = groupDBModel
                        val chainModel = host.sshProperties?.let { chainHostRepository.getChainHostAppModelByConfigId(it.dbId) }
                        // host is placed into a shared group while sharing is enabled for the user
                        val hostSharedWithGroup = AppStorage.getInstance().isSharingSyncEnabled
                                && host.group != null && host.group.isShared
                        // Hosts without a chain config are never checked.
                        if (chainModel != null
                                && AppStorage.getInstance().isSharingSyncEnabled && isSharingEnabled()) {
                            // Seeding the visited set with the host's own id keeps it out of its
                            // own chain and stops a loop back to it.
                            val chain = collectChainHosts(hashSetOf(id),
                                    chainModel.sshConfigId,
                                    chainModel.hostList, chainHostRepository)
                            chain?.hostList?.forEach {
                                val hostRootGroupId = it.group?.idInDatabase?.let { groupId -> findRootGroupId(groupId, groupDb) }
                                // A chain host blocks the move when the target group is shared and
                                // that host is unshared or sits under another root group, unless
                                // it is moved in this same batch. Example: moving host 1 into a
                                // shared group under root 10, with chain host 2 shared under root
                                // 20 and not in ids, adds 2.
                                if (hostSharedWithGroup
                                        && (!it.isShared || rootGroupId != hostRootGroupId)
                                        && !ids.contains(it.id)) {
                                    chainedHostIds.add(it.id)
                                }
                            }
                        }
                    }
                }
                // Each host is reloaded from the repository, so the group set in the first pass is
                // discarded and reapplied here.
                if (chainedHostIds.isEmpty()) {
                    ids.forEach { id ->
                        val host = hostDBRepository.getHost(id)
                        host?.also {
                            // Loads every non-deleted tag link, keeps the ones for this host and
                            // resolves them to tag models, dropping links whose tag is missing.
                            val hostTags = tagHostDBAdapter.getItemListWhichNotDeleted()
                                    .filter { it.hostId == id }
                                    .mapNotNull { tagsDBAdapter.getItemByLocalId(it.tagId) }
                            groupDBModel?.also {
                                it.isShared.let { isShared ->
                                    host.group = groupDBModel
                                    host.isShared = isShared
                                    // A shared group keeps the host's existing credentials mode
                                    // and falls back to DoNotShareCredentials when it has none; an
                                    // unshared group clears the mode.
                                    host.credentialsMode = if (isShared) {
                                        host.credentialsMode ?: CredentialsMode.DoNotShareCredentials.value
                                    } else null
                                }
                            } ?: kotlin.run {
                                // With no target group the host is detached, unshared and loses
                                // its credentials mode.
                                host.group = null
                                host.isShared = false
                                host.credentialsMode = null
                            }
                            updateHostWithChain(id, host,
                                    host.sshProperties?.let { chainHostRepository.getChainHostAppModelByConfigId(it.dbId) }, hostTags)
                        }
                    }
                    // Starts one full sync after all hosts are written, not one per host.
                    ServiceLocator.getInstance().syncServiceHelperCache.startFullSync()
                    withContext(Dispatchers.Main) {
                        onSuccess.onSuccess()
                    }
                } else {
                    // chained hosts have to be moved as well
                    withContext(Dispatchers.Main) {
                        // No host has been changed at this point; the caller receives the blocking
                        // ids and decides what to do next.
                        onActionRequired.onHostIdsReady(chainedHostIds.toTypedArray())
                    }
                }
            } catch (e: Throwable) {
                // Unlike addHost, failures here are passed to onFail without being logged.
                withContext(Dispatchers.Main) {
                    onFail.onError(e)
                }
            }
        }

/**
 * Follows addHost, but passes hostId to the chain check and takes the sharing state from
 * host.isShared instead of from its group.
 */
fun HostManager.updateHost(hostId: Long,
                           host: Host,
                           chainingHost: ChainingHost,
                           tags: List<TagDBModel>,
                           onSuccess: IdCallback,
                           onMoveChainRequired: (chainedIds: Array<Long>) -> Unit,
                           onFail: ErrorCallback) =
        CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            try {
                if (AppStorage.getInstance().isSharingSyncEnabled && isSharingEnabled()) {
                    val hostSharedWithGroup = host.isShared
                    // reload the chained hosts from the database
                    val syncCoordinator = ServiceLocator.getInstance().hostDBRepository
                    chainingHost.setHostList(chainingHost.hostList.mapNotNull {
                        syncCoordinator.getHost(it.id)
                    })
                    // collect shared host in chain
                    val chainedHosts = collectChainedHostIds(hostId,
                            findRootGroupId(host.group?.idInDatabase, groupDb), chainingHost, hostSharedWithGroup)
                    if (chainedHosts.isNotEmpty()) {
                        // show message if needed
                        withContext(Dispatchers.Main) {
                            onMoveChainRequired.invoke(chainedHosts)
                        }
                        return@launch
                    }
                }

                // A false result sends an IllegalStateException to onFail and starts no sync.
                val updatedHost = updateHostWithChain(hostId, host, chainingHost, tags)
                if (updatedHost) {
                    ServiceLocator.getInstance().syncServiceHelperCache.startFullSync()
                    withContext(Dispatchers.Main) {
                        onSuccess.onIdReady(hostId)
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    onFail.onError(IllegalStateException("Update host error."))
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    onFail.onError(e)
                }
            }
        }

// Walks up the parent groups and returns the id of the top-level group.
fun findRootGroupId(id: Long?, groupDBRepository: GroupDBAdapter): Long? {
    // Returns null for a null id or when a group lookup finds nothing. Example: group 5 with
    // parent 3, and 3 with no parent, returns group 3's idInDatabase.
    id ?: return null
    val groupDBModel = groupDBRepository.getItemByLocalId(id)
    return groupDBModel?.let {
        if (groupDBModel.parentGroupId != null) {
            findRootGroupId(groupDBModel.parentGroupId, groupDBRepository)
        } else {
            groupDBModel.idInDatabase
        }
    }
}

/**
 * Flattens a chain depth-first, putting each host's own nested chain before the host itself.
 * Example: chain [A, B], where A has chain [C], gives [C, A, B]. Returns null for an empty list,
 * so an empty nested chain adds nothing.
 */
fun collectChainHosts(visitedTargetHosts: MutableSet<Long>,
                      sshConfigId: Long?, chains: List<Host>,
                      chainHostRepository: ChainHostsDBAdapter): ChainingHost? {
    val chainedHosts = arrayListOf<Host>()
    if (chains.isEmpty()) return null
    chains.forEach {
        val hostSshProperties = it.sshProperties
        // The visited set is shared through the whole recursion and mutated in place, so a host
        // reached by two routes appears once and the caller's set grows.
        if (!visitedTargetHosts.contains(it.id)) {
            visitedTargetHosts.add(it.id)
            if (hostSshProperties != null) {
                val chainedChainModel = chainHostRepository.getChainHostAppModelByConfigId(hostSshProperties.dbId)
                chainedChainModel?.also { chained ->
                    val sshChainId = hostSshProperties.dbId
                    // Only the hostList of the nested result is read; the config id given for it
                    // is not used.
                    val nextChain = collectChainHosts(visitedTargetHosts, sshChainId,
                            chained.hostList, chainHostRepository)
                    nextChain?.also { chainingHost ->
                        chainedHosts.addAll(chainingHost.hostList)
                    }
                }
            }
            chainedHosts.add(it)
        }
    }
    return ChainingHost(sshConfigId, chainedHosts)
}

// True when a shared host leaves its group or is moved into a group that is not shared.
fun isHostSharedWithoutGroup(hostsDBAdapter: HostsDBAdapter, id: Long, group: GroupDBModel?): Boolean {
    // An unknown id yields false.
    val host = hostsDBAdapter.getItemByLocalId(id)
    val isHostShared = host != null && host.isShared
    val hasGroup = host?.groupId != null
    // && binds tighter than ||, so the check reads: shared, and either leaving a group for no
    // group or moving into an unshared group.
    return isHostShared && (hasGroup && group == null || (group != null && !group.isShared))
}

/**
 * Reads the team-sharing flag from AppStorage on every call; nothing is cached.
 */
fun isSharingEnabled(): Boolean {
        return isSharingEnabledInApp()
}

private fun isSharingEnabledInApp(): Boolean {
        return AppStorage.getInstance().isTeamSharingAvailable
}
