/*
 * Labels a host by its alias if non-empty, otherwise as user@host when an SSH user is set,
 * otherwise as the bare host.
 */
package app.dalvorio;

import com.server.auditor.ssh.client.models.Host;

public class HostLabelFormatter implements LabelFormatter<Host> {
    @Override
    public String format(Host host) {
        if (!host.getAlias().isEmpty()) {
            return host.getAlias();
        }

        return host.getSafeSshProperties().getUser() != null ?
                host.getSafeSshProperties().getUser() + "@" + host.getHost() :
                host.getHost();
    }
}
