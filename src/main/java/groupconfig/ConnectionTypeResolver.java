/*
 * Walks the group and its ancestors, asks whether any of them points to an SSH config and whether
 * any points to a telnet config, and maps the two answers to one of four ConnectionType values.
 */
package groupconfig;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import connection.ConnectionType;

/**
 * Which kinds of settings a group and its parents define: SSH, telnet, both or none.
 */
public final class ConnectionTypeResolver {

    private ConnectionTypeResolver() {
    }

    public static ConnectionType resolve(long groupId) {
        boolean ssh = hasSsh(groupId);
        boolean telnet = hasTelnet(groupId);
        if (ssh && telnet) {
            return ConnectionType.both_ssh_telnet;
        } else if (ssh) {
            return ConnectionType.ssh;
        } else if (telnet) {
            return ConnectionType.telnet;
        }
        return ConnectionType.none;
    }

    /**
     * Only checks that a config id is set, not that the config row exists. A group id with no row
     * yields an empty chain and false.
     */
    static boolean hasSsh(long groupId) {
        for (GroupDBModel group : GroupConfigs.chain(groupId)) {
            if (group.getSshConfigId() != null) {
                return true;
            }
        }
        return false;
    }

    static boolean hasTelnet(long groupId) {
        for (GroupDBModel group : GroupConfigs.chain(groupId)) {
            if (group.getTelnetConfigId() != null) {
                return true;
            }
        }
        return false;
    }
}
