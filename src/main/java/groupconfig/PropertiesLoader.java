package groupconfig;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

/**
 * The telnet settings that a group and its parents hand down to their hosts.
 */
public final class PropertiesLoader {

    private PropertiesLoader() {
    }

    /**
     * The group's telnet settings merged with its parents'; empty when none define any.
     */
    public static TelnetProperties loadTelnetProperties(long groupId) {
        TelnetProperties merged = new TelnetProperties();
        for (GroupDBModel group : GroupConfigs.chain(groupId)) {
            TelnetProperties own = GroupConfigs.telnetOf(group);
            if (own != null) {
                GroupConfigs.fillTelnet(merged, own);
            }
        }
        return merged;
    }

    public static ConnectionProperties load(long groupId) {
        return loadTelnetProperties(groupId);
    }

    /**
     * Fills the host's unset telnet settings from its groups.
     */
    public static void applyGroup(Host host) {
        GroupDBModel group = host.getGroup();
        if (group == null) {
            return;
        }
        if (ConnectionTypeResolver.hasTelnet(group.getIdInDatabase())) {
            TelnetProperties own = host.getTelnetProperties();
            TelnetProperties target = own != null ? own : new TelnetProperties();
            GroupConfigs.fillTelnet(target, loadTelnetProperties(group.getIdInDatabase()));
            host.setTelnetProperties(target);
        }
    }
}
