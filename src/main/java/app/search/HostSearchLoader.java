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
class HostSearchLoader extends y1.a_2<HostSearchLoader.LoadResult> {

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
    public void f(LoadResult data) {
        // While k() is true, results are dropped and not cached.
        if (k()) {
            return;
        }
        this.cachedResult = data;
        // The result is cached even when l() is false, so r() can deliver it later.
        if (l()) {
            super.f(data);
        }
    }

    @Override
    public LoadResult E() {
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
        // LoadResult wraps the loader's own lists, not copies. The next E() clears and refills the
        // lists that earlier results still reference.
        this.cachedResult = new LoadResult(this.suggestionItems, this.recentItems);
        return this.cachedResult;
    }

    @Override
    protected void q() {
        s();
        // With nothing cached, the next r() calls h().
        if (this.cachedResult != null) {
            this.cachedResult = null;
        }
    }

    @Override
    protected void r() {
        if (this.cachedResult != null) {
            f(this.cachedResult);
        }
        // h() runs when y() is true, or when there is no cached result to deliver.
        if (y() || this.cachedResult == null) {
            h();
        }
    }

    @Override
    protected void s() {
        b();
    }
}
