/*
 * Shows connection history as a grid with date section headers, plus selection mode, clear-all,
 * delete and paging. A loader with id 0 produces UsedHost lists, and onLoadFinished rebuilds the
 * items list from them, then refreshes the adapter, the empty state and the bottom-bar menu.
 * Reloads come from onResume, from sync-state changes, and from HistoryUpdateEvents received while
 * the fragment is registered on the EventBus between onStart and onStop. Clear-all and delete both
 * run an online check first: a logged-in user who is offline gets only a snackbar.
 */
package history;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.groups.SpacingItemDecoration;

import app.zentevel.BottomBarFabController;
import app.zentevel.LegacyEmptyStateView;
import app.zentevel.ResponsiveGridController;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;

import app.dialogs.PromptDialogs;

import titles.TitleProvider;

import app.util.AsyncOnlineChecker;
import org.greenrobot.eventbus.EventBus;
import app.util.DateFormatter;
import app.util.SnackbarUtils;
import app.util.ThemeHelper;

import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * One instance serves as the action-mode callback, the adapter's gesture listener and the loader
 * callback, so selection, taps and loading all share its fields.
 */
public class HistoryFragment extends Fragment implements TitleProvider, ActionMode.Callback,
        PathGestureListener, LoaderManager.LoaderCallbacks<List<UsedHost>> {

    private final LegacyEmptyStateView emptyState = new LegacyEmptyStateView();
    /**
     * Supplies the GridLayoutManager used by the scroll listener and reports grid changes to
     * onLayoutManagerReady. It is attached to the recycler view in onCreateView and detached in
     * onDestroyView.
     */
    private final ResponsiveGridController emptyView = new ResponsiveGridController();
    /**
     * Tells whether contextual action mode is running. The menu choice, tap handling and bar-item
     * clicks all branch on it.
     */
    private final ActionModeHolder selection = new ActionModeHolder();

    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * A flat list of date headers and host rows. The field is final, so it is only cleared and
     * refilled, and the adapter is notified after each rebuild.
     */
    private final List<HistoryAdapter.HistoryEntry> items = new ArrayList<>();

    /**
     * Taken from each handled HistoryUpdateEvent. While it is false, onLoadMore requests nothing
     * and cancelLoadMore does not pause the listener.
     */
    private boolean hasMore = false;
    private HistoryConnectionHandler connectionHandler;
    private EndlessScrollListener scrollListener;

    private BottomBarFabController actionMenu;

    /**
     * initLoader returns the existing loader 0 if there is one, so forceLoad is what makes it run
     * again. The online check then sets whether pull-to-refresh is enabled.
     */
    private void reloadHistory() {
        getLoaderManager().initLoader(0, null, this).forceLoad();
        AsyncOnlineChecker.checkOnline(this::updateRefreshEnabled);
    }

    public int getContextMenuResId() {
        return R.menu.history_contextual_menu;
    }

    @Override
    public Loader<List<UsedHost>> onCreateLoader(int id, Bundle args) {
        return new HistoryLoader(getActivity());
    }

    private void syncHistory() {
        ServiceLocator
                .getInstance()
                .getSyncServiceHelperCache()
                .startHistorySync(null, null);
    }

    /**
     * Relative-time strings are computed per host; hosts that yield the same string share one
     * section header.
     */
    private String formatCreatedAt(UsedHost host) {
        Date createdAt = DateFormatter.parseDisplayDate(host.getCreatedAt());

        return DateFormatter.getRelativeTimeString(createdAt.getTime()).toString();
    }

    private int getMenuResId() {
        if (selection.isActive()) {
            return getContextMenuResId();
        } else {
            return R.menu.history_menu;
        }
    }

    /**
     * The listener is built only when none exists, with the grid's layout manager, but it is added
     * to the recycler view on every call.
     */
    private void setupScrollListener() {
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(emptyView.getGridLayoutManager()) {
                @Override
                public boolean onLoadMore(int page) {
                    // Returning here leaves the listener's loading flag set, so no further request
                    // is made until the item count changes.
                    if (!hasMore) {
                        Timber.d("not has next");
                        return true;
                    }
                    Timber.d("onLoadMore with offset %d", page);
                    // The offset, which is the size of the cached connection list, becomes the
                    // sync's second argument, and the loading row is shown.
                    ServiceLocator.getInstance()
                            .getSyncServiceHelperCache()
                            .startHistorySync(null, page);
                    adapter.setLoadingVisible(true);
                    // Posting defers notifyDataSetChanged until after this scroll callback;
                    // RecyclerView warns against data-set changes made during scroll callbacks.
                    recyclerView.post(this::refreshAdapter);
                    return true;
                }

                private void refreshAdapter() {
                    adapter.notifyDataSetChanged();
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Builds the adapter over items, with this fragment as its gesture listener. No layout manager
     * is set here.
     */
    private void setupRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpace = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(horizontalSpace, verticalSpace);
        recyclerView.addItemDecoration(spacingItemDecoration);
        adapter = new HistoryAdapter(items, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Second step of clear-all for a logged-in user. If online, it deletes locally, asks the sync
     * helper to delete all history, then reloads. If offline by this point, it shows the snackbar.
     * It returns null because the Kotlin callback expects Unit.
     */
    private Unit onClearAllResult(Boolean isOnline) {
        if (isOnline) {
            ServiceLocator.getInstance().getHistoryApi().deleteAllItems();
            ServiceLocator.getInstance()
                    .getSyncServiceHelperCache()
                    .deleteAllHistory();
            reloadHistory();
        } else {
            showClearAllSnackbar();
        }
        return null;
    }

    /**
     * A logged-in user must be online even to see the dialog. After confirming, a signed-out user
     * deletes only through the history API. In both confirmed cases the update event is posted
     * right away, possibly before the logged-in user's online check has answered.
     */
    private Unit clearAllHistory(Boolean isOnline) {
        if (AppStorage.getInstance().isLoggedIn() && !isOnline) {
            showClearAllSnackbar();
            return null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        final PromptDialogs promptDialogs = new PromptDialogs(builder);
        DialogInterface.OnClickListener dialogButtonListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (!AppStorage.getInstance().isLoggedIn()) {
                    ServiceLocator.getInstance().getHistoryApi().deleteAllItems();
                } else {
                    AsyncOnlineChecker.checkOnline(this::onClearAllResult);
                }
                EventBus.getDefault().post(new HistoryUpdateEvent());
            }
            dialog.cancel();
            dialog.dismiss();
        };
        promptDialogs
                .clearRecentConnections()
                .setPositiveButton(R.string.ok, dialogButtonListener)
                .setNegativeButton(R.string.cancel, dialogButtonListener)
                .create()
                .show();
        return null;
    }

    /**
     * Applies the same online rule as clear-all. The stored history count is then recomputed from
     * non-deleted items in the history API, not from the list on screen.
     */
    private Unit deleteConnections(List<UsedHost> hosts, Boolean isOnline) {
        if (AppStorage.getInstance().isLoggedIn() && !isOnline) {
            showClearAllSnackbar();
            return null;
        }
        connectionHandler.deleteItems(hosts, true);
        AppStorage.getInstance().setHistoryCount(
                ServiceLocator.getInstance().getHistoryApi().getItemListWhichNotDeleted().size()
        );
        return null;
    }

    /**
     * The loading row is hidden, and the scroll listener is paused if hasMore is set, before the
     * list is rebuilt.
     */
    @Override
    public void onLoadFinished(Loader<List<UsedHost>> loader, List<UsedHost> data) {
        adapter.setLoadingVisible(false);
        cancelLoadMore();
        items.clear();

        // Insert a section header whenever the relative date changes.
        String lastSection = null;
        // For example, hosts formatting as A, A, B give header A, host, host, header B, host. A
        // header is added only where the string differs from the previous host's, so unsorted data
        // repeats headers.
        for (UsedHost host : data) {
            if (lastSection == null) {
                lastSection = formatCreatedAt(host);
                items.add(new HistoryAdapter.HistoryEntry(lastSection));
            } else {
                String currentSection = formatCreatedAt(host);
                if (!lastSection.equals(currentSection)) {
                    items.add(new HistoryAdapter.HistoryEntry(currentSection));
                    lastSection = currentSection;
                }
            }
            items.add(new HistoryAdapter.HistoryEntry(host));
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();

        // items includes headers, but a header is only ever added together with a host, so a
        // non-empty items means at least one host.
        MenuItem cah_menu_item = actionMenu.findMenuItem(R.id.clear_all_connections);
        if (cah_menu_item != null) {
            cah_menu_item.setVisible(items.size() > 0);
        }
        // The count uses data.size(), which counts hosts only, while items also holds headers.
        AppStorage.getInstance().setHistoryCount(data.size());
        actionMenu.applyConditions();
    }

    /**
     * Posted after each handled history update; stopRefreshing on this fragment ends the
     * pull-to-refresh spinner.
     */
    public static class RefreshEvent {
    }

    @Subscribe
    public void onHistoryUpdated(HistoryUpdateEvent updateEvent) {
        // Posting to the recycler view moves the reload onto its UI thread queue; an event that
        // arrives before the view exists is dropped.
        if (recyclerView != null) {
            recyclerView.post(() -> handleHistoryUpdate(updateEvent));
        }
    }

    @Subscribe
    public void stopRefreshing(RefreshEvent refreshEvent) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<UsedHost>> loader) {
        items.clear();
    }

    @Override
    public int getTitleRes() {
        return R.string.history_title;
    }

    /**
     * Inflates the generic grid layout and puts the history swipe container into its content
     * frame. setupRecyclerView and the swipe layout lookup then search this outer view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_view_layout, container, false);

        ViewGroup wrappedView = (ViewGroup) inflater.inflate(
                R.layout.history_swipable_recycler_fragment,
                (FrameLayout) view.findViewById(R.id.content_frame));

        ViewGroup emptyVg = (ViewGroup) wrappedView
                .findViewById(R.id.empty_view_container);

        // getEmptyLayoutRes always returns a layout here, so this check only skips binding when
        // the container is missing.
        if (getEmptyLayoutRes() != 0 && emptyVg != null) {
            View emptyLayout = inflater.inflate(getEmptyLayoutRes(), emptyVg);
            emptyState.bindViews(emptyLayout);
            emptyState.setHintResId(R.string.empty_hint_history);
        }
        setupRecyclerView(view);
        setupActionMenu();

        swipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshStyler.apply(swipeRefreshLayout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        // A pull starts a history sync; the spinner stops once the resulting update posts a
        // RefreshEvent.
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());

        // The listener is set before attaching, so a layout manager reported during attach still
        // reaches onLayoutManagerReady.
        emptyView.setGridChangedListener(this::onLayoutManagerReady);
        emptyView.attachWithDefaultWidth(getActivity(), recyclerView);

        // Every sync-state change reloads history, whatever its value. Observation is tied to the
        // view lifecycle, so it ends with the view.
        AppStorage.getInstance().getSyncStateLiveData().observe(getViewLifecycleOwner(), this::onSyncStateChanged);
        return view;
    }

    private int getEmptyLayoutRes() {
        return R.layout.history_empty_layout;
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::syncHistory;
    }

    /**
     * Hide condition for the bottom bar: it hides when the menu is missing or has no visible
     * items.
     */
    private Boolean isMenuEmpty(Boolean isOnline) {
        Menu menu = actionMenu.getMenu();
        return menu == null || !menu.hasVisibleItems();
    }

    /**
     * The snackbar's action runs clearAll, which repeats the online check. Nothing is shown once
     * the fragment's view is gone.
     */
    private void showClearAllSnackbar() {
        View rootView = getView();
        if (rootView != null) {
            SnackbarUtils.Companion
                    .makeInfoSnackbarFromRes(getActivity(), rootView, R.string.history_snackbar_message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.history_snackbar_action, this::onSnackbarAction)
                    .show();
        }
    }

    /**
     * Refresh is enabled only for a logged-in user who is online. Enabling it also starts a sync,
     * so each reloadHistory in that state triggers one.
     */
    private Unit updateRefreshEnabled(Boolean isOnline) {
        if (!AppStorage.getInstance().isLoggedIn() || !isOnline) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            syncHistory();
        }
        return null;
    }

    private void onSnackbarAction(View view) {
        clearAll();
    }

    private void onSyncStateChanged(Boolean aBoolean) {
        reloadHistory();
    }

    /**
     * Binds the bottom bar and FAB controller to the activity and picks the menu for the current
     * mode. The clear-all item starts hidden while items is empty.
     */
    private void setupActionMenu() {
        if (getActivity() == null) {
            return;
        }

        actionMenu = new BottomBarFabController();
        actionMenu.bindToActivity(requireActivity());

        actionMenu.setBottomBarCradleOffset(getMenuResId());

        MenuItem cah_menu_item = actionMenu.findMenuItem(R.id.clear_all_connections);
        if (cah_menu_item != null) {
            cah_menu_item.setVisible(items.size() > 0);
        }

        actionMenu.setMenuItemClickListener(this::onActionMenuItemClick);
        // The bar is always eligible to show; only isMenuEmpty hides it.
        actionMenu.setVisibilityCondition(HistoryFragment::alwaysEnabled);
        actionMenu.setHideCondition(this::isMenuEmpty);
    }

    /**
     * While selecting, bar-item clicks go to the action-mode handler; otherwise only clear-all is
     * handled.
     */
    protected boolean onActionMenuItemClick(MenuItem item) {
        if (selection.isActive()) {
            return onActionItemClicked(selection.getActionMode(), item);
        } else if (item.getItemId() == R.id.clear_all_connections) {
            clearAll();
            return true;
        }
        return false;
    }

    private void clearAll() {
        AsyncOnlineChecker.checkOnline(this::clearAllHistory);
    }

    private static Boolean alwaysEnabled() {
        return true;
    }

    /**
     * pause clears the listener's loading flag, so a later scroll near the end can request another
     * page.
     */
    private void cancelLoadMore() {
        if (hasMore && scrollListener != null) {
            scrollListener.pause();
        }
    }

    /**
     * In selection mode, a tap toggles the row. The action mode ends when nothing stays selected;
     * otherwise invalidate reruns onPrepareActionMode to update the title and groups. Outside
     * selection mode, an entry whose type is not 0 opens its host through the handler.
     */
    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        if (selection.isActive()) {
            adapter.setSelectedId(300);
            adapter.toggleSelection(position);
            callback.onToggle(adapter.isSelected(position), adapter.getSelectedId());
            if (adapter.getSelectedCount() == 0) {
                selection.getActionMode().finish();
            } else {
                selection.getActionMode().invalidate();
            }
        } else {
            HistoryAdapter.HistoryEntry entry = items.get(position);
            if (connectionHandler != null && entry.getType() != 0) {
                connectionHandler.updateConnection(entry.host, entry.host.getId());
            }
        }
    }

    /**
     * Runs on each grid change; the listener itself is created only on the first call after onStop
     * drops it.
     */
    private void onLayoutManagerReady(GridLayoutManager layoutManager) {
        setupScrollListener();
    }

    /**
     * Positions index items, headers included. Positions at or past items.size() are skipped, so a
     * selection left over from before a reload cannot throw. A null selection yields an empty
     * list.
     */
    public void deleteSelectedItems() {
        List<Integer> selected = adapter.getSelectedPositions();
        List<UsedHost> hosts = new ArrayList<UsedHost>();
        if (selected != null) {
            int size = items.size();
            for (int i : selected) {
                if (i < size) {
                    hosts.add(items.get(i).host);
                }
            }
        }
        // The entries are fixed before the asynchronous online check, so the selection as it was
        // when delete was chosen is what gets deleted.
        AsyncOnlineChecker.checkOnline(isOnline -> deleteConnections(hosts, isOnline));
    }

    /**
     * A long press takes the same path as a touch, passing no size.
     */
    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        return onItemTouchAt(position, null, callback);
    }

    /**
     * Add and connect use only the first selected position; delete acts on all selected rows. With
     * nothing selected, the list scrolls to the top and nothing is done. After a handled action
     * the mode finishes, and onDestroyActionMode clears the selection.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selectedPositions = adapter.getSelectedPositions();

        if (selectedPositions.size() == 0) {
            recyclerView.scrollToPosition(0);
            return false;
        }
        UsedHost host = items.get(selectedPositions.get(0)).host;

        int itemId = item.getItemId();
        if (itemId == R.id.add_to_host) {
            AvoAnalytics.getEventTracker().trackHostCreation(EventTracker.HostCreationOrigin.HISTORY);
            connectionHandler.addToHosts(host);
        } else if (itemId == R.id.connect) {
            connectionHandler.startTerminal(host);
        } else if (itemId == R.id.delete) {
            deleteSelectedItems();
        } else {
            return false;
        }
        mode.finish();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The status bar is tinted here and set back to transparent in onDestroyActionMode.
        AvoAnalytics.getEventTracker().trackScreenOpened(EventTracker.Screen.HISTORY);
        selection.onCreateActionMode(mode, menu, 0);
        actionMenu.setBottomBarCradleOffset(getMenuResId());
        requireActivity().getWindow().setStatusBarColor(ThemeHelper.resolveThemeColor(
                requireContext(), R.attr.termius_background_foreground));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu actionMenuItems = actionMenu.getMenu();
        if (actionMenuItems != null) {
            List<Integer> selectedPositions = adapter.getSelectedPositions();
            // For example, three selected rows set the title from d_selected with 3. The
            // single-item group is visible only when exactly one row is selected.
            mode.setTitle(getString(R.string.d_selected, Integer.valueOf(selectedPositions.size())));
            actionMenuItems.setGroupVisible(R.id.menu_group_individual, selectedPositions.size() == 1);
            actionMenuItems.setGroupVisible(R.id.menu_group_individual, selectedPositions.size() == 1);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The holder is updated before getMenuResId below, which reads selection.isActive to pick
        // the menu. Selections are cleared and redrawn only when some remain.
        selection.onDestroyActionMode();
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (adapter.getSelectedCount() > 0) {
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
        }
        actionMenu.setBottomBarCradleOffset(getMenuResId());
        MenuItem cah_menu_item = actionMenu.findMenuItem(R.id.clear_all_connections);
        if (cah_menu_item != null) {
            cah_menu_item.setVisible(items.size() > 0);
        }
    }

    @Override
    public boolean onItemTouchAt(int position, Point size, SelectionToggleCallback callback) {
        // The first touch selects the row and starts action mode; later touches go through
        // setOnItemSelectListener. getActivity is cast to AppCompatActivity, so the host activity
        // must be one.
        adapter.setSelectedId(300);
        if (!selection.isActive()) {
            adapter.toggleSelection(position);
            callback.onToggle(adapter.isSelected(position), adapter.getSelectedId());
            selection.start((AppCompatActivity) getActivity(), this);
        } else {
            setOnItemSelectListener(position, callback);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reruns the loader and rechecks online state, which may also start a sync.
        reloadHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        actionMenu.hideAll(); // the next screen shows the bar and FAB it uses; the reload in onResume shows them again
    }

    @Override
    public void onDestroyView() {
        emptyView.detach();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Removes the scroll listeners and drops the instance, so setupScrollListener builds a
        // fresh one later.
        recyclerView.clearOnScrollListeners();
        scrollListener = null;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * While this is null, taps outside selection mode do nothing. Action-bar actions call the
     * handler directly, so it must be set before they run.
     */
    public void setHistoryHandler(HistoryConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    private void handleHistoryUpdate(HistoryUpdateEvent updateEvent) {
        // When the fragment is not visible, the event is ignored and hasMore keeps its value.
        // Otherwise hasMore takes the event's flag, the loader reruns, and RefreshEvent stops the
        // spinner.
        if (this.isVisible()) {
            hasMore = updateEvent.getHasNext();
            getLoaderManager().initLoader(0, null, this).forceLoad();
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    public void updateEmptyState() {
        // The empty view shows only when there are no entries and no refresh is running.
        emptyState.updateVisibility(
                (items == null || items.size() == 0) && !swipeRefreshLayout.isRefreshing(),
                null);
    }
}
