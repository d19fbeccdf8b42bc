/*
 * Shows a multi-select host list for choosing snippet targets, built on BaseGroupListFragment's
 * items, selectionManager and actionModeHelper. Tapping a host starts action mode and toggles that
 * host. Tapping a group opens it, or toggles it when action mode is already active. On resume, the
 * preselected hosts are selected and action mode starts. The parent's save button runs
 * saveSelectedHosts, which expands selected groups into their hosts, reuses existing rows for
 * already-chosen ids, creates rows for the rest and passes the list to the callback. Action-mode
 * start and end are forwarded to the SelectionCallback so the parent can show and hide the button.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.groups.BaseGroupListFragment;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SelectionToggleCallback;
import app.snippet.SelectionCallback;
import connection.ConnectionType;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnippetHostsPickerFragment extends BaseGroupListFragment {

    private CreateSnippet.HostsSelectionListener callback;
    /**
     * Must be set before onResume and before saving, since both iterate it without a null check.
     */
    private List<SnippetHostDBModel> selectedHosts;
    private SnippetItem snippet;
    private SelectionCallback selectionHandler;
    /**
     * Set by the parent when it shows its own toolbar; empties the action-mode menu in
     * onPrepareActionMode.
     */
    private boolean clearActionMenu = false;
    /**
     * Must be set before action mode is prepared, since onPrepareActionMode sets its text
     * unconditionally.
     */
    private Button defaultSaveButton;

    /**
     * Collects host ids from the selected positions, expanding each selected group into its hosts
     * read from the database. Existing rows whose host id is still selected are kept unchanged,
     * and new rows are built for the remaining ids. Example: preselected rows for hosts 3 and 5
     * with hosts 5 and 7 selected yield the old row for 5 and a new row for 7, and 3 is dropped.
     */
    private void saveSelectedHosts(View view) {
        List<Long> selectedHostIDs = new ArrayList<>();
        List<Integer> selectedPositions = selectionManager.getSelectedPositions();
        for (int i : selectedPositions) {
            ListItem listItem = items.get(i);
            // type 0 is a host item, anything else a group
            if (listItem.getType() == 0) {
                Host h = ((HostContainer) listItem).getHost();
                selectedHostIDs.add(h.getId());
            } else {
                GroupDBModel groupDBModel = ((GroupContainer) listItem).getGroup();
                List<HostDBModel> hosts = ServiceLocator.getInstance().getHostsDb()
                        .getItemsListByGroupId(groupDBModel.getIdInDatabase());
                for (HostDBModel host : hosts) {
                    selectedHostIDs.add(host.getIdInDatabase());
                }
            }
        }
        // The positions have already been read at this point; finishing action mode ends in
        // onDestroyActionMode, which tells the parent to remove the button.
        if (actionModeHelper.isActive()) {
            actionModeHelper.getActionMode().finish();
        }
        List<Long> selected = new ArrayList<>();
        List<SnippetHostDBModel> selectedList = new ArrayList<>();
        for (SnippetHostDBModel host : selectedHosts) {
            if (selectedHostIDs.contains(host.getHostId())) {
                selected.add(host.getHostId());
                selectedList.add(host);
            }
        }
        // removeAll drops every occurrence of the ids that already have a row, so only new ids
        // remain.
        selectedHostIDs.removeAll(selected);
        for (Long id : selectedHostIDs) {
            SnippetHostDBModel host = new SnippetHostDBModel(0, id);
            // The snippet id is filled in only when a snippet was supplied.
            if (snippet != null) {
                host.setSnippetId(snippet.getId());
            }
            selectedList.add(host);
        }
        callback.onHostsSelected(selectedList);
    }

    /**
     * Toggles the first host row whose id matches and stops there. Group rows are skipped, and
     * hosts missing from the filtered list are ignored. A host listed twice in selectedHosts is
     * toggled twice and ends up unselected.
     */
    private void selectHostInList(SnippetHostDBModel host) {
        for (int i = 0; i < items.size(); i++) {
            ListItem listItem = items.get(i);
            // type 0 is a host item
            if (listItem.getType() == 0) {
                Host h = ((HostContainer) listItem).getHost();
                if (h.getId() == host.getHostId()) {
                    selectionManager.toggleSelection(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onSelectionReset() {
    }

    /**
     * When the count drops to zero, action mode is finished, which hides the button through
     * onDismiss. Otherwise invalidate reruns onPrepareActionMode to refresh the title and button
     * text. Callers must make sure action mode is active first.
     */
    private void toggleItemSelection(int position, SelectionToggleCallback selectionToggle) {
        selectionManager.toggleSelection(position);
        selectionToggle.onToggle(selectionManager.isSelected(position), selectionManager.getSelectedItemId());
        int selectedCount = selectionManager.getSelectedCount();
        if (selectedCount == 0) {
            actionModeHelper.getActionMode().finish();
        } else {
            actionModeHelper.getActionMode().invalidate();
        }
    }

    @Override
    protected boolean supportsSelection() {
        return true;
    }

    @Override
    protected List<Host> getFilteredHosts() {
        List<Host> filteredHosts = super.getFilteredHosts();
        Iterator<Host> iterator = filteredHosts.iterator();
        while (iterator.hasNext()) {
            Host host = iterator.next();
            // Keeps SSH or untyped hosts that have SSH properties and do not use mosh. Any other
            // host stays only if its group exists and has an SSH config id.
            if ((host.getType().equals(ConnectionType.ssh) || host.getType().equals(ConnectionType.none)) && !(host.getSshProperties() == null || host.getSshProperties().isUseMosh())) {
                continue;
            }
            GroupDBModel groupDBModel = host.getGroup();
            if (groupDBModel == null) {
                iterator.remove();
                continue;
            }
            if (groupDBModel.getSshConfigId() == null) {
                iterator.remove();
            }
        }
        return filteredHosts;
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
        // The inherited save item is removed because saving goes through the external button.
        menu.removeItem(R.id.save);
    }

    @Override
    public int getMenuRes() {
        return R.menu.grid_menu;
    }

    public void setDefaultSaveButton(Button defaultSaveButton) {
        this.defaultSaveButton = defaultSaveButton;
        this.defaultSaveButton.setOnClickListener(this::saveSelectedHosts);
    }

    @Override
    public void onItemClick(int position, SelectionToggleCallback selectionToggle) {
        ListItem listItem = items.get(position);
        // type 1 is a group item
        if (listItem.getType() == 1) {
            if (!actionModeHelper.isActive()) {
                GroupDBModel group = ((GroupContainer) listItem).getGroup();
                long groupId = group.getIdInDatabase();
                openGroup(groupId);
            } else {
                toggleItemSelection(position, selectionToggle);
            }
        } else {
            // Action mode is started before toggling, so toggleItemSelection has a live ActionMode
            // to finish or invalidate.
            if (!actionModeHelper.isActive())
                actionModeHelper.start((AppCompatActivity) requireActivity(), this);

            toggleItemSelection(position, selectionToggle);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The parent adds the save button before the base class builds the action mode.
        selectionHandler.refreshSelection();
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int paddingHorizontal = (int) getResources()
                .getDimension(R.dimen.recycler_padding_right_left);
        int paddingTop = (int) getResources()
                .getDimension(R.dimen.recycler_padding_top);
        int paddingBottom = (int) getResources()
                .getDimension(R.dimen.recycler_padding_top);
        // Top and bottom padding both come from recycler_padding_top, so the order of the two
        // vertical values has no effect.
        recyclerView.setPadding(paddingHorizontal, paddingBottom, paddingHorizontal, paddingTop);
        selectionManager.setSelectionEnabled(true);
        return view;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        selectionHandler.onDismiss();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<Integer> selectedPositions = selectionManager.getSelectedPositions();
        int itemsCount = selectedPositions.size();
        mode.setTitle(getString(R.string.d_selected, selectedPositions.size()));
        // More than one selected item gives the plural label; one or zero gives the singular.
        if (itemsCount > 1) {
            defaultSaveButton.setText(getString(R.string.default_targets_button_title));
        } else {
            defaultSaveButton.setText(getString(R.string.default_target_button_title));
        }
        if (clearActionMenu)
            mode.getMenu().clear();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preselection runs only when nothing is selected, so coming back with a live selection
        // keeps that selection.
        if (selectionManager.getSelectedCount() == 0) {
            for (SnippetHostDBModel host : selectedHosts) {
                selectHostInList(host);
            }
            // With an empty preselected list, action mode is not started.
            if (selectedHosts.size() > 0) {
                if (!actionModeHelper.isActive())
                    actionModeHelper.start((AppCompatActivity) requireActivity(), this);

                selectionManager.restoreSelection();
            }
        }
    }

    public void setClearActionMenu(boolean clearActionMenu) {
        this.clearActionMenu = clearActionMenu;
    }

    public void setSelectionHandler(SelectionCallback selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public void setCallback(CreateSnippet.HostsSelectionListener callback) {
        this.callback = callback;
    }

    public void setSelectedHosts(List<SnippetHostDBModel> selectedHosts) {
        this.selectedHosts = selectedHosts;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }
}
