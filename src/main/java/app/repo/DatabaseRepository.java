/*
 * Bundles the Encryptor, nine per-table converters from ChangePasswordConverters and ten database
 * adapters as final fields that the constructor sets once, so the references never change
 * afterwards. Converters and adapters come in the same table order: SSH keys, identities, hosts,
 * PF rules, groups, tags, snippets, known hosts and proxies. The adapter list then ends with the
 * SSH config table, which has no converter.
 */
package app.repo;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters;

import app.prefs.Encryptor;

/**
 * What a password change re-encrypts: the encryptor, one converter per synced table and the
 * tables' adapters, as ChangePasswordRunnerFactory wires them.
 */
public final class DatabaseRepository {
    /**
     * A single Encryptor is shared by every table in this bundle rather than one per converter.
     */
    private final Encryptor encryptor;
    private final ChangePasswordConverters.SshKeyConverter sshKeyConverter;
    private final ChangePasswordConverters.IdentityConverter identityConverter;
    private final ChangePasswordConverters.HostConverter hostConverter;
    /**
     * ruleConverter sits fourth in the converter order, matching pfRulesDb in the adapter order.
     */
    private final ChangePasswordConverters.RuleConverter ruleConverter;
    private final ChangePasswordConverters.GroupConverter groupConverter;
    private final ChangePasswordConverters.TagConverter tagConverter;
    private final ChangePasswordConverters.SnippetConverter snippetConverter;
    private final ChangePasswordConverters.KnownHostConverter knownHostConverter;
    private final ChangePasswordConverters.ProxyConverter proxyConverter;
    /**
     * The adapters start here, one per table, in the same order as the converters above, so each
     * pair can be read side by side.
     */
    private final SshKeyDBAdapter sshKeyDb;
    private final IdentityDBAdapter identityDb;
    private final HostsDBAdapter hostsDb;
    private final PFRulesDBAdapter pfRulesDb;
    private final GroupDBAdapter groupDb;
    private final TagDBAdapter tagDb;
    private final SnippetDBAdapter snippetDb;
    private final KnownHostsDBAdapter knownHostsDb;
    private final ProxyDBAdapter proxyDb;
    /**
     * This tenth adapter has no matching converter among the nine above.
     */
    private final SshConfigDBAdapter sshConfigDb;

    /**
     * Parameters follow the field order exactly: the encryptor first, then the nine converters,
     * then the ten adapters. Each one is stored as given, with no null check.
     */
    public DatabaseRepository(Encryptor encryptor, ChangePasswordConverters.SshKeyConverter sshKeyConverter, ChangePasswordConverters.IdentityConverter identityConverter, ChangePasswordConverters.HostConverter hostConverter, ChangePasswordConverters.RuleConverter ruleConverter, ChangePasswordConverters.GroupConverter groupConverter, ChangePasswordConverters.TagConverter tagConverter, ChangePasswordConverters.SnippetConverter snippetConverter, ChangePasswordConverters.KnownHostConverter knownHostConverter, ChangePasswordConverters.ProxyConverter proxyConverter, SshKeyDBAdapter sshKeyDb, IdentityDBAdapter identityDb, HostsDBAdapter hostsDb, PFRulesDBAdapter pfRulesDb, GroupDBAdapter groupDb, TagDBAdapter tagDb, SnippetDBAdapter snippetDb, KnownHostsDBAdapter knownHostsDb, ProxyDBAdapter proxyDb, SshConfigDBAdapter sshConfigDb) {
        this.encryptor = encryptor;
        this.sshKeyConverter = sshKeyConverter;
        this.identityConverter = identityConverter;
        this.hostConverter = hostConverter;
        this.ruleConverter = ruleConverter;
        this.groupConverter = groupConverter;
        this.tagConverter = tagConverter;
        this.snippetConverter = snippetConverter;
        this.knownHostConverter = knownHostConverter;
        this.proxyConverter = proxyConverter;
        this.sshKeyDb = sshKeyDb;
        this.identityDb = identityDb;
        this.hostsDb = hostsDb;
        this.pfRulesDb = pfRulesDb;
        this.groupDb = groupDb;
        this.tagDb = tagDb;
        this.snippetDb = snippetDb;
        this.knownHostsDb = knownHostsDb;
        this.proxyDb = proxyDb;
        this.sshConfigDb = sshConfigDb;
    }
}
