/*
 * Creates, updates and deletes host groups together with their SSH and Telnet configs, chain hosts
 * and team-sharing state, writing through the group API adapter. createGroup and updateGroup save
 * the configs first, so the resulting config ids can be set on the group before it is posted or
 * put. They then push the sharing state, and updateGroup also shares or unshares the identities
 * under the group. Deletion walks the group tree depth-first, removing hosts, child groups and
 * configs before the group itself. Sharing decisions combine account permissions from AppStorage,
 * the group's own flag and its parent's flag.
 */
package app.hostgroup;

import android.content.Context;
import android.content.DialogInterface;

import app.groups.HostActionsHandler;
import app.groups.SharingHelper;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;

import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.analytics.AvoAnalytics;
import app.dialogs.PromptDialogs;
import app.snippet.SnippetRunFragment;

import app.util.FeatureFlags;
import app.util.SharedGroupResolver;
import app.util.SharedIdentities;

public class GroupSyncController extends HostManager {
    /**
     * Not final because the public constructor assigns it after chaining to the private one.
     */
    private HostActionsHandler.HostActionCallback listener;
    private final GroupDBAdapter groupDbAdapter;
    private final GroupApiAdapter groupApiAdapter;
    private final Context context;
    private final SharedGroupResolver sharingResolver = new SharedGroupResolver();
    private final SharingHelper groupSyncHelper;
    /**
     * Starts a full sync after deletes and in onGroupSynced; it is only set by the public
     * constructor.
     */
    private SyncServiceHelper syncServiceHelper;

    /**
     * Builds the adapters and sharing helper shared by every operation; listener and
     * syncServiceHelper stay null on this path.
     */
    private GroupSyncController(Context context) {
        this.context = context;
        this.groupDbAdapter = ServiceLocator.getInstance().getGroupDb();
        this.groupApiAdapter = ServiceLocator.getInstance().getGroupApi();
        this.groupSyncHelper = new SharingHelper();
    }

    public GroupSyncController(Context context, HostActionsHandler.HostActionCallback listener, SyncServiceHelper syncServiceHelper) {
        this(context);
        this.listener = listener;
        this.syncServiceHelper = syncServiceHelper;
    }

    private boolean isSharingAvailable() {
        return AppStorage.getInstance().isTeamSharingAvailable();
    }

    private boolean isSharingAllowed() {
        // Needs both the account's permission to share and team sharing being available.
        // isSharingAvailable alone only gates writes of already-shared data.
        return AppStorage.getInstance().canShareToTeam() && isSharingAvailable();
    }

    /**
     * A group counts as shared when its direct parent is shared, or when it is a shared top-level
     * group. A shared group nested under an unshared parent is not counted.
     */
    private boolean isSharedGroup(GroupDBModel group) {
        return hasSharedParent(group) || isRootSharedGroup(group);
    }

    private boolean isRootSharedGroup(GroupDBModel group) {
        return group.getParentGroupId() == null && group.isShared();
    }

    private boolean hasSharedParent(final GroupDBModel group) {
        return group.getParentGroupDBModel() != null && group.getParentGroupDBModel().isShared();
    }

    /**
     * Order matters: hosts are removed first, each one cleared from pending snippet runs, then
     * child groups recursively, then this group's configs, and the group's own API delete comes
     * last. hostsDb is inherited from HostManager.
     */
    private void deleteGroupRecursively(GroupDBModel group) {
        final List<HostDBModel> hosts = hostsDb.getItemsListByGroupId(group.getIdInDatabase());

        for (SyncableModel host : hosts) {
            SnippetRunFragment.forgetPendingHost(host.getIdInDatabase());
            deleteHost(host.getIdInDatabase());
        }
        List<GroupDBModel> groups = groupDbAdapter.getItemsListByGroupId(group.getIdInDatabase());
        for (GroupDBModel g : groups)
            deleteGroupRecursively(g);

        if (group.getSshConfigId() != null) {
            SshConfigSync.deleteSshConfig(group.getSshConfigId());
        }

        if (group.getTelnetConfigId() != null) {
            TelnetConfigSync.deleteTelnetConfig(group.getTelnetConfigId());
        }

        // Sharing state is only rebuilt for groups that were shared and only when team sharing is
        // available.
        if (group.isShared() && isSharingAvailable()) {
            groupSyncHelper.applyState(groupSyncHelper.createState());
        }

        groupApiAdapter.deleteItem(group);
    }

    /**
     * With confirmation, both dialog buttons route to onDeleteConfirmed, which only deletes on the
     * positive button. Without it, the same analytics, recursive delete, full sync and completion
     * callback run at once.
     */
    public void deleteGroups(List<GroupDBModel> groups, final Long groupId, boolean shouldConfirm) {
        if (shouldConfirm) {
            DialogInterface.OnClickListener listener = (dialog, which) -> onDeleteConfirmed(groups, groupId, dialog, which);
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
            PromptDialogs dialogs = new PromptDialogs(dialogBuilder);
            dialogs.deleteGroup()
                    .setPositiveButton(R.string.ok, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .create()
                    .show();
        } else {
            for (GroupDBModel group : groups) {
                AvoAnalytics.getInstance().trackGroupDeleted(
                        group.getIdOnServer(),
                        group.isShared(),
                        AppStorage.getInstance().getAccountType(),
                        AppStorage.getInstance().getPlanType(),
                        AppStorage.getInstance().getTeamRole()
                );
                this.deleteGroupRecursively(group);
            }
            // One full sync follows the whole batch rather than one per group.
            this.syncServiceHelper.startFullSync();
            this.listener.onComplete(groupId);
        }
    }

    private void onDeleteConfirmed(List<GroupDBModel> groups, Long groupId, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            for (GroupDBModel group : groups) {
                AvoAnalytics.getInstance().trackGroupDeleted(
                        group.getIdOnServer(),
                        group.isShared(),
                        AppStorage.getInstance().getAccountType(),
                        AppStorage.getInstance().getPlanType(),
                        AppStorage.getInstance().getTeamRole()
                );
                this.deleteGroupRecursively(group);
            }
            this.syncServiceHelper.startFullSync();
            this.listener.onComplete(groupId);
        }
        // Runs for either button, so cancelling only closes the dialog without deleting anything.
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * The identities of the SSH and Telnet configs under the group follow newSharedValue.
     */
    private void syncGroupCredentials(
            final GroupDBModel group,
            boolean newSharedValue
    ) {
        // Shares or unshares the identities of every SSH/Telnet config in the group's subtree.
        if (newSharedValue) {
            SharedIdentities.Companion.shareGroup(group);
        } else {
            SharedIdentities.Companion.unshareGroup(group);
        }
    }

    /**
     * A shared group is not written while team sharing is unavailable; unshared groups are always
     * put.
     */
    private void saveGroupIfAllowed(GroupDBModel group) {
        if (!group.isShared() || AppStorage.getInstance().isTeamSharingAvailable()) {
            groupApiAdapter.putItem(group);
        }
    }

    /**
     * Tracks only the change from unshared to shared on a group that has no parent model;
     * unsharing or nested groups are not reported.
     */
    private void notifyRootSharedGroupChanged(GroupDBModel group, boolean oldShared) {
        if (!oldShared && group.getParentGroupDBModel() == null && group.isShared())
            AvoAnalytics.getInstance().trackRootSharedGroupChanged();
    }

    private void syncGroupSharing(GroupDBModel group, boolean shared) {
        // Same check as isSharingAllowed, inlined: the helper is only told about the sharing state
        // when the account may share to the team.
        if (AppStorage.getInstance().canShareToTeam() && isSharingAvailable()) {
            groupSyncHelper.updateGroup(group, shared);
        }
    }

    /**
     * isSharedCredentials needs the feature flag, the group's own shared flag and a resolved
     * sharing mode that is the shared-credentials mode. Configs are saved with it before the group
     * is posted, so their ids land on the posted group.
     */
    long createGroup(GroupDBModel group, final ChainingHost hostList) {
        final boolean isSharedCredentials = new FeatureFlags().isCredentialsSharingEnabled()
                && group.isShared()
                && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingResolver.resolve(group));
        final boolean isShared = isSharingAllowed() && isSharedGroup(group);
        SshProperties sshConfig = group.getSshConfig();
        TelnetProperties telnetConfig = group.getTelnetConfig();
        Long sshConfigId = SshConfigSync.saveSshConfig(sshConfig, isSharedCredentials);
        Long telnetConfigId = TelnetConfigSync.saveTelnetConfig(telnetConfig, isSharedCredentials);

        // Chain hosts only attach to an SSH config, so they are skipped when no SSH config was
        // saved.
        if (sshConfigId != null && hostList != null) {
            hostList.setSshConfigId(sshConfigId);
            ChainHostsSync.syncChainHosts(hostList);
        }
        group.setSshConfigId(sshConfigId);
        group.setTelnetConfigId(telnetConfigId);
        long groupId = groupApiAdapter.postItem(group);
        // A returned id of 0 skips the sharing update and the analytics event, and 0 is still
        // returned to the caller.
        if (groupId != 0) {
            final boolean finalShared = isShared;
            syncGroupSharing(group, finalShared);
            // With credentials sharing enabled this event is not sent from here.
            if (group.isShared() && !new FeatureFlags().isCredentialsSharingEnabled()) {
                AvoAnalytics.getInstance().trackRootSharedGroupChanged();
            }
        }
        return groupId;
    }

    public void onGroupSynced(Long groupId) {
        if (listener != null) {
            listener.onComplete(groupId);
        }
        syncServiceHelper.startFullSync();
    }

    /**
     * Reads the stored row first and requires that it exists. The stored row supplies the server
     * id, the timestamp, the previous shared state and the previous config ids that decide which
     * configs get updated, created or deleted.
     */
    Long updateGroup(GroupDBModel group, final ChainingHost chainingHosts) {
        Long groupId = group.getIdInDatabase();
        GroupDBModel oldGroup = groupDbAdapter.getItemByLocalId(groupId);
        boolean oldShared = oldGroup.isShared();

        // Copying these keeps the put aimed at the same server record with its known update time.
        group.setIdOnServer(oldGroup.getIdOnServer());
        group.setUpdatedAtTime(oldGroup.getUpdatedAtTime());


        // When the account may not share, a change in shared status is reverted to the stored one.
        // For example, moving an unshared group under a shared parent keeps shared false.
        boolean shared = this.isSharedGroup(group);
        if (!isSharingAllowed() && this.isSharedGroup(group) != this.isSharedGroup(oldGroup)) {
            shared = this.isSharedGroup(oldGroup);
        }


        // Uses the raw parent flag, not the adjusted shared value computed above.
        boolean parentIsShared = group.getParentGroupDBModel() != null && group.getParentGroupDBModel().isShared();
        if (oldGroup.getSshConfigId() != null) {
            if (group.getSshConfig() == null) {
                group.setSshConfigId(null);
                SshConfigSync.deleteSshConfig(oldGroup.getSshConfigId());
            } else {
                // Stays null when the group has no resolved sharing and is shared
                Boolean innerCredShared = null;

                // innerCredShared has three outcomes. With a resolved sharing mode it is shared
                // AND shared-credentials mode. With none and the group not shared it is false.
                // With none and the group shared it stays null.
                if (sharingResolver.resolve(group) != null) {
                    innerCredShared = shared && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingResolver.resolve(group));
                } else if (!shared) {
                    innerCredShared = false;
                }
                // The returned id may differ from the old one, so both the chain hosts and the
                // group take the returned value.
                Long sshConfigId = SshConfigSync.updateSshConfig(oldGroup.getSshConfigId(), group.getSshConfig(), parentIsShared, innerCredShared);
                if (chainingHosts != null) {
                    chainingHosts.setSshConfigId(sshConfigId);
                    ChainHostsSync.syncChainHosts(chainingHosts);
                }
                group.setSshConfigId(sshConfigId);
            }
        } else {
            // With no previous SSH config this works like createGroup: a config is saved only if
            // the group now has one, otherwise the id stays null.
            Long sshConfigId = null;
            if (group.getSshConfig() != null) {
                boolean isSharedCredentials = new FeatureFlags().isCredentialsSharingEnabled()
                        && group.isShared()
                        && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingResolver.resolve(group));
                sshConfigId = SshConfigSync.saveSshConfig(group.getSshConfig(), isSharedCredentials);
                if (chainingHosts != null) {
                    chainingHosts.setSshConfigId(sshConfigId);
                    ChainHostsSync.syncChainHosts(chainingHosts);
                }
            }
            group.setSshConfigId(sshConfigId);
        }

        // Mirrors the SSH branch for the Telnet config, without chain hosts.
        if (oldGroup.getTelnetConfigId() != null) {
            if (group.getTelnetConfig() == null) {
                group.setTelnetConfigId(null);
                TelnetConfigSync.deleteTelnetConfig(oldGroup.getTelnetConfigId());
            } else {
                // Stays null when the group has no resolved sharing and is shared
                Boolean innerCredShared = null;

                if (sharingResolver.resolve(group) != null) {
                    innerCredShared = shared && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingResolver.resolve(group));
                } else if (!shared) {
                    innerCredShared = false;
                }

                Long telnetConfigId = TelnetConfigSync.updateTelnetConfig(oldGroup.getTelnetConfigId(), group.getTelnetConfig(), parentIsShared, innerCredShared);
                group.setTelnetConfigId(telnetConfigId);
            }
        } else {
            Long telnetConfigId = null;
            if (group.getTelnetConfig() != null) {
                boolean isSharedCredentials = new FeatureFlags().isCredentialsSharingEnabled()
                        && group.isShared()
                        && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingResolver.resolve(group));
                telnetConfigId = TelnetConfigSync.saveTelnetConfig(group.getTelnetConfig(), isSharedCredentials);
            }
            group.setTelnetConfigId(telnetConfigId);
        }

        // Saved only after both config ids are set, so the put carries the final ids.
        this.saveGroupIfAllowed(group);

        final boolean finalShared = shared;
        this.syncGroupSharing(group, finalShared);

        // With the credentials-sharing flag on, the root-shared analytics event is not sent here.
        if (!new FeatureFlags().isCredentialsSharingEnabled()) {
            notifyRootSharedGroupChanged(group, oldShared);
        }

        // Runs even when saveGroupIfAllowed skipped the put, using the adjusted shared value.
        syncGroupCredentials(group, finalShared);

        return group.getIdInDatabase();
    }
}
