/*
 * A fragment for choosing a destination group: the user browses the group list, and the add menu
 * item confirms whichever group is open. Its arguments Bundle holds four values: the parent group
 * to open first, a current group to leave out of the list, a flag that hides shared groups, and a
 * flag saying the items being placed include shared hosts. Tapping a group row opens that group
 * rather than selecting it. If shared hosts would land at top level or in an unshared group, a
 * confirmation dialog comes first. The registered listener receives the opened group, or null for
 * top level.
 */
package app.groups;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.PromptDialogs;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectFragment extends BaseGroupListFragment {

    /**
     * Receives the chosen group; null stands for top level, meaning no group is opened or the
     * opened id is 0.
     */
    public interface OnGroupSelectedListener {
        void onGroupSelected(GroupDBModel group);
    }

    private static final String PARENT_GROUP_ID = "parent_group_id";
    private static final String CURRENT_GROUP_ID = "current_group_id";
    private static final String IS_HIDE_SHARED = "current_hide_shared";
    private static final String HAS_SHARED_HOSTS = "current_has_shared_hosts";

    /**
     * Stays null until setSelectionListener is called; with no listener, confirmations are dropped
     * without effect.
     */
    private OnGroupSelectedListener selectionListener;

    /**
     * Resolves the inherited openedGroupId through groupDbAdapter; both null and 0 report null to
     * the listener.
     */
    private void notifyGroupSelected() {
        if (selectionListener != null) {
            if (openedGroupId == null || openedGroupId == 0)
                selectionListener.onGroupSelected(null);
            else
                selectionListener.onGroupSelected(groupDbAdapter.getItemByLocalId(openedGroupId));
        }
    }

    private boolean hasSharedHosts() {
        Bundle arguments = getArguments();
        // Gives false when there are no arguments or the flag was never stored.
        return arguments != null && arguments.getBoolean(HAS_SHARED_HOSTS, false);
    }

    /**
     * Both dialog buttons route here, but only the positive button reports a selection; the dialog
     * is closed either way.
     */
    private void onConfirmClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            notifyGroupSelected();
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Adds the current id and the shared-hosts flag to the Bundle built by createArguments. A null
     * currentGroupId leaves its key absent, so getCurrentGroupId later returns null rather than 0.
     * Example: newInstance(5L, null, true, false) stores current_group_id=5,
     * current_hide_shared=true and current_has_shared_hosts=false, with no parent key.
     */
    public static GroupSelectFragment newInstance(Long currentGroupId, Long parentGroupId, boolean isHideShared, boolean hasSharedHosts) {
        GroupSelectFragment fragment = createArguments(parentGroupId, isHideShared);
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            if (currentGroupId != null)
                bundle.putLong(CURRENT_GROUP_ID, currentGroupId);
            bundle.putBoolean(HAS_SHARED_HOSTS, hasSharedHosts);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private static GroupSelectFragment createArguments(Long parentGroupId, boolean isHideShared) {
        Bundle bundle = new Bundle();
        if (parentGroupId != null)
            bundle.putLong(PARENT_GROUP_ID, parentGroupId);
        bundle.putBoolean(IS_HIDE_SHARED, isHideShared);
        GroupSelectFragment fragment = new GroupSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Asks for confirmation when shared hosts would end up in a group that is not shared.
    private boolean showSharedWarningIfNeeded() {
        // Stays null when no group is opened, and the top-level case is then treated as not
        // shared.
        GroupDBModel selectedGroup = null;
        if (openedGroupId != null)
            selectedGroup = groupDbAdapter.getItemByLocalId(openedGroupId);

        // Returns true once the dialog is shown so the caller skips its direct notification; the
        // selection is then reported only if the positive button is pressed.
        if (hasSharedHosts() && (selectedGroup == null || !selectedGroup.isShared())) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            new PromptDialogs(builder)
                    .unshareHostOrGroup()
                    .setPositiveButton(R.string.continue_title, (dialog, which) -> {
                        onConfirmClick(dialog, which);

                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        onConfirmClick(dialog, which);

                    })
                    .create()
                    .show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isItemSelectable(int position, SelectionToggleCallback selectionToggleCallback) {
        // Rows never enter selection mode; picking works through navigation and the add menu item.
        return false;
    }

    @Override
    protected List<GroupDBModel> filterItems(List<GroupDBModel> items, Long filter) {
        // Read once, before the loop, instead of once per group.
        boolean hideShared = isHideShared();
        List<GroupDBModel> groups = new ArrayList<>();
        // The base class filters first, then the group matching getCurrentGroupId() is dropped,
        // and shared groups are dropped when hiding is on. Example: with current id 7 and hiding
        // on, base results 3 (shared), 7 and 9 leave only 9.
        for (GroupDBModel group : super.filterItems(items, filter)) {
            if (getCurrentGroupId() != null && getCurrentGroupId().equals(group.getIdInDatabase()))
                continue;

            if (!hideShared || !group.isShared()) {
                groups.add(group);
            }
        }

        return groups;
    }

    @Override
    protected int getLayoutRes() {
        return super.getLayoutRes();
    }

    @Override
    protected List<Host> getHosts() {
        // Returns no hosts, so the list shows only groups.
        return new ArrayList<>();
    }

    @Override
    protected boolean isSearchAllowed() {
        return true;
    }

    @Override
    public Long getCurrentGroupId() {
        Bundle arguments = getArguments();
        // containsKey is needed because getLong returns 0 for a missing key, and null must stay
        // distinct from 0.
        if (arguments != null && arguments.containsKey(CURRENT_GROUP_ID)) {
            return arguments.getLong(CURRENT_GROUP_ID);
        }
        return null;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }

    public Long getParentGroupId() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(PARENT_GROUP_ID)) {
            return arguments.getLong(PARENT_GROUP_ID);
        }
        return null;
    }

    public boolean isHideShared() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(IS_HIDE_SHARED)) {
            return arguments.getBoolean(IS_HIDE_SHARED);
        }
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.select_group;
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.groups_manager_menu, menu);
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item) {
        // The add item confirms the currently opened group, after the shared-host warning when one
        // is needed.
        if (item.getItemId() == androidx.appcompat.R.id.add) {
            if (!showSharedWarningIfNeeded())
                notifyGroupSelected();
            return true;
        }
        return false;
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public void onItemClick(int position, SelectionToggleCallback selectionToggleCallback) {
        ListItem item = items.get(position);
        // Only type-1 items are handled, and they are cast to GroupContainer; the click opens that
        // group instead of selecting it.
        if (item.getType() == 1) {
            Long id = ((GroupContainer) item).getGroup().getIdInDatabase();
            openGroup(id);
        }
    }

    @Override
    public boolean onItemLongPress(int position, Point point, SelectionToggleCallback selectionToggleCallback) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after the base view is built, so browsing starts inside the parent group from the
        // arguments; a missing parent leaves it null, which is top level.
        openedGroupId = getParentGroupId();
        return view;
    }

    public void setSelectionListener(OnGroupSelectedListener listener) {
        this.selectionListener = listener;
    }
}
