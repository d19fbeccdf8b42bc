package app.search;

import android.content.Context;

import history.HistoryUtils;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.ArrayList;
import java.util.List;

import items.SearchItem;

/**
 * Loads the suggestion and recent lists together and keeps the last LoadResult so it can be
 * delivered again.
 */
class HostSearchLoader extends androidx.loader.content.AsyncTaskLoader<HostSearchLoader.LoadResult> {

    private LoadResult cachedResult;

    private final List<SearchItem> suggestionItems = new ArrayList();
    private final List<SearchItem> recentItems = new ArrayList();

    class LoadResult {

        private final List<SearchItem> recent;

        private final List<SearchItem> suggestions;

        public LoadResult(List<SearchItem> suggestions, List<SearchItem> recent) {
            this.suggestions = suggestions;
            this.recent = recent;
        }

        public List<SearchItem> getRecentItems() {
            return this.recent;
        }

        public List<SearchItem> getSuggestionItems() {
            return this.suggestions;
        }
    }

    HostSearchLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(LoadResult data) {
        // While isReset() is true, results are dropped and not cached.
        if (isReset()) {
            return;
        }
        this.cachedResult = data;
        // The result is cached even when isStarted() is false, so onStartLoading() can deliver it later.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public LoadResult loadInBackground() {
        // SuggestionsBuilder must run first, because its top hosts feed RecentItemsBuilder.
        List<Host> hosts = ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter();
        List<UsedHost> usedHosts = HistoryUtils.toUsedHosts(ServiceLocator.getInstance().getHistoryApi().getItemListWhichNotDeleted());
        SuggestionsBuilder suggestionsBuilder = new SuggestionsBuilder(hosts, usedHosts);
        this.suggestionItems.clear();
        this.suggestionItems.addAll(suggestionsBuilder.getItems());
        List<Host> topHosts = suggestionsBuilder.getHosts();
        RecentItemsBuilder recentItemsBuilder = new RecentItemsBuilder(hosts, usedHosts, topHosts);
        this.recentItems.clear();
        this.recentItems.addAll(recentItemsBuilder.getItems());
        // LoadResult wraps copies of the loader's own lists, so the next loadInBackground() can clear and refill
        // them without touching lists that earlier results still reference.
        this.cachedResult = new LoadResult(new ArrayList<>(this.suggestionItems), new ArrayList<>(this.recentItems));
        return this.cachedResult;
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // With nothing cached, the next onStartLoading() calls forceLoad().
        if (this.cachedResult != null) {
            this.cachedResult = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (this.cachedResult != null) {
            deliverResult(this.cachedResult);
        }
        // forceLoad() runs when takeContentChanged() is true, or when there is no cached result to deliver.
        if (takeContentChanged() || this.cachedResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
