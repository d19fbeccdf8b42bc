package app.groups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharingHelper {

    private class GroupSshTelnetMatcher(
        private val sshId: Long,
        private val telnetId: Long
    ) : (GroupDBModel) -> Boolean {
        override fun invoke(group: GroupDBModel): Boolean {
            // A null config id never matches. Both the SSH and the Telnet ids must equal the given
            // ones.
            return group.sshConfigId?.takeIf { it == sshId } != null &&
                    group.telnetConfigId?.takeIf { it == telnetId } != null
        }
    }

    private class HostSshTelnetMatcher(
        private val sshId: Long,
        private val telnetId: Long
    ) : (HostDBModel) -> Boolean {
        override fun invoke(host: HostDBModel): Boolean {
            // Same rule as the group matcher: both ids must be non-null and equal.
            return host.sshConfigId?.takeIf { it == sshId } != null &&
                    host.telnetConfigId?.takeIf { it == telnetId } != null
        }
    }

    private class SshCertificateKeyMatcher(
        private val key: SshKeyDBModel
    ) : (SshCertificateDBModel) -> Boolean {
        override fun invoke(certificate: SshCertificateDBModel): Boolean {
            // Matches by the key's local database id.
            return key.idInDatabase == certificate.keyId
        }
    }

    private suspend fun moveHostsToGroup(
        ids: Array<Long>,
        groupDBModel: GroupDBModel,
        isGroupPrivate: Boolean,
        callback: SharingCallback
    ) {
        try {
            // Every id is loaded before anything is written, so a missing or non-host item fails
            // the cast before any host is moved. The error is then reported below.
            val hosts = ids.map { hostRepository().getItemByLocalId(it) as HostDBModel }
            hosts.forEach {
                it.groupId = groupDBModel.idInDatabase
                hostWriter().putItem(it)
            }
            // Runs only after every host has been saved with its new group id.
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

    private suspend fun shareGroupRecursively(
        state: GroupSyncState,
        isLinkOnly: Boolean
    ): GroupSharingResult {
        return withContext(Dispatchers.IO) {
            shareGroupTree(state, isLinkOnly)
        }
    }
}
