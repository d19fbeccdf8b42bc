package groupconfig;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * Gives a host the SSH settings that its group (and the group's parents) define and the host
 * leaves unset, so a connection uses the settings the user sees as inherited.
 */
public final class HostNormalizer {

    private HostNormalizer() {
    }

    /**
     * The SSH settings of the group merged with those of its parents; empty when none define any.
     */
    public static SshProperties getMergedSshProperties(long groupId) {
        SshProperties merged = new SshProperties();
        for (GroupDBModel group : GroupConfigs.chain(groupId)) {
            SshProperties own = GroupConfigs.sshOf(group);
            if (own != null) {
                GroupConfigs.fillSsh(merged, own);
            }
        }
        return merged;
    }

    /**
     * The SSH configuration the group hands down (proxy, startup snippet and the rest).
     */
    public static SshProperties resolveGroupConfig(long groupId) {
        return getMergedSshProperties(groupId);
    }

    /**
     * Fills the host's unset SSH settings from its groups. A host without SSH settings in a group
     * chain that defines some gets a copy of the group's.
     */
    public static void applyGroup(Host host) {
        GroupDBModel group = host.getGroup();
        if (group == null) {
            return;
        }
        if (ConnectionTypeResolver.hasSsh(group.getIdInDatabase())) {
            SshProperties own = host.getSshProperties();
            SshProperties target = own != null ? own : new SshProperties();
            GroupConfigs.fillSsh(target, getMergedSshProperties(group.getIdInDatabase()));
            host.setSshProperties(target);
        }
    }

    /**
     * Applies both the SSH and the telnet settings of the host's groups.
     */
    public static void normalize(Host host) {
        applyGroup(host);
        PropertiesLoader.applyGroup(host);
    }
}
