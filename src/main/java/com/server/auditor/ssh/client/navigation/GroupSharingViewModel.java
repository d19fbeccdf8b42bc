/*
 * Drives a screen flow that either shares a group or moves hosts into it, and reports each step to
 * a NavigationListener. One of the three entry methods (create, createMoveChainHostsAndUpdate,
 * createOnlyMoveHosts) must run first. Each stores the listener and loads the group by local id
 * into sharingGroup, then either starts a SharingHelper run or records the hosts to move plus a
 * pending continuation. That continuation waits in continuationCallback until a share or move
 * click invokes it, and SharingHelper callbacks may replace it. Reading mainView or sharingGroup
 * before an entry method has set them throws UninitializedPropertyAccessException.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.ViewModel;

import app.groups.GroupSyncState;
import app.groups.SharingHelper;

import app.repositories.HostDBRepository;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Host;

import app.util.SharedGroupResolver;

import com.server.auditor.ssh.client.database.models.DatabaseModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GroupSharingViewModel extends ViewModel {

    /**
     * Built in the instance initializer below. MoveAndShareContinuation reads it to resolve the
     * group's mode before updating shared identities.
     */
    final SharedGroupResolver sharingModeInfo;
    /**
     * Set by every entry method and read directly by the continuation classes, so it must be set
     * before any continuation runs.
     */
    NavigationListener mainView;
    /**
     * Package-visible so MoveAndShareContinuation and MoveOnlyContinuation can read it when they
     * run, rather than when they were built.
     */
    GroupDBModel sharingGroup;
    /**
     * Stays null until a move path or onPreShareWithHosts fills it. Views receive an empty list in
     * its place.
     */
    private List<? extends Host> hostsToMove;
    /**
     * Only the chain path sets this. When it is non-null it wins over hostsToMove in the
     * GroupSharingCallback overload.
     */
    private List<? extends Host> hostsWithChains;
    private SharingHelper sharingHelper;
    /**
     * The action behind the share and move buttons. It stays null until a prepare step or a
     * pre-share callback sets it, and while it is null those clicks do nothing.
     */
    private Function0<Unit> continuationCallback;

    public static final int $stable = 8;


    {
        sharingModeInfo = new SharedGroupResolver();
    }

    // Counts the hosts of the group together with those of all its subgroups.
    private final int calculateNestedHosts(long localId) {
        List<GroupDBModel> childGroups;
        int totalHostsCount = ServiceLocator.getInstance().getHostsDb().getItemsCountWhichNotDeleted(localId);
        childGroups = ServiceLocator.getInstance().getGroupDb().getItemsListByGroupId(localId);
        for (GroupDBModel group : childGroups) {
            totalHostsCount += calculateNestedHosts(group.getIdInDatabase());
        }

        return totalHostsCount;
    }


    /**
     * Ids with no host in the repository are dropped from both lists, and currentHost, when given,
     * goes at the end of the chain list. For example, chain ids [1, 2, 3] with no host 2 and
     * current host H give hostsWithChains [h1, h3, H].
     */
    private final void prepareMoveChainHostsAndUpdateSharedFromGroup(List<Long> hostsWithChainIdList, List<Long> hostsToMoveIdList,
                                                                     Host currentHost) {
        HostDBRepository kotlinCoordinator;

        kotlinCoordinator = ServiceLocator.getInstance().getHostDBRepository();
        Collection<Host> chainedHosts = new ArrayList<>();
        for (Long hostId : hostsWithChainIdList) {
            Host host = kotlinCoordinator.getHost(hostId.longValue());
            if (host != null) {
                chainedHosts.add(host);
            }
        }
        List<Host> chainedHostList = CollectionsKt.toMutableList(chainedHosts);
        if (currentHost != null) {
            chainedHostList.add(currentHost);
        }

        hostsWithChains = chainedHostList;
        List<Host> movedHosts = new ArrayList<>();
        for (Long hostId : hostsToMoveIdList) {
            Host host = kotlinCoordinator.getHost(hostId.longValue());
            if (host != null) {
                movedHosts.add(host);
            }
        }
        hostsToMove = movedHosts;
        // The continuation receives the raw id list, not the filtered hosts, so it looks every id
        // up again when the user confirms.
        continuationCallback = (new MoveAndShareContinuation(hostsToMoveIdList, this));
        NavigationListener listener = mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }

        // Navigation comes last so the next screen finds hostsWithChains and hostsToMove already
        // filled when it calls updateFragmentView.
        listener.onLogoutClick();
    }

    /**
     * The move-only counterpart of the chain path: it resolves hosts for display, arms
     * MoveOnlyContinuation and navigates with onExportClick.
     */
    private final void prepareOnlyMove(List<Long> hostIds) {
        continuationCallback = (new MoveOnlyContinuation(hostIds, this));
        HostDBRepository kotlinCoordinator;
        kotlinCoordinator = ServiceLocator.getInstance().getHostDBRepository();
        List<Host> movedHosts = new ArrayList<>();
        for (Long hostId : hostIds) {
            Host host = kotlinCoordinator.getHost(hostId.longValue());
            if (host != null) {
                movedHosts.add(host);
            }
        }
        hostsToMove = movedHosts;
        NavigationListener listener = mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }
        listener.onExportClick();
    }

    /**
     * Each call replaces any earlier helper. The pre-share listener decides whether the user must
     * confirm before sharing continues, and the process listener handles success or error.
     */
    private final void prepareSharingModel() {
        sharingHelper = (new SharingHelper());
        SharingHelper helper = sharingHelper;
        GroupDBModel group = sharingGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }
        helper.startSharing(group, true, this.preparePreSharingListener(), this.prepareSharingProcessListener());
    }

    /**
     * Differs from prepareSharingModel only in the pre-share listener. Here a plain pre-share runs
     * its continuation at once, without a confirmation step.
     */
    private final void prepareSharingModelWithSilentShare() {
        sharingHelper = new SharingHelper();
        SharingHelper helper = sharingHelper;
        GroupDBModel group = sharingGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }
        helper.startSharing(group, true, prepareSemiSilentPreSharingListener(), prepareSharingProcessListener());
    }

    /**
     * localId must name an existing group, otherwise the null check throws. The nested-host count
     * is stored on the group before sharing starts.
     */
    public void create(NavigationListener view, long localId) {
        mainView = view;
        DatabaseModel item = (DatabaseModel) ServiceLocator.getInstance().getGroupDb().getItemByLocalId(localId);
        GroupDBModel group = (GroupDBModel) item;
        sharingGroup = group;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }

        group.setCountAllNestedHosts(this.calculateNestedHosts(localId));
        GroupDBModel currentGroup = sharingGroup;
        if (currentGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            currentGroup = null;
        }

        // The mode is set before prepareSharingModel so the share begins with credentials sharing
        // turned off.
        currentGroup.setCredentialsMode("no_credentials_sharing");
        prepareSharingModel();
    }

    /**
     * Unlike the other entry methods, this one neither checks the loaded group for null nor
     * computes its nested-host count.
     */
    public void createMoveChainHostsAndUpdate(NavigationListener view, long localId,
                                              List<Long> hostsWithChainIdList, List<Long> hostsToMoveIdList, Host currentHost) {
        mainView = view;
        DatabaseModel item = (DatabaseModel) ServiceLocator.getInstance().getGroupDb().getItemByLocalId(localId);
        sharingGroup = (GroupDBModel) item;
        prepareMoveChainHostsAndUpdateSharedFromGroup(hostsWithChainIdList, hostsToMoveIdList, currentHost);
    }

    /**
     * Stores the nested-host count, then goes straight to the move-only step without starting a
     * SharingHelper run.
     */
    public void createOnlyMoveHosts(NavigationListener view, long localId, List<Long> hostsToMoveIdList) {
        mainView = view;
        DatabaseModel item = (DatabaseModel) ServiceLocator.getInstance().getGroupDb().getItemByLocalId(localId);
        GroupDBModel group = (GroupDBModel) item;
        sharingGroup = group;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }

        group.setCountAllNestedHosts(this.calculateNestedHosts(localId));
        prepareOnlyMove(hostsToMoveIdList);
    }

    public void onLearnMoreClicked() {
        NavigationListener listener = mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }

        // The link comes from a string resource and reaches the view through onGroupNameChanged.
        String link = TermiusApplication.getAppContext().getString(R.string.chain_sharing_learn_more_link);
        Intrinsics.checkNotNullExpressionValue(link, "getString(...)");
        listener.onGroupNameChanged(link);
    }

    public void updateFragmentView(GroupSelectionListener view) {
        GroupDBModel group = sharingGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }

        view.onGroupSelected(group);
    }

    public void updateFragmentView(GroupSharingView view) {
        GroupDBModel group = sharingGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }

        List<? extends Host> movedHosts = hostsToMove;
        // A null hostsToMove is shown as an empty list, so the view never receives null.
        view.showSharing(group, movedHosts != null ? movedHosts : CollectionsKt.emptyList());
    }

    public void updateFragmentView(GroupActionListener view) {
        GroupDBModel group = sharingGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }

        view.onGroupAction(group);
    }

    public void updateFragmentView(GroupHostsListener view) {
        List<? extends Host> chainedHosts = hostsWithChains;
        List<? extends Host> movedHosts = hostsToMove;
        GroupDBModel group;
        // The view is updated only when both lists are set, which happens only after the chain
        // path. Otherwise the call does nothing.
        if (chainedHosts != null && movedHosts != null) {
            group = sharingGroup;
            if (group == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                group = null;
            }

            view.onGroupHostsUpdated(group, chainedHosts, movedHosts);
        }
    }

    public void updateFragmentView(GroupSharingCallback view) {
        // Picks the chain list first, then hostsToMove, then an empty list. For example, after
        // createOnlyMoveHosts with two found hosts, those two are shown.
        List<? extends Host> hosts = hostsWithChains;
        List<? extends Host> hostList = hosts;
        if (hostList == null) {
            hosts = hostsToMove;
            hostList = hosts;
            if (hostList == null) {
                hostList = CollectionsKt.emptyList();
            }
        }

        List<? extends Host> hostsForShow = hostList;
        GroupDBModel group = sharingGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            group = null;
        }

        view.showSharing(group, hostsForShow);
    }

    /**
     * Shares continuationCallback with onShareClick, so both buttons run whichever continuation
     * was armed last.
     */
    public void onMoveAndShareClick() {
        Function0<Unit> callback = continuationCallback;
        if(callback != null) {
            callback.invoke();
        }
    }

    public void onCancelClick() {
        NavigationListener listener = mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }

        listener.onSyncClick();
    }

    public void onDoneClick() {
        NavigationListener listener = mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }

        listener.onBackClick();
    }

    public void onShareClick() {
        Function0<Unit> callback = continuationCallback;
        if(callback != null) {
            callback.invoke();
        }
    }

    /**
     * Both callbacks store the continuation for a later click instead of running it. onPreShare
     * navigates with onAddHostClick, and onPreShareWithHosts first resolves the given ids into
     * hostsToMove and then navigates with onExportClick.
     */
    private final SharingHelper.ShareRunner preparePreSharingListener() {
        return new SharingHelper.ShareRunner() {
            @Override
            public void onPreShare(Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                GroupSharingViewModel.this.continuationCallback = continuation;
                NavigationListener listener = GroupSharingViewModel.this.mainView;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    listener = null;
                }
                listener.onAddHostClick();
            }

            @Override
            public void onPreShareWithHosts(Long[] hostList, Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(hostList, "hostList");
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                GroupSharingViewModel.this.continuationCallback = continuation;
                HostDBRepository kotlinCoordinator = ServiceLocator.getInstance().getHostDBRepository();
                GroupSharingViewModel viewModel = GroupSharingViewModel.this;
                Collection<Host> hosts = new ArrayList<>();

                for(Long element : hostList) {
                    long hostId = element.longValue();
                    Host host = kotlinCoordinator.getHost(hostId);
                    if (host != null) {
                        hosts.add(host);
                    }
                }

                // The collection is built as an ArrayList, so this cast always holds.
                viewModel.hostsToMove = (List<Host>) hosts;
                NavigationListener listener = GroupSharingViewModel.this.mainView;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    listener = null;
                }

                listener.onExportClick();
            }
        };
    }

    private final  SharingHelper.ShareRunner prepareSemiSilentPreSharingListener() {
        return new SharingHelper.ShareRunner() {

            @Override
            public void onPreShare(Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                // Runs the continuation immediately and leaves continuationCallback untouched, so
                // no confirmation click is needed.
                continuation.invoke();
            }

            @Override
            public void onPreShareWithHosts(Long[] hostList, Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(hostList, "hostList");
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                // Hosts still need confirmation here, so this path stores the continuation exactly
                // as the regular listener does.
                GroupSharingViewModel.this.continuationCallback = continuation;
                HostDBRepository kotlinCoordinator = ServiceLocator.getInstance().getHostDBRepository();
                GroupSharingViewModel viewModel = GroupSharingViewModel.this;
                Collection<Host> destination = new ArrayList<>();

                for (Long element : hostList) {
                    long hostId = element.longValue();
                    Host host = kotlinCoordinator.getHost(hostId);
                    if (host != null) {
                        destination.add(host);
                    }
                }

                viewModel.hostsToMove = (List<Host>) destination;
                NavigationListener listener = GroupSharingViewModel.this.mainView;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    listener = null;
                }

                listener.onExportClick();
            }
        };
    }

    private final SharingHelper.SharingCallback prepareSharingProcessListener() {
        return new SharingHelper.SharingCallback() {
            @Override
            public void onShared(GroupSyncState shareModel) {
                Intrinsics.checkNotNullParameter(shareModel, "shareModel");
                GroupDBModel group = GroupSharingViewModel.this.sharingGroup;
                GroupSharingViewModel outer = GroupSharingViewModel.this;
                GroupDBModel targetGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                    targetGroup = null;
                } else {
                    targetGroup = group;
                }

                GroupSharingViewModel viewModel = GroupSharingViewModel.this;
                SyncableModel syncableGroup = outer.sharingGroup;
                if (syncableGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                    syncableGroup = null;
                }

                // The count is recomputed from the database once sharing finishes, before a full
                // sync starts and the listener is told through onDeleteClick.
                targetGroup.setCountAllNestedHosts(viewModel.calculateNestedHosts(syncableGroup.getIdInDatabase()));
                ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
                NavigationListener listener = GroupSharingViewModel.this.mainView;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    listener = null;
                }

                listener.onDeleteClick();
            }

            @Override
            public void onError(String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                NavigationListener listener = GroupSharingViewModel.this.mainView;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    listener = null;
                }

                // The error text is handed to the view as-is through onTitleChanged.
                listener.onTitleChanged(message);
            }
        };
    }
}
