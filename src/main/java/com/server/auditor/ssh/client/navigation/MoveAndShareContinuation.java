/*
 * Invoked with no arguments, it moves every listed host into the view model's sharingGroup and
 * uploads it. When the credentials-sharing flag is on and the group resolves to shared-credentials
 * mode, it also updates the host's shared identity. It then syncs the host's sharing state and
 * finally tells the listener through onImportClick. It reads sharingGroup, sharingModeInfo and
 * mainView from the view model at call time, not at construction.
 */
package com.server.auditor.ssh.client.navigation;

import app.hostgroup.SshConfigSync;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.BaseConnection;

import app.groups.SharingHelper;

import app.util.FeatureFlags;
import app.util.SharedGroupResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

final class MoveAndShareContinuation extends Lambda implements Function0 {

    final List<Long> hostIds;
    final GroupSharingViewModel viewModel;

    /**
     * Each id must name a stored host, because the lookup result is dereferenced directly. The
     * host is uploaded with putItem before syncHostSharing runs for it. The listener is notified
     * once after the loop, even when the id list is empty.
     */
    public void moveAndShare() {
        SharingHelper sharingHelperTmp = new SharingHelper();
        Iterable<Long> hostIdIterable = hostIds;
        GroupSharingViewModel owner = viewModel;
        Iterator<Long> iterator = hostIdIterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            long hostId = ((Number)element).longValue();
            HostDBModel host = ServiceLocator.getInstance().getHostsDb().getItemByLocalId(hostId);
            SyncableModel syncableGroup = owner.sharingGroup;
            if (syncableGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                syncableGroup = null;
            }

            host.setGroupId(syncableGroup.getIdInDatabase());
            // The flag and the group mode are checked again for every host. When the repository
            // has no host for the id, null is passed in place of its SSH properties.
            if (new FeatureFlags().isCredentialsSharingEnabled()) {
                CredentialsSharingActivity.Companion companion = CredentialsSharingActivity.Companion;
                SharedGroupResolver resolver = owner.sharingModeInfo;
                GroupDBModel group = owner.sharingGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                    group = null;
                }

                if (companion.isSharedCredentialsMode(resolver.resolve(group))) {
                    BaseConnection currentHost = ServiceLocator.getInstance().getHostDBRepository().getHost(host.getIdInDatabase());
                    long sshConfigId = host.getSshConfigId();
                    SshConfigSync.updateSharedIdentity(sshConfigId,
                            currentHost != null ? currentHost.getSshProperties() : null, Boolean.TRUE);
                }
            }

            ServiceLocator.getInstance().getHostsApi().putItem(host);
            GroupDBModel targetGroup = owner.sharingGroup;
            if (targetGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                targetGroup = null;
            }

            sharingHelperTmp.syncHostSharing(hostId, targetGroup.isShared());
        }

        NavigationListener listener = viewModel.mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }

        listener.onImportClick();
    }

    MoveAndShareContinuation(List<Long> hostIds, GroupSharingViewModel viewModel) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.hostIds = hostIds;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        moveAndShare();
        // Returns Unit so Kotlin callers of Function0 receive the expected value.
        return Unit.INSTANCE;
    }
}
