/*
 * Applies partial edits to a stored host's SSH or Telnet settings. Each public method loads the
 * host by id from the repository and does nothing if it is missing. Otherwise it changes a
 * properties object taken from the host, sets that object back on the host, and passes the whole
 * host to the manager to save. A null argument leaves the matching setting unchanged. The static
 * entry points at the end null out arguments according to mask bits, then delegate to the matching
 * method.
 */
package app.hosts.update;

import app.exceptions.SyncException;
import app.hostgroup.HostManager;

import app.repositories.HostDBRepository;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import kotlin.jvm.internal.Intrinsics;

public final class HostUpdater {
    private final HostDBRepository hostRepository;
    private final HostManager hostManager;


    public HostUpdater(HostDBRepository hostDBRepository, HostManager hostManager) {
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(hostManager, "hostManager");
        this.hostRepository = hostDBRepository;
        this.hostManager = hostManager;
    }


    /**
     * An identity id below zero marks an identity that has not been stored yet. When the host
     * already has an identity, such an identity is merged into it field by field, copying only a
     * non-null username, password or SSH key. In every other case the given identity replaces the
     * host's one outright. Example: the host identity has username root and the incoming identity
     * has id -1 and only a password; the host keeps root and takes the new password.
     */
    public final void updateIdentity(long hostId, Identity identity) throws SyncException {
        Intrinsics.checkNotNullParameter(identity, "identity");
        // An unknown id returns quietly, without saving and without an exception.
        Host host = hostRepository.getHost(hostId);
        if (host != null) {
            SshProperties sshProperties = host.getSafeSshProperties();
            Intrinsics.checkNotNullExpressionValue(sshProperties, "getSafeSshProperties(...)");
            boolean isExistedIdentity = identity.getId() >= 0L;
            if (sshProperties.getIdentity() != null && !isExistedIdentity) {
                Identity hostIdentity = sshProperties.getIdentity();
                if (identity.getUsername() != null) {
                    hostIdentity.setUsername(identity.getUsername());
                }
                if (identity.getPassword() != null) {
                    hostIdentity.setPassword(identity.getPassword());
                }
                if (identity.getSshKey() != null) {
                    hostIdentity.setSshKey(identity.getSshKey());
                }
            } else {
                sshProperties.setIdentity(identity);
            }
            host.setSshProperties(sshProperties);

            // Persisting goes through the manager, not the repository; a failure surfaces as
            // SyncException.
            hostManager.updateHost(host.getId(), host);
        }
    }

    /**
     * Mosh is switched on every time the host exists. The mosh server command is written only when
     * the host has none yet. In that case the fixed default command is used when the argument is
     * null. An existing command is kept even when a new one is passed.
     */
    public final void updateSshOptions(long hostId, Integer sshPort, String moshServerCommand) throws SyncException {
        Host host = hostRepository.getHost(hostId);
        if (host != null) {
            SshProperties sshProperties = host.getSafeSshProperties();
            Intrinsics.checkNotNullExpressionValue(sshProperties, "getSafeSshProperties(...)");
            if (sshPort != null) {
                sshProperties.setPort(sshPort);
            }

            if (!sshProperties.isUseMosh()) {
                sshProperties.setUseMosh(Boolean.TRUE);
            }

            String mCommand = sshProperties.getMoshServerCommand();
            if (mCommand == null) {
                sshProperties.setMoshServerCommand(moshServerCommand != null ? moshServerCommand : "mosh-server new -s -l LANG=en_US.UTF-8");
            }
            host.setSshProperties(sshProperties);

            hostManager.updateHost(host.getId(), host);
        }
    }

    /**
     * With a null port the host is still saved, with its settings unchanged.
     */
    public final void updateSshPort(long hostId, Integer sshPort) throws SyncException {
        Host host = hostRepository.getHost(hostId);
        if (host != null) {
            SshProperties sshProperties = host.getSafeSshProperties();
            Intrinsics.checkNotNullExpressionValue(sshProperties, "getSafeSshProperties(...)");
            if (sshPort != null) {
                sshProperties.setPort(sshPort);
            }
            host.setSshProperties(sshProperties);

            hostManager.updateHost(host.getId(), host);
        }
    }

    /**
     * Works like updateSshPort but on the Telnet properties, which are fetched through their own
     * safe getter.
     */
    public final void updateTelnetPort(long hostId, Integer telnetPort) throws SyncException {
        Host host = hostRepository.getHost(hostId);
        if (host != null) {
            TelnetProperties telnetProperties = host.getSafeTelnetProperties();
            Intrinsics.checkNotNullExpressionValue(telnetProperties, "getSafeTelnetProperties(...)");
            if (telnetPort != null) {
                telnetProperties.setPort(telnetPort);
            }
            host.setTelnetProperties(telnetProperties);

            hostManager.updateHost(host.getId(), host);
        }
    }

    // Default-argument entry points: bits set in mask replace the matching argument with null.
    public static void updateSshOptions$default(HostUpdater hostUpdater, long hostId, Integer sshPort, String moshServerCommand, int mask, Object marker) throws SyncException {
        // Bit 2 nulls sshPort and bit 4 nulls moshServerCommand. Mask 6 therefore only enables
        // mosh and applies the default command to a host that has none.
        hostUpdater.updateSshOptions(hostId, (mask & 2) != 0 ? null : sshPort, (mask & 4) != 0 ? null : moshServerCommand);
    }

    public static void updateSshPort$default(HostUpdater hostUpdater, long hostId, Integer sshPort, int mask, Object marker) throws SyncException {
        hostUpdater.updateSshPort(hostId, (mask & 2) != 0 ? null : sshPort);
    }

    public static void updateTelnetPort$default(HostUpdater hostUpdater, long hostId, Integer telnetPort, int mask, Object marker) throws SyncException {
        hostUpdater.updateTelnetPort(hostId, (mask & 2) != 0 ? null : telnetPort);
    }
}
