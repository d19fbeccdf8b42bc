/*
 * chain walks parent links through the group database. sshOf and telnetOf turn one group's own
 * config row into properties, resolving the linked proxy, identity and snippet rows. fillSsh and
 * fillTelnet copy values into a target without overwriting the ones it already has. Callers walk
 * the chain nearest first and fill one empty target from each level, so the first level that sets
 * a field decides it. Every lookup goes through ServiceLocator.
 */
package groupconfig;

import android.text.TextUtils;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import proxy.ProxyType;

/**
 * Reads the settings that a group and its parent groups give their hosts. A group's own value
 * wins over its parents' values, field by field; a host's own value wins over its groups'.
 */
public final class GroupConfigs {

    private GroupConfigs() {
    }

    /**
     * The group and its ancestors, nearest first; a loop in the parent links ends the walk.
     */
    static List<GroupDBModel> chain(long groupId) {
        List<GroupDBModel> chain = new ArrayList<>();
        // seen stops a cycle in the parent links: for A whose parent is B whose parent is A, the
        // walk returns [A, B] because seen.add fails on A's second visit.
        Set<Long> seen = new HashSet<>();
        Long id = groupId;
        while (id != null && seen.add(id)) {
            GroupDBModel group = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(id);
            // A missing row, such as a deleted parent, ends the walk with the groups found so far.
            // An unknown starting id gives an empty list.
            if (group == null) {
                break;
            }
            chain.add(group);
            // A null parent id ends the loop at the root group.
            id = group.getParentGroupId();
        }
        return chain;
    }

    /**
     * The SSH settings of one group's own config, or null when it has none.
     */
    public static SshProperties sshOf(GroupDBModel group) {
        if (group.getSshConfigId() == null) {
            return null;
        }
        // A config id whose row is missing is treated like no config at all.
        SshRemoteConfigDBModel config = ServiceLocator.getInstance().getSshConfigDb().getItemByLocalId(group.getSshConfigId());
        if (config == null) {
            return null;
        }
        SshProperties properties = config.convertToSshConfig();
        // A missing proxy row leaves the proxy unset, so an ancestor level can still supply one
        // during the merge.
        if (config.getProxyId() != null) {
            ProxyDBModel proxy = ServiceLocator.getInstance().getProxyDb().getItemByLocalId(config.getProxyId());
            if (proxy != null) {
                Identity proxyIdentity = null;
                if (proxy.getIdentityId() != null) {
                    IdentityDBModel identity = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(proxy.getIdentityId());
                    // A proxy without an identity id, or whose identity row is missing, gets a
                    // null identity.
                    proxyIdentity = identity != null ? identity.convertToIdentity() : null;
                }
                // ProxyType.valueOf throws IllegalArgumentException when the stored type string is
                // not the name of a ProxyType constant.
                properties.setProxy(new Proxy(proxy.getIdInDatabase(), ProxyType.valueOf(proxy.getType()),
                        proxy.getHost(), proxy.getPort(), proxyIdentity));
            }
        }
        if (config.getStartupSnippetId() != null) {
            SnippetDBModel snippet = ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(config.getStartupSnippetId());
            if (snippet != null) {
                properties.setStartupSnippet(new SnippetItem(snippet.getTitle(), snippet.getExpression(),
                        snippet.getIdInDatabase(), snippet.getPackageId(), snippet.getScriptStructure(), snippet.getIdOnServer()));
            }
        }
        return properties;
    }

    /**
     * The telnet settings of one group's own config, or null when it has none.
     */
    public static TelnetProperties telnetOf(GroupDBModel group) {
        if (group.getTelnetConfigId() == null) {
            return null;
        }
        TelnetRemoteConfigDBModel config = ServiceLocator.getInstance().getTelnetConfigDb().getItemByLocalId(group.getTelnetConfigId());
        if (config == null) {
            return null;
        }
        Identity identity = null;
        // The telnet identity is found through a separate link table keyed by the config's
        // database id, not through a field on the config.
        TelnetConfigIdentityDBModel link = ServiceLocator.getInstance().getTelnetConfigIdentityDb()
                .findItemByTelnetConfigId(config.getIdInDatabase());
        if (link != null) {
            IdentityDBModel identityModel = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(link.getIdentityId());
            identity = identityModel != null ? identityModel.convertToIdentity() : null;
        }
        return new TelnetProperties(config.getIdInDatabase(), config.getColorScheme(), config.getFontSize(),
                config.getCharset(), config.getPort(), identity);
    }

    /**
     * Fills the unset SSH settings of target from source.
     */
    static void fillSsh(SshProperties target, SshProperties source) {
        // Unset means null for numbers and objects, and null or empty for text. For example, an
        // empty charset on the target takes the source's charset.
        if (target.getPort() == null) target.setPort(source.getPort());
        if (TextUtils.isEmpty(target.getColorScheme())) target.setColorScheme(source.getColorScheme());
        if (target.getFontSize() == null) target.setFontSize(source.getFontSize());
        if (TextUtils.isEmpty(target.getCharset())) target.setCharset(source.getCharset());
        if (target.getIdentity() == null) target.setIdentity(source.getIdentity());
        if (target.getStartupSnippet() == null) target.setStartupSnippet(source.getStartupSnippet());
        if (target.getProxy() == null) target.setProxy(source.getProxy());
        if (TextUtils.isEmpty(target.getMoshServerCommand())) target.setMoshServerCommand(source.getMoshServerCommand());
        if (TextUtils.isEmpty(target.getEnvironmentVariables())) target.setEnvironmentVariables(source.getEnvironmentVariables());
        // The two flags can only be switched on. Once a nearer level or an ancestor enables mosh
        // or agent forwarding, a false elsewhere in the chain cannot turn it off.
        if (source.isUseMosh()) target.setUseMosh(true);
        if (source.isUseAgentForwarding()) target.setUseAgentForwarding(true);
    }

    /**
     * Fills the unset telnet settings of target from source.
     */
    static void fillTelnet(TelnetProperties target, TelnetProperties source) {
        // The telnet merge covers only these five fields.
        if (target.getPort() == null) target.setPort(source.getPort());
        if (TextUtils.isEmpty(target.getColorScheme())) target.setColorScheme(source.getColorScheme());
        if (target.getFontSize() == null) target.setFontSize(source.getFontSize());
        if (TextUtils.isEmpty(target.getCharset())) target.setCharset(source.getCharset());
        if (target.getIdentity() == null) target.setIdentity(source.getIdentity());
    }
}
