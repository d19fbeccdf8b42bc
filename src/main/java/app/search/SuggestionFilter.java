/*
 * Filters a list of search items by a typed query and keeps the result in visibleItems, inserting
 * section headers between runs of items from different sections. baseItems holds the items plus
 * whichever ssh, mosh and telnet command suggestions match the query's first word. allItems holds
 * the full list given through setItems() or addItem(). When filtering is on, each
 * whitespace-separated query word narrows the base list in turn; when it is off, a query yields
 * all of allItems. Callers read the result through getCount(), getItem() and getVisibleItems().
 */
package app.search;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import items.SectionHeaderItem;
import items.SearchItem;
import items.SearchItemFactory;

public class SuggestionFilter {

    private static final SearchItem sshSuggestion = SearchItemFactory.createSuggestion("ssh [user@]host[:port]", R.string.suggestions, "ssh ");
    private static final SearchItem moshSuggestion = SearchItemFactory.createSuggestion("mosh [user@]host[:port]", R.string.suggestions, "mosh ");
    private static final SearchItem telnetSuggestion = SearchItemFactory.createSuggestion("telnet [-l user] host [port]", R.string.suggestions, "telnet ");

    private final List<SearchItem> visibleItems = new ArrayList<>();
    private final List<SearchItem> baseItems = new ArrayList<>();
    private final List<SearchItem> allItems = new ArrayList<>();
    private final List<SearchItem> filteredItems = new ArrayList<>();
    private boolean filtering;
    private String[] lastTokens = null;


    private static final String[] NO_ARGS = new String[0];


    // A section header is inserted whenever the item starts a new section.
    private void appendItem(SearchItem item) {
        // A header goes in before the first item and whenever the section title changes. An item
        // with title 0 joins the current section without a header, unless the list is still empty.
        if (this.visibleItems.size() != 0 && (this.visibleItems.get(this.visibleItems.size() - 1).getSectionTitle() == item.getSectionTitle() || item.getSectionTitle() == 0)) {
            this.visibleItems.add(item);
        } else {
            this.visibleItems.add(new SectionHeaderItem(item.getSectionTitle(), null));
            this.visibleItems.add(item);
        }
    }

    private Collection<SearchItem> filterByQuery(String newText) {
        // When filtering is off, the text is ignored and the result is every item in allItems.
        if (!isFiltering()) {
            this.filteredItems.clear();
            this.filteredItems.addAll(this.allItems);
        } else {
            List<SearchItem> result = new ArrayList<>();
            // Narrows filteredItems in place, so calling this once per query word keeps only items
            // that match every word.
            for (SearchItem item : this.filteredItems) {
                if (item.matches(newText)) {
                    result.add(item);
                }
            }
            this.filteredItems.clear();
            this.filteredItems.addAll(result);
        }
        return this.filteredItems;
    }

    // Keeps only the command suggestions whose command contains the first token.
    private void updateSuggestions(String[] tokens) {
        // An empty token list restores all three suggestions. Inserting each at index 0 leaves
        // them in the order ssh, mosh, telnet.
        if (tokens.length == 0) {
            if (!this.baseItems.contains(telnetSuggestion)) {
                this.baseItems.add(0, telnetSuggestion);
            }
            if (!this.baseItems.contains(moshSuggestion)) {
                this.baseItems.add(0, moshSuggestion);
            }
            if (!this.baseItems.contains(sshSuggestion)) {
                this.baseItems.add(0, sshSuggestion);
                return;
            }
            return;
        }
        // Matching is by substring of the command word: the token sh keeps ssh and mosh and drops
        // telnet.
        if (moshSuggestion.getTitle().toString().split(" ")[0].contains(tokens[0])) {
            if (!this.baseItems.contains(moshSuggestion)) {
                this.baseItems.add(0, moshSuggestion);
            }
        } else {
            this.baseItems.remove(moshSuggestion);
        }
        if (telnetSuggestion.getTitle().toString().split(" ")[0].contains(tokens[0])) {
            if (!this.baseItems.contains(telnetSuggestion)) {
                this.baseItems.add(0, telnetSuggestion);
            }
        } else {
            this.baseItems.remove(telnetSuggestion);
        }
        if (sshSuggestion.getTitle().toString().split(" ")[0].contains(tokens[0])) {
            if (!this.baseItems.contains(sshSuggestion)) {
                this.baseItems.add(0, sshSuggestion);
            }
        } else {
            this.baseItems.remove(sshSuggestion);
        }
    }

    private void rebuildVisibleItems(Collection<? extends SearchItem> items) {
        this.visibleItems.clear();
        for (SearchItem item : items) {
            appendItem(item);
        }
    }

    private void resetForQuery(String[] queryParts) {
        updateSuggestions(queryParts);
        this.lastTokens = queryParts;
        this.filteredItems.clear();
        // filteredItems restarts from baseItems, so each call filters from scratch rather than
        // from the previous result.
        this.filteredItems.addAll(this.baseItems);
        this.visibleItems.clear();
    }


    void addItem(SearchItem searchItem) {
        this.baseItems.add(searchItem);
        this.allItems.add(searchItem);
    }

    public final void filter(String query) {
        Collection<SearchItem> filteredItems = new ArrayList<>();
        String query_ = query.toLowerCase(Locale.ENGLISH);
        if (query_.isEmpty()) {
            resetForQuery(NO_ARGS);
            filteredItems.addAll(filterByQuery(""));
        } else {
            // Example: "SSH  web" lowercases and splits to [ssh, web], so only the ssh suggestion
            // survives; with filtering on, items are narrowed by ssh and then by web. A leading
            // space yields an empty first token, which keeps all three suggestions.
            String[] parts = query_.split("\\s+");
            resetForQuery(parts);
            Collection<SearchItem> filterResult = new ArrayList<>();
            for (String token: parts) {
               filterResult = filterByQuery(token);
            }
            filteredItems.addAll(filterResult);

        }
        rebuildVisibleItems(filteredItems);
    }

    void setItems(List<SearchItem> baseItems, List<SearchItem> allItems) {
        this.baseItems.clear();
        this.baseItems.addAll(baseItems);
        this.allItems.clear();
        this.allItems.addAll(allItems);
        this.visibleItems.clear();
        for (SearchItem item : this.allItems) {
            appendItem(item);
        }
    }

    public SearchItem getItem(int index) {
        return this.visibleItems.get(index);
    }

    public List<SearchItem> getVisibleItems() {
        return visibleItems;
    }

    public String[] getLastTokens() {
        return lastTokens;
    }

    public int getCount() {
        return this.visibleItems.size();
    }

    public boolean isFiltering() {
        return this.filtering;
    }

    void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }
}
