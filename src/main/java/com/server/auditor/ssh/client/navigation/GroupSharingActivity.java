/*
 * Launches and runs a screen that moves a group's hosts, and optionally shares the group, through
 * one of three flows picked by the intent action. The companion's start methods pack the group id,
 * host id arrays and an optional host into extras, and each uses its own request code. onCreate
 * reads those extras back and passes them to the matching GroupSharingViewModel creator. The
 * NavigationListener callbacks then swap fragments in the sharing container, open a help link,
 * show a failure dialog, or finish with RESULT_OK or RESULT_CANCELED.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.collections.ArraysKt;

public final class GroupSharingActivity extends TransparentStatusBarActivity implements NavigationListener {

    /**
     * Single shared instance through which callers reach the start methods.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Set in onCreate before any action is dispatched; every branch there reads it.
     */
    private GroupSharingViewModel viewModel;

    /**
     * Bit that startMoveChainHostsDefault$default tests to decide whether the host argument is
     * replaced with null.
     */
    public static final int DEFAULT_HOST_MASK = 0b1000;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Runs the move-and-update flow with no host by passing null plus DEFAULT_HOST_MASK, so
         * the resulting intent carries a null creating_host_model extra.
         */
        public final void startMoveChainHosts(Fragment fragment, GroupDBModel group,
                                                  Long[] hostsWithChains, Long[] hostsToMove) {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(group, "group");
            Intrinsics.checkNotNullParameter(hostsWithChains, "hostsWithChains");
            Intrinsics.checkNotNullParameter(hostsToMove, "hostsToMove");
            startMoveChainHostsDefault$default(this, fragment, group, hostsWithChains, hostsToMove, null, DEFAULT_HOST_MASK, null);
        }

        /**
         * Starts the move-group-and-share flow with only the group id; request code 777 lets the
         * caller's onActivityResult tell this flow from the others.
         */
        public final void startMoveGroupAndShare(FragmentActivity activity, GroupDBModel group) {
            Intrinsics.checkNotNullParameter(activity, "<this>");
            Intrinsics.checkNotNullParameter(group, "group");

            Intent intent = new Intent(activity, GroupSharingActivity.class);
            intent.putExtra("group_id", group.getIdInDatabase());
            intent.setAction("move_group_and_share");
            activity.startActivityForResult(intent, 777);
        }

        /**
         * Only the hosts-to-move array is sent, which is the one array the
         * move_chain_hosts_not_share branch in onCreate requires.
         */
        public final void startMoveChainHostsNotShare(Fragment fragment, GroupDBModel group,
                                                      Long[] hostIdArray) {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(group, "group");
            Intrinsics.checkNotNullParameter(hostIdArray, "hostIdArray");

            Intent intent = new Intent(fragment.requireContext(), GroupSharingActivity.class);
            intent.putExtra("group_id", group.getIdInDatabase());
            // Intent extras take a primitive long[], so the boxed array is unboxed first; a null
            // element would fail during unboxing.
            long[] hostIdList = ArraysKt.toLongArray(hostIdArray);
            intent.putExtra("hosts_to_move_id_array", hostIdList);
            intent.setAction("move_chain_hosts_not_share");
            fragment.startActivityForResult(intent, 779);
        }

        /**
         * Sends both id arrays, the group id and the host under their own keys, using request code
         * 778; host is not null-checked and may be absent.
         */
        public final void startMoveChainHostsAndUpdate(Fragment fragment, GroupDBModel group,
                                                       Long[] hostsWithChains, Long[] hostsToMove, Host host) {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(group, "group");
            Intrinsics.checkNotNullParameter(hostsWithChains, "hostsWithChains");
            Intrinsics.checkNotNullParameter(hostsToMove, "hostsToMove");

            Intent intent = new Intent(fragment.requireContext(), GroupSharingActivity.class);
            intent.setAction("move_chain_hosts_and_update_shared_from_group");

            long[] hostsWithChainIdList = ArraysKt.toLongArray(hostsWithChains);
            intent.putExtra("host_with_chain_id_array", hostsWithChainIdList);

            long[] hostIdsToMove = ArraysKt.toLongArray(hostsToMove);
            intent.putExtra("hosts_to_move_id_array", hostIdsToMove);

            intent.putExtra("group_id", group.getIdInDatabase());

            intent.putExtra("creating_host_model", host);
            fragment.startActivityForResult(intent, 778);
        }

        /**
         * Example: i10 = 8 gives 8 & 0b1000 = 8, which is nonzero, so host becomes null before
         * delegating; i10 = 0 keeps the passed host. obj is not read.
         */
        public static void startMoveChainHostsDefault$default(Companion companion2, Fragment fragment, GroupDBModel groupDBModel, Long[] lArr, Long[] lArr2, Host host, int i10, Object obj) {
            if ((i10 & DEFAULT_HOST_MASK) != 0) {
                host = null;
            }
            companion2.startMoveChainHostsAndUpdate(fragment, groupDBModel, lArr, lArr2, host);
        }
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onBackClick() {
        // Reports success to the launching screen, unlike onSyncClick, which reports
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onTitleChanged(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Only the OK button runs onFailureDialogOk, which ends the activity as cancelled; the
        // message argument becomes the dialog body.
        new MaterialAlertDialogBuilder(this).setMessage(message).setTitle(R.string.sharing_failed_dialog_message).setPositiveButton(android.R.string.ok, (dialogInterface, i10) -> {
            onFailureDialogOk(this, dialogInterface, i10);
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving by any path that does not set a result later reports
        // cancellation to the caller.
        setResult(RESULT_CANCELED);
        this.viewModel = new ViewModelProvider(this).get(GroupSharingViewModel.class);
        setContentView(R.layout.group_sharing_activity_layout);
        // Falls back to -1 when the launcher sent no group id.
        long groupId = getIntent().getLongExtra("group_id", -1L);

        // Either array is null when its extra was not sent, for example host_with_chain_id_array
        // in the two flows that do not add it.
        long[] hostsToMoveId = getIntent().getLongArrayExtra("hosts_to_move_id_array");
        long[] hostsWithChainInGroupId = getIntent().getLongArrayExtra("host_with_chain_id_array");

        // Null unless the launch came through startMoveChainHostsAndUpdate with a host.
        Host host = (Host) getIntent().getParcelableExtra("creating_host_model");

        // A null or unrecognised action starts no flow, and the empty layout stays on screen.
        String action = getIntent().getAction();
        GroupSharingViewModel groupSharingViewModel = null;
        if (action != null) {
            // The switch on hashCode narrows the candidates, and each case then checks equals so
            // that another string with the same hash does not start a flow.
            switch (action.hashCode()) {
                case -1983374007:
                    if (!action.equals("move_group_and_share")) {
                        return;
                    }
                    GroupSharingViewModel groupSharingViewModel2 = this.viewModel;
                    if (groupSharingViewModel2 != null) {
                        groupSharingViewModel = groupSharingViewModel2;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
                    }
                    groupSharingViewModel.create(this, groupId);
                    return;
                case 1324805142:
                    if (!action.equals("move_chain_hosts_and_update_shared_from_group")) {
                        return;
                    }
                    // This flow needs both arrays, and a missing one aborts creation with an
                    // exception.
                    if (hostsWithChainInGroupId == null || hostsToMoveId == null) {
                        throw new IllegalArgumentException("Hosts id list cannot be null");
                    }
                    GroupSharingViewModel groupSharingViewModel3 = this.viewModel;
                    if (groupSharingViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
                        groupSharingViewModel3 = null;
                    }
                    // The primitive arrays become lists for the view model; host may be null here.
                    groupSharingViewModel3.createMoveChainHostsAndUpdate(this, groupId, ArraysKt.toList(hostsWithChainInGroupId), ArraysKt.toList(hostsToMoveId), host);
                    return;
                case 1433489555:
                    if (!action.equals("move_chain_hosts_not_share")) {
                        return;
                    }
                    // Only the hosts-to-move list is required for this flow.
                    if (hostsToMoveId == null) {
                        throw new IllegalArgumentException("Host id list cannot be null");
                    }
                    GroupSharingViewModel groupSharingViewModel4 = this.viewModel;
                    if (groupSharingViewModel4 != null) {
                        groupSharingViewModel = groupSharingViewModel4;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
                    }
                    groupSharingViewModel.createOnlyMoveHosts(this, groupId, ArraysKt.toList(hostsToMoveId));
                    return;
                default:
                    return;
            }
        }
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onSyncClick() {
        // Also reached from the failure dialog's OK button through onFailureDialogOk.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onImportClick() {
        // Each replace below swaps the single fragment in sharing_fragment_container, so only one
        // step of the flow is shown at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sharing_fragment_container, new HostsMovedFragment())
                .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .commit();
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onExportClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sharing_fragment_container, new GroupSharingFragment())
                .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .commit();
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onLogoutClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sharing_fragment_container, new GroupMoveFragment())
                .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .commit();
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onGroupNameChanged(String linkPath) {
        Intrinsics.checkNotNullParameter(linkPath, "linkPath");
        // The opened URI comes from the chain_sharing_learn_more_link string resource, not from
        // linkPath.
        Uri uri = Uri.parse(getResources().getString(R.string.chain_sharing_learn_more_link));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Checking for a handler first avoids the exception startActivity throws when no app can
        // view the link; otherwise a dialog shows the URL so the user can copy it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.message_could_not_open_browser).setMessage(uri.toString()).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onAddHostClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sharing_fragment_container, new ShareGroupQuestionFragment())
                .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .commit();
    }

    @Override // com.server.auditor.ssh.client.navigation.NavigationListener
    public void onDeleteClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sharing_fragment_container, new GroupSharedFragment())
                .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .commit();
    }

    /**
     * Target of the failure dialog's OK button; it ends the screen with RESULT_CANCELED through
     * onSyncClick.
     */
    private static final void onFailureDialogOk(GroupSharingActivity activity, DialogInterface dialogInterface, int i10) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onSyncClick();
    }
}
