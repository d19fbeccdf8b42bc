/*
 * Shows snippets and snippet packages in a grid and lets the user filter, search, select, delete,
 * share, duplicate and run snippets, and move snippets between packages by drag and drop.
 * SnippetsLoader reads packages, then snippets, on a background thread into allItems. applyFilter
 * derives visibleItems from allItems using filterType, searchQuery and openedPackageId, and the
 * adapter draws visibleItems. Selection runs through an action mode whose items also sit on the
 * bottom bar, and onActionItemClicked serves both. Writes go through the service locator's API
 * adapters, after which refreshList reloads the rows and a full sync starts. setCallback must have
 * been called before a delete or an edit, since those paths call the callback directly.
 */
package app.snippet;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import app.dialogs.PromptDialogs;
import app.drawer.PackageIdComparator;
import app.drawer.PackageLabelComparator;
import app.events.RefreshStateEvent;
import app.groups.GroupSyncState;
import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.groups.SharingHelper;
import app.groups.SpacingItemDecoration;
import app.interactors.SnippetDuplicator;
import app.zentevel.BooleanHolder;
import app.zentevel.BottomBarFabController;
import app.zentevel.EmptyStateView;
import app.zentevel.ResponsiveGridController;
import app.itemlist.SnippetViewHolder;
import logging.Logger;
import app.navigation.args.SharePackagesArgs;
import app.navigation.args.ShareSnippetsArgs;
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder;
import titles.TitleProvider;
import app.snippet2.SnippetScriptHelper;
import app.snippet.SnippetTargetAdapter.ListItem;
import app.sorting2.SortType;
import app.sorting2.SortTypePreference;
import app.ui.effects.CounterShadowBuilder;
import history.ActionModeHolder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.snippets.CreateSnippet;
import com.server.auditor.ssh.client.fragments.snippets.SnippetProcessingActivity;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.NavigationRouterResizableActivity;
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import args.SnippetVariableSetupArgs;
import navargs.SnippetsFlowArgs;
import org.greenrobot.eventbus.EventBus;
import app.util.FeatureFlags;
import app.util.SearchMenuHelper;
import app.util.ThemeHelper;

/**
 * Implements the loader callbacks for the row data, the action mode for multi-selection,
 * PathGestureListener for the taps, long presses and drag starts the adapter reports, and the
 * duplicator listener. All of them share the fields below and act on positions in visibleItems.
 */
public class SnippetsListFragment extends Fragment implements TitleProvider, ActionMode.Callback, PathGestureListener,
        LoaderManager.LoaderCallbacks<List<ListItem>>, SnippetDuplicator.Listener {

    /**
     * Local database adapters used to resolve snippets and packages by local id when checking
     * shared state during moves.
     */
    private final SnippetPackageDBAdapter packageAdapter = ServiceLocator.getInstance().getSnippetPackageDb();
    private final SnippetDBAdapter snippetAdapter = ServiceLocator.getInstance().getSnippetDb();
    /**
     * Decides whether a snippet must pass through the variables setup screen before it runs.
     */
    private final SnippetScriptHelper executionChecker = new SnippetScriptHelper(AppStorage.getInstance());

    /**
     * Drives the bottom app bar and FAB that this screen shares with the activity. setupToolbar
     * binds it, and onPause hides it.
     */
    private final BottomBarFabController toolbarMenu = new BottomBarFabController();

    protected RecyclerView recyclerView;
    protected SnippetTargetAdapter adapter;
    /**
     * Holds the selection action mode. isActive() decides whether a tap runs an item or toggles
     * its selection.
     */
    protected ActionModeHolder actionModeController = new ActionModeHolder();
    protected EmptyStateView emptyView = new EmptyStateView();

    // ActivityResult API for the package editor and the variables setup screen
    private ActivityResultLauncher<Intent> editorLauncher;
    private ActivityResultLauncher<Intent> variablesLauncher;

    /**
     * Id of the package whose contents are shown, or -1 at the root level. applyFilter, the FAB,
     * the back handler, the create button and drops all branch on it.
     */
    protected long openedPackageId = -1L;

    private SnippetDuplicator snippetDuplicator;
    private PathNavigator pathNavigator;
    /**
     * Attached to the recycler view in onCreateView and detached in onDestroyView, so its lifetime
     * follows the view.
     */
    private final ResponsiveGridController dragHelper = new ResponsiveGridController();

    /**
     * allItems holds the last loader result, unfiltered. visibleItems is what the adapter draws
     * and is indexed by adapter positions throughout, so every rebuild of it is followed by an
     * adapter notification.
     */
    private final List<ListItem>
            visibleItems = new ArrayList<>(),
            allItems = new ArrayList<>();

    /**
     * Set by a host that wants the next onRetry to reload the list.
     */
    private boolean refreshPending = false;

    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private SortTypePreference sortController;
    private Toolbar toolbar;
    private SyncTrigger callback;

    /**
     * Current search text. Each new loader result is filtered with it again, so a reload keeps the
     * search.
     */
    private String searchQuery = "";
    private boolean searchExpanded = false;
    /**
     * Stays true until the first loader result arrives, which keeps the empty view hidden before
     * anything has loaded.
     */
    private boolean initialLoad = true;
    /**
     * Set by a host to make onResume skip its reload.
     */
    private boolean skipRefresh = false;
    /**
     * One of "All", "Personal" or "Team". It picks the rows splitVisibleItems keeps and the icon
     * and checked entry of the filter menu.
     */
    private String filterType = "All";

    private final FeatureFlags rootOnboarding = new FeatureFlags();
    private boolean showEmptyHint;

    /**
     * A single listener instance is shared by the package rows, the path bar and its parent
     * layout, so every drag event ends in onDrag.
     */
    private final View.OnDragListener dragListener;

    public SnippetsListFragment() {
        dragListener = this::onDrag;
    }

    /**
     * Passed as the bottom bar's hide condition, so that condition never asks to hide it. The
     * argument is ignored.
     */
    private static Boolean alwaysFalse(Boolean b) {
        return Boolean.FALSE;
    }

    /**
     * Reads the stored sort name. SortType.valueOf throws IllegalArgumentException if the string
     * names no constant. The loader calls this on its background thread.
     */
    private static SortType getSortType() {
        String sType = AppStorage.getInstance().getPreferences().getString("snippets_sort_type", SortTypePreference.DEFAULT_SORT.name());
        return SortType.valueOf(sType);
    }

    /**
     * Both result launchers are registered here because the Activity Result API requires
     * registration before the fragment is created, and registering later throws
     * IllegalStateException. The sort controller reloads the list whenever the sort order changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snippetDuplicator = new SnippetDuplicator(ServiceLocator.getInstance().getSnippetDb(), this);
        toolbar = requireActivity().findViewById(R.id.toolbar);

        sortController = new SortTypePreference(getSortPrefKey(), this::refreshList);

        editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditorResult);

        variablesLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onSnippetExtraResult);

        AvoAnalytics.getInstance().trackSnippetsPanelOpened();
        setHasOptionsMenu(true);
    }

    /**
     * Builds the view in layers: the grid layout, the swipeable recycler layout inflated into its
     * content_frame, and the empty-state layout. The empty-state layout is added only when
     * getEmptyLayoutRes() is non-zero and its container exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout target = parent.findViewById(R.id.content_frame);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.swipable_recycler_fragment, target);

        ViewGroup emptyParent = layout.findViewById(R.id.empty_view_container);
        if (getEmptyLayoutRes() != 0 && emptyParent != null) {
            View emptyView = inflater.inflate(getEmptyLayoutRes(), emptyParent);
            this.emptyView.bindViews(emptyView);
            TextView hintView = parent.findViewById(R.id.search_hint);
            this.emptyView.setHintTextView(hintView);
            this.emptyView.setHintResId(R.string.empty_hint_snippets);
            // Starts hidden. applyFilter decides visibility once data arrives.
            this.emptyView.updateVisibility(false, false, null);
        }

        initRecyclerView(parent);
        setupToolbar();

        swipeRefreshLayout = parent.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshStyler.apply(swipeRefreshLayout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        dragHelper.attachWithDefaultWidth(getActivity(), recyclerView);

        // Each sync status change goes to onSyncFinished. The observer is tied to the view
        // lifecycle, so it stops with the view.
        AppStorage.getInstance().getSyncStatus().observe(getViewLifecycleOwner(), this::onSyncFinished);

        setShowEmptyHint(showEmptyHint);
        return parent;
    }

    /**
     * Pull-to-refresh starts a full sync rather than a local reload, and onSyncFinished later
     * stops the spinner. Subclasses can return another listener.
     */
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return SnippetsListFragment::syncNow;
    }

    private static void syncNow() {
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Wires the search action of the bottom bar to the expand and query listeners. It does nothing
     * when the current bottom menu has no search item.
     */
    private void initSearchMenu() {
        MenuItemImpl searchItem = toolbarMenu.findMenuItem(R.id.search);
        if (searchItem == null) return;

        SearchMenuHelper helper = new SearchMenuHelper(getActivity(), searchItem);
        helper.setup();

        helper.setOnActionExpandListener(createExpandListener());
        helper.setOnQueryTextListener(createQueryListener());
    }

    private void setShowEmptyHint(boolean show) {
        this.showEmptyHint = show;
    }

    /**
     * The path bar's parent gets the shared drag listener, so drops over the breadcrumb area reach
     * onDrag. The adapter receives visibleItems, this fragment as gesture listener, and the same
     * drag listener for its rows.
     */
    private void initRecyclerView(ViewGroup parent) {
        LinearLayout pathLayoutParent = parent.findViewById(R.id.gird_path_layout_parent);
        pathLayoutParent.setOnDragListener(dragListener);

        recyclerView = parent.findViewById(R.id.recycler_view);

        int h = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int v = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        initPathLayout(parent);
        recyclerView.addItemDecoration(new SpacingItemDecoration(h, v));

        adapter = new SnippetTargetAdapter(visibleItems, this, dragListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the breadcrumb navigator over the path bar, starting at the root (-1). Crumb clicks
     * go to onPathItemClick.
     */
    private void initPathLayout(View rootView) {
        FragmentActivity activity = getActivity();
        ViewGroup pathLayoutParent = rootView.findViewById(R.id.gird_path_layout_parent);
        pathNavigator = new PathNavigator(
                activity,
                pathLayoutParent,
                this::onPathItemClick,
                dragListener,
                ServiceLocator.getInstance().getSnippetPackageDb()
        );
        pathNavigator.setCurrentPackage(-1L);
    }

    /**
     * Always returns false, so the selection still reaches other menu handlers after the filter is
     * updated.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onFilterMenuItemSelected(item);
    }

    private boolean onFilterMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.all_items) {
            setFilter("All");
        } else if (itemId == R.id.personal_only) {
            setFilter("Personal");
        } else if (itemId == R.id.team_only) {
            setFilter("Team");
        }
        return false;
    }

    /**
     * Invalidating the options menu reruns onCreateOptionsMenu, which redraws the filter icon and
     * checked entry for the new value. refreshList then reloads, and applyFilter applies the
     * filter to the new rows.
     */
    private void setFilter(String newFilter) {
        filterType = newFilter;
        requireActivity().invalidateOptionsMenu();
        refreshList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.snippets_top_bar_filter, menu);
        updateFilterMenu(menu);
    }

    /**
     * When filters are not allowed, the filter item is hidden and nothing else changes. Otherwise
     * the icon and checked entry follow filterType, and an unknown value leaves the menu as
     * inflated. The switch dereferences mainItem, so the inflated menu must contain
     * snippets_filter_type whenever filters are allowed.
     */
    private void updateFilterMenu(Menu menu) {
        MenuItemImpl mainItem = (MenuItemImpl) menu.findItem(R.id.snippets_filter_type);

        if (!AppStorage.getInstance().isSnippetFiltersAllowed()) {
            if (mainItem != null) {
                mainItem.setVisible(false);
            }
            return;
        }

        switch (filterType) {
            case "All":
                mainItem.setIcon(R.drawable.vault_gear);
                menu.findItem(R.id.all_items).setChecked(true);
                break;
            case "Team":
                mainItem.setIcon(R.drawable.vault_1);
                menu.findItem(R.id.team_only).setChecked(true);
                break;
            case "Personal":
                mainItem.setIcon(R.drawable.vault_1);
                menu.findItem(R.id.personal_only).setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh is enabled only while sync is allowed. The setting is checked again on every
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(AppStorage.getInstance().isSyncAllowed());
        }
    }

    /**
     * The search view goes away with the view, so the search state is cleared to match the next
     * fresh view.
     */
    @Override
    public void onDestroyView() {
        searchExpanded = false;
        searchQuery = "";
        dragHelper.detach();
        super.onDestroyView();
    }

    /**
     * Unregistering pairs with the register call in onResume. EventBus throws if a subscriber is
     * registered twice, so each resume must follow a pause that unregistered.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        toolbarMenu.hideAll(); // the next screen shows the bar and FAB it uses; onResume shows them again
        super.onPause();
    }

    /**
     * Reloads on every resume, unless a host set skipRefresh, so that changes stored elsewhere
     * show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetMenuState();
        EventBus.getDefault().register(this);
        if (!isSkipRefresh()) refreshList();
    }

    /**
     * Every load reads the databases again through a new SnippetsLoader. getLoader supplies the id
     * and reuses the loader once it exists.
     */
    @Override
    public Loader<List<ListItem>> onCreateLoader(int i, Bundle bundle) {
        return new SnippetsLoader(getActivity());
    }

    /**
     * Replaces the stored rows and applies the current query again, so the visible list keeps the
     * search and the open package. Filtering runs only once the adapter exists. The menu is
     * invalidated only while the search view is collapsed.
     */
    @Override
    public void onLoadFinished(Loader<List<ListItem>> loader, List<ListItem> data) {
        initialLoad = false;
        allItems.clear();
        allItems.addAll(data);

        if (adapter != null) {
            applyFilter(searchQuery);
        }

        if (getActivity() != null && !searchExpanded) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * A reset empties allItems. applyFilter then produces an empty list, and once initialLoad is
     * false the empty view can appear.
     */
    @Override
    public void onLoaderReset(Loader<List<ListItem>> loader) {
        allItems.clear();
        if (adapter != null) applyFilter(searchQuery);

        if (getActivity() != null && !searchExpanded) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.snippets_title;
    }

    /**
     * Returns true only at the root, which leaves the back press to the caller. Inside a package
     * it goes back to the root list and returns false.
     */
    public boolean handleBack() {
        boolean isBackFromTopLevel = openedPackageId == -1L;
        if (!isBackFromTopLevel) resetToRoot();
        return isBackFromTopLevel;
    }

    public int getEmptyLayoutRes() {
        return R.layout.snippets_empty_layout;
    }

    public int getContextualMenuRes() {
        return R.menu.snippets_contextual_menu;
    }

    /**
     * Gives the contextual menu while selecting and the normal bar menu otherwise. setupToolbar
     * and the action mode callbacks use it to swap the bottom bar.
     */
    private int getBottomMenuRes() {
        return actionModeController.isActive() ? getContextualMenuRes() : R.menu.snippets_bottom_app_bar;
    }

    /**
     * Starting selection swaps the bottom bar to the contextual menu and colours the status bar.
     * While search is expanded the bar is left alone, and the collapse listener restores it later.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AvoAnalytics.getInstance().trackScreenOpened(EventTracker.Screen.SNIPPETS);
        actionModeController.onCreateActionMode(mode, menu, 0);
        if (!searchExpanded) {
            toolbarMenu.setBottomBarCradleOffset(getBottomMenuRes());
        }
        requireActivity().getWindow().setStatusBarColor(ThemeHelper.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));
        if (!searchExpanded) resetMenuState();
        return true;
    }

    /**
     * Ends selection: restores the transparent status bar, rebuilds the bottom bar unless
     * searching, and clears any leftover selections so rows stop drawing as selected.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeController.onDestroyActionMode();
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (!searchExpanded) setupToolbar();
        resetMenuState();
        int selectedCount = adapter.getSelectedCount();
        if (selectedCount > 0) {
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the contextual items on the bottom bar rather than the menu argument, which is why
     * the collapse listener can pass null. Returns false while the bar has no menu. Edit shows for
     * exactly one row. Share needs canShare plus team admin and team sharing. Duplicate is hidden
     * unless one snippet is selected and updateDuplicateVisibility allows it. Delete uses
     * isEditable for one row and allDeletable for several. While searching, only the title is
     * updated.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu sheetMenu = toolbarMenu.getMenu();
        if (sheetMenu == null) return false;

        List<Integer> selectedPositions = adapter.getSelectedPositions();
        mode.setTitle(getString(R.string.d_selected, selectedPositions.size()));

        if (searchExpanded) return true;

        sheetMenu.findItem(R.id.edit).setVisible(adapter.getSelectedCount() == 1);
        boolean canShare = canShare(selectedPositions);
        sheetMenu.findItem(R.id.share).setVisible(canShare && AppStorage.getInstance().isTeamAdmin() && AppStorage.getInstance().canShareTeam());
        sheetMenu.findItem(R.id.duplicate).setVisible(false);

        if (selectedPositions.size() == 1) {
            if (selectedPositions.get(0) >= 0 && selectedPositions.get(0) < adapter.getItemCount()) {
                ListItem item = visibleItems.get(selectedPositions.get(0));
                if (item.snippetItem != null) {
                    MenuItem duplicateItem = sheetMenu.findItem(R.id.duplicate);
                    updateDuplicateVisibility(duplicateItem, item.snippetItem);
                }
                sheetMenu.findItem(R.id.delete).setVisible(isEditable(item));
            }
        } else if (selectedPositions.size() > 1) {
            sheetMenu.findItem(R.id.delete).setVisible(allDeletable(selectedPositions));
        }
        return true;
    }

    /**
     * Handles contextual items and, through onMenuItemClicked, every bottom bar item. Delete keeps
     * the mode open because the confirm dialog finishes it. Edit, share, duplicate and clear
     * selection finish it at once. Sort items update the preference and return false. The sort
     * submenu anchor returns true, and unknown ids return false.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        boolean closeMode = false;

        switch (itemId) {
            case R.id.delete:
                deleteSelected(mode);
                break;
            case R.id.edit:
                editSelected();
                closeMode = true;
                break;
            case R.id.share:
                shareSelected();
                closeMode = true;
                break;
            case R.id.duplicate:
                duplicateSelected();
                closeMode = true;
                break;
            case R.id.clear_selection:
                closeMode = true;
                break;
            case R.id.select_all:
                selectAllItems();
                // Closes any open overflow of the mode and invalidates it, so onPrepareActionMode
                // recomputes the items for the new count.
                actionModeController.getActionMode().getMenu().close();
                actionModeController.getActionMode().invalidate();
                break;
            case R.id.sort_type_by_date:
            case R.id.sort_type_by_name:
                if (!item.isChecked()) item.setChecked(true);
                sortController.onSortMenuItemClick(item.getItemId());
                return false;
            case R.id.sort_type:
                // Submenu anchor
                return true;
            default:
                return false;
        }

        if (closeMode) mode.finish();
        return true;
    }

    /**
     * Selects every row not yet selected, skipping rows of type -1. Rows already selected are left
     * alone, because toggling them would deselect them.
     */
    private void selectAllItems() {
        List<Integer> alreadySelected = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListItem item = visibleItems.get(i);
            if (!alreadySelected.contains(i) && item.getItemType() != -1) {
                adapter.toggleSelection(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the first selected position with the list size. For position 2 of 5 rows, row is 3
     * and the check passes. positions must not be empty, since get(0) is read directly.
     */
    private boolean canDuplicate(List<Integer> positions) {
        int row = visibleItems.size() - positions.get(0);

        return row >= 1;
    }

    /**
     * Rows of type 0 are snippets and type 1 are packages. An empty selection, or any mix of
     * snippets and packages, gives false. Otherwise the result is true when at least one selected
     * item is not yet shared. Two private snippets give true, one shared plus one private package
     * gives true, and only shared items give false.
     */
    private boolean canShare(List<Integer> selectedPositions) {
        if (selectedPositions.isEmpty()) return false;

        boolean hasSnippets = false;
        boolean hasPackages = false;
        boolean hasPrivateSnippet = false;
        boolean hasPrivatePackage = false;

        for (int i = 0; i < selectedPositions.size(); i++) {
            int pos = selectedPositions.get(i);
            if (visibleItems.get(pos).getItemType() == 0) {
                hasSnippets = true;
                if (!visibleItems.get(pos).snippetItem.isShared()) {
                    hasPrivateSnippet = true;
                }
            }
            if (visibleItems.get(pos).getItemType() == 1) {
                hasPackages = true;
                if (!visibleItems.get(pos).packageItem.isShared()) {
                    hasPrivatePackage = true;
                }
            }
        }

        if (hasSnippets && hasPackages) {
            return false;
        }

        if (hasPrivatePackage && !hasPrivateSnippet) return true;
        if (hasPrivateSnippet && !hasPrivatePackage) return true;

        return false;
    }

    /**
     * Stops on a missing or finishing activity and on an empty selection. One row gets a dialog
     * naming the item; several rows get the generic prompt.
     */
    private void confirmDelete(List<Integer> selectedPositions, ActionMode mode) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || selectedPositions.isEmpty()) return;

        if (selectedPositions.size() == 1) {
            confirmDeleteSingle(mode, selectedPositions);
        } else {
            confirmDeleteMultiple(mode, selectedPositions);
        }
    }

    /**
     * Both buttons share one listener, which deletes only on the positive button. A row with
     * neither a snippet nor a package produces no dialog.
     */
    private void confirmDeleteSingle(ActionMode mode, List<Integer> positions) {
        int position = positions.get(0);
        ListItem item = visibleItems.get(position);
        DeleteDialogContent content = buildDeleteDialog(item);
        if (content == null) return;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        DialogInterface.OnClickListener listener = (dialog, which) -> onDeleteConfirmedSingle(positions, mode, dialog, which);
        builder
                .setTitle(content.title)
                .setMessage(content.message)
                .setCancelable(true)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Uses the builder as wrapped by PromptDialogs and adds the two buttons, both handled by one
     * listener.
     */
    private void confirmDeleteMultiple(ActionMode mode, List<Integer> positions) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        PromptDialogs dialogs = new PromptDialogs(builder);
        DialogInterface.OnClickListener listener = (dialog, which) -> onDeleteConfirmed(positions, mode, dialog, which);
        dialogs.getBuilder()
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }

    private DeleteDialogContent buildDeleteDialog(ListItem item) {
        String title;
        String message;

        if (item.packageItem != null) {
            title = getString(R.string.snippets_delete_title, item.packageItem.getLabel());
            message = getString(R.string.package_delete_message);
        } else if (item.snippetItem != null) {
            title = getString(R.string.snippets_delete_title, item.snippetItem.getTitle());
            message = getString(R.string.snippet_delete_message);
        } else {
            return null;
        }

        return new DeleteDialogContent(title, message);
    }

    /**
     * On the positive button, deletes the positions captured when the dialog opened and finishes
     * the action mode. Any button then cancels and dismisses the dialog. The captured positions
     * index visibleItems as it is at the moment of the click.
     */
    private void onDeleteConfirmed(List<Integer> positions, ActionMode mode, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteSelectedItems(positions);
            mode.finish();
        }
        dialog.cancel();
        dialog.dismiss();
    }

    private void onDeleteConfirmedSingle(List<Integer> positions, ActionMode mode, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteSelectedItems(positions);
            mode.finish();
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Clears the adapter's selected id, then deletes row by row. A snippet row deletes that
     * snippet with its links. A package row deletes every snippet stored in the package, then the
     * package itself. deletedCount counts snippets only: a package of 4 snippets plus one loose
     * snippet reports 5. Afterwards it reports analytics, asks the callback to sync and reloads.
     */
    private void deleteSelectedItems(List<Integer> positions) {
        adapter.setSelectedId(0L);
        int deletedCount = 0;
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.get(i);
            if (visibleItems.get(position).getItemType() == 0) {
                deleteSnippetCompletely(ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(visibleItems.get(position).snippetItem.getId()));
                deletedCount++;
            } else if (visibleItems.get(position).getItemType() == 1) {
                long packageId = visibleItems.get(position).packageItem.getId();

                List<SnippetDBModel> snippetDBModelList = ServiceLocator.getInstance().getSnippetDb().getSnippetModelsByPackageId(packageId);
                for (SnippetDBModel dbModel : snippetDBModelList) {
                    deleteSnippetCompletely(dbModel);
                    deletedCount++;
                }
                SnippetPackageDBModel pkg = ServiceLocator.getInstance().getSnippetPackageDb().getItemByLocalId(packageId);
                ServiceLocator.getInstance().getSnippetPackageApi().deleteItem(pkg);
                AvoAnalytics.getInstance().trackSnippetPackageDeleted(pkg);
            }
        }
        reportDeletedCount(deletedCount);
        // setCallback must have run before a delete reaches this point.
        callback.startSync();
        refreshList();
    }

    // Detaches the snippet from startup configs and hosts before deleting it
    private void deleteSnippetCompletely(SnippetDBModel snippetModel) {
        List<SnippetHostDBModel> snippetHosts = ServiceLocator.getInstance().getSnippetHostDb()
                .getItemListWhichNotDeleted();
        List<SshRemoteConfigDBModel> remoteConfigs = ServiceLocator.getInstance().getSshConfigDb()
                .getItemListWhichNotDeleted();
        // Configs and host links refer to the snippet by its database id, so both loops compare
        // that id rather than the local id.
        long snippetDbId = snippetModel.getIdInDatabase();
        for (SshRemoteConfigDBModel remoteConfig : remoteConfigs) {
            // The startup id is boxed. It is checked for null first, and equals then compares it
            // with the autoboxed database id by value.
            if (remoteConfig.getStartupSnippetId() != null && remoteConfig.getStartupSnippetId().equals(snippetDbId)) {
                remoteConfig.setStartupSnippetId(null);
                ServiceLocator.getInstance().getSshConfigApi().putItem(remoteConfig);
            }
        }
        for (SnippetHostDBModel snippetHost : snippetHosts) {
            if (snippetHost.getSnippetId() == snippetDbId) {
                ServiceLocator.getInstance().getSnippetHostApi().deleteItem(snippetHost);
            }
        }
        ServiceLocator.getInstance().getSnippetApi().deleteItem(snippetModel);
    }

    /**
     * Positions outside the list are skipped. One non-editable row is enough to hide delete, and
     * an empty list gives true.
     */
    private boolean allDeletable(List<Integer> positions) {
        for (Integer position : positions) {
            if (position < 0 || position >= visibleItems.size()) continue;
            ListItem item = visibleItems.get(position);
            if (!isEditable(item)) return false;
        }
        return true;
    }

    /**
     * A snippet row is judged by the snippet's shared flag, and any other row by its package's
     * flag; rows with neither count as not shared. Unshared items are always editable, and shared
     * ones only for a team admin.
     */
    private boolean isEditable(ListItem item) {
        boolean isShared = item.snippetItem != null
                ? item.snippetItem.isShared()
                : (item.packageItem != null && item.packageItem.isShared());
        return !isShared || AppStorage.getInstance().isTeamAdmin();
    }

    /**
     * Reads the current database state and is stricter than isEditable. A snippet blocks deletion
     * when it is shared and the user is not team admin. A package blocks deletion when it, or any
     * snippet inside it, is shared and the user is not admin. Rows of other types are skipped.
     * Example: a non-admin picks a private package holding one shared snippet; the inner loop sets
     * hasProtectedItem, so the result is false.
     */
    private boolean allowDelete(List<Integer> positions) {
        boolean hasProtectedItem = false;
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.get(i);
            if (visibleItems.get(position).getItemType() == 0) {
                if (!ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(visibleItems.get(position).snippetItem.getId())
                        .isShared() || AppStorage.getInstance().isTeamAdmin()) {
                    continue;
                }
            } else {
                if (visibleItems.get(position).getItemType() != 1) {
                    continue;
                }
                long packageId = visibleItems.get(position).packageItem.getId();
                for (SnippetDBModel dbModel : ServiceLocator.getInstance().getSnippetDb()
                        .getSnippetModelsByPackageId(packageId)) {
                    if (dbModel.isShared() && !AppStorage.getInstance().isTeamAdmin()) {
                        hasProtectedItem = true;
                    }
                }
                if (!ServiceLocator.getInstance().getSnippetPackageDb().getItemByLocalId(packageId).isShared()
                        || AppStorage.getInstance().isTeamAdmin()) {
                    continue;
                }
            }
            hasProtectedItem = true;
        }
        return !hasProtectedItem;
    }

    /**
     * An analytics failure is logged and swallowed here, so it does not interrupt the delete flow.
     */
    private void reportDeletedCount(int deletedCount) {
        try {
            int totalNow = ServiceLocator.getInstance().getSnippetDb().getItemListWhichNotDeleted().size();
            AvoAnalytics.getInstance().trackSnippetsDeleted(totalNow, deletedCount);
        } catch (Exception e) {
            Logger.INSTANCE.logException(e);
        }
    }

    /**
     * Either opens the confirmation or, when allowDelete finds a protected item, shows an
     * explanation and deletes nothing.
     */
    private void deleteSelected(ActionMode mode) {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.isEmpty()) return;
        boolean allDeletable = allowDelete(selectedPositions);
        if (allDeletable) {
            confirmDelete(selectedPositions, mode);
        } else {
            new MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(R.string.delete_shared_item_alert_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Only the root crumb (packageId -1) acts. The view's tag must be a ConnectionViewHolder.
     */
    private void onPathItemClick(View pathItemView) {
        ConnectionViewHolder holder = (ConnectionViewHolder) pathItemView.getTag();
        if (holder.packageId == -1L) resetToRoot();
    }

    /**
     * refreshList only starts an asynchronous load, so openedPackageId is already -1 when
     * onLoadFinished runs applyFilter.
     */
    private void resetToRoot() {
        pathNavigator.setCurrentPackage(-1L);
        refreshList();
        openedPackageId = -1L;
    }

    /**
     * The new-snippet hotkey opens the create screen and posts a toast event. Events arrive only
     * between onResume and onPause, while the fragment is registered.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyEvent event) {
        openCreateSnippet();
        SshNavigationDrawerActivity.HotkeysToastEvent actionHotkeyEvent = new SshNavigationDrawerActivity.HotkeysToastEvent(getString(R.string.hotkey_new_snippet_toast));
        EventBus.getDefault().post(actionHotkeyEvent);
    }

    /**
     * During selection, a tap toggles the row and reports the new state to the row's callback. The
     * mode then finishes when nothing remains selected, or refreshes its items otherwise. Without
     * selection, a snippet row runs the snippet and a package row opens the package; other rows do
     * nothing.
     */
    @Override
    public void setOnItemSelectListener(final int adapterPosition, final SelectionToggleCallback callback) {
        if (actionModeController.isActive()) {
            adapter.setSelectedId(300L);
            adapter.toggleSelection(adapterPosition);
            callback.onToggle(adapter.isSelected(adapterPosition), adapter.getSelectedId());
            if (adapter.getSelectedCount() == 0) {
                actionModeController.getActionMode().finish();
            } else {
                actionModeController.getActionMode().invalidate();
            }
        } else {
            ListItem item = visibleItems.get(adapterPosition);
            if (item.getItemType() == 0) {
                runSnippetById(item.snippetItem.getId());
            } else if (item.getItemType() == 1) {
                openPackage(item.packageItem.getId());
            }
        }
    }

    /**
     * Reads the snippet again from the database, and a missing id does nothing. When canUseSnippet
     * allows it and the script has at least one variable, the variables screen comes first; every
     * other snippet goes straight to choosing targets.
     */
    protected void runSnippetById(long snippetId) {
        SnippetDBModel model = ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(snippetId);
        if (model == null) return;

        SnippetItem snippetItem = new SnippetItem(model);
        snippetItem.setExecute(true);

        List<SnippetScriptStructure> scriptStructure = executionChecker.parseScript(snippetItem.getScriptStructure());
        boolean hasVariables = executionChecker.countVariables(scriptStructure) > 0;

        if (executionChecker.canUseSnippet(snippetItem) && hasVariables) {
            openVariablesSetup(snippetItem, SnippetSourceOrigin.SNIPPETS_SCREEN);
        } else {
            showExecutionSheet(snippetItem);
        }
    }

    /**
     * Launches the variables screen through the router activity. Its result comes back in
     * onSnippetExtraResult.
     */
    private void openVariablesSetup(SnippetItem snippetItem, SnippetSourceOrigin origin) {
        Intent variablesSetupIntent = new Intent(requireContext(), NavigationRouterResizableActivity.class);
        variablesSetupIntent.setAction("snippetVariablesSetupScreen");

        SnippetVariableSetupArgs variableSetupViewModel = new SnippetVariableSetupArgs.Builder(
                true, -1, snippetItem, false, origin)
                .build();
        variablesSetupIntent.putExtras(variableSetupViewModel.toBundle());

        variablesLauncher.launch(variablesSetupIntent);
    }

    /**
     * Both OK and CANCELED continue to the target sheet when the result carries a snippet under
     * snippetItemExtraKey. Any other code, a missing intent or a missing snippet stops here.
     */
    private void onSnippetExtraResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            Intent data = result.getData();
            if (data == null) return;

            SnippetItem snippetItem = data.getParcelableExtra("snippetItemExtraKey");
            if (snippetItem == null) return;

            showExecutionSheet(snippetItem);
        }
    }

    /**
     * Replaces the content frame with the target picker under the back stack name "snippet
     * execution", which runSnippet pops. Each listener method clears the listener before running,
     * so one sheet starts at most one run. A selection change passes session ids; a toggle passes
     * host ids with the checked flag as addToHosts.
     */
    protected void showExecutionSheet(SnippetItem snippet) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        SnippetTargetFragment targets = new SnippetTargetFragment();
        targets.setSnippet(snippet);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.alpha_down_in, R.anim.alpha_down_out)
                .setReorderingAllowed(true)
                .replace(R.id.content_frame, targets)
                .addToBackStack("snippet execution")
                .commit();

        targets.setSelectionListener(new SnippetTargetFragment.TargetSelectionListener() {
            @Override
            public void onSelectionChanged(ArrayList<Integer> selectedSessions) {
                targets.setSelectionListener(null);
                runSnippet(snippet, false, null, selectedSessions);
            }

            @Override
            public void onSelectionToggled(boolean isChecked, ArrayList<Integer> selectedSessions) {
                targets.setSelectionListener(null);
                runSnippet(snippet, isChecked, selectedSessions, null);
            }
        });
    }

    /**
     * Pops the picker entry, and every entry above it, before starting the processing screen. Each
     * caller passes one of the two id lists as null, and only the non-null list is sent, so the
     * processing screen receives either hosts or sessions.
     */
    private void runSnippet(SnippetItem snippet, boolean addToHosts, ArrayList<Integer> selectedHosts, ArrayList<Integer> selectedSessions) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        activity.getSupportFragmentManager().popBackStack("snippet execution",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Intent intent = new Intent(activity, SnippetProcessingActivity.class);
        intent.putExtra("snippet_processing_snippet_item", snippet);
        intent.putExtra("snippet_processing_add_extension", addToHosts);
        if (selectedHosts != null) intent.putExtra("snippet_processing_host_ids_list", selectedHosts);
        if (selectedSessions != null) intent.putExtra("snippet_processing_session_ids_list", selectedSessions);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.alpha_down_in, R.anim.alpha_down_out);
    }

    /**
     * Rebinds the shared bottom bar to this screen: FAB and its icon, menu for the current mode,
     * item clicks, and the conditions for hiding create. It then hooks up search and checks the
     * current sort item. Runs from onCreateView and again when selection ends outside a search.
     */
    protected void setupToolbar() {
        toolbarMenu.bindToActivity(requireActivity());
        toolbarMenu.setFabClickListener(this::onFabClickListener);
        toolbarMenu.setBottomBarCradleOffset(getBottomMenuRes());
        toolbarMenu.setMenuItemClickListener(this::onMenuItemClicked);
        toolbarMenu.setFabImageResource(R.drawable.ic_add);
        toolbarMenu.setVisibilityCondition(this::isCreateHidden);
        toolbarMenu.setHideCondition(SnippetsListFragment::alwaysFalse);
        initSearchMenu();
        refreshSortMenu();
    }

    /**
     * Bottom bar clicks reuse the action mode handler, passing whatever getActionMode() returns as
     * the mode.
     */
    protected boolean onMenuItemClicked(MenuItem menuItem) {
        return onActionItemClicked(actionModeController.getActionMode(), menuItem);
    }

    private void onFabClickListener(View v) {
        onFabClick();
    }

    /**
     * At the root with the packages feature on, the FAB offers a choice between a snippet and a
     * package. Everywhere else it opens snippet creation directly.
     */
    protected void onFabClick() {
        if (isRootOnboardingNeeded()) showActionSheet(); else openCreateSnippet();
    }

    protected boolean isRootOnboardingNeeded() {
        return openedPackageId == -1L && rootOnboarding.isSnippetsPackagesEnabled();
    }

    /**
     * Create is hidden while searching, while selecting, and inside a shared package for users who
     * may not share, meaning sync is off or they are not team admin.
     */
    private boolean isCreateHidden() {
        return searchExpanded || actionModeController.isActive() || (isOpenedPackageShared() && !isSharingAllowed());
    }

    /**
     * The root (-1) never counts as shared. Otherwise the package is read from the database on
     * each call.
     */
    private boolean isOpenedPackageShared() {
        if (openedPackageId == -1L) return false;

        SnippetPackageDBModel pkg = ServiceLocator.getInstance().getSnippetPackageDb().getItemByLocalId(openedPackageId);
        return pkg.isShared();
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    /**
     * The snippet shown at this adapter position, or null for a package, a header or a position
     * outside the list.
     */
    protected SnippetItem getSnippetItem(int position) {
        if (position < 0 || position >= visibleItems.size()) return null;
        return visibleItems.get(position).snippetItem;
    }

    protected PackageItem getPackageItem(int position) {
        if (position < 0 || position >= visibleItems.size()) return null;
        return visibleItems.get(position).packageItem;
    }

    /**
     * Forces the loader to read again. The rows arrive later in onLoadFinished, after this call
     * returns.
     */
    protected void refreshList() {
        getLoader().forceLoad();
    }

    /**
     * The new snippet goes into the open package, or gets -1 at the root.
     */
    private void openCreateSnippet() {
        AvoAnalytics.getInstance().trackCreateSnippetOpened();
        CreateSnippet fragment = CreateSnippet.newInstance(null, openedPackageId, false);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The positive choice opens the package editor and the negative one opens snippet creation.
     * The dialog is dismissed first in both cases.
     */
    private void showActionSheet() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog();
        actionSheetDialog.show(requireActivity().getSupportFragmentManager(), "SnippetsModalActionBottomSheet");
        actionSheetDialog.setListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onNegative() {
                actionSheetDialog.dismiss();
                openCreateSnippet();
            }

            @Override
            public void onPositive() {
                actionSheetDialog.dismiss();
                openPackageEditor();
            }
        });
    }

    /**
     * The editor's result is handled by onEditorResult, which only starts a full sync.
     */
    private void openPackageEditor() {
        Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        intent.setAction("actionEditPackage");
        editorLauncher.launch(intent);
        AvoAnalytics.getInstance().trackEditPackageOpened();
    }

    /**
     * Acts only on exactly one selected row. A snippet's id goes to callback.onSyncRequested; a
     * package opens the editor for that package id.
     */
    private void editSelected() {
        List<Integer> positions = adapter.getSelectedPositions();
        if (positions == null) return;
        if (positions.size() != 1) return;

        ListItem item = visibleItems.get(positions.get(0));

        if (item.getItemType() == 0) {
            AvoAnalytics.getInstance().trackEditSnippetOpened();
            callback.onSyncRequested(item.snippetItem.getId());
        } else if (item.getItemType() == 1) {
            openPackageEditorFor(item.packageItem.getId());
        }
    }

    private void openPackageEditorFor(long packageId) {
        Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        SnippetsFlowArgs packagesNavArgs = new SnippetsFlowArgs.Builder()
                .setSnippetPackageToEditId(packageId)
                .build();
        Bundle navBundle = packagesNavArgs.toBundle();
        intent.setAction("actionEditPackage");
        intent.putExtras(navBundle);
        editorLauncher.launch(intent);
    }

    /**
     * Clears the selection before finishing the mode, so onDestroyActionMode finds nothing left to
     * clear.
     */
    private void clearSelection() {
        adapter.clearSelections();
        actionModeController.finish();
    }

    /**
     * Users allowed to share (sync on and team admin) can always move. Others cannot move into a
     * shared package or move any shared snippet. A null target stands for the root, where only the
     * snippets are checked.
     */
    private boolean canMoveToPackage(List<Long> snippetIds, @Nullable SnippetPackageDBModel targetPackage) {
        if (isSharingAllowed()) return true;

        if (targetPackage != null && targetPackage.isShared()) return false;

        for (Long snippetId : snippetIds) {
            SnippetDBModel snippetModel = snippetAdapter.getItemByLocalId(snippetId);
            if (snippetModel.isShared()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The drop position must hold a package row, since its packageItem id selects the target.
     */
    private void moveSnippetAtPosition(List<Long> snippetIds, int position) {
        ListItem item = visibleItems.get(position);
        long packageId = item.packageItem.getId();
        SnippetPackageDBModel dropPackage = packageAdapter.getItemByLocalId(packageId);
        moveSnippetsToPackage(snippetIds, dropPackage);
    }

    /**
     * After the permission check, one of three paths runs. A private target receiving shared
     * snippets first asks to share the package. A shared target receiving private snippets moves
     * them and marks them shared. Otherwise the snippets simply move. For example, dragging one
     * private snippet into a shared package takes the second path. newPackage must not be null
     * here.
     */
    private void moveSnippetsToPackage(List<Long> snippetIds, @Nullable SnippetPackageDBModel newPackage) {
        if (!canMoveToPackage(snippetIds, newPackage)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            builder
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        boolean needToShared = shouldSharePackage(snippetIds, newPackage);
        boolean needToUnshared = shouldUnshareSnippets(snippetIds, newPackage);

        if (needToShared) {
            confirmSharePackage(newPackage, snippetIds);
        } else if (needToUnshared) {
            moveSnippetsToSharedPackage(newPackage, snippetIds);
        } else {
            moveSnippetsToPrivatePackage(newPackage, snippetIds);
        }
    }

    /**
     * True when the target is private and at least one moving snippet is shared.
     */
    private boolean shouldSharePackage(List<Long> snippetIds, SnippetPackageDBModel newPackage) {
        if (newPackage.isShared()) return false;
        for (Long snippetId : snippetIds) {
            SnippetDBModel snippetModel = snippetAdapter.getItemByLocalId(snippetId);
            if (snippetModel.isShared()) return true;
        }
        return false;
    }

    /**
     * True when the target is shared and at least one moving snippet is private.
     */
    private boolean shouldUnshareSnippets(List<Long> snippetIds, SnippetPackageDBModel newPackage) {
        if (!newPackage.isShared()) return false;
        for (Long snippetId : snippetIds) {
            SnippetDBModel snippetModel = snippetAdapter.getItemByLocalId(snippetId);
            if (!snippetModel.isShared()) return true;
        }
        return false;
    }

    /**
     * Only the positive button acts; cancel just closes the dialog.
     */
    private void confirmSharePackage(SnippetPackageDBModel pkg, List<Long> snippetIds) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder
                .setTitle(R.string.share_package_title)
                .setMessage(R.string.share_package_share_message)
                .setPositiveButton(R.string.share_package_button,
                        (dialog, which) -> onSharePackageConfirmed(pkg, snippetIds, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The dialog and button arguments are unused. Confirming moves the snippets and shares the
     * package.
     */
    private void onSharePackageConfirmed(SnippetPackageDBModel newPackage, List<Long> snippetIds, DialogInterface dialog, int which) {
        moveSnippetsToNewPackage(newPackage, snippetIds);
    }

    /**
     * Asks for confirmation, then opens package sharing for the given ids.
     */
    private void confirmShareSnippets(long[] snippetPackageIdsToShare) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder
                .setTitle(R.string.share_package_title)
                .setMessage(R.string.share_package_share_message)
                .setPositiveButton(R.string.share_package_button,
                        (dialog, which) -> onSharePackagesConfirmed(snippetPackageIdsToShare, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onSharePackagesConfirmed(long[] snippetPackageIdsToShare, DialogInterface dialog, int which) {
        sharePackages(snippetPackageIdsToShare);
    }

    /**
     * Covers three cases. If only packages are selected, package sharing opens for the private
     * ones. If any selected snippet sits in a package, the user is asked to share that package
     * instead. Otherwise the snippets themselves are shared; the id array has one slot per
     * selected position, and a slot stays 0 when its row is not a private snippet.
     */
    private void shareSelected() {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.isEmpty()) return;

        boolean isPackages = allSelectedArePackages(selectedPositions);
        if (isPackages) {
            List<PackageItem> selectedPackages = new ArrayList<>();
            for (int i = 0; i < selectedPositions.size(); i++) {
                PackageItem packageItem = visibleItems.get(selectedPositions.get(i)).packageItem;
                if (packageItem != null && !packageItem.isShared()) {
                    selectedPackages.add(packageItem);
                }
            }

            long[] idsToShare = new long[selectedPackages.size()];
            for (int i = 0; i < selectedPackages.size(); i++) {
                idsToShare[i] = selectedPackages.get(i).getId();
            }
            sharePackages(idsToShare);
        } else if (containsPackagedSnippet(selectedPositions)) {
            long hostPackageId = getFirstSelectedPackageId(selectedPositions);
            if (hostPackageId == -1L) return;

            confirmShareSnippets(new long[]{hostPackageId});
        } else {
            AvoAnalytics.getInstance().trackShareSnippetsOpened();
            adapter.setSelectedId(0L);

            long[] idsToShare = new long[selectedPositions.size()];
            for (int i = 0; i < selectedPositions.size(); i++) {
                int pos = selectedPositions.get(i);
                ListItem item = visibleItems.get(pos);
                if (item.getItemType() == 0 && !item.snippetItem.isShared()) {
                    idsToShare[i] = item.snippetItem.getId();
                }
            }

            Intent intent = new Intent(requireContext(), FragmentNavigationContainerActivity.class);
            intent.setAction("snippetSharingFeature");

            ShareSnippetsArgs shareSnippetsArgs = new ShareSnippetsArgs.Builder(idsToShare).build();
            intent.putExtras(shareSnippetsArgs.toBundle());
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Returns the package id of the first selected snippet that has one, treating null and 0 as no
     * package, or -1 when none has one.
     */
    private long getFirstSelectedPackageId(List<Integer> selectedPositions) {
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.get(i);
            ListItem item = visibleItems.get(position);
            if (item.getItemType() != 0 ||
                    item.snippetItem.getPackageId() == null || item.snippetItem.getPackageId() == 0) {
                continue;
            }
            return item.snippetItem.getPackageId();
        }
        return -1L;
    }

    /**
     * True when every selected row is type 1. An empty list also gives true, since both counts are
     * 0.
     */
    private boolean allSelectedArePackages(List<Integer> selectedPositions) {
        int totalIncomingPackages = selectedPositions.size();
        int totalPackages = 0;
        for (Integer position : selectedPositions) {
            ListItem item = visibleItems.get(position);
            if (item.getItemType() == 1) {
                totalPackages += 1;
            }
        }

        return totalPackages == totalIncomingPackages;
    }

    /**
     * Same test as getFirstSelectedPackageId, but reports only whether such a snippet exists.
     */
    private boolean containsPackagedSnippet(List<Integer> selectedPositions) {
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.get(i);
            ListItem item = visibleItems.get(position);
            if (item.getItemType() != 0 ||
                    item.snippetItem.getPackageId() == null || item.snippetItem.getPackageId() == 0) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Points each snippet at the package's database id and marks it shared, skipping ids no longer
     * stored, then reloads and syncs.
     */
    private void moveSnippetsToSharedPackage(SnippetPackageDBModel sharedPackage, List<Long> snippetIds) {
        for (Long snippetId : snippetIds) {
            SnippetDBModel snippetModel = ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(snippetId);
            if (snippetModel != null) {
                snippetModel.setPackageId(sharedPackage.getIdInDatabase());
                snippetModel.setShared(true);
                ServiceLocator.getInstance().getSnippetApi().putItem(snippetModel);
            }
        }
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Same move, leaving each snippet's shared flag as it is.
     */
    private void moveSnippetsToPrivatePackage(SnippetPackageDBModel newPackage, List<Long> snippetIds) {
        for (Long snippetId : snippetIds) {
            SnippetDBModel snippetModel = ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(snippetId);
            if (snippetModel != null) {
                snippetModel.setPackageId(newPackage.getIdInDatabase());
                ServiceLocator.getInstance().getSnippetApi().putItem(snippetModel);
            }
        }
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Moves the snippets, then shares the package itself through SharingHelper before reloading
     * and syncing.
     */
    private void moveSnippetsToNewPackage(SnippetPackageDBModel newPackage, List<Long> snippetIds) {
        for (Long snippetId : snippetIds) {
            SnippetDBModel snippetModel = ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(snippetId);
            if (snippetModel != null) {
                snippetModel.setPackageId(newPackage.getIdInDatabase());
                ServiceLocator.getInstance().getSnippetApi().putItem(snippetModel);
            }
        }
        SharingHelper sharingHelper = new SharingHelper();
        sharingHelper.share(newPackage, new GroupSyncState(), sharingHelper.createState());
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Opens package sharing in the container activity, passing the ids as SharePackagesArgs.
     */
    private void sharePackages(long[] packageIdsToShare) {
        Intent intent = new Intent(requireContext(), FragmentNavigationContainerActivity.class);
        intent.setAction("packageSharingFeature");

        SharePackagesArgs sharePackagesArgs = new SharePackagesArgs.Builder(packageIdsToShare).build();
        intent.putExtras(sharePackagesArgs.toBundle());
        requireActivity().startActivity(intent);
    }


    /**
     * A touch on a selected snippet row starts a drag; on an unselected row it acts as a long
     * press. Packages leave the selection first. If the touched row is not among the selected
     * positions, only it is dragged and the shadow's count is 1. The dragged view travels as local
     * state, and the clip carries its view id.
     */
    @Override
    public boolean onItemTouchAt(int position, Point point, SelectionToggleCallback callback) {
        if (adapter.isSelected(position)) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof SnippetViewHolder) {
                deselectPackages();

                List<Integer> selectedPositions = adapter.getSelectedPositions();
                if (!selectedPositions.contains(viewHolder.getLayoutPosition())) {
                    selectedPositions.clear();
                    selectedPositions.add(viewHolder.getAdapterPosition());
                }

                ClipData data = ClipData.newPlainText("id", Integer.toString(viewHolder.itemView.getId()));

                int size = selectedPositions.size();
                View.DragShadowBuilder shadowBuilder = new CounterShadowBuilder(viewHolder.itemView, size, point);

                viewHolder.itemView.startDragAndDrop(data, shadowBuilder, viewHolder.itemView, 0);
            }
        } else {
            onItemLongPress(position, callback);
        }
        return true;
    }

    // Packages cannot be dragged, so they are dropped from the selection before a drag starts
    private void deselectPackages() {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.get(i);
            if (visibleItems.get(position).getItemType() == 1) {
                adapter.toggleSelection(position);
                adapter.notifyItemChanged(position);
                actionModeController.getActionMode().invalidate();
            }
        }
    }

    /**
     * The first long press selects the row and starts the action mode with this fragment as
     * callback. Once the mode is active, a long press acts as a tap.
     */
    @Override
    public boolean onItemLongPress(final int position, final SelectionToggleCallback callback) {
        if (!actionModeController.isActive()) {
            adapter.toggleSelection(position);
            callback.onToggle(adapter.isSelected(position), adapter.getSelectedId());
            actionModeController.start((AppCompatActivity) requireActivity(), this);
        } else setOnItemSelectListener(position, callback);
        return true;
    }

    /**
     * Stores the copy as a new snippet with the same title, script, close-after-run flag, shared
     * flag, package and script structure. postItem returns the new id, which receives links to the
     * original's hosts before the list reloads and a sync starts.
     */
    @Override
    public void onSnippetDuplicated(SnippetItem snippetItem) {
        SnippetDBModel duplicatedSnippetModel = new SnippetDBModel(snippetItem.getTitle(),
                snippetItem.getScript(), snippetItem.isCloseAfterRun());
        duplicatedSnippetModel.setShared(snippetItem.isShared());
        duplicatedSnippetModel.setPackageId(snippetItem.getPackageId());
        duplicatedSnippetModel.setScriptStructure(snippetItem.getScriptStructure());

        long duplicatedSnippetId = ServiceLocator.getInstance().getSnippetApi().postItem(duplicatedSnippetModel);
        copyHostsToSnippet(snippetItem.getId(), duplicatedSnippetId);
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Opening a package points the breadcrumb at it and rebuilds the rows from allItems with only
     * that package's snippets, so no loader run is needed.
     */
    protected void openPackage(long folderId) {
        openedPackageId = folderId;
        updatePathForPackage(folderId);
        filterByPackage(folderId, false);
        resetMenuState();
    }

    protected void updatePathForPackage(long folderId) {
        if (pathNavigator != null) pathNavigator.setCurrentPackage(folderId);
    }

    /**
     * Rebuilds visibleItems from allItems and returns at once while the fragment is not added.
     * Inside a package, a non-empty query keeps matches from that package, and an empty query
     * shows all its snippets. At the root, a non-empty query lists matching snippets from every
     * package, and an empty query hides snippets that live in packages. The empty view shows only
     * after the first load.
     */
    public void applyFilter(String query) {
        if (!isAdded()) return;

        visibleItems.clear();

        buildFilteredList(query.toLowerCase(Locale.ENGLISH));

        if (openedPackageId != -1L) {
            updatePathForPackage(openedPackageId);
            boolean showHeader = !query.isEmpty();
            filterByPackage(openedPackageId, showHeader);
        } else {
            boolean removeHeaderIfUnused = !query.isEmpty();
            rebuildVisibleItems(removeHeaderIfUnused);
        }

        updateEmptyHint("Team".equals(filterType));

        emptyView.updateVisibility(adapter.getItemCount() == 0 && !initialLoad, "Team".equals(filterType), query);

        toolbarMenu.updateVisibility();
        adapter.notifyDataSetChanged();
        // Every rebuild posts RefreshStateEvent(false) on the event bus.
        EventBus.getDefault().post(new RefreshStateEvent(false));
    }

    /**
     * Adds the filtered rows with the package section first, and heads each section only when
     * shouldShowHeaders() is true and at least one row matches. newList rows go through
     * matchesPackageQuery, which accepts only type-1 rows. oldList rows go through
     * matchesSnippetQuery, which accepts only type-0 rows. The adapter also receives the tags.
     */
    private void buildFilteredList(String query) {
        String headerString = getString(R.string.snippets_header);
        String headerPackage = getString(R.string.snippet_package_header);
        SnippetTargetAdapter.SplitResult splitResult = splitVisibleItems();
        List<ListItem>
                oldSnippets = splitResult.oldList,
                newSnippets = splitResult.newList;
        // The query is trimmed first, since a leading space would yield an empty first tag. An
        // empty or whitespace-only query splits into one empty tag, and every label contains the
        // empty string, so it keeps every row.
        String[] tags = query.trim().split("\\s+");

        adapter.setSelectedTags(tags);

        if (tags.length > 0) {
            boolean packageHeaderAdded = false;
            boolean snippetHeaderAdded = false;

            for (ListItem item : newSnippets) {
                if (!matchesPackageQuery(item, visibleItems, tags)) continue;

                if (shouldShowHeaders() && !packageHeaderAdded) {
                    visibleItems.add(new ListItem(headerPackage));
                    packageHeaderAdded = true;
                }

                visibleItems.add(item);
            }

            for (ListItem item : oldSnippets) {
                if (!matchesSnippetQuery(item, visibleItems, tags)) continue;

                if (shouldShowHeaders() && !snippetHeaderAdded) {
                    visibleItems.add(new ListItem(headerString));
                    snippetHeaderAdded = true;
                }

                visibleItems.add(item);
            }
        } else {
            if (!newSnippets.isEmpty()) {
                visibleItems.add(new ListItem(headerPackage));
                visibleItems.addAll(newSnippets);
            }

            if (!oldSnippets.isEmpty()) {
                visibleItems.add(new ListItem(headerString));
                visibleItems.addAll(oldSnippets);
            }
        }
    }

    // Splits all loaded items into snippets and packages according to the current filter
    private SnippetTargetAdapter.SplitResult splitVisibleItems() {
        List<ListItem> snippets = new ArrayList<>();
        List<ListItem> packages = new ArrayList<>();
        // A row carrying neither a snippet nor a package is dropped under every filter. An unknown
        // filterType yields two empty lists.
        switch (filterType) {
            case "All":
                for (ListItem item : allItems) {
                    if (item.snippetItem != null) {
                        snippets.add(item);
                        continue;
                    }
                    if (item.packageItem != null) {
                        packages.add(item);
                    }
                }
                break;
            case "Team":
                for (ListItem item : allItems) {
                    SnippetItem snippetItem = item.snippetItem;
                    if (snippetItem != null && snippetItem.isShared()) {
                        snippets.add(item);
                        continue;
                    }
                    PackageItem packageItem = item.packageItem;
                    if (packageItem != null && packageItem.isShared()) {
                        packages.add(item);
                    }
                }
                break;
            case "Personal":
                for (ListItem item : allItems) {
                    SnippetItem snippetItem = item.snippetItem;
                    if (snippetItem != null && !snippetItem.isShared()) {
                        snippets.add(item);
                        continue;
                    }
                    PackageItem packageItem = item.packageItem;
                    if (packageItem != null && !packageItem.isShared()) {
                        packages.add(item);
                    }
                }
                break;
            default:
                break;
        }
        return new SnippetTargetAdapter.SplitResult(snippets, packages);
    }

    /**
     * A package row matches only at the root, only once, and only when its lowercased label
     * contains every tag. Example: the label "Deploy Tools" with the query "dep tool" gives the
     * tags dep and tool; both are contained, so it matches.
     */
    protected boolean matchesPackageQuery(ListItem item, List<ListItem> visibleItems, String[] tags) {
        int type = item.getItemType();
        if (type != 1) {
            return false;
        }

        for (String tag : tags) {
            boolean labelMismatch = !item.packageItem.getLabel().toLowerCase(Locale.ENGLISH).contains(tag);
            boolean alreadyMatch = visibleItems.contains(item);

            if (labelMismatch || openedPackageId != -1L || alreadyMatch) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests only the first tag, against the title. Example: the query "dep tool" tests only dep.
     * At the root any matching snippet passes; inside a package, snippets assigned to another
     * package are excluded.
     */
    protected boolean matchesSnippetQuery(ListItem item, List<ListItem> visibleItems, String[] tags) {
        int type = item.getItemType();
        if (type != 0) {
            return false;
        }

        if (tags.length > 0) {
            String query = tags[0];
            boolean titleMismatch = titleDoesNotMatch(item.snippetItem, query);
            boolean alreadyMatch = visibleItems.contains(item);
            boolean inOtherPackage = isInOtherPackage(item);

            if (openedPackageId == -1L) {
                return !titleMismatch && !alreadyMatch;
            } else {
                return !titleMismatch && !inOtherPackage && !alreadyMatch;
            }
        }

        return true;
    }

    /**
     * A snippet with no package does not count as being in another package. packageId is unboxed
     * to compare with the long field, so values are compared.
     */
    protected boolean isInOtherPackage(ListItem item) {
        if (item.snippetItem == null) return false;
        Long packageId = item.snippetItem.getPackageId();
        if (packageId == null) return false;

        return packageId != openedPackageId;
    }

    /**
     * A null title never matches. Otherwise the lowercased title must contain the query, which
     * applyFilter has already lowercased.
     */
    protected boolean titleDoesNotMatch(SnippetItem snippetItem, String query) {
        return snippetItem.getTitle() == null || !snippetItem.getTitle().toLowerCase(Locale.ENGLISH).contains(query);
    }

    /**
     * Keeps only snippet rows of the given package, dropping headers and packages. With showHeader
     * true the source is the query-filtered visibleItems; with false it is every loaded row.
     * Example: inside package 5 with the query ssh, only the matching snippets of package 5
     * remain.
     */
    protected void filterByPackage(long packageId, boolean showHeader) {
        List<ListItem> sourceItems = new ArrayList<>();
        if (showHeader) {
            sourceItems.addAll(visibleItems);
        } else {
            sourceItems.addAll(allItems);
        }
        visibleItems.clear();

        for (ListItem item : sourceItems) {
            if (item.snippetItem == null) continue;

            Long snippetPackageId = item.snippetItem.getPackageId();
            if (snippetPackageId == null || snippetPackageId != packageId) continue;

            visibleItems.add(item);
        }

        updateEmptyHint("Team".equals(filterType));
        emptyView.updateVisibility(adapter.getItemCount() == 0 && !initialLoad, "Team".equals(filterType), searchQuery);
        adapter.notifyDataSetChanged();
    }

    /**
     * Outside a search, snippets that belong to a package are dropped, so the root lists packages
     * and loose snippets. While searching, every row is kept. The snippets header is then removed
     * if no snippet row remains.
     */
    private void rebuildVisibleItems(boolean isSearching) {
        List<ListItem> oldList = new ArrayList<>(visibleItems);
        visibleItems.clear();

        boolean hasSnippets = false;
        for (ListItem item : oldList) {
            SnippetItem snippetItem = item.snippetItem;
            if (isSearching) {
                if (snippetItem != null) hasSnippets = true;
            } else if (snippetItem != null) {
                // Outside of a search only root-level snippets are listed
                if (snippetItem.getPackageId() != null) continue;
                hasSnippets = true;
            }
            visibleItems.add(item);
        }

        removeHeaderIfEmpty(hasSnippets);
    }

    /**
     * Removes the first row whose header title equals the snippets header text. Nothing changes
     * when snippet rows exist or no such header is found.
     */
    private void removeHeaderIfEmpty(boolean hasSnippets) {
        String header = getString(R.string.snippets_header);
        int position = -1;

        if (hasSnippets) return;
        for (int i = 0; i < visibleItems.size(); i++) {
            if (header.equals(visibleItems.get(i).headerTitle)) {
                position = i;
                break;
            }
        }

        if (position == -1) return;
        visibleItems.remove(position);
    }

    /**
     * Clears the search state, posts BooleanHolder(true) on the event bus and reloads.
     */
    protected void exitSearch() {
        setShowEmptyHint(false);
        searchExpanded = false;
        searchQuery = "";
        BooleanHolder booleanHolder = new BooleanHolder(true);
        EventBus.getDefault().post(booleanHolder);
        refreshList();
    }

    /**
     * Expanding search posts BooleanHolder(false) and makes isCreateHidden hide create. Collapsing
     * reverses both. onPrepareActionMode skips the contextual items during a search, so collapsing
     * with selection active restores the contextual bar menu and reruns it. The null menu argument
     * is never read there.
     */
    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                BooleanHolder booleanHolder = new BooleanHolder(false);
                EventBus.getDefault().post(booleanHolder);
                searchExpanded = true;
                resetMenuState();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setShowEmptyHint(false);
                searchExpanded = false;
                resetMenuState();
                searchQuery = "";
                BooleanHolder booleanHolder = new BooleanHolder(true);
                EventBus.getDefault().post(booleanHolder);
                if (actionModeController.isActive()) {
                    toolbarMenu.setBottomBarCradleOffset(getBottomMenuRes());
                    onPrepareActionMode(actionModeController.getActionMode(), null);
                }
                return true;
            }
        };
    }

    /**
     * Every keystroke and every submit filters the already loaded rows; neither reads the
     * database.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                applyFilter(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                applyFilter(query);
                return true;
            }
        };
    }

    /**
     * The Team filter shows one hint for admins and another for members. Other filters show the
     * generic hint.
     */
    private void updateEmptyHint(boolean filterTeam) {
        if (filterTeam) {
            if (AppStorage.getInstance().isTeamAdmin()) {
                emptyView.setHintResId(R.string.empty_hint_snippets_team);
            } else {
                emptyView.setHintResId(R.string.empty_hint_snippets_team_member);
            }
        } else {
            emptyView.setHintResId(R.string.empty_hint_snippets);
        }
    }

    private void refreshSortMenu() {
        sortController.checkSortMenuItem(toolbarMenu.getMenu());
    }

    private void resetMenuState() {
        toolbarMenu.invalidate();
    }

    /**
     * Ignores the result code and data, so any return from the package editor starts a full sync.
     */
    private void onEditorResult(ActivityResult result) {
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    private boolean isSharingAllowed() {
        return AppStorage.getInstance().isSyncAllowed() && isAdmin();
    }

    private boolean isAdmin() {
        return AppStorage.getInstance().isTeamAdmin();
    }

    /**
     * initLoader creates the loader with the fixed id 3 on the first call and returns the same one
     * afterwards. All reloads therefore go through one SnippetsLoader and its cache.
     */
    @NonNull
    private Loader<List<ListItem>> getLoader() {
        return LoaderManager.getInstance(this).initLoader(3, null, this);
    }

    @NonNull
    protected String getSortPrefKey() {
        return "snippets_sort_type";
    }

    public void setSkipRefresh(boolean skipRefresh) {
        this.skipRefresh = skipRefresh;
    }

    public void setCallback(SyncTrigger callback) {
        this.callback = callback;
    }

    /**
     * Unlike getPackageItem and getSnippetItem, these two index visibleItems without a bounds
     * check.
     */
    public PackageItem getListPackageItem(int position) {
        return visibleItems.get(position).packageItem;
    }

    public SnippetItem getListSnippetItem(int position) {
        return visibleItems.get(position).snippetItem;
    }

    protected boolean isSkipRefresh() {
        return skipRefresh;
    }

    protected boolean shouldShowHeaders() {
        return true;
    }

    /**
     * Builds the full row list off the main thread: package rows first, then snippet rows, each
     * headed and sorted by the stored sort type. It caches the last result and hands it back at
     * once when started again.
     */
    public static class SnippetsLoader extends AsyncTaskLoader<List<ListItem>> {
        private final SnippetTitleComparator snippetNameSorter = new SnippetTitleComparator();
        private final SnippetIdDescComparator snippetDateSorter = new SnippetIdDescComparator();
        private final PackageLabelComparator packageNameSorter = new PackageLabelComparator();
        private final PackageIdComparator packageDateSorter = new PackageIdComparator();
        private List<ListItem> cachedResults;

        protected SnippetsLoader(Context context) {
            super(context);
        }

        @Override
        public List<ListItem> loadInBackground() {
            cachedResults = new ArrayList<>();
            cachedResults.addAll(buildPackageRows());
            cachedResults.addAll(buildSnippetRows());
            return cachedResults;
        }

        /**
         * Adds no header when there are no packages. ByName sorts with the label comparator; any
         * other sort type uses the id comparator.
         */
        protected List<ListItem> buildPackageRows() {
            List<ListItem> items = new ArrayList<>();

            List<PackageItem> packages = loadPackageItems();
            if (!packages.isEmpty()) {
                if (showHeaders()) {
                    items.add(new ListItem(getContext().getString(R.string.snippet_package_header)));
                }
                SortType sortType = getSortType();
                if (sortType.equals(SortType.ByName))
                    Collections.sort(packages, packageNameSorter);
                else
                    Collections.sort(packages, packageDateSorter);
                for (PackageItem item : packages) {
                    items.add(new ListItem(item));
                }
            }

            return items;
        }

        /**
         * Counts undeleted snippets per package by scanning all snippets for each package. Three
         * undeleted snippets with package id 7 give package 7 a count of 3. Snippets with no
         * package are counted nowhere, and the Long is unboxed, so values are compared.
         */
        protected List<PackageItem> loadPackageItems() {
            SnippetPackageDBAdapter packageDb = ServiceLocator.getInstance().getSnippetPackageDb();
            List<PackageItem> packages = packageDb.getAllPackageItems();

            SnippetDBAdapter snippetDb = ServiceLocator.getInstance().getSnippetDb();
            List<SnippetDBModel> snippetModels = snippetDb.getItemListWhichNotDeleted();

            for (PackageItem packageItem : packages) {
                long packageId = packageItem.getId();
                int snippetCount = 0;
                for (SnippetDBModel snippetModel : snippetModels) {
                    Long snippetPackageId = snippetModel.getPackageId();
                    if (snippetPackageId != null && snippetPackageId == packageId) {
                        snippetCount += 1;
                    }
                }
                packageItem.setSnippetsCount(snippetCount);
            }

            return packages;
        }

        /**
         * ByName uses the title comparator; any other sort type uses the descending id comparator.
         */
        protected List<ListItem> buildSnippetRows() {
            List<ListItem> items = new ArrayList<>();

            SnippetDBAdapter db = ServiceLocator.getInstance().getSnippetDb();
            List<SnippetItem> snippets = db.getAllSnippetItems();
            if (!snippets.isEmpty()) {
                if (showHeaders()) {
                    items.add(new ListItem(getContext().getString(R.string.snippets_header)));
                }
                SortType sortType = getSortType();
                if (sortType.equals(SortType.ByName))
                    Collections.sort(snippets, snippetNameSorter);
                else
                    Collections.sort(snippets, snippetDateSorter);
                for (SnippetItem item : snippets) {
                    items.add(new ListItem(item));
                }
            }

            return items;
        }

        /**
         * Drops results that arrive after a reset. Otherwise it caches them and delivers them only
         * while started, so a stopped loader keeps them for onStartLoading.
         */
        @Override
        public void deliverResult(List<ListItem> data) {
            if (isReset()) return;
            cachedResults = data;
            if (isStarted()) super.deliverResult(data);
        }

        /**
         * Delivers cached rows at once and reloads only when content changed or nothing is cached
         * yet.
         */
        @Override
        protected void onStartLoading() {
            if (cachedResults != null) deliverResult(cachedResults);
            if (takeContentChanged() || cachedResults == null) forceLoad();
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        /**
         * Cancels any running load and drops the cache, so the next start reads from scratch.
         */
        @Override
        protected void onReset() {
            onStopLoading();
            if (cachedResults != null) cachedResults = null;
        }

        protected boolean showHeaders() {
            return true;
        }
    }

    /**
     * Returning true for DRAG_STARTED is what lets a view receive the later events of the drag.
     * Entering or leaving a package row scales it, and crumbs are highlighted or cleared. Location
     * events drive auto-scroll, drops are handled, and drag end resets a package row's scale.
     * findContainingViewHolder gives null for views outside the recycler, such as crumbs.
     */
    private boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        RecyclerView.ViewHolder vh = recyclerView.findContainingViewHolder(v);
        ItemScaleHelper itemScaleHelper = pathNavigator.findItemFor(v);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                return onDragEntered(vh, itemScaleHelper);
            case DragEvent.ACTION_DRAG_LOCATION:
                return autoScrollOnDrag(v, event);
            case DragEvent.ACTION_DRAG_EXITED:
                return onDragExited(vh, itemScaleHelper);
            case DragEvent.ACTION_DROP:
                return handleDrop(v, vh, itemScaleHelper);
            case DragEvent.ACTION_DRAG_ENDED:
                onDragEnded(vh);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Adds v's own y to the event's y, which is relative to v, to get a position in v's parent.
     */
    private boolean autoScrollOnDrag(View v, DragEvent event) {
        float viewPositionVertical = v.getY() + event.getY();
        autoScroll(viewPositionVertical);
        return true;
    }

    /**
     * Scrolls by 100 px while the drag is in the top or bottom 15% of the layout height. With a
     * height of 1000, y 100 is below 150 and scrolls up, y 900 is above 850 and scrolls down, and
     * values in between do nothing.
     */
    private void autoScroll(float dragY) {
        if (recyclerView.getLayoutManager() == null) return;

        float height = recyclerView.getLayoutManager().getHeight();

        if (dragY < 0.15F * height) {
            recyclerView.smoothScrollBy(0, -100);
        } else if (dragY > height * 0.85F) {
            recyclerView.smoothScrollBy(0, 100);
        }
    }

    /**
     * Returns false for targets that are neither package rows nor crumbs, such as snippet rows.
     */
    private boolean onDragEntered(RecyclerView.ViewHolder vh, ItemScaleHelper itemScaleHelper) {
        if (vh instanceof SnippetTargetAdapter.PackageViewHolder) {
            adapter.scaleDown((SnippetTargetAdapter.PackageViewHolder) vh);
        } else if (itemScaleHelper != null) {
            pathNavigator.highlight(itemScaleHelper);
        } else {
            return false;
        }
        return true;
    }

    private boolean onDragExited(RecyclerView.ViewHolder vh, ItemScaleHelper itemScaleHelper) {
        if (vh instanceof SnippetTargetAdapter.PackageViewHolder) {
            adapter.resetScale((SnippetTargetAdapter.PackageViewHolder) vh);
        } else if (itemScaleHelper != null) {
            pathNavigator.clearHover(itemScaleHelper);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Collects the snippet ids before clearSelection empties the selection. A drop on a package
     * row moves the snippets there. Any other drop moves them out of the open package to the root,
     * and does nothing at the root level, yet still returns true.
     */
    private boolean handleDrop(View v, RecyclerView.ViewHolder vh, ItemScaleHelper itemScaleHelper) {
        List<Long> selectedSnippets = collectSnippetIds(adapter.getSelectedPositions());
        if (vh instanceof SnippetTargetAdapter.PackageViewHolder) {
            int dropPosition = recyclerView.getChildAdapterPosition(v);
            clearSelection();
            moveSnippetAtPosition(selectedSnippets, dropPosition);
        } else {
            if (pathNavigator == null) return false;
            if (openedPackageId != -1L) {
                clearSelection();
                removeSnippetsFromPackage(selectedSnippets);
                if (itemScaleHelper != null) pathNavigator.clearHover(itemScaleHelper);
            }
        }
        return true;
    }

    /**
     * Only type-0 rows add ids, so selected packages are ignored.
     */
    private List<Long> collectSnippetIds(List<Integer> selectedPositions) {
        List<Long> selectedSnippets = new ArrayList<>();
        for (Integer position : selectedPositions) {
            ListItem item = visibleItems.get(position);
            if (item.getItemType() == 0) {
                selectedSnippets.add(item.snippetItem.getId());
            }
        }
        return selectedSnippets;
    }

    /**
     * Checks permission with a null target, then clears each snippet's package and saves it,
     * skipping ids no longer stored. Reloads and syncs afterwards.
     */
    private void removeSnippetsFromPackage(List<Long> snippetIds) {
        if (!canMoveToPackage(snippetIds, null)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            builder
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        for (Long snippetId : snippetIds) {
            SnippetDBAdapter snippetDb = ServiceLocator.getInstance().getSnippetDb();
            SnippetDBModel snippetModel = snippetDb.getItemByLocalId(snippetId);
            if (snippetModel != null) {
                snippetModel.setPackageId(null);
                ServiceLocator.getInstance().getSnippetApi().putItem(snippetModel);
            }
        }
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    private boolean onDragEnded(RecyclerView.ViewHolder vh) {
        if (vh instanceof SnippetTargetAdapter.PackageViewHolder) {
            adapter.resetScale((SnippetTargetAdapter.PackageViewHolder) vh);
        }
        return true;
    }

    /**
     * Returns early on a true value. Null or false stops the pull-to-refresh spinner and reloads
     * the list.
     */
    private void onSyncFinished(Boolean isFinished) {
        if (isFinished != null && isFinished) return;
        swipeRefreshLayout.setRefreshing(false);
        refreshList();
    }

    /**
     * Copies the first selected snippet, keeping its package and shared flag, and hands it to
     * snippetDuplicator. That object was created with this fragment as its listener, and
     * onSnippetDuplicated stores the copy.
     */
    private void duplicateSelected() {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (canDuplicate(selectedPositions)) {
            ListItem firstSelectedItem = visibleItems.get(selectedPositions.get(0));
            SnippetItem duplicatedSnippetItem = new SnippetItem(firstSelectedItem.snippetItem);
            duplicatedSnippetItem.setPackageId(firstSelectedItem.snippetItem.getPackageId());
            duplicatedSnippetItem.setShared(firstSelectedItem.snippetItem.isShared());
            snippetDuplicator.duplicate(duplicatedSnippetItem);
        }
    }


    /**
     * Collects the host ids linked to the original, then posts one new link per host for the copy.
     * An original linked to hosts 4 and 9 gives the copy two new links, to 4 and 9.
     */
    private void copyHostsToSnippet(long originalSnippetId, long duplicatedSnippetId) {
        DbAdapterAbstract snippetHostDb = ServiceLocator.getInstance().getSnippetHostDb();
        ApiAdapterAbstract snippetHostApi = ServiceLocator.getInstance().getSnippetHostApi();
        List<SnippetHostDBModel> hostDBModels = snippetHostDb.getItemListWhichNotDeleted();
        List<Long> originalSnippetHostsIds = new ArrayList<>();
        for (SnippetHostDBModel snippetHostDBModel : hostDBModels) {
            long snippetId = snippetHostDBModel.getSnippetId();
            if (snippetId == originalSnippetId) originalSnippetHostsIds.add(snippetHostDBModel.getHostId());
        }
        for (Long originalSnippetHostsId : originalSnippetHostsIds) {
            SnippetHostDBModel duplicatedSnippetHost = new SnippetHostDBModel(duplicatedSnippetId, originalSnippetHostsId);
            snippetHostApi.postItem(duplicatedSnippetHost);
        }
    }

    /**
     * Shown for every snippet except a shared one when the user may not share.
     */
    private void updateDuplicateVisibility(MenuItem itemDuplicate, SnippetItem item) {
        itemDuplicate.setVisible(true);
        if (item.isShared() && !isSharingAllowed()) {
           itemDuplicate.setVisible(false);
        }
    }

    /**
     * Title and message pair that buildDeleteDialog returns for the single-item dialog.
     */
    private static class DeleteDialogContent {
        private String title;
        private String message;

        DeleteDialogContent(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }
}
