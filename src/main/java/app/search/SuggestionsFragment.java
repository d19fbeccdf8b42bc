/*
 * Shows search suggestions and recent items in a grid, loaded by a LoaderManager loader and
 * narrowed by the typed query through a SuggestionFilter that the adapter also reads. onResume
 * starts a load. onLoadFinished copies the result, adds a local-hosts action when Bonjour
 * discovery is enabled, and hands the lists to the filter. Tapping that action reloads and can
 * start DNS-SD discovery, whose found services are added to the filter on the UI thread. The views
 * are built in onCreateView, and the query, resume and loader paths use the cached views, so they
 * need it to have run.
 */
package app.search;

import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.SpacingItemDecoration;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.zentevel.ResponsiveGridController;

import app.network.discovery.NsdDiscoveryListenerBase;
import app.network.discovery.NsdDiscoveryManager;

import app.suggestions.SuggestionAdapter;

import items.SearchItem;
import items.SearchItemFactory;

import app.lists.ListFragmentHost;

import timber.log.Timber;

public class SuggestionsFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<HostSearchLoader.LoadResult>, ListFragmentHost  {
    /**
     * Kept so that services found later can be filtered with the last accepted query in
     * addService; it starts empty, which matches everything.
     */
    private String searchQuery = "";
    /**
     * Created only in addLocalHostsSuggestion when discovery is enabled; it stays null otherwise,
     * which startBonjourDiscovery and onPause check before use.
     */
    private NsdDiscoveryManager bonjourDiscovery;

    @Nullable
    private SuggestionListener listener;
    @Nullable
    private SuggestionAdapter adapter;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private View emptyView;
    @Nullable
    private TextView emptyTitle;

    private final ResponsiveGridController scrollHelper = new ResponsiveGridController();
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds all items and the visible subset. The adapter reads it directly, so every change here
     * needs a notifyDataSetChanged call.
     */
    private final SuggestionFilter suggestionStore = new SuggestionFilter();
    /**
     * Boxed so that null means never set; initAdapter applies it only if setFilterEnabled ran
     * before onCreateView, and a later call does not reach the filter until the view is rebuilt.
     */
    private Boolean filterEnabled;

    /**
     * Read by onRefresh and onResume, cleared by reloadSuggestions, and set to true only through
     * setLoading.
     */
    private boolean loading = false;

    /**
     * Runs once per finished load and appends to the history list, so a new NsdDiscoveryManager
     * replaces the old one each time. The action id string is compared in three other places here,
     * and all of them must stay equal.
     */
    private void addLocalHostsSuggestion(Collection<SearchItem> searchItems) {
        if (!AppStorage.getInstance().isBonjourDiscoveryEnabled())
            return;
        searchItems.add(SearchItemFactory.createActionItem(getString(R.string.discover_local_hosts), R.drawable.ic_circled_wifi_tethering, R.string.utilities, "Start Bonjour (DNS-SD) search"));
        bonjourDiscovery = new NsdDiscoveryManager(getActivity());
    }

    /**
     * Must run before initRecyclerView, which attaches this adapter; the adapter and this fragment
     * share suggestionStore.
     */
    private void initAdapter(){
        adapter = new SuggestionAdapter(suggestionStore, createItemListener());
        if (filterEnabled != null) {
            suggestionStore.setFiltering(filterEnabled);
        }
    }

    /**
     * Hides the hint and image of the empty state so that only its title can show, and caches
     * emptyView and emptyTitle for setSearchQuery, onResume and the loader callbacks.
     */
    private void initRecyclerView(View view){
        recyclerView = view.findViewById(R.id.suggestion_recycler_view);
        recyclerView.setAdapter(adapter);

        int grid_col_horizontal_space = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int grid_col_vertical_space = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        SpacingItemDecoration gridItemDecoration = new SpacingItemDecoration(grid_col_horizontal_space, grid_col_vertical_space);
        recyclerView.addItemDecoration(gridItemDecoration);

        view.findViewById(R.id.grid_empty_hint).setVisibility(View.GONE);
        view.findViewById(R.id.grid_empty_image).setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.grid_empty_view);
        emptyTitle = view.findViewById(R.id.grid_empty_title);
    }

    private void initSwipeRefresh(View view){
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_list_view);
        SwipeRefreshStyler.apply(swipeRefreshLayout);
        swipeRefreshLayout.setEnabled(AppStorage.getInstance().isBonjourDiscoveryEnabled());
        // The later call wins, so the layout always ends disabled and the pull gesture cannot
        // refresh; the spinner is still set by code in handleBonjourClick and onPause.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onRefresh() {
        // A reload starts here only while the loading flag is true, and reloadSuggestions then
        // clears that flag.
        if (isLoading()) {
            reloadSuggestions();
        }
    }

    /**
     * Updates suggestion filter with the given query.
     *
     * @param query Search subject, either plain text or some search words.
     */
    public void setSearchQuery(String query) {
        // While the fragment is hidden the query is ignored entirely, so searchQuery keeps its
        // older value.
        if(!isVisible()){
            return;
        }
        // An empty query does not switch filtering off; it only skips the title change and leaves
        // the filter in its current mode.
        if (!TextUtils.isEmpty(query)) {
            emptyTitle.setText(R.string.empty_text_search);
            suggestionStore.setFiltering(true);
        }
        searchQuery = query;

        suggestionStore.filter(query);
        adapter.notifyDataSetChanged();
        // The empty view shows when nothing survives the filter, for example a query of "xyz" with
        // no item containing it.
        if (suggestionStore.getVisibleItems().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts an asynchronous loader task.
     */
    protected void reloadSuggestions() {
        // loadSuggestions calls initLoader with a fixed id. If that loader already exists,
        // LoaderManager reuses it and may redeliver its last result instead of running a fresh
        // load.
        loadSuggestions();
        loading = false;
    }

    @Override
    public boolean isItemEnabled(int position) {
        // Every position reports as disabled.
        return false;
    }

    /**
     * Returns false when the item is the discovery action, which marks it as handled, and true to
     * let the caller forward the click. While the spinner is already showing, a second tap only
     * shows a toast. The reload it starts leads to onLoadFinished, which is where discovery itself
     * can begin.
     */
    private boolean handleBonjourClick(SearchItem searchItem) {
        if ("Start Bonjour (DNS-SD) search".equals(searchItem.getActionId())) {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                loadSuggestions();
            } else {
                Toast.makeText(getActivity(), R.string.discovering_in_process_toast, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    private void startBonjourDiscovery() {
        // Does nothing when discovery is off. It relabels the first non-header action item with a
        // matching id, then stops any earlier run before starting a new one on the same manager.
        if (bonjourDiscovery != null) {
            for (int i = 0; i < suggestionStore.getVisibleItems().size(); i++) {
                SearchItem item = suggestionStore.getVisibleItems().get(i);
                if (item.isHeader()) {
                    continue;
                }
                if ("Start Bonjour (DNS-SD) search".equals(item.getActionId())) {
                    item.setTitle(getString(R.string.discovering_local_hosts));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            bonjourDiscovery.stopDiscovery();
            bonjourDiscovery.startDiscovery(new NsdDiscoveryListenerBase() {
                @Override
                public void onDiscoveryStarted(String serviceType) {
                    Timber.d("onDiscoveryStarted() called with: serviceType = [%s]", serviceType);
                }

                @Override
                public void onServiceFound(final NsdServiceInfo serviceInfo) {
                    Timber.d("onServiceFound %s", serviceInfo.toString());
                    // The callback may come off the main thread, so the new item is posted through
                    // a view and the filter and adapter change on the UI thread.
                    emptyTitle.post(() -> onServiceResolved(serviceInfo));
                }

                @Override
                public void onDiscoveryStopped(String serviceType) {
                    Timber.d("onDiscoveryStopped() called with: serviceType = [%s]", serviceType);
                    // Posted for the same reason: finishDiscovery touches views and the adapter.
                    swipeRefreshLayout.post(this::finishDiscovery);
                }

                @Override
                public void onServiceLost(NsdServiceInfo serviceInfo) {
                    Timber.d("onServiceLost() called with: serviceInfo = [%s]", serviceInfo);
                }

                @Override
                public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                    Timber.d("onStartDiscoveryFailed() called with: serviceType = [%s], errorCode = [%d]", serviceType, errorCode);
                }

                @Override
                public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                    Timber.d("onStopDiscoveryFailed() called with: serviceType = [%s], errorCode = [%d]", serviceType, errorCode);
                }

                // Clears the spinner first, even when the activity is gone. With an activity it
                // restores the action's original label and refreshes the list.
                private void finishDiscovery() {
                    swipeRefreshLayout.setRefreshing(false);
                    if (getActivity() == null) {
                        return;
                    }
                    for (int i = 0; i < suggestionStore.getVisibleItems().size(); i++) {
                        SearchItem item = suggestionStore.getVisibleItems().get(i);
                        if (item.isHeader())
                            continue;
                        if ("Start Bonjour (DNS-SD) search".equals(item.getActionId())) {
                            item.setTitle(getString(R.string.discover_local_hosts));
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                private void onServiceResolved(NsdServiceInfo info) {
                    addService(info);
                }

                // Adds the service as a local-hosts item, then refilters with the current query so
                // the service shows only if it matches, as a result typed earlier would.
                private void addService(NsdServiceInfo serviceInfo) {
                    suggestionStore.addItem(SearchItemFactory.createServiceItem(serviceInfo, R.string.local_hosts));
                    suggestionStore.filter(searchQuery);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public Loader<HostSearchLoader.LoadResult> onCreateLoader(int id, Bundle args) {
        return new HostSearchLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<HostSearchLoader.LoadResult> loader, HostSearchLoader.LoadResult loadResult) {
        // Hides the empty view and, if the activity has it, the initial progress view, before the
        // new items are applied.
        emptyView.setVisibility(View.GONE);
        if(getActivity() != null) {
            View progressView = getActivity().findViewById(R.id.quick_connect_initial_progress_view);
            if(progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }

        // Read before updateSuggestions replaces the items, so the count reflects the previous
        // contents. When it was 0, discovery is skipped and only the adapter is refreshed.
        int countOfVisibleItems = suggestionStore.getCount();
        updateSuggestions(loadResult.getSuggestionItems(), loadResult.getRecentItems());
        if (AppStorage.getInstance().isBonjourDiscoveryEnabled() && countOfVisibleItems > 0)
            startBonjourDiscovery();
        else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<HostSearchLoader.LoadResult> loader) {
    }

    private void updateSuggestions(List<SearchItem> suggestions, List<SearchItem> history) {
        // Both lists are copied because addLocalHostsSuggestion appends to history, which puts the
        // discovery action at the end of that list.
        ArrayList<SearchItem> mutableSuggestion = new ArrayList<SearchItem>(suggestions);
        ArrayList<SearchItem> mutableHistory = new ArrayList<SearchItem>(history);
        addLocalHostsSuggestion(mutableHistory);
        suggestionStore.setItems(mutableSuggestion, mutableHistory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: the adapter must exist before initRecyclerView attaches it, and
        // scrollHelper needs the recycler view that initRecyclerView found.
        View view = inflater.inflate(R.layout.suggestions_layout, container, false);
        initAdapter();
        initSwipeRefresh(view);
        initRecyclerView(view);
        scrollHelper.attachWithDefaultWidth(getActivity(), recyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        scrollHelper.detach();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner and discovery when leaving the screen; services already found stay in
        // the filter.
        swipeRefreshLayout.setRefreshing(false);
        if(bonjourDiscovery != null) {
            bonjourDiscovery.stopDiscovery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a loading title until results arrive, and reloads when the loading flag is false,
        // which after any reloadSuggestions it is.
        emptyTitle.setText(R.string.progressdialog_loading);
        if(!isLoading()){
            reloadSuggestions();
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListener(@Nullable SuggestionListener listener) {
        this.listener = listener;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    @NonNull
    private SuggestionAdapter.OnSuggestionActionListener createItemListener() {
        return new SuggestionAdapter.OnSuggestionActionListener() {
            @Override
            public void onItemClicked(SearchItem searchItem) {
                // Bonjour handling runs only when a listener is set. Other items go to
                // onSuggestionClick.
                if(listener != null && handleBonjourClick(searchItem))
                    listener.onSuggestionClick(searchItem);
            }

            @Override
            public boolean onItemLongClicked(SearchItem searchItem) {
                // With no listener the long click is not consumed, so the view's default handling
                // may run.
                if (listener == null) {
                    return false;
                }
                // A long click on a utilities item is consumed but not forwarded. Other items go
                // to onSuggestionLongClick.
                if(searchItem.getSectionTitle() != R.string.utilities) {
                    listener.onSuggestionLongClick(searchItem);
                }
                return true;
            }
        };
    }

    private void loadSuggestions() {
        // Loader id 33, no arguments; this fragment receives onCreateLoader and onLoadFinished.
        getLoaderManager().initLoader(33, null, this);
    }

    /**
     * Receives taps and long taps on suggestions other than the discovery action, whose long taps
     * are also withheld.
     */
    public interface SuggestionListener {
        void onSuggestionClick(@NonNull SearchItem item);
        void onSuggestionLongClick(@NonNull SearchItem item);
    }
}
