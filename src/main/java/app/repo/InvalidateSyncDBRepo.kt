/*
 * Marks every local sync table as failed in one pass. invalidateSyncDB switches to the injected IO
 * dispatcher and calls markTableAsUpdateFailed on each of the thirteen table adapters in turn,
 * passing the same overwrite flag to all of them. The class keeps no state beyond its injected
 * dependencies, so repeated calls repeat the same sequence.
 */
package app.repo

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Takes the dispatcher and one adapter per synced table; a table adapter added here is only marked
 * if invalidateSyncDB also calls it.
 */
class InvalidateSyncDBRepo(
    private val ioDispatcher: CoroutineDispatcher,
    private val groupDBAdapter: GroupDBAdapter,
    private val hostDBAdapter: HostsDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val telnetConfigDBAdapter: TelnetConfigDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshCertificateDBAdapter: SshCertificateDBAdapter,
    private val proxyDBAdapter: ProxyDBAdapter,
    private val packageDBAdapter: SnippetPackageDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter
) {

    /**
     * Suspends until all thirteen calls return. They run one after another, so an exception from
     * any adapter propagates to the caller and skips the adapters after it.
     */
    suspend fun invalidateSyncDB(owerwriteInProgress: Boolean) {
        withContext(ioDispatcher) {
            groupDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            hostDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            sshConfigDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            identityDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            sshKeyDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            sshCertificateDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            proxyDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            packageDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            snippetDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            pfRulesDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            tagDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            knownHostsDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
            // Telnet configs are marked last, although they are injected fifth; this call order,
            // not the constructor order, decides which tables are already marked if an earlier
            // call fails.
            telnetConfigDBAdapter.markTableAsUpdateFailed(owerwriteInProgress)
        }
    }

}
