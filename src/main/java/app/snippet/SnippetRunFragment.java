/*
 * Lists hosts and groups as run targets for a snippet and lets the user multi-select them in an
 * action mode, then hands the chosen host ids to a run listener. bindButtons must run before the
 * view is created, because onCreateView takes the button switcher from the restore button's
 * parent. When a snippet is set, the close-after-run switch must be set as well. The switcher
 * flips between the run and restore buttons as selection changes. The last confirmed host ids stay
 * in a static list so a later instance can offer to restore them, and on first resume hosts
 * already recorded for the snippet are preselected.
 */
package app.snippet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import connection.ConnectionType;

import app.groups.BaseGroupListFragment;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SelectionToggleCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.ThemeHelper;

public class SnippetRunFragment extends BaseGroupListFragment {

    /**
     * Static, so it is shared by every instance and outlives each fragment; it holds the host ids
     * of the last confirmed run for the restore button.
     */
    private static final List<Long> pendingHostIds = new ArrayList<>();
    private SelectionCallback selectionCallback;
    private SnippetItem snippet;
    private MaterialSwitch closeAfterRunSwitch;
    /**
     * Lets onResume preselect already-run hosts only on the first resume.
     */
    private boolean pendingInitialLoad = true;
    private SnippetTargetFragment.TargetSelectionListener runListener;
    private Button runButton;
    private ViewSwitcher buttonSwitcher;
    private Button restoreButton;

    /**
     * Set just before a run finishes the action mode, so onDestroyActionMode can tell a confirmed
     * run from a cancelled selection.
     */
    private boolean selectionConfirmed = false;

    /**
     * Toggles each host row whose id is remembered, so a row that is already selected gets
     * deselected. A remembered id that has no host row is skipped; the ids after it are still
     * restored.
     */
    private void restoreSelection(View view) {
        for (Long pendingId : pendingHostIds) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                // type 0 is a host row
                if (item.getType() == 0) {
                    HostContainer model = (HostContainer) item;
                    if (model.getHost().getId() == pendingId) {
                        selectionManager.toggleSelection(i);
                    }
                }
            }
        }

        // The selection is reapplied and the action mode started only if something ended up
        // selected and no action mode is running yet.
        if (selectionManager.getSelectedCount() > 0 && !actionModeHelper.isActive()) {
            selectionManager.restoreSelection();
            actionModeHelper.start((AppCompatActivity) requireActivity(), this);
        }

        ((ViewSwitcher) view.getParent()).showNext();
    }

    /**
     * A host row adds its own id, and a group row adds the database id of every host in that
     * group, so one selected group with three hosts yields three ids. Duplicates are kept.
     */
    private void runSnippet(View view) {
        boolean closeAfterRunChecked = closeAfterRunSwitch != null && closeAfterRunSwitch.isChecked();
        ArrayList<Integer> selectedHostIds = new ArrayList<>();

        for (Integer selectedPosition : selectionManager.getSelectedPositions()) {
            ListItem selectedItem = items.get(selectedPosition);
            if (selectedItem.getType() == 0) {
                selectedHostIds.add((int) ((HostContainer) selectedItem).getHost().getId());
                continue;
            }

            long id = ((GroupContainer) selectedItem).getGroup().getIdInDatabase();
            List<HostDBModel> groupHosts =
                    ServiceLocator.getInstance()
                            .getHostsDb()
                            .getItemsListByGroupId(id);

            for (HostDBModel host : groupHosts) {
                selectedHostIds.add((int) host.getIdInDatabase());
            }
        }

        // An empty result leaves the previously remembered ids untouched.
        if (selectedHostIds.size() > 0) {
            pendingHostIds.clear();
            for (Integer id : selectedHostIds) {
                pendingHostIds.add((long) id);
            }
        }
        selectionConfirmed = true;
        if (actionModeHelper.isActive()) {
            actionModeHelper.getActionMode().finish();
        }
        runListener.onSelectionToggled(closeAfterRunChecked, selectedHostIds);
    }

    /**
     * With premium access any selection runs. Otherwise a run needs exactly one selected row, and
     * a single group row counts as one even though it can expand to many hosts. Any other count
     * opens onboarding instead.
     */
    private void onRunClicked(View view) {
        if (AppStorage.getInstance().hasPremiumAccess()) {
            runSnippet(view);
            return;
        }

        List<Integer> selectedPositions = selectionManager.getSelectedPositions();
        if (selectedPositions.size() == 1) {
            runSnippet(view);
        } else {
            OnboardingActivity.Launcher.launch(requireActivity(), 119);
        }
    }

    /**
     * Removes one matching occurrence of the boxed id; an id that is not remembered is ignored.
     */
    public static void forgetPendingHost(long id) {
        if (pendingHostIds.contains(id)) {
            pendingHostIds.remove(id);
        }
    }

    /**
     * Preselects host rows that already have a live run record for this snippet; the snippet must
     * be set, since its id is read here.
     */
    private void removeFinishedHosts() {
        // For a snippet with id 42 this gives "snippet_id=42 and status!=" followed by the
        // deleted-status constant, so deleted records are skipped.
        String where =
                String.format(
                        "%s=%s and %s!=%s",
                        "snippet_id",
                        snippet.getId(),
                        "status",
                        SyncableModel.STATUS_DELETED);

        List<SnippetHostDBModel> runnedHosts =
                ServiceLocator.getInstance().getSnippetHostDb().getItemList(where);

        for (SnippetHostDBModel snippetHost : runnedHosts) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                if (item.getType() == 0) {
                    HostContainer model = (HostContainer) item;
                    if (model.getHost().getId() == snippetHost.getHostId()) {
                        selectionManager.toggleSelection(i);
                    }
                }
            }
        }

        // When any record exists, the action mode is started if needed, the selection is reapplied
        // and the run button is brought to the front.
        if (runnedHosts.size() > 0) {
            if (!actionModeHelper.isActive()) {
                actionModeHelper.start((AppCompatActivity) requireActivity(), this);
            }
            selectionManager.restoreSelection();

            if (buttonSwitcher.getNextView() == runButton) {
                buttonSwitcher.showNext();
            }
        }
    }

    @Override
    protected boolean supportsSelection() {
        return true;
    }

    /**
     * Toggles the row, so it can select as well as deselect, and expects the action mode to be
     * running. When nothing is left selected the action mode is finished. Otherwise it is
     * invalidated so onPrepareActionMode refreshes the title and button text.
     */
    private void deselectItem(int position, SelectionToggleCallback callback) {
        selectionManager.toggleSelection(position);
        showSelectionPanel();
        callback.onToggle(selectionManager.isSelected(position), selectionManager.getSelectedItemId());
        if (selectionManager.getSelectedCount() == 0) {
            actionModeHelper.getActionMode().finish();
        } else {
            actionModeHelper.getActionMode().invalidate();
        }
    }

    /**
     * When the switcher's next view is the run button, the restore button is showing; flipping
     * shows the run button, but only while something is selected.
     */
    private void showSelectionPanel() {
        if (selectionManager.getSelectedCount() > 0) {
            if (buttonSwitcher.getNextView() == runButton) {
                buttonSwitcher.showNext();
            }
        }
    }

    /**
     * Keeps SSH and untyped hosts whose SSH properties exist and do not use mosh. Any other host
     * is kept only if it belongs to a group that has an SSH config id.
     */
    @Override
    protected List<Host> getFilteredHosts() {
        List<Host> filteredHosts = super.getFilteredHosts();
        Iterator<Host> iterator = filteredHosts.iterator();

        while (iterator.hasNext()) {
            Host host = iterator.next();

            boolean isSsh = host.getType().equals(ConnectionType.ssh);
            boolean isNone = host.getType().equals(ConnectionType.none);

            if ((isSsh || isNone)
                    && host.getSshProperties() != null
                    && !host.getSshProperties().isUseMosh()) {
                continue;
            }

            GroupDBModel group = host.getGroup();
            if (group == null) {
                iterator.remove();
            } else if (group.getSshConfigId() == null) {
                iterator.remove();
            }
        }

        return filteredHosts;
    }

    @Override
    protected boolean isCollapsible() {
        // The base call still runs, but this list always reports itself as not collapsible.
        super.isCollapsible();
        return false;
    }

    /**
     * Forgets the remembered ids for every instance, since the list is static, and clears the
     * action mode selection.
     */
    public void clearSelection() {
        pendingHostIds.clear();
        actionModeHelper.clear();
    }

    public void collapseSearch() {
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void onBindFragment() {
        super.onBindFragment();
        // Both callbacks answer true for any input.
        filterHolder.setVisibilityProvider(SnippetRunFragment::provideTrue);
        filterHolder.setVisibilityMapper(SnippetRunFragment::mapToTrue);
    }

    /**
     * Group rows open the group when no action mode runs and toggle when one does; host rows start
     * the action mode if needed and then toggle.
     */
    @Override
    public void onItemClick(int position, SelectionToggleCallback callback) {
        ListItem item = items.get(position);
        // type 1 is a group row
        if (item.getType() == 1) {
            if (!actionModeHelper.isActive()) {
                long id = ((GroupContainer) item).getGroup().getIdInDatabase();
                openGroup(id);
            } else {
                deselectItem(position, callback);
            }
        } else {
            if (!actionModeHelper.isActive()) {
                actionModeHelper.start((AppCompatActivity) requireActivity(), this);
            }
            deselectItem(position, callback);
        }
    }

    /**
     * Run clicks go through the premium check in onRunClicked; restore clicks replay the
     * remembered ids.
     */
    public void bindButtons(Button runButton, Button restoreButton) {
        this.runButton = runButton;
        this.restoreButton = restoreButton;
        runButton.setOnClickListener(this::onRunClicked);
        this.restoreButton.setOnClickListener(this::restoreSelection);
    }

    /**
     * Switches the tab strip to its selected-state colours and asks the owner to refresh before
     * the base class builds the mode.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Activity activity = requireActivity();
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        int tabActiveIndicatorColor =
                ThemeHelper.resolveThemeColor(
                        activity, R.attr.tabLayoutSelectedItemColor);
        tabLayout.setSelectedTabIndicatorColor(tabActiveIndicatorColor);
        tabLayout.setTabTextColors(
                ThemeHelper.resolveThemeColor(
                        activity, R.attr.tabLayoutInactiveTitleColor),
                tabActiveIndicatorColor);

        selectionCallback.refreshSelection();
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        int leftAndRight = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int top = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int bottom = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(leftAndRight, bottom, leftAndRight, top);
        selectionManager.setSelectionEnabled(true);
        if (snippet != null) {
            closeAfterRunSwitch.setChecked(snippet.isCloseAfterRun());
        }
        // The restore and run buttons share this parent, so it flips between them.
        buttonSwitcher = (ViewSwitcher) restoreButton.getParent();
        // With remembered ids, the restore button shows their count plus a suffix: 3 ids give 3
        // and "s", 1 gives 1 and an empty suffix. The owner refresh is posted to the view's queue.
        // Without remembered ids the run button is shown.
        if (pendingHostIds.size() > 0) {
            recyclerView.post(this::refreshSelection);
            String selectionCount =
                    pendingHostIds.size() > 1 ? "s" : "";
            restoreButton.setText(
                    getString(
                            R.string.restore_previous_selection_count_host,
                            pendingHostIds.size(),
                            selectionCount));
        } else {
            if (buttonSwitcher.getNextView() == runButton) {
                buttonSwitcher.showNext();
            }
        }
        return view;
    }

    /**
     * Restores the default tab colours and collapses search. A cancelled selection with no
     * remembered ids dismisses through the owner after 200 ms; one with remembered ids brings back
     * the restore button. After a confirmed run neither happens.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        Activity activity = requireActivity();
        collapseSearch();
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        tabLayout.setBackgroundColor(
                ThemeHelper.resolveThemeColor(
                        activity, R.attr.tab_layout_background));
        int green = ContextCompat.getColor(activity, R.color.palette_green);
        tabLayout.setSelectedTabIndicatorColor(green);
        tabLayout.setTabTextColors(
                ThemeHelper.resolveThemeColor(
                        activity, R.attr.tabLayoutInactiveTitleColor),
                green);

        if (!selectionConfirmed) {
            View view = getView();
            if (view != null && pendingHostIds.size() == 0) {
                view.postDelayed(this::dismissSelection, 200);
            } else {
                if (pendingHostIds.size() > 0) {
                    if (buttonSwitcher.getNextView() == restoreButton) {
                        buttonSwitcher.showNext();
                    }
                }
            }
        }
    }

    /**
     * Runs on each invalidate. With 1 row selected the run button uses the single-target string
     * and with 4 the plural one, with the count formatted in.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        List<Integer> selectedPositions = selectionManager.getSelectedPositions();
        int selectedCount = selectedPositions.size();
        actionMode.setTitle(
                getString(
                        R.string.d_selected,
                        selectedPositions.size()));
        String message =
                selectedCount == 1
                        ? getString(R.string.run_snippet_on_target)
                        : getString(R.string.run_snippet_on_targets);
        message = String.format(message, selectedCount);
        runButton.setText(message);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the view's queue, and the flag is cleared so later resumes skip the
        // preselection.
        if (pendingInitialLoad) {
            recyclerView.post(this::removeFinishedHosts);
            pendingInitialLoad = false;
        }
    }

    private static Boolean provideTrue() {
        return true;
    }

    private static Boolean mapToTrue(Boolean s) {
        return true;
    }

    private void refreshSelection() {
        selectionCallback.refreshSelection();
    }

    private void dismissSelection() {
        selectionCallback.onDismiss();
    }

    @Override
    public int getMenuRes() {
        return R.menu.grid_menu;
    }

    /**
     * A long press behaves like a click and is always consumed.
     */
    @Override
    public boolean onItemLongClick(int position, SelectionToggleCallback callback) {
        onItemClick(position, callback);
        return true;
    }

    public void setCloseAfterRunSwitch(MaterialSwitch closeAfterRunSwitch) {
        this.closeAfterRunSwitch = closeAfterRunSwitch;
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setRunListener(SnippetTargetFragment.TargetSelectionListener runListener) {
        this.runListener = runListener;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }
}
