package com.server.auditor.ssh.client.synchronization.api.models.bulk

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostBulk
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulk
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk

/** The records of each type that a team deactivation moves into the owner's personal data. */
data class DeactivateTeamTerminalObjects(
    @SerializedName("group_set") val groups: List<GroupBulk>,
    @SerializedName("sshconfig_set") val sshConfigs: List<SshConfigBulk>,
    @SerializedName("telnetconfig_set") val telnetConfigs: List<TelnetConfigBulk>,
    @SerializedName("host_set") val hosts: List<HostBulk>,
    @SerializedName("identity_set") val identities: List<IdentityBulk>,
    @SerializedName("pfrule_set") val pfRules: List<RuleBulk>,
    @SerializedName("tag_set") val tags: List<TagBulk>,
    @SerializedName("taghost_set") val tagHosts: List<TagHostBulk>,
    @SerializedName("snippethost_set") val snippetHosts: List<SnippetHostBulk>,
    @SerializedName("proxycommand_set") val proxies: List<ProxyBulk>,
    @SerializedName("package_set") val packages: List<PackageBulk>,
    @SerializedName("snippet_set") val snippets: List<SnippetBulk>,
    @SerializedName("knownhost_set") val knownHosts: List<KnownHostBulk>,
    @SerializedName("chainhost_set") val chainHosts: List<ChainHostBulk>,
    @SerializedName("sshkeycrypt_set") val sshKeys: List<SshKeyBulk>,
    @SerializedName("sshcertificate_set") val certificates: List<CertificateBulk>,
)
