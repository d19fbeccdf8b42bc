/*
 * Decides which entries of a group or host context menu are visible, using account and team flags
 * from AppStorage, the promo preference and sharing availability. prepareGroupMenu works out the
 * role flags once, then runs the share/unshare pass and after it the delete pass. The delete pass
 * can hide unshare again, so the passes must run in that order. Entries that no branch touches
 * keep the visibility the menu already had. canModifyGroup is a separate yes/no check, and
 * prepareHostMenu only hides entries for shared hosts.
 */
package app.groups;

import android.view.Menu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import app.repo.PromoPreferences;
import app.group.sharing.SharingFeatureAvailabilityInteractor;

public final class GroupMenuController {
    private final AppStorage termiusStorage;
    private final PromoPreferences promotionsRepository;
    private final SharingFeatureAvailabilityInteractor sharingFeatureAvailabilityInteractor;

    public GroupMenuController(
            AppStorage termiusStorage,
            PromoPreferences promotionsRepository,
            SharingFeatureAvailabilityInteractor sharingFeatureAvailabilityInteractor) {
        this.termiusStorage = termiusStorage;
        this.promotionsRepository = promotionsRepository;
        this.sharingFeatureAvailabilityInteractor = sharingFeatureAvailabilityInteractor;
    }

    /**
     * canShareHere is true for an admin of an active team. A restricted editor also qualifies, but
     * only when group sharing is allowed.
     */
    private boolean shouldShowShare(boolean canShareHere, boolean isRestrictedUser, boolean canShareGroups) {
        return canShareHere || (isRestrictedUser && canShareGroups);
    }

    private void updateShareVisibility(Menu menu, boolean isRootGroup) {
        // Only root groups can be shared
        if (!isRootGroup) {
            return;
        }

        // This path can only make share visible and never hides it. When the promo or the sharing
        // check is false, the menu is left as it was.
        boolean shouldShow =
                promotionsRepository.shouldShowCreateTeamPromo() &&
                        sharingFeatureAvailabilityInteractor.isSharingFeatureAvailableBlocking();

        if (shouldShow) {
            menu.findItem(R.id.share_group).setVisible(true);
        }
    }

    private void updateShareAndUnshareVisibility(Menu menu,
                                                 boolean isRootGroup,
                                                 boolean canShareHere,
                                                 boolean isRestrictedUser,
                                                 boolean isSharedGroupWithInvite,
                                                 boolean isSharedGroup,
                                                 boolean canShareGroups) {

        // Example: an admin opens a shared root group, so share is hidden and unshare is shown.
        // For a non-root group, an unrestricted user without an invite reaches
        // updateShareVisibility, which returns at once, so both entries stay untouched.
        if (!(isRootGroup && shouldShowShare(canShareHere, isRestrictedUser, canShareGroups))) {
            if (!isRestrictedUser && !isSharedGroupWithInvite) {
                updateShareVisibility(menu, isRootGroup);
            } else {
                menu.findItem(R.id.share_group).setVisible(false);
                menu.findItem(R.id.unshare_group).setVisible(false);
            }
        } else {
            menu.findItem(R.id.share_group).setVisible(!isSharedGroup);
            menu.findItem(R.id.unshare_group).setVisible(isSharedGroup);
        }
    }

    private void updateDeleteVisibility(Menu menu,
                                        boolean isRootGroup,
                                        boolean isAdmin,
                                        boolean isRestrictedUser,
                                        boolean isSharedGroup) {

        // This pass acts only for shared groups when the user is neither an admin nor a restricted
        // editor, so editors keep delete.
        if (isSharedGroup && !isAdmin) {
            if (!isRestrictedUser) {
                if (isRootGroup) {
                    menu.findItem(R.id.delete).setVisible(false);
                    // This overrides any unshare visibility set in the earlier pass.
                    menu.findItem(R.id.unshare_group).setVisible(false);
                } else {
                    menu.findItem(R.id.delete).setVisible(false);
                }
            }
        }
    }


    public void prepareGroupMenu(GroupDBModel group, Menu menu) {
        // A group with no parent id counts as a root group.
        boolean isRootGroup = group.getParentGroupId() == null;
        boolean hasSubscription = termiusStorage.hasSubscription();
        boolean isAdminFlag = termiusStorage.isAdmin();
        boolean canShareGroups = termiusStorage.canShareGroups();
        // Every team flag below first requires both a subscription and a team. Example: with a
        // subscription, a team, the editor role and an unblocked team, isRestrictedUser is true
        // and isSharedGroupWithInvite is false.
        boolean hasTeam = hasSubscription && termiusStorage.hasTeam();
        // Team admin status counts only while the team is not blocked.
        boolean isPersonalOrAdminSharedGroup = hasTeam && isAdminFlag && !termiusStorage.isTeamBlocked();
        boolean isRestrictedUser = hasTeam && termiusStorage.hasEditorRole() && !termiusStorage.isTeamBlocked();
        boolean isSharedGroupWithInvite = hasTeam && !termiusStorage.hasEditorRole() && !termiusStorage.isTeamBlocked() && termiusStorage.hasInvite();
        boolean isSharedGroup = group.isShared();


        updateShareAndUnshareVisibility(
                menu,
                isRootGroup,
                isPersonalOrAdminSharedGroup,
                isRestrictedUser,
                isSharedGroupWithInvite,
                isSharedGroup,
                canShareGroups
        );

        updateDeleteVisibility(
                menu,
                isRootGroup,
                isAdminFlag,
                isRestrictedUser,
                isSharedGroup
        );
    }


    // Check if user can modify this group
    public boolean canModifyGroup(GroupDBModel group) {
        // If group is not shared, user can always modify it
        if (!group.isShared()) {
            return true;
        }

        // Admins can modify shared groups
        boolean isAdminFlag = termiusStorage.isAdmin();
        if (isAdminFlag) {
            return true;
        }

        // So can members with the editor role
        boolean hasEditorRole = termiusStorage.hasEditorRole();
        if (hasEditorRole) {
            return true;
        }

        return false;
    }

    public void prepareHostMenu(Host host, Menu menu) {
        boolean isSharedHost = host.isShared();
        boolean canModifyHosts = termiusStorage.canEditSharedItems();

        // The three entries are hidden only when the host is shared and shared items cannot be
        // edited. Otherwise the menu is left unchanged.
        if (isSharedHost && !canModifyHosts) {
            menu.findItem(R.id.move_to).setVisible(false);
            menu.findItem(R.id.delete).setVisible(false);
            menu.findItem(R.id.duplicate).setVisible(false);
        }
    }

}
