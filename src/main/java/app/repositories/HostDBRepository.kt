/*
 * Builds a Host domain object for one stored host id. It reads the host row, then follows its
 * foreign ids through the other adapters: group, local config, SSH and Telnet configs, their
 * identity links, keys, proxy, proxy identity and startup snippets. getHost picks the path: a host
 * whose local config resolves becomes a local host, and any other host goes through the remote
 * path, which builds optional SSH and Telnet properties from whichever configs resolve. Each
 * lookup helper returns null when its input or the referenced id is null, so a missing link leaves
 * that part of the Host null instead of stopping the build. Only getListOfHosts switches to the IO
 * dispatcher; getHost and its helpers run on the caller's thread.
 */
package app.repositories

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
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
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import proxy.ProxyType

/**
 * Keeps no state besides these adapter references, one per table it reads, so every call goes back
 * to the adapters.
 */
class HostDBRepository(
        private val hosts: HostsDBAdapter,
        private val groups: GroupDBAdapter,
        private val localConfigs: LocalConfigDBAdapter,
        private val sshConfigs: SshConfigDBAdapter,
        private val sshConfigIdentities: SshConfigIdentityDBAdapter,
        private val telnetConfigs: TelnetConfigDBAdapter,
        private val telnetConfigIdentities: TelnetConfigIdentityDBAdapter,
        private val identities: IdentityDBAdapter,
        private val sshKeys: SshKeyDBAdapter,
        private val proxies: ProxyDBAdapter,
        private val snippets: SnippetDBAdapter,
        private val sharedSshConfigIdentities: SharedSshConfigIdentityDBAdapter,
        private val sharedTelnetConfigIdentities: SharedTelnetConfigIdentityDBAdapter) {

    /**
     * Returns the hosts adapter's itemListWhichNotDeleted, read inside withContext(Dispatchers.IO)
     * so the database read runs on the IO dispatcher and the caller suspends instead of doing the
     * read itself.
     */
    suspend fun getListOfHosts(): List<HostDBModel> {
        return withContext(Dispatchers.IO) {
            hosts.itemListWhichNotDeleted
        }
    }

    /**
     * Returns null when hostId is null or no host row is found. A non-null local config selects
     * buildLocalHost, and the SSH and Telnet configs are then never read; otherwise
     * buildRemoteHost runs and may itself return null. Unlike getListOfHosts, this does no
     * dispatcher switch.
     */
    fun getHost(hostId: Long?): Host? {
        val hostDBModel = hostDBModel(hostId) ?: return null
        val groupDBModel = getGroup(hostDBModel.groupId)
        val localConfigDBModel = getLocalConfig(hostDBModel.localConfigId)
        // Called before the branch even for remote hosts; with a null local config
        // getLocalStartupSnippet returns null without touching the snippets adapter.
        val localStartupSnippetDBModel = getLocalStartupSnippet(localConfigDBModel)
        return if (localConfigDBModel != null)
            buildLocalHost(hostDBModel, groupDBModel, localConfigDBModel, localStartupSnippetDBModel)
        else
            buildRemoteHost(hostDBModel, groupDBModel)
    }

    /**
     * Resolves the SSH and Telnet configs independently, so the resulting host may carry SSH
     * properties, Telnet properties, both or neither, depending on which config ids resolve.
     */
    private fun buildRemoteHost(hostDBModel: HostDBModel, groupDBModel: GroupDBModel?): Host? {
        val sshRemoteConfigDBModel = getSshConfig(hostDBModel.sshConfigId)
        // The normal identity links are read first and kept unless the credentials mode below
        // replaces them.
        var sshIdentityDBModel = findSshIdentity(sshRemoteConfigDBModel)
        val telnetRemoteConfigDBModel = getTelnetConfig(hostDBModel.telnetConfigId)
        var telnetIdentityDBModel = findTelnetIdentity(telnetRemoteConfigDBModel)
        val credentialsMode = hostDBModel.credentialsMode
        // Hosts in credentials sharing mode take their identities from the shared config links
        if ("credentials_sharing" == credentialsMode) {
            // These assignments replace the earlier results even when they come back null, so a
            // shared-mode host with no shared link gets no identity rather than the normal one.
            sshIdentityDBModel = findSharedSshIdentity(sshRemoteConfigDBModel)
            telnetIdentityDBModel = findSharedTelnetIdentity(telnetRemoteConfigDBModel)
        }
        // A resolvable biometric key wins; only when it is null is the identity's regular SSH key
        // used. Example: biometricKeyId set but its row missing gives null here, so the next line
        // tries sshKeyId.
        var biometricKeyDBModel = findBiometricKey(sshIdentityDBModel)
        biometricKeyDBModel = biometricKeyDBModel ?: findSshKey(sshIdentityDBModel)
        // The proxy and its identity come only from the SSH config; Telnet properties are built
        // without any proxy.
        val proxyDBModel = findProxy(sshRemoteConfigDBModel)
        val proxyIdentityDBModel = findProxyIdentity(proxyDBModel)
        val startupSnippetDBModel = getSshStartupSnippet(sshRemoteConfigDBModel)
        val sshProperties = buildSshProperties(sshRemoteConfigDBModel, sshIdentityDBModel, biometricKeyDBModel, proxyDBModel, proxyIdentityDBModel, startupSnippetDBModel)
        val telnetProperties = buildTelnetProperties(telnetRemoteConfigDBModel, telnetIdentityDBModel)
        var result: Host? = null
        // An IllegalArgumentException from the Host constructor is caught and result stays null,
        // so getHost returns null just as it does for an unknown id.
        try {
            // Passes null for local properties, which marks this as a remote host; useCounter is
            // narrowed with toInt().
            result = Host(hostDBModel.address, hostDBModel.title, sshProperties, telnetProperties, null, groupDBModel, hostDBModel.osModelType.name, hostDBModel.idInDatabase, hostDBModel.recentConnectionDate, hostDBModel.interactionDate, hostDBModel.useCounter.toInt(), hostDBModel.backspaceType)
        } catch (ignored: IllegalArgumentException) {
        }
        // isShared and credentialsMode are set only on this remote path; buildLocalHost does not
        // set them.
        result?.let {
            it.isShared = hostDBModel.isShared
        }
        result?.let {
            it.credentialsMode = credentialsMode
        }
        return result
    }

    /**
     * Returns null when there is no Telnet config. An identity is attached only if one was found,
     * and it gets null where the SSH path passes a key.
     */
    private fun buildTelnetProperties(telnetRemoteConfigDBModel: TelnetRemoteConfigDBModel?, telnetIdentityDBModel: IdentityDBModel?): TelnetProperties? {
        if (telnetRemoteConfigDBModel == null)
            return null
        val identityModel = if (telnetIdentityDBModel != null)
            Identity(telnetIdentityDBModel.title, telnetIdentityDBModel.username, telnetIdentityDBModel.password, null,
                    telnetIdentityDBModel.idInDatabase, telnetIdentityDBModel.isVisible)
        else
            null
        return TelnetProperties(telnetRemoteConfigDBModel.idInDatabase, telnetRemoteConfigDBModel.colorScheme, null, telnetRemoteConfigDBModel.charset,
                telnetRemoteConfigDBModel.port, identityModel)
    }

    /**
     * Returns null without an SSH config, discarding any identity, proxy or snippet passed in;
     * otherwise each nullable part is converted only when present.
     */
    private fun buildSshProperties(sshRemoteConfigDBModel: SshRemoteConfigDBModel?, sshIdentityDBModel: IdentityDBModel?, biometricKeyDBModel: SshKeyDBModel?, proxyDBModel: ProxyDBModel?, proxyIdentityDBModel: IdentityDBModel?, startupSnippetDBModel: SnippetDBModel?): SshProperties? {
        if (sshRemoteConfigDBModel == null)
            return null
        val identityModel = if (sshIdentityDBModel != null)
            // The chosen key (biometric or regular) is attached to the SSH identity here.
            Identity(sshIdentityDBModel.title, sshIdentityDBModel.username, sshIdentityDBModel.password, biometricKeyDBModel, sshIdentityDBModel.idInDatabase, sshIdentityDBModel.isVisible)
        else
            null
        val snippetItemModel = if (startupSnippetDBModel != null)
            SnippetItem(startupSnippetDBModel.title, startupSnippetDBModel.expression, startupSnippetDBModel.idInDatabase, startupSnippetDBModel.packageId, startupSnippetDBModel.scriptStructure, startupSnippetDBModel.idOnServer)
        else
            null
        val proxyIdentity = if (proxyIdentityDBModel != null)
            // The proxy identity gets null for the key argument, so it carries no SSH key.
            Identity(proxyIdentityDBModel.title, proxyIdentityDBModel.username, proxyIdentityDBModel.password, null, proxyIdentityDBModel.idInDatabase, proxyIdentityDBModel.isVisible)
        else
            null
        val proxy = if (proxyDBModel != null)
            // ProxyType.valueOf throws IllegalArgumentException when the stored type string
            // matches no constant. buildSshProperties runs before the try in buildRemoteHost, so
            // that exception escapes getHost instead of producing null.
            Proxy(proxyDBModel.idInDatabase, ProxyType.valueOf(proxyDBModel.type), proxyDBModel.host, proxyDBModel.port, proxyIdentity)
        else
            null
        // Argument order differs from TelnetProperties: port comes first here and the config id
        // sixth.
        return SshProperties(sshRemoteConfigDBModel.port, sshRemoteConfigDBModel.colorScheme, null, sshRemoteConfigDBModel.charset, identityModel, sshRemoteConfigDBModel.idInDatabase,
                snippetItemModel, proxy, sshRemoteConfigDBModel.isUseMosh, sshRemoteConfigDBModel.moshServerCommand, sshRemoteConfigDBModel.environmentVariables, sshRemoteConfigDBModel.isUseAgentForwarding)
    }

    /**
     * Local hosts get null SSH and Telnet properties; the local config's id, colour scheme,
     * charset, shell path and optional startup snippet go into LocalProperties.
     */
    private fun buildLocalHost(hostDBModel: HostDBModel, groupDBModel: GroupDBModel?, localConfigDBModel: LocalConfigDBModel, localStartupSnippetDBModel: SnippetDBModel?): Host {
        val snippetItemModel = if (localStartupSnippetDBModel != null)
            SnippetItem(localStartupSnippetDBModel.title, localStartupSnippetDBModel.expression, localStartupSnippetDBModel.idInDatabase, localStartupSnippetDBModel.packageId, localStartupSnippetDBModel.scriptStructure, localStartupSnippetDBModel.idOnServer)
        else
            null
        val localProperties = LocalProperties(localConfigDBModel.id, localConfigDBModel.colorScheme, null, localConfigDBModel.charset,
                snippetItemModel, localConfigDBModel.localShellPath, localConfigDBModel.localShellArgc?.joinToString(" ") ?: "")
        return Host(hostDBModel.address, hostDBModel.title, null, null, localProperties, groupDBModel, hostDBModel.osModelType.name, hostDBModel.idInDatabase, hostDBModel.recentConnectionDate, hostDBModel.interactionDate,
                hostDBModel.useCounter.toInt(), hostDBModel.backspaceType)
    }

    /**
     * A null config or a null startupSnippetId gives null; otherwise the id is converted with
     * toLong() for the snippet lookup.
     */
    private fun getLocalStartupSnippet(localConfigDBModel: LocalConfigDBModel?): SnippetDBModel? {
        if (localConfigDBModel == null || localConfigDBModel.startupSnippetId == null)
            return null
        return snippets.getItemByLocalId(localConfigDBModel.startupSnippetId!!.toLong())
    }

    /**
     * Same pattern as getLocalStartupSnippet, but reading the SSH config's startupSnippetId.
     */
    private fun getSshStartupSnippet(sshRemoteConfigDBModel: SshRemoteConfigDBModel?): SnippetDBModel? {
        if (sshRemoteConfigDBModel == null || sshRemoteConfigDBModel.startupSnippetId == null)
            return null
        return snippets.getItemByLocalId(sshRemoteConfigDBModel.startupSnippetId!!.toLong())
    }

    /**
     * Proxy identity lookup follows the same null-check-then-toLong pattern as the snippet
     * lookups.
     */
    private fun findProxyIdentity(proxyDBModel: ProxyDBModel?): IdentityDBModel? {
        if (proxyDBModel == null || proxyDBModel.identityId == null)
            return null
        return identities.getItemByLocalId(proxyDBModel.identityId!!.toLong())
    }

    /**
     * Only an SSH config with a non-null proxyId reaches the proxies adapter.
     */
    private fun findProxy(sshRemoteConfigDBModel: SshRemoteConfigDBModel?): ProxyDBModel? {
        if (sshRemoteConfigDBModel == null || sshRemoteConfigDBModel.proxyId == null)
            return null
        return proxies.getItemByLocalId(sshRemoteConfigDBModel.proxyId!!.toLong())
    }

    /**
     * The elvis return short-circuits on either a null identity or a null sshKeyId.
     */
    private fun findSshKey(sshIdentityDBModel: IdentityDBModel?): SshKeyDBModel? {
        val sshKeyId = sshIdentityDBModel?.sshKeyId ?: return null
        return sshKeys.getItemByLocalId(sshKeyId.toLong())
    }

    /**
     * biometricKeyId is passed to the keys adapter as is, without the toLong() conversion used for
     * sshKeyId.
     */
    private fun findBiometricKey(sshIdentityDBModel: IdentityDBModel?): SshKeyDBModel? {
        val biometricKeyId = sshIdentityDBModel?.biometricKeyId ?: return null
        return sshKeys.getItemByLocalId(biometricKeyId)
    }

    /**
     * Two-step lookup: the link row by config id, then the identity by the link's identityId; null
     * at either step gives null.
     */
    private fun findTelnetIdentity(telnetRemoteConfigDBModel: TelnetRemoteConfigDBModel?): IdentityDBModel? {
        if (telnetRemoteConfigDBModel == null)
            return null
        val telnetConfigIdentityDBModel = telnetConfigIdentities.findItemByTelnetConfigId(telnetRemoteConfigDBModel.idInDatabase)
        return telnetConfigIdentityDBModel?.let { identities.getItemByLocalId(it.identityId) }
    }

    /**
     * Same two-step lookup as findTelnetIdentity, through the SSH config-identity links.
     */
    private fun findSshIdentity(sshRemoteConfigDBModel: SshRemoteConfigDBModel?): IdentityDBModel? {
        if (sshRemoteConfigDBModel == null)
            return null
        val sshConfigIdentityDBModel = sshConfigIdentities.findItemBySshConfigId(sshRemoteConfigDBModel.idInDatabase)
        return sshConfigIdentityDBModel?.let { identities.getItemByLocalId(it.identityId) }
    }

    /**
     * Uses the shared link adapter for the first step, but the identity itself still comes from
     * the common identities adapter.
     */
    private fun findSharedTelnetIdentity(telnetRemoteConfigDBModel: TelnetRemoteConfigDBModel?): IdentityDBModel? {
        if (telnetRemoteConfigDBModel == null)
            return null
        val telnetConfigIdentityDBModel = sharedTelnetConfigIdentities.findItemBySharedTelnetConfigId(telnetRemoteConfigDBModel.idInDatabase)
        return telnetConfigIdentityDBModel?.let { identities.getItemByLocalId(it.identityId) }
    }

    /**
     * Shared SSH counterpart of findSharedTelnetIdentity, keyed by the SSH config's idInDatabase.
     */
    private fun findSharedSshIdentity(sshRemoteConfigDBModel: SshRemoteConfigDBModel?): IdentityDBModel? {
        if (sshRemoteConfigDBModel == null)
            return null
        val sshConfigIdentityDBModel = sharedSshConfigIdentities.findItemBySharedSshConfigId(sshRemoteConfigDBModel.idInDatabase)
        return sshConfigIdentityDBModel?.let { identities.getItemByLocalId(it.identityId) }
    }


    /**
     * A null id returns null without a query; otherwise the adapter's result is returned, which
     * may be null.
     */
    private fun hostDBModel(hostId: Long?): HostDBModel? {
        if (hostId != null) {
            return hosts.getItemByLocalId(hostId) ?: return null
        }
        return null
    }

    /**
     * Like the three lookups below, returns null for a null id without querying the adapter.
     */
    private fun getLocalConfig(localConfigId: Long?): LocalConfigDBModel? {
        return if (localConfigId != null) localConfigs.getItemByLocalId(localConfigId) else null
    }

    private fun getSshConfig(sshConfigId: Long?): SshRemoteConfigDBModel? {
        return if (sshConfigId != null) sshConfigs.getItemByLocalId(sshConfigId) else null
    }

    private fun getTelnetConfig(telnetConfigId: Long?): TelnetRemoteConfigDBModel? {
        return if (telnetConfigId != null) telnetConfigs.getItemByLocalId(telnetConfigId) else null
    }

    private fun getGroup(groupId: Long?): GroupDBModel? {
        return if (groupId != null) groups.getItemByLocalId(groupId) else null
    }
}
