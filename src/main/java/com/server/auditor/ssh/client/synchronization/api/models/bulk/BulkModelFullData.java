/*
 * Receives a full-data download: Gson fills each private list by reflection from the JSON key in
 * its @SerializedName, and the getters hand those lists out as they are, with no setters and no
 * copying. The nineteen keys here match the nineteen in DeleteSet one for one, so a type's records
 * here can be paired with its deleted ids there. BulkSyncResponse inherits these fields and adds
 * the deletions and the sync time. Group, host and chain records refer to other records through
 * WithRecourseId wrappers around server ids.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;

import java.util.List;

/**
 * A full-data download: every record of each synced type, with references as server ids. A type
 * the server left out of the payload is null.
 */
public class BulkModelFullData {

    /**
     * Gson writes these private fields directly, so a field can be renamed freely, but changing a
     * key string stops it matching the server's JSON; a key with no matching field is ignored.
     */
    @SerializedName("group_set")
    private List<GroupFullData> groups;
    @SerializedName("host_set")
    private List<HostFullData> hosts;
    @SerializedName("sshconfig_set")
    private List<SshConfigFullData> sshConfigs;
    @SerializedName("telnetconfig_set")
    private List<TelnetConfigFullData> telnetConfigs;
    /**
     * The key is identity_set even though the field says ssh; these IdentityFullData records are
     * kept apart from the config-identity links further down.
     */
    @SerializedName("identity_set")
    private List<IdentityFullData> sshIdentities;
    /**
     * SSH keys come under sshkeycrypt_set, the same key DeleteSet and
     * DeactivateTeamTerminalObjects use for them.
     */
    @SerializedName("sshkeycrypt_set")
    private List<SshKeyFullData> sshKeys;
    /**
     * Certificates share this key with the CertificateBulk list that DeactivateTeamTerminalObjects
     * uploads.
     */
    @SerializedName("sshcertificate_set")
    private List<SshCertificateFullData> certificateSet;
    @SerializedName("pfrule_set")
    private List<RuleFullData> pfRules;
    @SerializedName("tag_set")
    private List<TagFullData> tags;
    @SerializedName("taghost_set")
    private List<TagHostFullData> tagHosts;
    @SerializedName("snippethost_set")
    private List<SnippetHostFullData> snippetHosts;
    /**
     * Proxy records arrive under proxycommand_set, not under a key named after proxies.
     */
    @SerializedName("proxycommand_set")
    private List<ProxyFullData> proxies;
    @SerializedName("package_set")
    private List<PackageFullData> packages;
    @SerializedName("snippet_set")
    private List<SnippetFullData> snippets;
    @SerializedName("knownhost_set")
    private List<KnownHostFullData> knownHosts;
    @SerializedName("chainhost_set")
    private List<ChainHostFullData> chainHosts;
    /**
     * These two link lists and multiKeys below have no counterpart in
     * DeactivateTeamTerminalObjects, which sends only the other sixteen keys.
     */
    @SerializedName("sshconfigidentity_set")
    private List<SshConfigIdentityFullData> sshConfigIdentities;
    @SerializedName("telnetconfigidentity_set")
    private List<TelnetConfigIdentityFullData> telnetConfigIdentities;
    @SerializedName("sshmultikey_set")
    private List<MultiKeyFullData> multiKeys;

    /**
     * Each getter returns the deserialized list itself, so a change a caller makes to it is seen
     * by every other holder of this object.
     */
    public List<GroupFullData> getGroups() {
        return groups;
    }

    public List<HostFullData> getHosts() {
        return hosts;
    }

    public List<SshConfigFullData> getSshConfigs() {
        return sshConfigs;
    }

    public List<TelnetConfigFullData> getTelnetConfigs() {
        return telnetConfigs;
    }

    public List<IdentityFullData> getSshIdentities() {
        return sshIdentities;
    }

    public List<SshKeyFullData> getSshKeys() {
        return sshKeys;
    }

    public List<SshCertificateFullData> getCertificateSet() {
        return certificateSet;
    }

    public List<RuleFullData> getPfRules() {
        return pfRules;
    }

    public List<TagFullData> getTags() {
        return tags;
    }

    public List<TagHostFullData> getTagHosts() {
        return tagHosts;
    }

    public List<SnippetHostFullData> getSnippetHosts() {
        return snippetHosts;
    }

    public List<ProxyFullData> getProxies() {
        return proxies;
    }

    public List<PackageFullData> getPackages() {
        return packages;
    }

    public List<SnippetFullData> getSnippets() {
        return snippets;
    }

    public List<KnownHostFullData> getKnownHosts() {
        return knownHosts;
    }

    public List<ChainHostFullData> getChainHosts() {
        return chainHosts;
    }

    public List<SshConfigIdentityFullData> getSshConfigIdentities() {
        return sshConfigIdentities;
    }

    public List<TelnetConfigIdentityFullData> getTelnetConfigIdentities() {
        return telnetConfigIdentities;
    }

    public List<MultiKeyFullData> getMultiKeys() {
        return multiKeys;
    }
}
