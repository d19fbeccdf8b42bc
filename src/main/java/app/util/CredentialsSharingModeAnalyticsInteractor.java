/*
 * Computes and reports analytics for the credentials-sharing flow of a group tree. It reads
 * groups, hosts, SSH and Telnet config identities and identities through adapters taken from
 * ServiceLocator at construction. A group local id of -1 stands for no group: the host counts
 * become zero and the credential level becomes NO_CREDENTIALS. logSharingStarted combines a host
 * count, an unlinked-host count and a credential level found by walking the group's descendants
 * and their hosts. sendSharingMode and sendScreenOpened tag their events with a random session id
 * fixed per instance. sendScreenOpened fires at most once per instance, guarded by a mutable flag
 * that is also the only state equals and hashCode compare.
 */
package app.util;

import app.groups.SharingHelper;
import app.groups.GroupSyncState;

import app.analytics.EventTracker;
import app.analytics.AvoAnalytics.CredentialLevel;
import app.analytics.AvoAnalytics.CredentialsSharingMode;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CredentialsSharingModeAnalyticsInteractor {

    /**
     * Companion declares no members, so this static instance carries no behavior; it is created
     * once when the class loads.
     */
    public static final Companion Companion = new Companion();

    public static final int MAX_DEPTH = 8;

    /**
     * Random UUID string drawn once in the constructor; every trackSharingMode and
     * trackSharingSize call from this instance passes it, so those events share one session.
     */
    private final String sessionId;
    private final GroupDBAdapter groupDBAdapter;
    private final HostsDBAdapter hostDBAdapter;
    private final SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter;
    private final TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter;
    private final IdentityDBAdapter identityDBAdapter;
    private final SharingHelper sharingOptions;
    /**
     * Set to true once the screen-opened size event has been sent; passing true to the constructor
     * suppresses that event for the whole instance.
     */
    private boolean isSharingScreenOpenedSent;

    /**
     * Starts with the screen-opened event not yet sent.
     */
    public CredentialsSharingModeAnalyticsInteractor() {
        this(false);
    }

    /**
     * All adapters come from the ServiceLocator singleton here, so it must be ready before an
     * instance is created; each instance also gets a fresh session id.
     */
    public CredentialsSharingModeAnalyticsInteractor(boolean isSharingScreenOpenedSent) {
        this.isSharingScreenOpenedSent = isSharingScreenOpenedSent;
        groupDBAdapter = ServiceLocator.getInstance().getGroupDb();
        hostDBAdapter = ServiceLocator.getInstance().getHostsDb();
        sshConfigIdentityDBAdapter = ServiceLocator.getInstance().getSshConfigIdentityDb();
        telnetConfigIdentityDBAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityDb();
        identityDBAdapter = ServiceLocator.getInstance().getIdentityDb();
        sharingOptions = new SharingHelper();
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Ranks credentials across the group, all its descendant groups and the hosts they hold: HARD
     * beats SOFT, which beats INVESTIGATION_REQUIRED, which beats NO_CREDENTIALS. Groups are
     * scanned before hosts, and any hard match returns at once. For example, a group needing
     * investigation with a child whose identity has only a username yields SOFT_CREDENTIALS. A
     * host with username and password anywhere in the tree yields HARD_CREDENTIALS.
     */
    private CredentialLevel resolveCredentialsLevel(long localId) {
        var credentialLevel = CredentialLevel.NO_CREDENTIALS;
        // -1 means no group was chosen, so nothing is looked up.
        if (localId == -1) {
            return credentialLevel;
        }

        var grouplevelHost = new ArrayList<HostDBModel>();
        var groupChain = collectAllGroups(localId);
        // Hosts are gathered during this walk so the host pass below covers every group in the
        // chain.
        for (var groupParent : groupChain) {
            if (hasHardCredentialsForGroup(groupParent)) {
                return CredentialLevel.HARD_CREDENTIALS;
            } else if (hasSoftCredentialsForGroup(groupParent)) {
                // Once SOFT is reached, the condition on the next branch stops
                // INVESTIGATION_REQUIRED from replacing it, while a later group can still upgrade
                // the result to HARD.
                credentialLevel = CredentialLevel.SOFT_CREDENTIALS;
            } else if (credentialLevel != CredentialLevel.SOFT_CREDENTIALS
                    && requiresInvestigationForGroup(groupParent)) {
                credentialLevel = CredentialLevel.INVESTIGATION_REQUIRED;
            }
            // Adds only this group's direct hosts; descendants contribute theirs on their own
            // iteration.
            grouplevelHost.addAll(hostDBAdapter.getItemsListByGroupId(groupParent.getIdInDatabase()));
        }

        // Same ranking as the group pass, starting from whatever level the groups reached.
        for (var host : grouplevelHost) {
            if (hasHardCredentialsForHost(host)) {
                return CredentialLevel.HARD_CREDENTIALS;
            } else if (hasSoftCredentialsForHost(host)) {
                credentialLevel = CredentialLevel.SOFT_CREDENTIALS;
            } else if (credentialLevel != CredentialLevel.SOFT_CREDENTIALS
                    && requiresInvestigationForHost(host)) {
                credentialLevel = CredentialLevel.INVESTIGATION_REQUIRED;
            }
        }

        return credentialLevel;
    }

    /**
     * Depth-first list of the group and its descendants that stops at any group with a resolvable
     * SSH or Telnet config. Such a group and its whole subtree are left out, so a configured root
     * gives an empty list. Each child is looked up again by its getIdInDatabase value.
     */
    private List<GroupDBModel> collectVisibleGroups(long localId) {
        var group = groupDBAdapter.getItemByLocalId(localId);
        var result = new ArrayList<GroupDBModel>();
        if (hasConfigForGroup(group)) {
            return result;
        }
        result.add(group);

        for (var child : groupDBAdapter.getItemsListByGroupId(group.getIdInDatabase())) {
            result.addAll(collectVisibleGroups(child.getIdInDatabase()));
        }
        return result;
    }

    /**
     * Pre-order list of the group and every descendant, with no pruning; the recursion goes as
     * deep as the tree.
     */
    private List<GroupDBModel> collectAllGroups(long localId) {
        var group = groupDBAdapter.getItemByLocalId(localId);
        var result = new ArrayList<GroupDBModel>();
        result.add(group);
        for (var child : groupDBAdapter.getItemsListByGroupId(group.getIdInDatabase())) {
            result.addAll(collectAllGroups(child.getIdInDatabase()));
        }
        return result;
    }

    /**
     * Returns 0 for -1. Otherwise it fills a fresh current state and a parent state from the group
     * and counts the ids collectSharedIds returns, so fillStates has to run before
     * collectSharedIds.
     */
    private int getSharingDataSize(long localId) {
        var size = 0;
        if (localId != -1) {
            var group = groupDBAdapter.getItemByLocalId(localId);
            var parentGroup = sharingOptions.createState();
            var currentGroup = new GroupSyncState();
            sharingOptions.fillStates(group, currentGroup, parentGroup);
            size = sharingOptions.collectSharedIds(currentGroup, parentGroup, true).length;
        }
        return size;
    }

    /**
     * Counts hosts in visible groups that have no resolvable SSH or Telnet config. Example: an
     * unconfigured group holds three hosts, one with an SSH config record, and has a child group
     * with a Telnet config holding five hosts. The result is 2, because the child and its hosts
     * are pruned.
     */
    private int countUnlinkedHosts(long localId) {
        var groupsInTree = collectVisibleGroups(localId);
        var filterFailedHosts = new ArrayList<HostDBModel>();
        for (var group : groupsInTree) {
            for (var host : hostDBAdapter.getItemsListByGroupId(group.getIdInDatabase())) {
                if (!hasAnyConfigForHost(host)) {
                    filterFailedHosts.add(host);
                }

            }
        }
        return filterFailedHosts.size();
    }

    /**
     * Sums the not-deleted host count of the group and, recursively, of every nested group, with
     * no pruning by config.
     */
    private int countHostsInGroupTree(long localId) {
        var group = groupDBAdapter.getItemByLocalId(localId);
        var hostCount = hostDBAdapter.getItemsCountWhichNotDeleted(group.getIdInDatabase());
        for (var nested : groupDBAdapter.getItemsListByGroupId(group.getIdInDatabase())) {
            hostCount += countHostsInGroupTree(nested.getIdInDatabase());
        }
        return hostCount;
    }

    /**
     * True when either protocol's identity has an empty username but still has a secret: a
     * password or an SSH key for SSH, a password for Telnet. A missing config record or identity
     * leaves that protocol false.
     */
    private boolean requiresInvestigationForGroup(GroupDBModel group) {
        var sshCredentialsSet = false;
        var telnetCredentialsSet = false;

        if (group.getSshConfigId() != null) {
            var sshConfig = sshConfigIdentityDBAdapter.findItemBySshConfigId(group.getSshConfigId());
            if (sshConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(sshConfig.getIdentityId());
                if (identity != null) {
                    // isEmpty is called directly, so the identity's username and password must be
                    // non-null.
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    var sshKeyNotSet = identity.getSshKeyId() == null;
                    sshCredentialsSet = (usernameNotSet && !passwordNotSet) || (usernameNotSet && !sshKeyNotSet);
                }
            }
        }

        if (group.getTelnetConfigId() != null) {
            var telnetConfig = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(group.getTelnetConfigId());
            if (telnetConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(telnetConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    telnetCredentialsSet = usernameNotSet && !passwordNotSet;
                }
            }
        }

        return sshCredentialsSet || telnetCredentialsSet;
    }

    /**
     * True when a config identity record exists for the group's SSH or Telnet config id; a null id
     * skips the lookup.
     */
    private boolean hasConfigForGroup(GroupDBModel group) {
        var sshConfig = group.getSshConfigId() != null
                ? sshConfigIdentityDBAdapter.findItemBySshConfigId(group.getSshConfigId())
                : null;
        var telnetConfig = group.getTelnetConfigId() != null
                ? telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(group.getTelnetConfigId())
                : null;
        return sshConfig != null || telnetConfig != null;
    }

    /**
     * Hard means a username plus a secret: SSH accepts a password or a key, Telnet only a
     * password.
     */
    private boolean hasHardCredentialsForGroup(GroupDBModel group) {
        var sshCredentialsSet = false;
        var telnetCredentialsSet = false;

        if (group.getSshConfigId() != null) {
            var sshConfig = sshConfigIdentityDBAdapter.findItemBySshConfigId(group.getSshConfigId());
            if (sshConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(sshConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    var sshKeyNotSet = identity.getSshKeyId() == null;
                    sshCredentialsSet = (!usernameNotSet && !passwordNotSet) || (!usernameNotSet && !sshKeyNotSet);
                }
            }
        }

        if (group.getTelnetConfigId() != null) {
            var telnetConfig = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(group.getTelnetConfigId());
            if (telnetConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(telnetConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    telnetCredentialsSet = !usernameNotSet && !passwordNotSet;
                }
            }
        }

        return sshCredentialsSet || telnetCredentialsSet;
    }

    /**
     * Soft means a username with no secret at all. For one protocol's identity the hard, soft and
     * investigation tests are mutually exclusive, and an identity with an empty username and no
     * secret matches none of them.
     */
    private boolean hasSoftCredentialsForGroup(GroupDBModel group) {
        var sshCredentialsSet = false;
        var telnetCredentialsSet = false;

        if (group.getSshConfigId() != null) {
            var sshConfig = sshConfigIdentityDBAdapter.findItemBySshConfigId(group.getSshConfigId());
            if (sshConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(sshConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    var sshKeyNotSet = identity.getSshKeyId() == null;
                    sshCredentialsSet = !usernameNotSet && passwordNotSet && sshKeyNotSet;
                }
            }
        }

        if (group.getTelnetConfigId() != null) {
            var telnetConfig = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(group.getTelnetConfigId());
            if (telnetConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(telnetConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    telnetCredentialsSet = !usernameNotSet && passwordNotSet;
                }
            }
        }

        return sshCredentialsSet || telnetCredentialsSet;
    }

    /**
     * Host counterpart of requiresInvestigationForGroup, with the same rule of a missing username
     * but a present secret.
     */
    private boolean requiresInvestigationForHost(HostDBModel host) {
        var sshCredentialsSet = false;
        var telnetCredentialsSet = false;

        if (host.getSshConfigId() != null) {
            var sshConfig = sshConfigIdentityDBAdapter.findItemBySshConfigId(host.getSshConfigId());
            if (sshConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(sshConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    var sshKeyNotSet = identity.getSshKeyId() == null;
                    sshCredentialsSet = (usernameNotSet && !passwordNotSet) || (usernameNotSet && !sshKeyNotSet);
                }
            }
        }

        if (host.getTelnetConfigId() != null) {
            var telnetConfig = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(host.getTelnetConfigId());
            if (telnetConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(telnetConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    telnetCredentialsSet = usernameNotSet && !passwordNotSet;
                }
            }
        }

        return sshCredentialsSet || telnetCredentialsSet;
    }

    /**
     * Same existence test as hasConfigForGroup, applied to a host; countUnlinkedHosts counts the
     * hosts where this is false.
     */
    private boolean hasAnyConfigForHost(HostDBModel host) {
        var sshConfigId = host.getSshConfigId();
        var telnetConfigId = host.getTelnetConfigId();
        var sshConfig = sshConfigId != null
                ? sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId)
                : null;
        var telnetConfig = telnetConfigId != null
                ? telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId)
                : null;
        return sshConfig != null || telnetConfig != null;
    }

    /**
     * Host version of the hard test: username plus password or SSH key for SSH, username plus
     * password for Telnet.
     */
    private boolean hasHardCredentialsForHost(HostDBModel host) {
        var sshCredentialsSet = false;
        var telnetCredentialsSet = false;

        if (host.getSshConfigId() != null) {
            var sshConfig = sshConfigIdentityDBAdapter.findItemBySshConfigId(host.getSshConfigId());
            if (sshConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(sshConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    var sshKeyNotSet = identity.getSshKeyId() == null;
                    sshCredentialsSet = (!usernameNotSet && !passwordNotSet) || (!usernameNotSet && !sshKeyNotSet);
                }
            }
        }

        if (host.getTelnetConfigId() != null) {
            var telnetConfig = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(host.getTelnetConfigId());
            if (telnetConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(telnetConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    telnetCredentialsSet = !usernameNotSet && !passwordNotSet;
                }
            }
        }

        return sshCredentialsSet || telnetCredentialsSet;
    }

    /**
     * Host version of the soft test: a username with no password and, for SSH, no key.
     */
    private boolean hasSoftCredentialsForHost(HostDBModel host) {
        var sshCredentialsSet = false;
        var telnetCredentialsSet = false;

        if (host.getSshConfigId() != null) {
            var sshConfig = sshConfigIdentityDBAdapter.findItemBySshConfigId(host.getSshConfigId());
            if (sshConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(sshConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    var sshKeyNotSet = identity.getSshKeyId() == null;
                    sshCredentialsSet = !usernameNotSet && passwordNotSet && sshKeyNotSet;
                }
            }
        }

        if (host.getTelnetConfigId() != null) {
            var telnetConfig = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(host.getTelnetConfigId());
            if (telnetConfig != null) {
                var identity = identityDBAdapter.getItemByLocalId(telnetConfig.getIdentityId());
                if (identity != null) {
                    var usernameNotSet = identity.getUsername().isEmpty();
                    var passwordNotSet = identity.getPassword().isEmpty();
                    telnetCredentialsSet = !usernameNotSet && passwordNotSet;
                }
            }
        }

        return sshCredentialsSet || telnetCredentialsSet;
    }

    /**
     * Forwards the chosen mode with this instance's session id; no state changes.
     */
    public void sendSharingMode(CredentialsSharingMode credentialsSharingMode) {
        EventTracker.getInstance().trackSharingMode(credentialsSharingMode, sessionId);
    }

    /**
     * Only the first call per instance sends the size event. The flag is set before the size is
     * computed, so if computing throws, later calls still skip the event.
     */
    public void sendScreenOpened(long localId) {
        if (!isSharingScreenOpenedSent) {
            isSharingScreenOpenedSent = true;
            var sharingDataSize = getSharingDataSize(localId);
            EventTracker.getInstance().trackSharingSize(sharingDataSize, sessionId);
        }
    }

    /**
     * Reports a sharing start. sharingHostCount adds the tree's not-deleted host count to the
     * shared-id count, so 4 hosts plus 3 shared ids gives 7. The missing-credentials count stays
     * null when the mode string fails isValidSharingMode, and it is 0 for groupLocalId -1.
     */
    public void logSharingStarted(long groupLocalId, String sharingMode, Long sharingGroupId) {
        var sharingHostCount = groupLocalId == -1
                ? 0
                : countHostsInGroupTree(groupLocalId) + getSharingDataSize(groupLocalId);
        Integer shareWithMissingCredentialsInvestigation = null;
        if (CredentialsSharingActivity.Companion.isValidSharingMode(sharingMode)) {
            shareWithMissingCredentialsInvestigation = groupLocalId == -1
                    ? 0
                    : countUnlinkedHosts(groupLocalId);
        }
        var credentialsLevel = resolveCredentialsLevel(groupLocalId);
        // A null sharingGroupId becomes -1. The conditional unboxes the Long to long, and the null
        // check keeps that unboxing from throwing.
        var sourceId = sharingGroupId != null ? sharingGroupId : -1;
        EventTracker.getInstance().trackSharingStarted(
                sharingMode,
                sharingHostCount,
                shareWithMissingCredentialsInvestigation,
                credentialsLevel,
                groupLocalId,
                sourceId
        );
    }

    public void onSharingClosed() {
        EventTracker.getInstance().trackSharingClosed();
    }

    @Override
    public String toString() {
        return "CredentialsSharingModeAnalyticsInteractor(isSharingScreenOpenedSent=" + this.isSharingScreenOpenedSent + ")";
    }

    /**
     * Only the sent flag is hashed, matching equals, which ignores the session id and adapters.
     */
    @Override
    public int hashCode() {
        return this.isSharingScreenOpenedSent ? 1 : 0;
    }

    /**
     * Two instances are equal when their sent flags match, even if their session ids differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CredentialsSharingModeAnalyticsInteractor)) {
            return false;
        } else {
            CredentialsSharingModeAnalyticsInteractor that = (CredentialsSharingModeAnalyticsInteractor)other;
            return this.isSharingScreenOpenedSent == that.isSharingScreenOpenedSent;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
