/*
 * Holds fifteen independent LongSparseArray tables, one per kind of database model. Each accessor
 * hands out its live table, so callers fill and read a state through put and get on what the
 * accessors return. Nothing here links the tables to one another. Any agreement between them, such
 * as a host and its group both being present, is up to whoever fills them.
 */
package app.groups;

import android.util.LongSparseArray;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;

/**
 * Snapshot of the items that take part in team sharing, each kind keyed by its local id. A state
 * is either the whole database (SharingHelper.createState) or the part of it that belongs to one
 * group subtree or snippet package (SharingHelper.fillStates / share).
 */
public class GroupSyncState {
    /**
     * Each table is final and created empty, so an accessor never returns null, and a kind with no
     * items just has size zero. Putting a second model under an id already present replaces the
     * first, because LongSparseArray keeps one value per key.
     */
    private final LongSparseArray<GroupDBModel> groups = new LongSparseArray<>();
    private final LongSparseArray<HostDBModel> hosts = new LongSparseArray<>();
    private final LongSparseArray<TagDBModel> tags = new LongSparseArray<>();
    /**
     * Tag-to-host link records are stored in their own table, and nothing here checks that the
     * linked tag or host is also present in this state.
     */
    private final LongSparseArray<TagHostDBModel> tagHosts = new LongSparseArray<>();
    private final LongSparseArray<SshRemoteConfigDBModel> sshConfigs = new LongSparseArray<>();
    private final LongSparseArray<TelnetRemoteConfigDBModel> telnetConfigs = new LongSparseArray<>();
    /**
     * SSH and Telnet config identities have their own tables, apart from the plain identities
     * below, so reading one kind's table never yields models of another kind.
     */
    private final LongSparseArray<SshConfigIdentityDBModel> sshConfigIdentities = new LongSparseArray<>();
    private final LongSparseArray<TelnetConfigIdentityDBModel> telnetConfigIdentities = new LongSparseArray<>();
    private final LongSparseArray<IdentityDBModel> identities = new LongSparseArray<>();
    private final LongSparseArray<SshKeyDBModel> sshKeys = new LongSparseArray<>();
    private final LongSparseArray<SshCertificateDBModel> sshCertificates = new LongSparseArray<>();
    private final LongSparseArray<ProxyDBModel> proxies = new LongSparseArray<>();
    private final LongSparseArray<ChainHostsDBModel> chainHosts = new LongSparseArray<>();
    private final LongSparseArray<SnippetDBModel> snippets = new LongSparseArray<>();
    private final LongSparseArray<SnippetPackageDBModel> snippetPackages = new LongSparseArray<>();

    /**
     * Returns the internal table itself rather than a copy, so a change one caller makes is seen
     * by every later caller of this state. Every other accessor below behaves the same way.
     */
    public LongSparseArray<GroupDBModel> getGroups() {
        return groups;
    }

    public LongSparseArray<HostDBModel> hosts() {
        return hosts;
    }

    public LongSparseArray<TagDBModel> tags() {
        return tags;
    }

    public LongSparseArray<TagHostDBModel> tagHosts() {
        return tagHosts;
    }

    public LongSparseArray<SshRemoteConfigDBModel> sshConfigs() {
        return sshConfigs;
    }

    public LongSparseArray<TelnetRemoteConfigDBModel> telnetConfigs() {
        return telnetConfigs;
    }

    public LongSparseArray<SshConfigIdentityDBModel> sshConfigIdentities() {
        return sshConfigIdentities;
    }

    public LongSparseArray<TelnetConfigIdentityDBModel> telnetConfigIdentities() {
        return telnetConfigIdentities;
    }

    public LongSparseArray<IdentityDBModel> identities() {
        return identities;
    }

    public LongSparseArray<SshKeyDBModel> sshKeys() {
        return sshKeys;
    }

    public LongSparseArray<SshCertificateDBModel> sshCertificates() {
        return sshCertificates;
    }

    public LongSparseArray<ProxyDBModel> proxies() {
        return proxies;
    }

    public LongSparseArray<ChainHostsDBModel> chainHosts() {
        return chainHosts;
    }

    public LongSparseArray<SnippetDBModel> snippets() {
        return snippets;
    }

    /**
     * LongSparseArray keeps keys sorted. Walking any of these tables with keyAt or valueAt from
     * zero to size minus one therefore visits items from the lowest local id upward.
     */
    public LongSparseArray<SnippetPackageDBModel> snippetPackages() {
        return snippetPackages;
    }
}
