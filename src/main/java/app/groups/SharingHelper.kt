/*
 * Collects the records that a group, a single host or a snippet package depends on, flips their
 * shared flag, and writes each changed record through its API adapter. createState loads every not
 * deleted record into a GroupSyncState, and fillStates or fillHost copy the needed part of it into
 * a second state. shareGroupTree then writes the flag, and after an unshare applyState reloads
 * everything and unshares dependencies that no shared record still uses. startSharing only
 * inspects chained hosts and hands control to a ShareRunner; the companion shareGroupRecursively
 * moves outside hosts into the group before sharing it. Background entry points run on
 * Dispatchers.IO and report to SharingCallback on Dispatchers.Main.
 */
package app.groups

import com.server.auditor.ssh.client.R
import android.util.LongSparseArray
import app.util.HostListSerializer
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.synchronization.FullSyncHandler
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shares a group subtree (or a snippet package) with the team: every item the subtree needs gets
 * the shared flag and is written through its API adapter, so the next sync uploads it. Items that
 * lost their last shared user are unshared again by applyState.
 */
class SharingHelper {

    /** Result of a group share started with startSharing or shareGroup(group, flag, callback). */
    interface SharingCallback {
        fun onShared(shareModel: GroupSyncState)
        fun onError(message: String)
    }

    /**
     * Asked before anything is written. onPreShareWithHosts gets the ids of chained hosts that live
     * outside the group and are moved into it when the continuation runs.
     */
    interface ShareRunner {
        fun onPreShare(continuation: () -> Unit)
        fun onPreShareWithHosts(hostList: Array<Long>, continuation: () -> Unit)
    }

    /**
     * Outcome of the suspending shareGroup. Success carries the filled subtree whose flags were
     * just written; Error carries the caught exception.
     */
    sealed class ShareResult {
        class Success(private val state: GroupSyncState) : ShareResult() {
            fun result(): GroupSyncState = state
        }

        /**
         * The exception may be null; syncGroup then takes its generic unknown-error branch instead
         * of using a message.
         */
        class Error(val exception: Exception?) : ShareResult()
    }

    private class GroupSshTelnetMatcher(
        private val sshId: Long,
        private val telnetId: Long
    ) : (GroupDBModel) -> Boolean {
        override fun invoke(group: GroupDBModel): Boolean {
            return group.sshConfigId?.takeIf { it == sshId } != null &&
                    group.telnetConfigId?.takeIf { it == telnetId } != null
        }
    }

    private class HostSshTelnetMatcher(
        private val sshId: Long,
        private val telnetId: Long
    ) : (HostDBModel) -> Boolean {
        override fun invoke(host: HostDBModel): Boolean {
            return host.sshConfigId?.takeIf { it == sshId } != null &&
                    host.telnetConfigId?.takeIf { it == telnetId } != null
        }
    }

    /**
     * Ties a certificate to a key by comparing the certificate's keyId with the key's local id;
     * fillIdentity uses it to pull in every certificate of a collected key.
     */
    private class SshCertificateKeyMatcher(
        private val key: SshKeyDBModel
    ) : (SshCertificateDBModel) -> Boolean {
        override fun invoke(certificate: SshCertificateDBModel): Boolean {
            return key.idInDatabase == certificate.keyId
        }
    }

    /**
     * Runs on the IO scope launched by the companion shareGroupRecursively. Any exception, whether
     * from loading, writing or sharing, ends in callback.onError on the main thread, with a
     * localized fallback text when the exception has no message.
     */
    private suspend fun moveHostsToGroup(
        ids: Array<Long>,
        groupDBModel: GroupDBModel,
        isGroupPrivate: Boolean,
        callback: SharingCallback
    ) {
        try {
            // Each id is loaded by local id and cast to a non-null HostDBModel, so a null result
            // fails the cast and lands in the catch block before any host is written.
            val hosts = ids.map { hostRepository().getItemByLocalId(it) as HostDBModel }
            // Hosts are written one at a time, so the hosts written before a failing write stay
            // moved.
            hosts.forEach {
                it.groupId = groupDBModel.idInDatabase
                hostWriter().putItem(it)
            }
            // Sharing starts only after every host points at the group, so fillStates picks up the
            // moved hosts as members of the subtree.
            this.syncGroup(groupDBModel, isGroupPrivate, callback)
        } catch (ex: Exception) {
            // Errors are reported to the callback on the main thread
            withContext(Dispatchers.Main) {
                callback.onError(
                    ex.message
                        ?: TermiusApplication.getContext()
                            .getString(R.string.unknown_error_happened_while_sharing)
                )
            }
        }
    }

    /**
     * Runs shareGroupTree on Dispatchers.IO and returns the same state object it was given. The
     * second argument is passed on unchanged as the shared value.
     */
    private suspend fun shareGroupRecursively(
        state: GroupSyncState,
        isLinkOnly: Boolean
    ): GroupSyncState {
        return withContext(Dispatchers.IO) {
            shareGroupTree(state, isLinkOnly)
        }
    }

    /**
     * Reads go through the database layer, while writes go through the API adapter, as with every
     * other write in this class.
     */
    private fun hostRepository() = ServiceLocator.getInstance().hostsDb

    private fun hostWriter() = ServiceLocator.getInstance().hostsApi

    /** Shares the group and reports to the callback on the main thread. */
    private suspend fun syncGroup(group: GroupDBModel, isGroupPrivate: Boolean, callback: SharingCallback) {
        // isGroupPrivate is negated back into shared. For example, shareGroup(g, true, cb) calls
        // syncGroup(g, false, cb), which shares with shared = true.
        val result = shareGroup(group, !isGroupPrivate, Dispatchers.IO)
        withContext(Dispatchers.Main) {
            when {
                // Exactly one branch runs. It builds a handler from the callback and the result
                // and invokes it at once on the main thread.
                result is ShareResult.Success -> RecursiveShareSuccess(callback, result)()
                result is ShareResult.Error && result.exception != null ->
                    RecursiveShareErrorMessage(callback, result.exception)()
                else -> RecursiveShareUnknownError(callback)()
            }
        }
    }

    /**
     * Checks the group first: chained hosts outside the group go to the runner's
     * onPreShareWithHosts (they are moved into the group before sharing), otherwise onPreShare.
     * Nothing is written until the runner calls the continuation.
     */
    fun startSharing(group: GroupDBModel, shared: Boolean, runner: ShareRunner, callback: SharingCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Two states are needed. state holds every not deleted record, and subtree holds
                // only the group's part; collectMoveChainIds compares them to tell outside hosts
                // from unknown ids.
                val state = createState()
                val subtree = GroupSyncState()
                fillStates(group, subtree, state)
                // With shared false the array is empty, so unsharing always takes the
                // CanShareGroupSuccess branch and moves no hosts.
                val chained = collectMoveChainIds(subtree, state, shared)
                withContext(Dispatchers.Main) {
                    if (chained.isNotEmpty()) {
                        ShareGroupsRecursiveCoroutine(runner, chained, this@SharingHelper, group, shared, callback)()
                    } else {
                        CanShareGroupSuccess(runner, this@SharingHelper, group, callback)()
                    }
                }
            } catch (ex: Exception) {
                // Failures while loading or filling the states are reported here. Nothing has been
                // written at this point.
                withContext(Dispatchers.Main) {
                    CanShareGroupFailure(callback, ex)()
                }
            }
        }
    }

    /** Shares (or unshares) the group subtree in the background and reports to the callback. */
    fun shareGroup(group: GroupDBModel, shared: Boolean, callback: SharingCallback) {
        // Each call creates its own scope, so nothing outside cancels the launched job.
        CoroutineScope(Dispatchers.IO).launch {
            // The flag is negated because syncGroup takes the inverse value, isGroupPrivate.
            syncGroup(group, !shared, callback)
        }
    }

    /**
     * Unlike the callback overload, this returns the outcome. Any exception, whether from the
     * lock, from loading or from a write, becomes ShareResult.Error instead of propagating.
     */
    suspend fun shareGroup(group: GroupDBModel, shared: Boolean, dispatcher: CoroutineDispatcher): ShareResult {
        return try {
            // Read and written while no sync runs (it would merge between), all off the caller's thread, where a sync may wait.
            ShareResult.Success(withContext(dispatcher) {
                // acquire sits before the try block, so the release in finally runs only after a
                // successful acquire.
                FullSyncHandler.ROWS.acquire()
                try {
                    // The state is loaded while the lock is held, so the rows that get filled are
                    // the ones the writes are based on.
                    val state = createState()
                    val subtree = GroupSyncState()
                    fillStates(group, subtree, state)
                    shareGroupRecursively(subtree, shared)
                } finally {
                    FullSyncHandler.ROWS.release()
                }
            })
        } catch (ex: Exception) {
            ShareResult.Error(ex)
        }
    }

    /** Sets the sharing of the group subtree to the given value; unsharing also cleans up. */
    fun updateGroup(group: GroupDBModel, shared: Boolean) {
        // Runs synchronously on the calling thread. The root group's record is used even if the
        // database has no copy of it.
        val subtree = GroupSyncState()
        fillStates(group, subtree, createState())
        shareGroupTree(subtree, shared)
        // Only unsharing needs cleanup. A fresh full state is loaded after the writes, so
        // applyState judges every stored record, not only the subtree, against the flags just
        // written.
        if (!shared) {
            applyState(createState())
        }
    }

    /** Sets the sharing of one host with its configs, tags and credentials. */
    fun syncHostSharing(hostId: Long, shared: Boolean) {
        val state = createState()
        // An unknown or deleted host id returns without writing anything.
        val host = state.hosts()[hostId] ?: return
        val subtree = GroupSyncState()
        // Credentials follow the host's own credentialsMode here, whereas fillStates applies the
        // root group's mode to all of its hosts.
        fillHost(host, subtree, state, isSharedCredentialsMode(host.credentialsMode))
        shareGroupTree(subtree, shared)
        if (!shared) {
            applyState(createState())
        }
    }

    /** Unshares every shared item. */
    suspend fun unshareAll() {
        withContext(Dispatchers.IO) {
            // The whole state serves as the subtree, so every shared record of every kind becomes
            // private. No applyState pass follows, since it only unshares records that are still
            // shared.
            shareGroupTree(createState(), false)
        }
    }

    /** Shares a snippet package with its snippets; the package part of source goes to target. */
    fun share(snippetPackage: SnippetPackageDBModel, target: GroupSyncState, source: GroupSyncState) {
        // Only the package and the snippets whose packageId equals its local id are added.
        // Anything target already held is shared as well, and this method never unshares.
        target.snippetPackages().put(snippetPackage.idInDatabase, snippetPackage)
        source.snippets().forEachValue {
            if (it.packageId == snippetPackage.idInDatabase) {
                target.snippets().put(it.idInDatabase, it)
            }
        }
        shareGroupTree(target, true)
    }

    /** Loads every not deleted item that takes part in sharing. */
    fun createState(): GroupSyncState {
        val locator = ServiceLocator.getInstance()
        val state = GroupSyncState()
        // Each repository's rows are keyed by local id, and deleted rows never enter a state, so
        // no share or unshare pass ever touches them.
        locator.groupDb.itemListWhichNotDeleted.forEach { state.groups.put(it.idInDatabase, it) }
        locator.hostsDb.itemListWhichNotDeleted.forEach { state.hosts().put(it.idInDatabase, it) }
        locator.tagDb.itemListWhichNotDeleted.forEach { state.tags().put(it.idInDatabase, it) }
        locator.tagHostDb.itemListWhichNotDeleted.forEach { state.tagHosts().put(it.idInDatabase, it) }
        locator.sshConfigDb.itemListWhichNotDeleted.forEach { state.sshConfigs().put(it.idInDatabase, it) }
        locator.telnetConfigDb.itemListWhichNotDeleted.forEach { state.telnetConfigs().put(it.idInDatabase, it) }
        locator.sshConfigIdentityDb.itemListWhichNotDeleted.forEach { state.sshConfigIdentities().put(it.idInDatabase, it) }
        locator.telnetConfigIdentityDb.itemListWhichNotDeleted.forEach { state.telnetConfigIdentities().put(it.idInDatabase, it) }
        locator.identityDb.itemListWhichNotDeleted.forEach { state.identities().put(it.idInDatabase, it) }
        locator.sshKeyDb.itemListWhichNotDeleted.forEach { state.sshKeys().put(it.idInDatabase, it) }
        locator.sshCertificateDb.itemListWhichNotDeleted.forEach { state.sshCertificates().put(it.idInDatabase, it) }
        locator.proxyDb.itemListWhichNotDeleted.forEach { state.proxies().put(it.idInDatabase, it) }
        locator.chainHostsDb.itemListWhichNotDeleted.forEach { state.chainHosts().put(it.idInDatabase, it) }
        locator.snippetDb.itemListWhichNotDeleted.forEach { state.snippets().put(it.idInDatabase, it) }
        locator.snippetPackageDb.itemListWhichNotDeleted.forEach { state.snippetPackages().put(it.idInDatabase, it) }
        return state
    }

    /**
     * Copies the group, its nested groups and hosts, and everything they use (configs, tags,
     * chains, startup snippets; credentials only in the shared-credentials mode) from source into
     * target.
     */
    fun fillStates(group: GroupDBModel, target: GroupSyncState, source: GroupSyncState) {
        // The root group's mode decides credentials for every nested group and host in the
        // subtree.
        val withCredentials = isSharedCredentialsMode(group.credentialsMode)
        val groupIds = mutableSetOf(group.idInDatabase)
        var added = true
        // Repeats until a full pass adds nothing. Example: root 1, child 3 with parent 2, child 2
        // with parent 1, listed in that order. Pass one adds 2, pass two adds 3, and pass three
        // adds nothing and ends the loop.
        while (added) {
            added = false
            source.groups.forEachValue {
                val parentId = it.parentGroupId
                // add returns false for an id already collected, so a cycle among parent ids
                // cannot keep the loop running.
                if (parentId != null && parentId in groupIds && groupIds.add(it.idInDatabase)) {
                    added = true
                }
            }
        }
        for (groupId in groupIds) {
            // A group missing from source is skipped, except the root, whose passed model is used
            // instead.
            val model = source.groups[groupId] ?: (if (groupId == group.idInDatabase) group else null) ?: continue
            target.groups.put(groupId, model)
            fillConfigs(model.sshConfigId, model.telnetConfigId, target, source, withCredentials)
        }
        // Hosts are matched only after all group ids are known, so hosts at any depth of the
        // subtree are included.
        source.hosts().forEachValue {
            val groupId = it.groupId
            if (groupId != null && groupId in groupIds) {
                fillHost(it, target, source, withCredentials)
            }
        }
    }

    private fun fillHost(host: HostDBModel, target: GroupSyncState, source: GroupSyncState, withCredentials: Boolean) {
        target.hosts().put(host.idInDatabase, host)
        fillConfigs(host.sshConfigId, host.telnetConfigId, target, source, withCredentials)
        // Every link of the host is copied, but its tag only when source has it, so a link can
        // enter target without its tag.
        source.tagHosts().forEachValue {
            if (it.hostId == host.idInDatabase) {
                target.tagHosts().put(it.idInDatabase, it)
                source.tags()[it.tagId]?.let { tag -> target.tags().put(tag.idInDatabase, tag) }
            }
        }
    }

    private fun fillConfigs(
        sshConfigId: Long?,
        telnetConfigId: Long?,
        target: GroupSyncState,
        source: GroupSyncState,
        withCredentials: Boolean
    ) {
        if (sshConfigId != null) {
            source.sshConfigs()[sshConfigId]?.let { config ->
                target.sshConfigs().put(sshConfigId, config)
                config.startupSnippetId?.let { id ->
                    source.snippets()[id]?.let { target.snippets().put(id, it) }
                }
                // The proxy always follows its config; the proxy's identity is added only in the
                // shared-credentials mode.
                config.proxyId?.let { id ->
                    source.proxies()[id]?.let { proxy ->
                        target.proxies().put(id, proxy)
                        if (withCredentials) fillIdentity(proxy.identityId, target, source)
                    }
                }
            }
            // Chain records are matched by config id. The hosts they list are not copied here;
            // collectMoveChainIds reports those that lie outside.
            source.chainHosts().forEachValue {
                if (it.sshConfigId == sshConfigId) target.chainHosts().put(it.idInDatabase, it)
            }
            if (withCredentials) {
                // Only with credentials are identity links, and through fillIdentity their
                // identities, keys and certificates, added.
                source.sshConfigIdentities().forEachValue {
                    if (it.sshConfigId == sshConfigId) {
                        target.sshConfigIdentities().put(it.idInDatabase, it)
                        fillIdentity(it.identityId, target, source)
                    }
                }
            }
        }
        if (telnetConfigId != null) {
            source.telnetConfigs()[telnetConfigId]?.let { target.telnetConfigs().put(telnetConfigId, it) }
            if (withCredentials) {
                source.telnetConfigIdentities().forEachValue {
                    if (it.telnetConfigId == telnetConfigId) {
                        target.telnetConfigIdentities().put(it.idInDatabase, it)
                        fillIdentity(it.identityId, target, source)
                    }
                }
            }
        }
    }

    private fun fillIdentity(identityId: Long?, target: GroupSyncState, source: GroupSyncState) {
        // A null id, a missing identity or a missing key ends the walk early, so an identity
        // without a key adds no key and no certificates.
        val identity = identityId?.let { source.identities()[it] } ?: return
        target.identities().put(identity.idInDatabase, identity)
        val key = identity.sshKeyId?.let { source.sshKeys()[it] } ?: return
        target.sshKeys().put(key.idInDatabase, key)
        source.sshCertificates().forEachValue {
            if (SshCertificateKeyMatcher(key)(it)) target.sshCertificates().put(it.idInDatabase, it)
        }
    }

    /** The ids of the SSH and Telnet configs of the subtree, whose sharing follows the group. */
    fun collectSharedIds(subtree: GroupSyncState, state: GroupSyncState, shared: Boolean): Array<Long> {
        val ids = ArrayList<Long>()
        // Keys are read by index from the two sparse arrays, SSH config ids first and then Telnet
        // config ids, in ascending key order within each.
        for (i in 0 until subtree.sshConfigs().size()) ids.add(subtree.sshConfigs().keyAt(i))
        for (i in 0 until subtree.telnetConfigs().size()) ids.add(subtree.telnetConfigs().keyAt(i))
        return ids.toTypedArray()
    }

    /**
     * Ids of hosts that chains of the subtree go through but that live outside it. A shared group
     * can only be shared with them, so they must be moved in first. Empty when unsharing.
     */
    fun collectMoveChainIds(subtree: GroupSyncState, state: GroupSyncState, shared: Boolean): Array<Long> {
        if (!shared) return emptyArray()
        // The LinkedHashSet drops a host named by several chains and keeps first-seen order.
        // Example: chains [5, 7] and [7, 9], where the subtree holds 5 and the state holds 7 and
        // 9, give [7, 9].
        val ids = LinkedHashSet<Long>()
        subtree.chainHosts().forEachValue { chain ->
            HostListSerializer.deserialize(chain.chainigHosts).forEach { hostId ->
                if (subtree.hosts().indexOfKey(hostId) < 0 && state.hosts().indexOfKey(hostId) >= 0) {
                    ids.add(hostId)
                }
            }
        }
        return ids.toTypedArray()
    }

    /**
     * Gives every item of the state the shared value and writes the changed ones, so the next sync
     * uploads them.
     */
    private fun shareGroupTree(state: GroupSyncState, shared: Boolean): GroupSyncState {
        val locator = ServiceLocator.getInstance()
        // writeShared changes the models in place and writes only those whose flag differs, so
        // repeating the same share writes nothing and the returned state carries the new flags.
        state.groups.writeShared(shared, locator.groupApi)
        state.hosts().writeShared(shared, locator.hostsApi)
        state.sshConfigs().writeShared(shared, locator.sshConfigApi)
        state.telnetConfigs().writeShared(shared, locator.telnetConfigApi)
        state.proxies().writeShared(shared, locator.proxyApi)
        state.identities().writeShared(shared, locator.identityApi)
        state.sshKeys().writeShared(shared, locator.sshKeyApi)
        state.sshCertificates().writeShared(shared, locator.sshCertificateApi)
        state.sshConfigIdentities().writeShared(shared, locator.sshConfigIdentityApi)
        state.telnetConfigIdentities().writeShared(shared, locator.telnetConfigIdentityApi)
        state.tags().writeShared(shared, locator.tagApi)
        state.tagHosts().writeShared(shared, locator.tagHostApi)
        state.chainHosts().writeShared(shared, locator.chainHostApiCache)
        state.snippets().writeShared(shared, locator.snippetApi)
        state.snippetPackages().writeShared(shared, locator.snippetPackageApi)
        return state
    }

    /**
     * Unshares the items whose last shared user is gone: tag links of private hosts, tags without
     * a shared link, identities that no shared config or proxy uses, keys that no shared identity
     * uses, and the certificates of those keys.
     */
    fun applyState(state: GroupSyncState) {
        val locator = ServiceLocator.getInstance()
        val tagHosts = LongSparseArray<com.server.auditor.ssh.client.database.models.TagHostDBModel>()
        // Candidates are collected first and written afterwards, so the scan never sees its own
        // writes.
        state.tagHosts().forEachValue { if (TagHostSharingCheck(state)(it)) tagHosts.put(it.idInDatabase, it) }
        tagHosts.writeShared(false, locator.tagHostApi)
        val tags = LongSparseArray<com.server.auditor.ssh.client.database.models.TagDBModel>()
        // The links just written as private are the same objects that state holds, so
        // TagSharingCheck(state) sees them as private.
        state.tags().forEachValue { if (TagSharingCheck(state)(it)) tags.put(it.idInDatabase, it) }
        tags.writeShared(false, locator.tagApi)

        val identities = LongSparseArray<com.server.auditor.ssh.client.database.models.IdentityDBModel>()
        state.identities().forEachValue { identity ->
            val id = identity.idInDatabase
            // An identity counts as used when a shared SSH or Telnet config link, or a proxy
            // accepted by SharedProxyIdentityFilter, refers to its id.
            val used = state.sshConfigIdentities().anyValue { it.isShared && it.identityId == id } ||
                    state.telnetConfigIdentities().anyValue { it.isShared && it.identityId == id } ||
                    state.proxies().anyValue { SharedProxyIdentityFilter(id)(it) }
            // Identities that are already private are skipped, so only real changes are written.
            if (identity.isShared && !used) identities.put(id, identity)
        }
        identities.writeShared(false, locator.identityApi)

        val keys = LongSparseArray<SshKeyDBModel>()
        state.sshKeys().forEachValue { key ->
            if (key.isShared && !state.identities().anyValue { SharedIdentitySshKeyFilter(key.idInDatabase)(it) }) {
                keys.put(key.idInDatabase, key)
            }
        }
        keys.writeShared(false, locator.sshKeyApi)
        val certificates = LongSparseArray<SshCertificateDBModel>()
        state.sshCertificates().forEachValue { certificate ->
            if (certificate.isShared && keys.indexOfKey(certificate.keyId) >= 0) {
                certificates.put(certificate.idInDatabase, certificate)
            }
        }
        certificates.writeShared(false, locator.sshCertificateApi)
    }

    /**
     * The constant is on the left, so a null mode compares as false.
     */
    private fun isSharedCredentialsMode(mode: String?): Boolean = SHARED_CREDENTIALS_MODE == mode

    companion object {
        private const val SHARED_CREDENTIALS_MODE = "credentials_sharing"

        /** Moves the hosts with the given ids into the group, then shares the group. */
        @JvmStatic
        fun shareGroupRecursively(
            helper: SharingHelper,
            group: GroupDBModel,
            ids: Array<Long>,
            shared: Boolean,
            callback: SharingCallback
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                // Passes !shared as isGroupPrivate, which syncGroup negates again; shared = true
                // therefore ends as shareGroup(group, true, Dispatchers.IO). As a companion
                // member, this can call the private moveHostsToGroup.
                helper.moveHostsToGroup(ids, group, !shared, callback)
            }
        }

        private inline fun <T> LongSparseArray<T>.forEachValue(block: (T) -> Unit) {
            // Walks the values by index in ascending key order. Being inline, the block may return
            // from the calling function.
            for (i in 0 until size()) block(valueAt(i))
        }

        private inline fun <T> LongSparseArray<T>.anyValue(predicate: (T) -> Boolean): Boolean {
            // Stops at the first match; an empty array gives false.
            for (i in 0 until size()) if (predicate(valueAt(i))) return true
            return false
        }

        private fun <T : SyncableModel> LongSparseArray<T>.writeShared(shared: Boolean, api: ApiAdapterAbstract<T>) {
            forEachValue {
                // Records that already hold the wanted flag are neither changed nor written. The
                // flag is set on the model before putItem, so every state holding the same object
                // sees the new value.
                if (it.isShared != shared) {
                    it.isShared = shared
                    api.putItem(it)
                }
            }
        }
    }
}
