/*
 * Decides for sign-in whether the device already holds local records. hasPersonalData switches to
 * ioDispatcher, so the table reads run there whatever dispatcher the caller uses. It then walks
 * the eleven adapters in the listed order and returns as soon as one table has a live row.
 */
package database

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The local tables a sign-in looks at to tell whether the device holds the user's own data. */
class DbAdapters(
    private val ioDispatcher: CoroutineDispatcher,
    private val groupDbAdapter: GroupDBAdapter,
    private val hostsDbAdapter: HostsDBAdapter,
    private val knownHostsDbAdapter: KnownHostsDBAdapter,
    private val pfRulesDbAdapter: PFRulesDBAdapter,
    private val sshConfigDbAdapter: SshConfigDBAdapter,
    private val identityDbAdapter: IdentityDBAdapter,
    private val sshKeyDbAdapter: SshKeyDBAdapter,
    private val tagDbAdapter: TagDBAdapter,
    private val tagHostDbAdapter: TagHostDBAdapter,
    private val telnetConfigDbAdapter: TelnetConfigDBAdapter,
    private val lastConnectionDbAdapter: LastConnectionDBAdapter,
) {
    /** True when any of the tables has a row that is not marked deleted. */
    suspend fun hasPersonalData(): Boolean = withContext(ioDispatcher) {
        // any stops at the first non-empty list: with no groups but one host, only those two
        // tables are read. When every table is empty, all eleven are read and the result is false.
        // Each check asks for a table's whole non-deleted list and tests only whether it is empty.
        listOf(
            groupDbAdapter, hostsDbAdapter, knownHostsDbAdapter, pfRulesDbAdapter, sshConfigDbAdapter,
            identityDbAdapter, sshKeyDbAdapter, tagDbAdapter, tagHostDbAdapter, telnetConfigDbAdapter,
            lastConnectionDbAdapter,
        ).any { it.itemListWhichNotDeleted.isNotEmpty() }
    }
}
