/*
 * Builds the row list from the database and drives the screen from it. reloadList keeps the groups
 * whose parent is openedGroupId and the hosts whose group is openedGroupId, filters both by the
 * search query and sorts them, then lays out a groups header and its group rows followed by a
 * hosts header and its host rows. The adapter and every position-based method read that same list.
 * SelectionManager keeps the selection as positions into the list, and ActionModeHelper owns the
 * contextual mode, whose menu is prepared and handled from those positions. openGroup clears the
 * selection before reloading, and onActionItemClicked ends the mode before it does. The FAB and
 * the create menu items apply only when the class is exactly BaseGroupListFragment.
 */
package app.groups;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.editors.host.CreateHostFragment;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import hosts.HostData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.group.sharing.SharingFeatureAvailabilityInteractor;
import app.dialogs.PromptDialogs;
import app.hostgroup.GroupManagerAsyncWrapperKtKt;
import app.hostgroup.GroupSyncController;
import app.hostgroup.HostManagerAsyncWrapperKt;
import app.util.ShortcutsHelper;
import app.zentevel.BottomBarFabController;
import app.ixtelix.args.CreateIxteLixLandingArgs;
import app.repo.PromoPreferences;
import titles.TitleProvider;
import editor.local.CreateLocalFragment;
import ui.group.CreateGroupFragment;
import ui.group.EditGroupFragment;

/**
 * The hosts screen: the groups and hosts of the opened group (the top level when none is open),
 * with search, a long-press selection in action mode, and the host/group actions handed to the
 * handlers the activity sets. Pickers (snippet targets, group chooser, SFTP/port-forwarding host
 * lists) subclass it and override the hooks below.
 */
public class BaseGroupListFragment extends Fragment
        implements PathGestureListener, ActionMode.Callback, TitleProvider {

    /** What the list is picking for; Common is the plain hosts screen. */
    public enum HostPickerMode {
        Common,
        SFTP,
        PortForwarding,
        ExportSshKey
    }

    /** The rows shown, in adapter order. */
    protected final List<ListItem> items = new ArrayList<>();
    protected final SelectionManager selectionManager = new SelectionManager();
    protected final ActionModeHelper actionModeHelper = new ActionModeHelper();
    protected final FilterHolder filterHolder = new FilterHolder();
    /**
     * Set in onCreate; reloadList and every group lookup read it, so they need the fragment to be
     * created first.
     */
    protected GroupDBAdapter groupDbAdapter;
    /**
     * Null after onDestroyView.
     */
    protected RecyclerView recyclerView;
    protected MenuItem searchMenuItem;
    /** Database id of the opened group; null is the top level. */
    protected Long openedGroupId;
    /** The host a row click last handed on. */
    protected Host lastSelection;

    /**
     * Created in onCreateView and nulled in onDestroyView. reloadList and toggleSelection check it
     * for null, so both can run while there is no view.
     */
    private HostListAdapter listAdapter;
    private final BottomBarFabController bottomBar = new BottomBarFabController();
    private HostActionsHandler hostActionsHandler;
    private GroupActionsHandler groupActionsHandler;
    /**
     * Any mode other than Common makes isPickerMode true and turns off selection.
     */
    private HostPickerMode pickerMode = HostPickerMode.Common;
    /**
     * When non-null, these hosts replace the database source and no group rows are shown.
     */
    private List<Host> presetHosts;
    /**
     * Never null, because setSearchQuery maps null to the empty string.
     */
    private String searchQuery = "";
    private TextView pathView;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be called, and neither search nor the
        // create items would exist.
        setHasOptionsMenu(true);
        groupDbAdapter = ServiceLocator.getInstance().getGroupDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        pathView = view.findViewById(R.id.group_path);
        emptyView = view.findViewById(R.id.empty_view);
        // Set before onBindFragment calls filterHolder.update; update returns early while this
        // view is null.
        filterHolder.filterView = view.findViewById(R.id.filter_bar);
        listAdapter = new HostListAdapter(this);
        // The adapter asks selectionManager for each position's check state.
        listAdapter.setCheckedProvider(selectionManager::isSelected);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(listAdapter);
        // Decided only here, so setPickerMode has to be called before the view is created to
        // affect selection.
        selectionManager.setSelectionEnabled(supportsSelection());
        if (pathView != null) {
            pathView.setOnClickListener(v -> openParentGroup());
        }
        onBindFragment();
        return view;
    }

    /** Runs at the end of onCreateView, once the views are bound. */
    public void onBindFragment() {
        filterHolder.update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload on each resume picks up changes made in an editor opened by openEditor, once
        // the back stack returns here.
        reloadList();
        // the main screen's FAB: on the hosts screen it opens the add sheet; pickers have none
        bottomBar.bindToActivity(requireActivity());
        if (getClass() == BaseGroupListFragment.class) {
            ShortcutsHelper.updateShortcuts(requireContext()); // launcher shortcuts of the most used hosts
            bottomBar.setFabClickListener(v -> showActionsSheet());
            bottomBar.setVisibilityCondition(actionModeHelper::isActive);
            bottomBar.setHideCondition(fabHidden -> true);
        } else {
            bottomBar.hideAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bottomBar.hideAll(); // the next screen shows the bar and FAB it uses
    }

    /** The add sheet: new host, new group, new local terminal, and who of the team is online. */
    private void showActionsSheet() {
        // The first action opens the local-terminal editor, the second the group editor and the
        // fourth the host editor. The third goes only through hostActionsHandler and just
        // dismisses the sheet when none is set.
        HostActionsDialog sheet = new HostActionsDialog();
        sheet.setActionListener(new HostActionsDialog.ActionListener() {
            @Override
            public void onFirstAction() {
                openEditor(CreateLocalFragment.newInstance(openedGroupId));
                sheet.dismiss();
            }

            @Override
            public void onSecondAction() {
                openEditor(CreateGroupFragment.newInstance(openedGroupId));
                sheet.dismiss();
            }

            @Override
            public void onThirdAction() {
                if (hostActionsHandler != null) hostActionsHandler.onOpenDefaultScreen();
                sheet.dismiss();
            }

            @Override
            public void onFourthAction() {
                openEditor(CreateHostFragment.createForGroup(openedGroupId));
                sheet.dismiss();
            }
        });
        sheet.show(getParentFragmentManager(), "host_actions");
    }

    @Override
    public void onDestroyView() {
        // finish ends the action mode, and onDestroyActionMode then clears the selection. The
        // views are nulled afterwards so later reloads skip adapter work.
        actionModeHelper.finish();
        recyclerView = null;
        listAdapter = null;
        super.onDestroyView();
    }

    // ---- content

    protected int getLayoutRes() {
        return R.layout.base_group_list_fragment;
    }

    public int getMenuRes() {
        return R.menu.group_list_menu;
    }

    @Override
    public int getTitleRes() {
        return R.string.section_header_hosts;
    }

    /** Hosts of the opened group (or the hosts given by setHosts), before any filtering. */
    protected List<Host> loadHosts() {
        List<Host> hosts = new ArrayList<>();
        List<Host> source = presetHosts != null
                ? presetHosts
                : ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter();
        for (Host host : source) {
            GroupDBModel group = host.getGroup();
            Long groupId = group == null ? null : group.getIdInDatabase();
            // Objects.equals lets a null openedGroupId match hosts without a group, so the top
            // level lists ungrouped hosts. For example, openedGroupId 7 keeps only hosts whose
            // group id is 7, and preset hosts are filtered the same way.
            if (Objects.equals(groupId, openedGroupId)) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    /** The loaded hosts that match the search query. */
    protected List<Host> getFilteredHosts() {
        List<Host> hosts = new ArrayList<>();
        for (Host host : loadHosts()) {
            // A host matches when either its header text or its readable hostname contains the
            // query; a null text fails only its own test.
            if (matchesQuery(host.getHeaderText()) || matchesQuery(host.getReadableHostname())) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    /** The hosts listed, sorted. */
    protected List<Host> getHosts() {
        List<Host> hosts = getFilteredHosts();
        // Sorts the fresh list in place.
        HostSorter.sortHosts(hosts);
        return hosts;
    }

    /** The groups of the given list that sit directly in the group with id filter (null: top level). */
    protected List<GroupDBModel> filterItems(List<GroupDBModel> groups, Long filter) {
        List<GroupDBModel> result = new ArrayList<>();
        for (GroupDBModel group : groups) {
            // Groups match by title only. With a null filter, only groups without a parent pass,
            // so nested groups appear only once their parent is opened.
            if (Objects.equals(group.getParentGroupId(), filter) && matchesQuery(group.getTitle())) {
                result.add(group);
            }
        }
        return result;
    }

    private boolean matchesQuery(String text) {
        if (TextUtils.isEmpty(searchQuery)) {
            return true;
        }
        // A case-insensitive substring match; the fixed locale keeps lowercasing independent of
        // the device language. For example, the query "Prod" matches "my-prod-db".
        return text != null && text.toLowerCase(Locale.ENGLISH).contains(searchQuery.toLowerCase(Locale.ENGLISH));
    }

    protected boolean isPickerMode() {
        return pickerMode != HostPickerMode.Common;
    }

    protected boolean supportsSelection() {
        return !isPickerMode();
    }

    /**
     * Subclasses can refuse single rows; this version ignores the position and the callback.
     */
    protected boolean isItemSelectable(int position, SelectionToggleCallback callback) {
        return supportsSelection();
    }

    protected boolean isSearchAllowed() {
        return true;
    }

    protected boolean isFilterEnabled() {
        return true;
    }

    protected boolean isEmptyViewEnabled() {
        return true;
    }

    /** Whether the search field closes when another group is opened. */
    protected boolean isCollapsible() {
        return true;
    }

    /** The group the list works on; the opened one here. */
    public Long getCurrentGroupId() {
        return openedGroupId;
    }

    /** Rebuilds the rows: groups of the opened group, then its hosts. */
    public void reloadList() {
        // Rows are rebuilt from scratch, and selected positions are not adjusted here.
        items.clear();
        List<GroupDBModel> groups = presetHosts != null
                ? new ArrayList<>()
                : filterItems(groupDbAdapter.getItemListWhichNotDeleted(), openedGroupId);
        HostSorter.sortGroups(groups);
        List<Host> hosts = getHosts();
        for (GroupDBModel group : groups) {
            // Runs one count query per shown group, keyed by that group's database id.
            group.setCountAllNestedHosts(ServiceLocator.getInstance().getHostsDb()
                    .getItemsCountWhichNotDeleted(group.getIdInDatabase()));
        }
        // Headers are added only for non-empty sections. For example, 2 groups and 3 hosts give 7
        // rows, with headers at positions 0 and 3.
        if (!groups.isEmpty()) {
            items.add(new HeaderContainer(getString(R.string.section_header_groups)));
            for (GroupDBModel group : groups) {
                items.add(new GroupContainer(group));
            }
        }
        if (!hosts.isEmpty()) {
            items.add(new HeaderContainer(getString(R.string.section_header_hosts)));
            for (Host host : hosts) {
                items.add(new HostContainer(host));
            }
        }
        // items is rebuilt even without an adapter, so the position-based methods still see
        // current rows.
        if (listAdapter != null) {
            listAdapter.updateHosts(items);
            listAdapter.notifyDataSetChanged();
        }
        updatePath();
        if (emptyView != null) {
            // Also shows when a search matches nothing, since items is then empty.
            emptyView.setVisibility(isEmptyViewEnabled() && items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Reloads after a session of the given terminal changed. */
    public void refreshItems(Long terminalId) {
        // reloadList calls getString, which needs the fragment to be attached.
        if (isAdded()) {
            reloadList();
        }
    }

    private void updatePath() {
        if (pathView == null) {
            return;
        }
        // When the lookup finds no group, the path is hidden, just as at the top level.
        GroupDBModel group = openedGroupId == null ? null : groupDbAdapter.getItemByLocalId(openedGroupId);
        if (group == null) {
            pathView.setVisibility(View.GONE);
        } else {
            pathView.setVisibility(View.VISIBLE);
            // Only the root label and the opened group's title are shown, not the groups in
            // between.
            pathView.setText(getString(R.string.root_groups) + " / " + group.getTitle());
        }
    }

    // ---- navigation

    /** Opens the group with that database id; null opens the top level. */
    public void openGroup(Long groupId) {
        openedGroupId = groupId;
        // Old positions point into the previous list, so the selection is dropped before the rows
        // change.
        actionModeHelper.clear();
        if (isCollapsible() && searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
        // While the fragment is detached, only openedGroupId changes; the reload in onResume then
        // uses it.
        if (isAdded()) {
            reloadList();
        }
    }

    private void openParentGroup() {
        // A top-level group's parent id is null, so this returns to the top level; at the top
        // level it stays there.
        GroupDBModel group = openedGroupId == null ? null : groupDbAdapter.getItemByLocalId(openedGroupId);
        openGroup(group == null ? null : group.getParentGroupId());
    }

    /**
     * Back on the hosts screen: inside a group it goes up one level and returns false; at the top
     * level it returns true, so the activity hands back to the system.
     */
    public boolean isSkipRefresh() {
        if (openedGroupId == null) {
            return true;
        }
        openParentGroup();
        return false;
    }

    /** Opens the new-host editor filled from the given data (a connection link). */
    public void openHostData(HostData hostData) {
        openEditor(CreateHostFragment.createForHost(hostData));
    }

    private void openEditor(Fragment editor) {
        // Replacing the content frame with a back-stack entry means that Back returns here, where
        // onResume reloads.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, editor)
                .addToBackStack(null)
                .commit();
    }

    public void setPickerMode(HostPickerMode mode) {
        this.pickerMode = mode;
    }

    /** Lists exactly these hosts (no groups) instead of the stored ones. */
    public void setHosts(List<Host> hosts) {
        // The copy keeps later changes to the caller's list out of the rows; null returns to the
        // database hosts and groups.
        this.presetHosts = hosts == null ? null : new ArrayList<>(hosts);
        if (isAdded()) {
            reloadList();
        }
    }

    public void setHostActionsHandler(HostActionsHandler handler) {
        this.hostActionsHandler = handler;
    }

    public void setGroupActionsHandler(GroupActionsHandler handler) {
        this.groupActionsHandler = handler;
    }

    // ---- row gestures (from the view holders)

    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        onItemClick(position, callback);
    }

    @Override
    public boolean onItemTouchAt(int position, Point coordinate, SelectionToggleCallback callback) {
        return onItemLongPress(position, coordinate, callback);
    }

    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        return onItemLongClick(position, callback);
    }

    /**
     * A tap: while selecting it toggles the row; otherwise a group opens and a host connects.
     */
    public void onItemClick(int position, SelectionToggleCallback callback) {
        // Positions come from view holders, and they may not match items after a reload.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (actionModeHelper.isActive()) {
            // Header rows never toggle, but a tap on one still doesn't connect or open anything
            // while selecting.
            if (!(items.get(position) instanceof HeaderContainer)) {
                toggle(position, callback);
            }
            return;
        }
        ListItem item = items.get(position);
        if (item instanceof GroupContainer) {
            openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
        } else if (item instanceof HostContainer) {
            lastSelection = ((HostContainer) item).getHost();
            if (hostActionsHandler != null) {
                hostActionsHandler.connectOrDisconnect(lastSelection, lastSelection.getId());
            }
        }
    }

    /** A long click (or a tap on the check) starts selecting with this row. */
    public boolean onItemLongClick(int position, SelectionToggleCallback callback) {
        // Refuses out-of-range positions, headers and rows that the subclass marks as
        // unselectable, and returns false so the gesture isn't consumed.
        if (position < 0 || position >= items.size() || items.get(position) instanceof HeaderContainer
                || !isItemSelectable(position, callback)) {
            return false;
        }
        if (!actionModeHelper.isActive()) {
            // The mode starts before the toggle so that toggle sees it active and invalidates it,
            // letting onPrepareActionMode run with the new count.
            actionModeHelper.start((AppCompatActivity) requireActivity(), this);
        }
        toggle(position, callback);
        return true;
    }

    public boolean onItemLongPress(int position, Point point, SelectionToggleCallback callback) {
        return onItemLongClick(position, callback);
    }

    private void toggle(int position, SelectionToggleCallback callback) {
        selectionManager.toggleSelection(position);
        callback.onToggle(selectionManager.isSelected(position), selectionManager.getSelectedItemId());
        // An emptied selection ends the action mode; otherwise the menu is refreshed for the new
        // count.
        if (selectionManager.getSelectedCount() == 0) {
            actionModeHelper.finish();
        } else if (actionModeHelper.getActionMode() != null) {
            actionModeHelper.getActionMode().invalidate();
        }
    }

    /** Called with the selected host ids after each selection change. */
    public void onItemIdsChanged(List<Integer> hostIds) {
    }

    /** Called when the selection is dropped. */
    public void onSelectionReset() {
    }

    // ---- options menu and search

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflateMenu(menu, inflater);
        // A null item also makes openGroup skip collapsing the search field.
        searchMenuItem = isSearchAllowed() ? menu.findItem(R.id.search) : null;
        if (searchMenuItem != null && searchMenuItem.getActionView() instanceof SearchView) {
            SearchView searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Filtering happens on each text change, so a submit adds nothing; returning
                    // false leaves it to the SearchView.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    setSearchQuery(newText);
                    return true;
                }
            });
        }
    }

    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        if (getMenuRes() != 0) {
            inflater.inflate(getMenuRes(), menu);
            // new host / new group belong to the hosts screen, not to the pickers built on it
            menu.setGroupVisible(R.id.create_items, getClass() == BaseGroupListFragment.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The subclass-overridable handler runs first, and only unhandled items reach the Fragment
        // default.
        return onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    protected boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.new_host) {
            openEditor(CreateHostFragment.createForGroup(openedGroupId));
        } else if (item.getItemId() == R.id.new_local) {
            openEditor(CreateLocalFragment.newInstance(openedGroupId));
        } else if (item.getItemId() == R.id.new_group) {
            openEditor(CreateGroupFragment.newInstance(openedGroupId));
        } else {
            return false;
        }
        return true;
    }

    private void setSearchQuery(String query) {
        // The empty string matches every row.
        searchQuery = query == null ? "" : query;
        filterHolder.update();
        if (isAdded()) {
            reloadList();
        }
    }

    // ---- action mode (selection)

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.group_list_contextual_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(getString(R.string.d_selected, selectionManager.getSelectedCount()));
        List<Long> hostIds = selectedIds(HostContainer.class);
        // The second test makes sure the only selected row is a host; for example, one host plus
        // one group fails it.
        boolean oneHost = hostIds.size() == 1 && selectionManager.getSelectedCount() == 1;
        MenuItem connect = menu.findItem(R.id.connect);
        if (connect != null) {
            connect.setVisible(oneHost);
        }
        MenuItem edit = menu.findItem(R.id.edit);
        if (edit != null) {
            edit.setVisible(selectionManager.getSelectedCount() == 1);
        }
        // When the menu lacks move_to, only connect and edit are adjusted. The findItem calls
        // below expect duplicate, share_group and unshare_group to be present whenever move_to is.
        if (menu.findItem(R.id.move_to) == null) {
            return true;
        }
        List<Long> groupIds = selectedIds(GroupContainer.class);
        menu.findItem(R.id.duplicate).setVisible(oneHost);
        // Moving is offered only while no group is selected.
        menu.findItem(R.id.move_to).setVisible(groupIds.isEmpty());
        // Both are hidden first; with a single row selected, GroupMenuController may show them
        // again.
        menu.findItem(R.id.share_group).setVisible(false);
        menu.findItem(R.id.unshare_group).setVisible(false);
        if (selectionManager.getSelectedCount() == 1) {
            ListItem item = items.get(selectionManager.getSelectedPositions().get(0));
            if (item instanceof HostContainer) {
                menuController().prepareHostMenu(((HostContainer) item).getHost(), menu);
            } else if (item instanceof GroupContainer) {
                menuController().prepareGroupMenu(((GroupContainer) item).getGroup(), menu);
            }
        }
        return true;
    }

    private GroupMenuController menuController() {
        // A new controller is built on each call, from the current storage and promo state.
        PromoPreferences promo = AppComponent2.INSTANCE.getPromoPreferences();
        return new GroupMenuController(AppStorage.getInstance(), promo, new SharingFeatureAvailabilityInteractor(
                AppStorage.getInstance(), ServiceLocator.getInstance().getHostDBRepository(), promo));
    }

    /**
     * A team user (as GroupMenuController counts one) picks the groups to share with the team;
     * others get the team set-up that shares the group (the same flow as sharing a host).
     */
    private void shareGroup(GroupDBModel group) {
        Intent intent = new Intent(requireActivity(), FragmentNavigationContainerActivity.class);
        if (AppStorage.getInstance().hasSubscription() && AppStorage.getInstance().hasTeam()) {
            startActivity(intent.setAction("groupSharingFeature"));
            return;
        }
        intent.setAction("ixteLixViaSharingFeature");
        intent.putExtras(new CreateIxteLixLandingArgs.Builder().setSharingKey("GROUP_SHARING")
                .setSharingGroupId(group.getIdInDatabase()).setGroupNameKey(group.getTitle()).build().toBundle());
        startActivity(intent);
    }

    /** After the user confirms, the group is saved as not shared; its settings and chain stay. */
    private void unshareGroup(GroupDBModel group) {
        new PromptDialogs(new MaterialAlertDialogBuilder(requireContext())).unshareGroup()
                .setPositiveButton(R.string.continue_title, (dialog, which) -> {
                    // Looks up the group's chain by its SSH config id; when there is none, an
                    // empty ChainingHost is saved with the group.
                    ChainingHost chain = group.getSshConfigId() == null ? null : ServiceLocator.getInstance()
                            .getChainHostsDb().getChainHostAppModelByConfigId(group.getSshConfigId());
                    group.setShared(false);
                    GroupManagerAsyncWrapperKtKt.saveGroupAsync(new GroupSyncController(requireContext(), null,
                                    ServiceLocator.getInstance().getSyncServiceHelperCache()), group,
                            chain != null ? chain : new ChainingHost(), () -> {
                                // Success and error both reload, so the row reflects whatever was
                                // saved.
                                refreshItems(null);
                                return Unit.INSTANCE;
                            }, ids -> Unit.INSTANCE, error -> {
                                // The toast needs a context, hence the check; refreshItems checks
                                // attachment itself.
                                if (isAdded()) Toast.makeText(requireContext(), String.valueOf(error), Toast.LENGTH_LONG).show();
                                refreshItems(null);
                                return Unit.INSTANCE;
                            });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Long> hostIds = selectedIds(HostContainer.class);
        List<Long> groupIds = selectedIds(GroupContainer.class);
        int itemId = item.getItemId();
        // Each branch needs a matching selection. An unmatched item returns false and leaves the
        // mode open, while every matched branch ends it and reloads.
        if (itemId == R.id.connect && !hostIds.isEmpty()) {
            // connect, open one of the host's sessions or close them, from a popup at the row
            int position = selectionManager.getSelectedPositions().get(0);
            RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(position);
            new HostConnectionMenuListener(((HostContainer) items.get(position)).getHost())
                    .onClick(row != null ? row.itemView : recyclerView);
        } else if (itemId == R.id.duplicate && hostActionsHandler != null && !hostIds.isEmpty()) {
            hostActionsHandler.routeConnection(((HostContainer) items.get(selectionManager.getSelectedPositions().get(0))).getHost());
        } else if (itemId == R.id.edit) {
            if (!hostIds.isEmpty() && hostActionsHandler != null) {
                hostActionsHandler.onItemSelected(hostIds.get(0));
            } else if (!groupIds.isEmpty()) {
                openEditor(EditGroupFragment.newInstance(groupIds.get(0), null));
            }
        } else if (itemId == R.id.share_group && !groupIds.isEmpty()) {
            shareGroup(groupDbAdapter.getItemByLocalId(groupIds.get(0)));
        } else if (itemId == R.id.unshare_group && !groupIds.isEmpty()) {
            unshareGroup(groupDbAdapter.getItemByLocalId(groupIds.get(0)));
        } else if (itemId == R.id.move_to && !hostIds.isEmpty()) {
            openMovePicker(hostIds);
        } else if (itemId == R.id.delete) {
            // A mixed selection sends hosts and groups to their own handlers, and each is skipped
            // when its handler is not set.
            if (!hostIds.isEmpty() && hostActionsHandler != null) {
                hostActionsHandler.onItemsSelected(toArray(hostIds), false);
            }
            if (!groupIds.isEmpty() && groupActionsHandler != null) {
                groupActionsHandler.onItemsSelected(toArray(groupIds), false);
            }
        } else {
            return false;
        }
        // finish runs onDestroyActionMode, which clears the selection before reloadList rebuilds
        // the positions.
        mode.finish();
        reloadList();
        return true;
    }

    /** Lets the user pick the group that the selected hosts move into. */
    private void openMovePicker(List<Long> hostIds) {
        boolean hasSharedHosts = false;
        for (Long id : hostIds) {
            Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(id);
            // One shared host is enough to set the flag passed to the picker.
            hasSharedHosts |= host != null && host.isShared();
        }
        GroupSelectFragment picker = GroupSelectFragment.newInstance(null, openedGroupId, false, hasSharedHosts);
        picker.setSelectionListener(target -> {
            // The picker is popped before the move, so refreshItems runs against this screen.
            getParentFragmentManager().popBackStack();
            moveHosts(hostIds, target);
        });
        openEditor(picker);
    }

    /**
     * Moves the hosts; when hosts chained to them must move along into a shared group, the user
     * is asked first and the move is repeated with them.
     */
    private void moveHosts(List<Long> hostIds, GroupDBModel target) {
        ServiceLocator locator = ServiceLocator.getInstance();
        HostManagerAsyncWrapperKt.moveToGroup(locator.getHostManager(locator.getSyncServiceHelperCache()),
                locator.getHostDBRepository(), locator.getChainHostsDb(), locator.getTagDb(),
                locator.getTagHostDb(), hostIds.toArray(new Long[0]), target,
                () -> refreshItems(null), chained -> {
                    if (!isAdded()) return;
                    List<Long> all = new ArrayList<>(hostIds);
                    // The retry moves the original hosts plus the chained ones; for example, hosts
                    // [4, 5] with chained [9] retry with [4, 5, 9].
                    all.addAll(Arrays.asList(chained));
                    new MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getString(R.string.group_sharing_move_chain_hosts_title, target.getTitle()))
                            .setPositiveButton(R.string.continue_title, (dialog, which) -> moveHosts(all, target))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }, error -> {
                    // getMessage can be null, and String.valueOf turns that into the text "null"
                    // rather than throwing.
                    if (isAdded()) Toast.makeText(requireContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                });
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field first makes isActive false, so later taps act normally.
        // restoreSelection then redraws the rows without checks.
        actionModeHelper.actionMode = null;
        selectionManager.clear();
        onSelectionReset();
    }

    private List<Long> selectedIds(Class<? extends ListItem> kind) {
        List<Long> ids = new ArrayList<>();
        for (int position : selectionManager.getSelectedPositions()) {
            ListItem item = items.get(position);
            if (kind.isInstance(item)) {
                // The kind filter means itemId never returns its -1 fallback here.
                ids.add(itemId(item));
            }
        }
        return ids;
    }

    private static long itemId(ListItem item) {
        if (item instanceof HostContainer) {
            return ((HostContainer) item).getHost().getId();
        }
        if (item instanceof GroupContainer) {
            return ((GroupContainer) item).getGroup().getIdInDatabase();
        }
        return -1;
    }

    private static long[] toArray(List<Long> ids) {
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /** The selected row positions of this list. */
    public final class SelectionManager {
        /**
         * Positions into items, not ids, so they are valid only until the next reload.
         */
        private final List<Integer> selected = new ArrayList<>();
        private boolean selectionEnabled;
        private long selectedItemId = -1;

        public void setSelectionEnabled(boolean enabled) {
            this.selectionEnabled = enabled;
        }

        /** Selects or unselects the row; the id of the toggled row is kept for getSelectedItemId. */
        public void toggleSelection(int position) {
            if (!selectionEnabled || position < 0 || position >= items.size()) {
                return;
            }
            Integer boxed = position;
            // The boxed Integer makes this List.remove(Object), not remove(int index). For
            // example, with selected [5], toggling 5 removes the value 5 instead of trying index
            // 5.
            if (!selected.remove(boxed)) {
                selected.add(boxed);
            }
            // Updated on unselect too, so it names the row toggled last, not one that is still
            // selected.
            selectedItemId = itemId(items.get(position));
            if (listAdapter != null) {
                listAdapter.notifyItemChanged(position);
            }
            List<Integer> hostIds = new ArrayList<>();
            for (Long id : selectedIds(HostContainer.class)) {
                // Host ids are narrowed to int for onItemIdsChanged.
                hostIds.add(id.intValue());
            }
            onItemIdsChanged(hostIds);
        }

        public boolean isSelected(int position) {
            return selected.contains(position);
        }

        public List<Integer> getSelectedPositions() {
            List<Integer> positions = new ArrayList<>(selected);
            // A sorted copy, so index 0 is the topmost row and callers can't change the selection
            // through it.
            Collections.sort(positions);
            return positions;
        }

        public int getSelectedCount() {
            return selected.size();
        }

        /** Id of the row toggled last (host or group id), -1 before any toggle. */
        public long getSelectedItemId() {
            return selectedItemId;
        }

        /** Redraws the rows so their checks show the current selection. */
        public void restoreSelection() {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }

        void clear() {
            selected.clear();
            selectedItemId = -1;
            restoreSelection();
        }
    }

    /** The running selection action mode, if any. */
    public final class ActionModeHelper {
        private ActionMode actionMode;

        public boolean isActive() {
            return actionMode != null;
        }

        public void start(AppCompatActivity activity, ActionMode.Callback callback) {
            // startSupportActionMode can return null, and isActive then stays false.
            actionMode = activity.startSupportActionMode(callback);
        }

        public ActionMode getActionMode() {
            return actionMode;
        }

        /** Drops the selection and ends the action mode. */
        public void clear() {
            selectionManager.clear();
            finish();
        }

        /**
         * Only ends the mode; the selection is cleared in onDestroyActionMode. When no mode is
         * running, nothing happens.
         */
        void finish() {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * The bar under the toolbar that shows the active search filter. Its visibility is the
     * provider's answer (by default: a query is set) passed through the mapper.
     */
    public final class FilterHolder {
        private TextView filterView;
        /**
         * Reads searchQuery at each update, so the default tracks the current query.
         */
        private Function0<Boolean> visibilityProvider = () -> !TextUtils.isEmpty(searchQuery);
        private Function1<Boolean, Boolean> visibilityMapper = visible -> visible;

        public void setVisibilityProvider(Function0<Boolean> provider) {
            this.visibilityProvider = provider;
            update();
        }

        public void setVisibilityMapper(Function1<Boolean, Boolean> mapper) {
            this.visibilityMapper = mapper;
            update();
        }

        void update() {
            if (filterView == null) {
                return;
            }
            // isFilterEnabled overrides the provider, and Boolean.TRUE.equals treats a null mapper
            // result as hidden.
            boolean visible = isFilterEnabled()
                    && Boolean.TRUE.equals(visibilityMapper.invoke(visibilityProvider.invoke()));
            filterView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // For example, the query "web" shows the menu_filter text followed by ": web".
            filterView.setText(TextUtils.isEmpty(searchQuery)
                    ? getString(R.string.menu_filter)
                    : getString(R.string.menu_filter) + ": " + searchQuery);
        }
    }
}
