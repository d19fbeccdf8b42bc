/*
 * Seeds and removes credentials-sharing test data for the debug panel. createInitialDataForSharing
 * posts rows through the API adapters in dependency order: group, then both configs, then the host
 * that points at them, then identities and the link rows that join configs to identities.
 * deleteAllCreatedData reads the local DB adapters to find those rows and deletes them through the
 * API adapters in reverse order, so no row is removed while a row still refers to it. The two
 * methods share only the title prefix, so deletion finds data from any number of earlier create
 * runs.
 */
package debugpanel

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter

/**
 * Debug-panel test data for credentials sharing: a shared group holding a shared host whose SSH and
 * telnet configs use a shared identity (plain link tables) and a personal one (shared link tables).
 * Rows go through the API adapters, so the next sync sends them. Everything created carries
 * TITLE_PREFIX in its title, which is how deleteAllCreatedData finds it again.
 */
class SyncAdapters(
    private val groupApi: GroupApiAdapter,
    private val hostApi: HostsApiAdapter,
    private val sshConfigApi: SshConfigApiAdapter,
    private val telnetConfigApi: TelnetConfigApiAdapter,
    private val identityApi: IdentityApiAdapter,
    sshKeyApi: SshKeyApiAdapter,
    private val sshConfigIdentityApi: SshConfigIdentityApiAdapter,
    private val sharedSshConfigIdentityApi: SharedSshConfigIdentityApiAdapter,
    private val telnetConfigIdentityApi: TelnetConfigIdentityApiAdapter,
    private val sharedTelnetConfigIdentityApi: SharedTelnetConfigIdentityApiAdapter,
    proxyApi: ProxyApiAdapter,
    private val groupDb: GroupDBAdapter,
    private val hostDb: HostsDBAdapter,
    private val sshConfigDb: SshConfigDBAdapter,
    private val telnetConfigDb: TelnetConfigDBAdapter,
    private val identityDb: IdentityDBAdapter,
    sshKeyDb: SshKeyDBAdapter,
    private val sshConfigIdentityDb: SshConfigIdentityDBAdapter,
    private val sharedSshConfigIdentityDb: SharedSshConfigIdentityDBAdapter,
    private val telnetConfigIdentityDb: TelnetConfigIdentityDBAdapter,
    private val sharedTelnetConfigIdentityDb: SharedTelnetConfigIdentityDBAdapter,
    proxyDb: ProxyDBAdapter
) {

    /**
     * Each postItem result is kept because the rows posted later refer to it.
     */
    fun createInitialDataForSharing() {
        // The group id goes into the host's groupId.
        val group = GroupDBModel(TITLE_PREFIX + "group").apply { isShared = true }
        val groupId = groupApi.postItem(group)

        // The configs carry no title, so deleteAllCreatedData can only reach them through the host
        // that refers to them.
        val sshConfigId = sshConfigApi.postItem(SshRemoteConfigDBModel().apply { isShared = true })
        val telnetConfigId = telnetConfigApi.postItem(TelnetRemoteConfigDBModel().apply { isShared = true })

        // The host is posted after the group and both configs because it stores all three ids.
        val host = HostDBModel(TITLE_PREFIX + "host", "localhost").apply {
            isShared = true
            this.groupId = groupId
            this.sshConfigId = sshConfigId
            this.telnetConfigId = telnetConfigId
        }
        hostApi.postItem(host)

        val sharedIdentity = IdentityDBModel("shared", "shared", TITLE_PREFIX + "shared identity", true)
            .apply { isShared = true }
        val sharedIdentityId = identityApi.postItem(sharedIdentity)
        // Each link row needs a config id and an identity id, so the links are posted only after
        // both of those rows exist.
        sshConfigIdentityApi.postItem(SshConfigIdentityDBModel(sshConfigId, sharedIdentityId))
        telnetConfigIdentityApi.postItem(TelnetConfigIdentityDBModel(telnetConfigId, sharedIdentityId))

        // This identity is not marked shared, and it is joined to the configs only through the
        // shared link adapters.
        val personalIdentityId = identityApi.postItem(
            IdentityDBModel("personal", "personal", TITLE_PREFIX + "personal identity", true)
        )
        sharedSshConfigIdentityApi.postItem(SharedSshConfigIdentityDBModel(sshConfigId, personalIdentityId))
        sharedTelnetConfigIdentityApi.postItem(SharedTelnetConfigIdentityDBModel(telnetConfigId, personalIdentityId))
    }

    /**
     * Deletion starts from the hosts. For each config, its link rows are removed first, then the
     * config, then the host. Identities and groups come last, once nothing links to them.
     */
    fun deleteAllCreatedData() {
        // LIKE with a trailing "%" matches any title that starts with the prefix, so "debug
        // sharing host" and "debug sharing group" both match "debug sharing %".
        val byTitle = arrayOf("$TITLE_PREFIX%")
        for (host in hostDb.getItemList("title LIKE ?", byTitle)) {
            // A host with no SSH config id skips this block, and its SSH links and config are left
            // alone.
            host.sshConfigId?.let { id ->
                val args = arrayOf(id.toString())
                // Host configs are looked up by local id, so the same id also selects their link
                // rows by ssh_config_id.
                sshConfigIdentityDb.getItemList("ssh_config_id = ?", args).forEach(sshConfigIdentityApi::deleteItem)
                sharedSshConfigIdentityDb.getItemList("ssh_config_id = ?", args).forEach(sharedSshConfigIdentityApi::deleteItem)
                // If the config row is already gone, getItemByLocalId gives null and nothing is
                // deleted.
                sshConfigDb.getItemByLocalId(id)?.let(sshConfigApi::deleteItem)
            }
            host.telnetConfigId?.let { id ->
                val args = arrayOf(id.toString())
                telnetConfigIdentityDb.getItemList("telnet_config_id = ?", args).forEach(telnetConfigIdentityApi::deleteItem)
                sharedTelnetConfigIdentityDb.getItemList("telnet_config_id = ?", args).forEach(sharedTelnetConfigIdentityApi::deleteItem)
                // The telnet side follows the SSH side step for step, keyed on telnet_config_id.
                telnetConfigDb.getItemByLocalId(id)?.let(telnetConfigApi::deleteItem)
            }
            // The host is deleted after its configs, inside the same loop pass.
            hostApi.deleteItem(host)
        }
        // Identities are removed only after every link row that used them is gone. The group is
        // removed last because the host referred to it.
        identityDb.getItemList("title LIKE ?", byTitle).forEach(identityApi::deleteItem)
        groupDb.getItemList("title LIKE ?", byTitle).forEach(groupApi::deleteItem)
    }

    private companion object {
        /**
         * The trailing space keeps the prefix apart from the rest of each title.
         */
        const val TITLE_PREFIX = "debug sharing "
    }
}
