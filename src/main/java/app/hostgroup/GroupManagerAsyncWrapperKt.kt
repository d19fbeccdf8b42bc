/*
 * Saves host groups off the main thread and pushes the group's shared state down to the SSH and
 * Telnet configs of every host and subgroup beneath it. It also offers helpers for parent cycles,
 * duplicate groups and whether sharing may be offered. saveGroupAsync first works out the shared
 * flag and credentials mode. It then walks the subtree through applySshConfigsToGroup and
 * applyTelnetConfigsToGroup, which rebuild properties with buildSshProperties or
 * buildTelnetProperties and hand them to SshConfigSync or TelnetConfigSync. Next it asks
 * SharingHelper for a move chain, and only then updates or creates the group. Each launcher starts
 * its own new CoroutineScope, does database work on Dispatchers.IO and invokes callbacks on
 * Dispatchers.Main.
 */
package app.hostgroup

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import proxy.ProxyType
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity
import app.groups.SharingHelper
import app.groups.GroupSyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The returned Job belongs to a fresh scope that no lifecycle owns, so only the caller can cancel
 * it. Any Throwable from the IO block, including the !! lookups below, reaches onFail on the main
 * thread.
 */
fun GroupSyncController.saveGroupAsync(
    group: GroupDBModel,
    chainingHost: ChainingHost,
    onSuccess: () -> Unit,
    onMoveChainRequired: (Array<Long>) -> Unit,
    onFail: (Throwable) -> Unit,
): Job = CoroutineScope(Dispatchers.Main + Job()).launch {
    try {
        withContext(Dispatchers.IO) {
            // A positive local id means the row already exists. New groups skip config propagation
            // and the move-chain check and go straight to createGroup.
            if (group.idInDatabase > 0) {
                val isCredentialsSharingEnabled = AppStorage.getInstance().isCredentialsSharingEnabled()
                val parentGroup = group.parentGroupDBModel

                // A parent's flag wins over the group's own flag whenever a parent exists. For
                // example, with sharing enabled, an unshared parent and a shared group, this
                // yields false.
                val isSharedOrParentShared = isCredentialsSharingEnabled && (
                    parentGroup?.isShared ?: group.isShared
                )
                val isNotEmptyCredentialsMode =
                    CredentialsSharingActivity.isEmptyCredentialsMode(group.credentialsMode).not()

                // With a non-empty mode set on a shared tree, every config below is marked not
                // shared. With a non-empty mode in any other qualifying case, the configs are left
                // as they are. Every remaining case stamps the computed shared flag onto all
                // configs below.
                if (isNotEmptyCredentialsMode && (group.credentialsMode != null || isSharedOrParentShared)) {
                    if (isSharedOrParentShared && group.credentialsMode != null) {
                        applySshConfigsToGroup(group.idInDatabase, false)
                        applyTelnetConfigsToGroup(group.idInDatabase, false)
                    }
                } else {
                    applySshConfigsToGroup(
                        group.idInDatabase,
                        isSharedOrParentShared,
                    )
                    applyTelnetConfigsToGroup(
                        group.idInDatabase,
                        isSharedOrParentShared
                    )
                }

                val sharingHelper = SharingHelper()
                // The snapshot must contain an entry for this group's id. Otherwise the !! below
                // throws and onFail is called.
                var localState = sharingHelper.createState()

                // The snapshot is patched to reflect the pending edit before it is compared with
                // the client state. Setting a parent takes priority over marking the group shared.
                if (parentGroup != null) {
                    localState.groups[group.idInDatabase]!!.parentGroupId = parentGroup.idInDatabase
                } else if (isSharedOrParentShared) {
                    localState.groups[group.idInDatabase]!!.isShared = true
                }

                val clientStateByGroup = GroupSyncState()
                sharingHelper.fillStates(group, clientStateByGroup, localState)

                val affectedNodes = sharingHelper.collectMoveChainIds(
                    clientStateByGroup,
                    localState,
                    isSharedOrParentShared
                )

                // A non-empty chain hands the ids to the caller and leaves the group unsaved. The
                // return exits the IO block, so neither onSuccess nor onGroupSynced runs in this
                // case.
                if (affectedNodes.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        onMoveChainRequired(affectedNodes)
                    }
                    return@withContext
                }

                this@saveGroupAsync.updateGroup(group, chainingHost)
            } else {
                this@saveGroupAsync.createGroup(group, chainingHost)
            }
            // This is reached after either update or create, and onSuccess runs before
            // onGroupSynced.
            withContext(Dispatchers.Main) {
                onSuccess()
                this@saveGroupAsync.onGroupSynced(group.parentGroupId)
            }
        }
    } catch (error: Throwable) {
        withContext(Dispatchers.Main) {
            onFail(error)
        }
    }
}

/**
 * The walk is depth-first, starting from groupId. The starting group's own sshConfigId is never
 * read; only the hosts inside it and its subgroups are processed. Hosts reuse their full stored
 * SSH properties. Subgroups rebuild properties from their config, linked identity and that
 * identity's key, with no proxy or snippet. The walk ends only if the parent links contain no
 * cycle.
 */
private fun applySshConfigsToGroup(groupId: Long, finalIsShared: Boolean) {
    fun applySshConfigsRecursive(currentGroupId: Long) {
        val hosts = ServiceLocator.getInstance().hostsDb.getItemsListByGroupId(currentGroupId)
        for (host in hosts) {
            val allConnections = ServiceLocator.getInstance().hostDBRepository.getHost(host.idInDatabase)
            val sshConfigId = host.sshConfigId
            if (sshConfigId != null && allConnections?.safeSshProperties != null) {
                SshConfigSync.updateSharedIdentity(
                    sshConfigId,
                    allConnections.safeSshProperties,
                    finalIsShared
                )
            }
        }

        val groups = ServiceLocator.getInstance().groupDb.getItemsListByGroupId(currentGroupId)
        for (group in groups) {
            val sshConfigId = group.sshConfigId
            if (sshConfigId != null) {
                val identityLink = ServiceLocator.getInstance().sshConfigIdentityDb
                    .findItemBySshConfigId(sshConfigId)
                val sshConfig =
                    ServiceLocator.getInstance().sshConfigDb.getItemByLocalId(sshConfigId)
                val identity = identityLink?.let {
                    // A link that points at a missing identity throws here, and saveGroupAsync
                    // reports it through onFail.
                    ServiceLocator.getInstance().identityDb.getItemByLocalId(it.identityId)!!
                }
                val sshKey = identity?.sshKeyId?.let {
                    ServiceLocator.getInstance().sshKeyDb.getItemByLocalId(it) as SshKeyDBModel?
                }
                if (sshConfig != null) {
                    val sshProperties = buildSshProperties(sshConfig, identity, sshKey, null, null, null)
                    SshConfigSync.updateSharedIdentity(sshConfigId, sshProperties, finalIsShared)
                }
            }
            // Recursion happens for every subgroup, including those with no SSH config of their
            // own.
            applySshConfigsRecursive(group.idInDatabase)
        }
    }
    applySshConfigsRecursive(groupId)
}


/**
 * Mirrors the SSH walk, reading telnetConfigId and the Telnet identity links and handing the
 * results to TelnetConfigSync.
 */
private fun applyTelnetConfigsToGroup(groupId: Long, finalIsShared: Boolean) {
    fun applyTelnetConfigsRecursive(currentGroupId: Long) {
        val hosts = ServiceLocator.getInstance().hostsDb.getItemsListByGroupId(currentGroupId)
        for (host in hosts) {
            val allConnections = ServiceLocator.getInstance().hostDBRepository.getHost(host.idInDatabase)
            val telnetConfigId = host.telnetConfigId
            if (telnetConfigId != null && allConnections?.safeTelnetProperties != null) {
                TelnetConfigSync.updateSharedIdentity(
                    telnetConfigId,
                    allConnections.safeTelnetProperties,
                    finalIsShared
                )
            }
        }

        val groups = ServiceLocator.getInstance().groupDb.getItemsListByGroupId(currentGroupId)
        for (group in groups) {
            val telnetConfigId = group.telnetConfigId
            if (telnetConfigId != null) {
                val identityLink = ServiceLocator.getInstance().telnetConfigIdentityDb
                    .findItemByTelnetConfigId(telnetConfigId)
                val telnetConfig =
                    ServiceLocator.getInstance().telnetConfigDb.getItemByLocalId(telnetConfigId)
                val identity = identityLink?.let {
                    ServiceLocator.getInstance().identityDb.getItemByLocalId(it.identityId)!!
                }
                val sshKey = identity?.sshKeyId?.let {
                    ServiceLocator.getInstance().sshKeyDb.getItemByLocalId(it) as SshKeyDBModel?
                }
                if (telnetConfig != null) {
                    val telnetProperties = buildTelnetProperties(telnetConfig, identity, sshKey, null, null, null)
                    TelnetConfigSync.updateSharedIdentity(telnetConfigId, telnetProperties, finalIsShared)
                }
            }
            applyTelnetConfigsRecursive(group.idInDatabase)
        }
    }
    applyTelnetConfigsRecursive(groupId)
}

/**
 * Runs off the main thread and only changes the passed group in memory; it does not save that
 * group itself. If the new parent already sits beneath the group, the group's direct children are
 * lifted to the parentGroupId held before the reassignment below and sent through
 * groupApi.putItem. Example: for A containing B containing C, moving A under C re-parents B, so C
 * no longer lies beneath A.
 */
fun findAndFixCycles(
    groupDBAdapter: GroupDBAdapter,
    group: GroupDBModel,
    callback: () -> Unit,
) {
    CoroutineScope(Dispatchers.IO + Job()).launch {
        val newParentGroup = group.parentGroupDBModel
        // A group named as its own parent is ignored, and its parentGroupId is left unchanged.
        if (newParentGroup != null && newParentGroup.idInDatabase != group.idInDatabase) {
            // Cycle will be created if currentGroup becomes a parent for its parent
            if (hasDescendant(groupDBAdapter, group, newParentGroup.idInDatabase)) {
                val items = groupDBAdapter.getItemsListByGroupId(group.idInDatabase)
                for (item in items) {
                    item.parentGroupId = group.parentGroupId
                    ServiceLocator.getInstance().groupApi.putItem(item)
                }
            }
            group.parentGroupId = newParentGroup.idInDatabase
        }
        // This runs whether or not anything changed. An exception earlier in the block skips it,
        // because nothing here catches errors.
        withContext(Dispatchers.Main) {
            callback()
        }
    }
}

/**
 * The duplicate query runs on the IO dispatcher, and the Boolean is delivered on the main thread.
 */
fun checkRepeating(group: GroupDBModel, onResult: (Boolean) -> Unit) {
    CoroutineScope(Dispatchers.Main + Job()).launch {
        val isRepeat = withContext(Dispatchers.IO) {
            ServiceLocator.getInstance().groupDb.checkOnRepeatInNotDeletedItems(group)
        }
        onResult(isRepeat)
    }
}

/**
 * A missing group and a failed lookup both reach the listener as null, so callers cannot tell them
 * apart.
 */
fun GroupDBAdapter.requestGroupByLocalId(
    groupLocalId: Long,
    callback: GetGroupListener,
) {
    CoroutineScope(Dispatchers.IO + Job()).launch {
        try {
            val group = this@requestGroupByLocalId.getItemByLocalId(groupLocalId) as GroupDBModel?
            withContext(Dispatchers.Main) {
                callback.onGetGroup(group)
            }
        } catch (error: Throwable) {
            withContext(Dispatchers.Main) {
                callback.onGetGroup(null)
            }
        }
    }
}

/**
 * The stored-state check below does database reads on the calling thread.
 */
fun isSharingAllowed(groupDBAdapter: GroupDBAdapter, groupDBModel: GroupDBModel): Boolean {
    val isSharingAvailable = AppStorage.getInstance().isSharingAvailable()
    if (!isSharingAvailable) {
        return false
    }

    if (!isSharedOrParentShared(groupDBAdapter, groupDBModel)) {
        return false
    }

    val parentGroup = groupDBModel.parentGroupDBModel
    // && binds tighter than ||. The result is true only when the stored record or its stored
    // parent is shared while the in-memory model is not. For example, a stored top-level shared
    // group whose model now has isShared false yields true.
    return parentGroup == null && !groupDBModel.isShared || parentGroup != null && !parentGroup.isShared
}

/**
 * A null config gives null. The third SshProperties argument is always passed as null. Both
 * callers in this file also pass null for proxy, proxy identity and snippet.
 */
private fun buildSshProperties(
    sshConfig: SshRemoteConfigDBModel?,
    identity: IdentityDBModel?,
    sshKey: SshKeyDBModel?,
    proxy: ProxyDBModel?,
    proxyIdentity: IdentityDBModel?,
    snippet: SnippetDBModel?,
): SshProperties? {
    if (sshConfig == null) return null

    val identityModel = identity?.let {
        Identity(
            it.title,
            it.username,
            it.password,
            sshKey,
            it.idInDatabase,
            it.isVisible
        )
    }

    val snippetModel = snippet?.let {
        SnippetItem(
            it.title,
            it.expression,
            it.idInDatabase,
            it.packageId,
            it.scriptStructure,
            it.idOnServer
        )
    }

    val proxyModel = proxy?.let {
        Proxy(
            it.idInDatabase,
            ProxyType.valueOf(it.type),
            it.host,
            it.port,
            proxyIdentity?.let { pi ->
                Identity(
                    pi.title,
                    pi.username,
                    pi.password,
                    null,
                    pi.idInDatabase,
                    pi.isVisible
                )
            }
        )
    }

    return SshProperties(
        sshConfig.port,
        sshConfig.colorScheme,
        null,
        sshConfig.charset,
        identityModel,
        sshConfig.idInDatabase,
        snippetModel,
        proxyModel,
        sshConfig.isUseMosh,
        sshConfig.moshServerCommand,
        sshConfig.environmentVariables,
        sshConfig.isUseAgentForwarding
    )
}

/**
 * A null config gives null. The result carries only the config id, the port and the identity; its
 * three middle arguments are always null.
 */
private fun buildTelnetProperties(
    telnetConfig: TelnetRemoteConfigDBModel?,
    identity: IdentityDBModel?,
    sshKey: SshKeyDBModel?,
    proxy: ProxyDBModel?,
    proxyIdentity: IdentityDBModel?,
    snippet: SnippetDBModel?,
): TelnetProperties? {
    if (telnetConfig == null) return null

    val identityModel = identity?.let {
        Identity(
            it.title,
            it.username,
            it.password,
            sshKey,
            it.idInDatabase,
            it.isVisible
        )
    }

    val snippetModel = snippet?.let {
        SnippetItem(
            it.title,
            it.expression,
            it.idInDatabase,
            it.packageId,
            it.scriptStructure,
            it.idOnServer
        )
    }

    val proxyModel = proxy?.let {
        Proxy(
            it.idInDatabase,
            ProxyType.valueOf(it.type),
            it.host,
            it.port,
            proxyIdentity?.let { pi ->
                Identity(
                    pi.title,
                    pi.username,
                    pi.password,
                    null,
                    pi.idInDatabase,
                    pi.isVisible
                )
            }
        )
    }

    return TelnetProperties(
        telnetConfig.idInDatabase,
        null,
        null,
        null,
        telnetConfig.port,
        identityModel
    )
}

/**
 * Reads the stored rows rather than the in-memory flags. The non-null cast means a group missing
 * from the database throws, while a missing parent simply counts as not shared.
 */
private fun isSharedOrParentShared(groupDb: GroupDBAdapter, group: GroupDBModel): Boolean {
    val item = groupDb.getItemByLocalId(group.idInDatabase) as GroupDBModel
    val parent = item.parentGroupId?.let { groupDb.getItemByLocalId(it) as GroupDBModel? }
    return item.isShared || (parent?.isShared == true)
}

/**
 * Depth-first search of all groups beneath currentGroup. currentGroup itself never matches, so
 * passing its own id returns false unless a cycle leads back to it.
 */
private fun hasDescendant(
    groupDb: GroupDBAdapter,
    currentGroup: GroupDBModel,
    newParentId: Long,
): Boolean {
    fun hasDescendantRecursive(parent: GroupDBModel, targetId: Long): Boolean {
        val children = groupDb.getItemsListByGroupId(parent.idInDatabase)
        for (child in children) {
            if (child.idInDatabase == targetId) return true
            if (hasDescendantRecursive(child, targetId)) return true
        }
        return false
    }

    return hasDescendantRecursive(currentGroup, newParentId)
}
