/*
 * Shows stored known-host entries in a grid, each paired with the aliases of saved hosts that
 * share its host part, and lets the user filter, select, delete or turn an entry into a new
 * connection. reloadData fills knownHosts and hosts from the databases, and filterHosts rebuilds
 * visibleItems from them and the current query, so adapter positions index into visibleItems. Taps
 * and long presses drive a contextual action mode whose items arrive through the shared bottom bar
 * and end in onActionItemClicked. Meanwhile searchExpanded and query carry the search state
 * between callbacks. Deleting and opening screens go through the KnownHostsActions given to
 * setActionListener.
 */
package knownhosts.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.groups.SpacingItemDecoration;
import history.ActionModeHolder;
import app.zentevel.BooleanHolder;
import app.zentevel.BottomBarFabController;
import app.zentevel.LegacyEmptyStateView;
import app.zentevel.ResponsiveGridController;
import titles.TitleProvider;
import org.greenrobot.eventbus.EventBus;
import app.util.SearchMenuHelper;
import app.util.ThemeHelper;

public class KnownHostsFragment extends Fragment implements TitleProvider, ActionMode.Callback, PathGestureListener {

    private MultiSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    protected BottomBarFabController menuController;
    private LegacyEmptyStateView emptyState;

    private KnownHostsActions actionListener;
    private ActionModeHolder actionModeHelper;
    private ResponsiveGridController recyclerHelper;

    private KnownHostsAdapter adapter;

    private KnownHostsDBAdapter knownHostsDb;
    private HostsDBAdapter hostsDb;

    /**
     * Passed to the adapter when it is created; it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<KnownHostsAdapter.HostItem> visibleItems = new ArrayList<>();
    /**
     * Full, unfiltered list from the last reloadData; filterHosts uses it as its source.
     */
    private List<KnownHost> knownHosts = new ArrayList<>();
    /**
     * Saved hosts; used only to look up aliases for each known host.
     */
    private List<Host> hosts = new ArrayList<>();

    /**
     * Current filter text; reloadData filters with it again, so a reload keeps the filter.
     */
    private String query = "";
    /**
     * True while the search view is expanded. It stops reloadData and onCreateActionMode from
     * rebuilding the bar, and makes onPrepareActionMode skip the add_to_host visibility update.
     */
    private boolean searchExpanded = false;

    /**
     * Helpers and database adapters are made before any view exists. The list adapter stays null
     * until onCreateView, which is why later code checks it.
     */
    public KnownHostsFragment() {
        menuController = new BottomBarFabController();
        emptyState = new LegacyEmptyStateView();
        recyclerHelper = new ResponsiveGridController();
        knownHostsDb = ServiceLocator.getInstance().getKnownHostsDb();
        hostsDb = ServiceLocator.getInstance().getHostsDb();
        actionModeHelper = new ActionModeHolder();
    }

    /**
     * Posts true on the event bus, the counterpart of the false posted when search expands. The
     * list is not filtered again here, so visibleItems still holds the last query's result when
     * the empty state is updated.
     */
    private void resetSearch() {
        emptyState.updateVisibility(visibleItems.size() == 0, null);
        searchExpanded = false;
        query = "";
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    /**
     * Compares the entry's host part with each saved host's host. Example: matches with aliases
     * "web", "" and "prod" give "web, prod". An empty first alias leaves the builder empty, so the
     * next alias is taken as the first, without a comma.
     */
    private KnownHostsAdapter.HostItem createItem(KnownHost host) {
        StringBuilder aliases = new StringBuilder();

        String hostOnly = KnownHostsDBAdapter.hostOf(host.getHost());
        for (Host h : hosts) {
            if (hostOnly.equals(h.getHost())) {
                //If this is the first found host - add it to the aliases
                if (aliases.length() == 0) {
                    aliases.append(h.getAlias());
                } else if (!TextUtils.isEmpty(h.getAlias())) {
                    //Else add its alias with a comma separator if the alias is not empty
                    aliases.append(", ").append(h.getAlias());
                }
            }
        }

        return new KnownHostsAdapter.HostItem(host, aliases.toString());
    }

    /**
     * Runs on every keystroke and on submit. The adapter may still be null before onCreateView,
     * when only the lists are updated.
     */
    private void applyQuery(String filterQuery) {
        query = filterQuery;

        filterHosts(filterQuery);
        if (adapter != null) {
            adapter.setSubtitle(filterQuery);
            adapter.notifyDataSetChanged();
        }
    }

    private void filterHosts(String filterQuery) {
        List<KnownHost> filteredHosts = new ArrayList<>(knownHosts.size());
        // An empty or null query shows every entry.
        if (TextUtils.isEmpty(filterQuery)) {
            filteredHosts.addAll(knownHosts);
        } else {
            // Words are ORed: an entry is kept if its host contains any word, ignoring case.
            // Example: " web db " trims and splits to ["web", "db"], so "web1" and "db.local" both
            // match. The contains check keeps an entry matched by both words from appearing twice.
            // Entries matching the first word come first.
            for (String filterWord : filterQuery.trim().split("\\s+")) {
                for (KnownHost h : knownHosts) {
                    String hostString = h.getHost();
                    if (hostString != null && hostString.toLowerCase(Locale.ENGLISH).contains(filterWord.toLowerCase(Locale.ENGLISH)) &&
                                !filteredHosts.contains(h)) {
                        filteredHosts.add(h);
                    }
                }
            }
        }

        // visibleItems is rebuilt only after filtering is complete; the empty state is then told
        // whether nothing is visible, along with the query in force.
        visibleItems.clear();
        for (KnownHost host : filteredHosts) {
            visibleItems.add(createItem(host));
        }
        emptyState.updateVisibility(visibleItems.size() == 0, filterQuery);
    }

    /**
     * The bottom bar shows the contextual menu while selection mode is active, and the normal menu
     * otherwise.
     */
    private int getBottomMenuRes() {
        if (actionModeHelper.isActive()) {
            return getContextMenuRes();
        } else {
            return R.menu.known_hosts_bottom_app_bar;
        }
    }

    private static void startSync() {
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    private static Boolean alwaysTrue() {
        return true;
    }

    /**
     * setupToolbar runs this again on each rebuild, so the listeners are attached again each time.
     * The search item is hidden while no entries are visible.
     */
    private void setupSearch() {
        MenuItemImpl item = menuController.findMenuItem(R.id.search);
        if (item != null) {
            SearchMenuHelper searchMenuHelper = new SearchMenuHelper(getActivity(), item);
            searchMenuHelper.setup();
            searchMenuHelper.setOnActionExpandListener(createExpandListener());
            searchMenuHelper.setOnQueryTextListener(createQueryListener());
            item.setVisible(visibleItems.size() > 0);
        }
    }

    private void updateToolbarState() {
        menuController.setHideCondition(this::hasNoVisibleMenu);
    }

    /**
     * Only the end of a sync (false or null) stops the spinner; a true value leaves it as it is.
     */
    private void onRefreshChanged(Boolean isRefreshing) {
        if (isRefreshing == null || !isRefreshing) {
            refreshLayout.setRefreshing(false);
        }
    }

    private Boolean hasNoVisibleMenu(Boolean set) {
        Menu menu = menuController.getMenu();
        return menu == null || !menu.hasVisibleItems();
    }

    @Override
    public int getTitleRes() {
        return R.string.known_hosts_identities;
    }

    /**
     * Contextual items live in the bottom bar, so in selection mode their clicks go through the
     * same path as action-mode clicks. Outside selection mode they are not handled here.
     */
    private boolean handleToolbarItem(final MenuItem item) {
        if (actionModeHelper.isActive()) {
            return onActionItemClicked(actionModeHelper.getActionMode(), item);
        } else {
            return false;
        }
    }

    /**
     * Positions are read before selections are cleared, then mapped to entry ids through
     * visibleItems, which must still match what the adapter shows. The boxed ids are unboxed to
     * long[] for deleteHosts. If no positions are returned, nothing is deleted but the adapter is
     * still refreshed.
     */
    public void deleteSelected() {
        List<Long> deletedIds = new ArrayList<>();

        List<Integer> selectedItemPositions = adapter.getSelectedPositions();
        adapter.clearSelections();
        if (selectedItemPositions != null) {
            for (int i : selectedItemPositions) {
                deletedIds.add(visibleItems.get(i).host.getId());
            }

            Long[] deletedIdsArray = new Long[deletedIds.size()];
            deletedIds.toArray(deletedIdsArray);
            actionListener.deleteHosts(ArrayUtils.toPrimitive(deletedIdsArray));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * In selection mode a tap toggles the item with a 300 ms duration. It ends the mode once the
     * last item is deselected; otherwise it invalidates the mode so onPrepareActionMode updates
     * the title and menu.
     */
    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback listener) {
        if (actionModeHelper.isActive()) {
            adapter.setDurationMillis(300L);
            adapter.toggleSelection(position);
            listener.onToggle(adapter.isSelected(position), adapter.getDurationMillis());

            if (adapter.getSelectedCount() == 0) {
                actionModeHelper.getActionMode().finish();
            } else {
                actionModeHelper.getActionMode().invalidate();
            }
        } else {
            // resetSearch does not filter the list again, so the position still indexes the list
            // the user tapped.
            if (searchExpanded) {
                resetSearch();
            }
            KnownHostsAdapter.HostItem host = visibleItems.get(position);

            if (actionListener != null) {
                actionListener.editHost(host.host);
            }
        }
    }

    /**
     * Binds the bar to the activity and passes the menu resource for the current mode. It then
     * wires search and click routing, and sets the hide condition last, since that condition reads
     * the menu just prepared.
     */
    protected void setupToolbar() {
        menuController.bindToActivity(requireActivity());
        menuController.setVisibilityCondition(KnownHostsFragment::alwaysTrue);
        menuController.setBottomBarCradleOffset(getBottomMenuRes());
        setupSearch();
        menuController.setMenuItemClickListener(this::handleToolbarItem);
        updateToolbarState();
    }

    /**
     * Padding is set in code from dimension resources. The adapter gets visibleItems and this
     * fragment.
     */
    protected void setupRecycler(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);

        SpacingItemDecoration decoration = new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid),
                getResources().getDimensionPixelSize(R.dimen.vertical_space_grid)
        );
        recyclerView.addItemDecoration(decoration);

        int recyclerPaddingRightLeft = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int recyclerPaddingBottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int recyclerPaddingTop = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(recyclerPaddingRightLeft, recyclerPaddingTop, recyclerPaddingRightLeft, recyclerPaddingBottom);

        adapter = new KnownHostsAdapter(visibleItems, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the view and wires the recycler, bottom bar, swipe refresh and sync observer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout stub = rootView.findViewById(R.id.content_frame);

        ViewGroup popularHosts = (ViewGroup) inflater.inflate(
                    R.layout.known_hosts_recycler_fragment, stub);

        // Now refers to the nested empty-view container, or null if the inflated content lacks it.
        popularHosts = popularHosts.findViewById(R.id.empty_view_container);

        // The empty layout is inflated, and the empty state bound, only when both a layout
        // resource and a container exist.
        if ((getEmptyLayoutRes() != 0) && (popularHosts != null)) {
            View emptyLayout = inflater.inflate(getEmptyLayoutRes(), popularHosts);

            emptyState.bindViews(emptyLayout);
            emptyState.setHintResId(R.string.empty_hint_known_hosts);
            emptyState.setHintTextView(rootView.findViewById(R.id.search_hint));
        }

        setupRecycler(rootView);
        setupToolbar();

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshStyler.apply(refreshLayout);
        refreshLayout.setSwipeableChildren(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        recyclerHelper.attachWithDefaultWidth(getActivity(), recyclerView);

        // Registered after refreshLayout is assigned, since onRefreshChanged uses it. It is tied
        // to the view lifecycle, so it stops with the view.
        AppStorage.getInstance().getSyncInProgress().observe(getViewLifecycleOwner(), this::onRefreshChanged);

        return rootView;
    }

    /**
     * Reloads both lists, filters again with the current query, then drops selections and clears
     * the adapter subtitle while query itself stays. The bar is rebuilt only when attached and
     * search is closed, because a rebuild re-runs setupSearch on the search item.
     */
    public void reloadData() {
        knownHosts.clear();
        knownHosts.addAll(knownHostsDb.getKnownHostsItems());
        hosts.clear();
        hosts.addAll(hostsDb.getItemsForBaseAdapter());
        filterHosts(query);
        if (adapter != null) {
            adapter.clearSelections();
            adapter.setSubtitle("");
            adapter.notifyDataSetChanged();
        }

        if (getActivity() != null && !searchExpanded) {
            setupToolbar();
        }
    }

    protected int getEmptyLayoutRes() {
        return R.layout.known_hosts_empty_layout;
    }

    public int getContextMenuRes() {
        return R.menu.known_hosts_contextual_menu;
    }

    /**
     * Handled items end the action mode; unknown ids return false and leave it open.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                deleteSelected();
                break;
            case R.id.add_to_host: {
                // add_to_host is shown only when exactly one item is selected, so the first
                // selected position is that item.
                int position = adapter.getSelectedPositions().get(0);
                KnownHostsAdapter.HostItem selectedHost = visibleItems.get(position);
                // "example.org:2222" gives host "example.org" and port 2222, "[2001:db8::5]:22" host
                // "2001:db8::5" and port 22. A port that is not a number makes parseInt throw
                // NumberFormatException.
                String entry = selectedHost.host.getHost();
                String hostOnly = KnownHostsDBAdapter.hostOf(entry);
                // The text after the host part, with brackets removed, is taken as a port only
                // when it starts with a colon. "example.org" gives rest "" and the host alone;
                // "example.org:" gives an empty port, which also falls to the host-only
                // constructor.
                String rest = entry.substring(entry.indexOf(hostOnly) + hostOnly.length()).replace("]", "");
                String[] hostPort = rest.startsWith(":") ? new String[]{hostOnly, rest.substring(1)} : new String[]{hostOnly};
                Host connection;
                if (hostPort.length > 1) {
                    if (!TextUtils.isEmpty(hostPort[1])) {
                        int port = Integer.parseInt(hostPort[1]);
                        SshProperties ssh = new SshProperties(port, null, null, null, null, null, null);
                        connection = new Host(hostPort[0], null, ssh);
                    } else {
                        connection = new Host(hostPort[0]);
                    }
                } else {
                    connection = new Host(hostPort[0]);
                }

                connection.setId(-1L);

                actionListener.addConnection(connection);
                break;
            }
            default:
                return false;
        }
        mode.finish();
        return true;
    }

    /**
     * Sends an analytics event and registers the mode with the holder before getBottomMenuRes
     * reads its active flag. The bar's menu is left alone while search is open.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AvoAnalytics.getInstance().sendProfessionalToolsSelected(EventTracker.Screen.KNOWN_HOSTS);

        actionModeHelper.onCreateActionMode(mode, menu, 0);
        if (!searchExpanded) {
            menuController.setBottomBarCradleOffset(getBottomMenuRes());
        }

        requireActivity().getWindow().setStatusBarColor(ThemeHelper.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));


        return true;
    }

    /**
     * Restores a transparent status bar and clears any selection still left when the mode ends. It
     * then rebuilds the bar so the normal menu returns.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeHelper.onDestroyActionMode();
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (adapter.getSelectedCount() > 0) {
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
        }
        setupToolbar();
    }

    @Override
    public void onDestroyView() {
        recyclerHelper.detach();
        super.onDestroyView();
    }

    /**
     * Works on the bottom bar menu, not the argument, which is null when called from the search
     * collapse listener. It returns false when no bar menu exists. add_to_host is visible only for
     * a single selected entry whose getIsInHosts is false.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu bottomBarMenu = menuController.getMenu();
        if (bottomBarMenu == null) {
            return false;
        }

        List<Integer> selectedItemPositions = adapter.getSelectedPositions();
        mode.setTitle(getString(R.string.d_selected, selectedItemPositions.size()));
        if (searchExpanded) {
            return true;
        }
        bottomBarMenu.findItem(R.id.add_to_host)
                .setVisible(selectedItemPositions.size() == 1 &&
                        !visibleItems.get(selectedItemPositions.get(0)).host.getIsInHosts());
        return true;
    }

    /**
     * The first touch outside selection mode selects the item and starts the action mode; later
     * touches go to the tap handler. Long presses come here with a null point.
     */
    @Override
    public boolean onItemTouchAt(int position, Point touchPoint, SelectionToggleCallback listener) {
        adapter.setDurationMillis(300L);
        if (!actionModeHelper.isActive()) {
            adapter.toggleSelection(position);
            listener.onToggle(adapter.isSelected(position), adapter.getDurationMillis());
            actionModeHelper.start((AppCompatActivity) getActivity(), this);
        } else {
            setOnItemSelectListener(position, listener);
        }
        return true;
    }

    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback listener) {
        return onItemTouchAt(position, null, listener);
    }

    /**
     * Swipe refresh follows sync availability on each resume. reloadData then reads the databases
     * again, and the hide condition is set afresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppStorage.getInstance().isSyncAvailable()) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
        reloadData();
        updateToolbarState();
    }


    @Override
    public void onPause() {
        super.onPause();
        menuController.hideAll(); // the next screen shows the bar and FAB it uses; onResume shows them again
    }

    /**
     * Needed before deletes and add_to_host; taps that open an entry are skipped while it is null.
     */
    public void setActionListener(KnownHostsActions actions) {
        actionListener = actions;
    }

    /**
     * A swipe starts a full sync; onRefreshChanged stops the spinner when the sync flag turns
     * false.
     */
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return KnownHostsFragment::startSync;
    }

    /**
     * Expanding marks search open and posts false on the event bus. Collapsing resets search and,
     * if selection mode is still active, restores the contextual menu. It then re-runs
     * onPrepareActionMode to redo the add_to_host visibility skipped while searching.
     */
    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchExpanded = true;
                EventBus.getDefault().post(new BooleanHolder(false));
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                resetSearch();
                if (actionModeHelper.isActive()) {
                    menuController.setBottomBarCradleOffset(getBottomMenuRes());
                    onPrepareActionMode(actionModeHelper.getActionMode(), null);
                }
                return true;
            }
        };
    }

    /**
     * Submit and each text change both filter at once, so the list follows typing.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyQuery(newText);
                return true;
            }
        };
    }
}
