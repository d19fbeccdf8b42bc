package app.util;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

/**
 * Finds the shared group a host or group belongs to, that is its root group when the root is
 * shared, by walking up the parent groups, and the credentials mode that group shares with.
 */
public class SharedGroupResolver {

    /** The credentials mode of the shared group that holds the group, or null when none does. */
    public String resolve(GroupDBModel group) {
        GroupDBModel sharedGroup = findSharedGroup(group);
        return sharedGroup == null ? null : sharedGroup.getCredentialsMode();
    }

    /** The host's own credentials mode; without one, the mode of its shared group. */
    public String resolveCredentialsMode(Host host) {
        return host.getCredentialsMode() != null ? host.getCredentialsMode() : resolve(host.getGroup());
    }

    /** The shared group that holds the host, or null when the host is not in one. */
    public GroupDBModel resolveGroup(HostDBModel host) {
        if (host == null || host.getGroupId() == null) {
            return null;
        }
        return findSharedGroup(ServiceLocator.getInstance().getGroupDb().getItemByLocalId(host.getGroupId()));
    }

    private GroupDBModel findSharedGroup(GroupDBModel group) {
        while (group != null) {
            GroupDBModel parent = group.getParentGroupDBModel();
            if (parent == null && group.getParentGroupId() != null) {
                parent = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(group.getParentGroupId());
            }
            if (parent == null) {
                return group.isShared() ? group : null;
            }
            group = parent;
        }
        return null;
    }
}
