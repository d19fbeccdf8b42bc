/*
 * Keeps the host and group items of one container screen and narrows them by keywords, reporting
 * every result through SearchCallback.onItemsChanged. applyFilter loads the items for a group from
 * HostGroupsList, drops the excluded host ids, removes the "Hosts" header if no host is left, and
 * stores the outcome in items. filter, sort and onItemClick all read that stored list, so
 * applyFilter must run first or they see an empty list. filter builds a new list with fresh
 * "Hosts" and "Groups" headers and leaves the stored list unchanged.
 */
package search;

import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import app.hostgroup.ConnectionTagFormatter;

import app.repositories.HostGroupsList;

import app.sorting.ConnectionAliasComparator;
import app.sorting.ConnectionOrderComparator;

import app.sorting2.SortType;

import com.server.auditor.ssh.client.models.BaseConnection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class ContainerSearchFilter {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    @NotNull
    private final HostGroupsList containersRepository;
    @NotNull
    private final ContainerSearchFilter.SearchCallback callback;
    @NotNull
    private final ArrayList items;

    public ContainerSearchFilter(@NotNull HostGroupsList containersRepository, @NotNull ContainerSearchFilter.SearchCallback callback) {
        Intrinsics.checkNotNullParameter(containersRepository, "containersRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.containersRepository = containersRepository;
        this.callback = callback;
        this.items = new ArrayList();
    }

    /**
     * Each keyword must be contained in the group title, which is lowercased with the English
     * locale while the keyword is not, so callers must pass lowercase keywords. Example: for "Prod
     * Servers", ["prod","serv"] gives true, but ["Prod"] gives false. An empty array gives true.
     */
    private final boolean groupMatchesAll(GroupContainer container, String[] ssid) {
        int index = 0;

        String[] keywords = ssid;
        int count = ssid.length;

        while (index < count) {
            String keyword = keywords[index];
            String rawTitle = container.getGroup().getTitle();
            Intrinsics.checkNotNullExpressionValue(rawTitle, "getTitle(...)");
            String title = rawTitle;
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            title = title.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String).toLowerCase(locale)");
            if (!StringsKt.contains(title, keyword, false)) {
                return false;
            }

            ++index;
        }

        return true;
    }

    private final boolean hostMatchesAll(HostContainer container, String[] tokens, ConnectionTagFormatter formatter) {
        BaseConnection host = container.getHost();
        int index = 0;
        // The tag text is built once per host from a copy of the tokens, then reused for every
        // keyword.
        String tags = formatter.buildStyledTags(host, Arrays.copyOf(tokens, tokens.length)).toString();
        Intrinsics.checkNotNullExpressionValue(tags, "toString(...)");
        int count = tokens.length;

        while (index < count) {
            String keyword = tokens[index];
            Locale tagsLocale = Locale.ENGLISH;

            String lowerTags = tags.toLowerCase(tagsLocale);
            Intrinsics.checkNotNullExpressionValue(lowerTags, "this as java.lang.String).toLowerCase(locale)");
            if (!StringsKt.contains(lowerTags, keyword, false)) {
                String rawHost = host.getHost();
                Intrinsics.checkNotNullExpressionValue(rawHost, "getHost(...)");
                String value = rawHost;
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                value = value.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).toLowerCase(locale)");
                if (!StringsKt.contains(value, keyword, false)) {
                    if (host.getAlias() != null) {
                        String alias = host.getAlias();
                        Intrinsics.checkNotNullExpressionValue(alias, "getAlias(...)");
                        value = alias;
                        Locale aliasLocale = Locale.ENGLISH;
                        Intrinsics.checkNotNullExpressionValue(aliasLocale, "ENGLISH");
                        value = value.toLowerCase(aliasLocale);
                        Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).toLowerCase(locale)");
                        if (StringsKt.contains(value, keyword, false)) {
                            ++index;
                            continue;
                        }
                    }

                    return false;
                }
            }

            ++index;
        }

        return true;
    }

    /**
     * The LinkedHashSet callers fill drops repeated equal items and keeps the order they were
     * first seen in.
     */
    private final ArrayList<ListItem> toList(LinkedHashSet<ListItem> set) {
        ArrayList list = new ArrayList();
        list.addAll((Collection)set);
        return list;
    }

    private final int countHosts(ArrayList<ListItem> list) {
        int count = 0;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            if (element instanceof HostContainer) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Every non-host item is kept, such as headers and groups; a host is kept only when its id is
     * not in ids. Going through the set also drops duplicates.
     */
    private final ArrayList<ListItem> excludeHosts(long[] ids, ArrayList<ListItem> listItems) {
        LinkedHashSet items = new LinkedHashSet();
        Iterator iterator = ((Iterable)listItems).iterator();

        while(true) {
            while(iterator.hasNext()) {
                ListItem item = (ListItem)iterator.next();
                if (!(item instanceof HostContainer)) {
                    items.add(item);
                } else if (!kotlin.collections.ArraysKt.contains(ids, ((HostContainer)item).getHost().getId())) {
                    items.add(item);
                }
            }

            return this.toList(items);
        }
    }

    /**
     * Only when no HostContainer remains does it look for a header titled "Hosts" (the last one,
     * if there are several) and remove every item equal to it. With hosts present hosetsHeader
     * stays null and nothing is removed. A "Groups" header is never touched.
     */
    private final ArrayList<ListItem> removeEmptyHeaders(ArrayList<ListItem> listItems) {
        ArrayList list = (ArrayList)listItems;
        int hostsCount = this.countHosts(list);
        ListItem hosetsHeader = null;
        LinkedHashSet items = new LinkedHashSet();
        if (hostsCount == 0) {
            Iterator headerIterator = list.iterator();

            while(headerIterator.hasNext()) {
                ListItem item = (ListItem)headerIterator.next();
                if (item instanceof HeaderContainer && Intrinsics.areEqual(((HeaderContainer)item).getHeader(), "Hosts")) {
                    hosetsHeader = item;
                }
            }
        }

        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            ListItem item = (ListItem)iterator.next();
            if (!Intrinsics.areEqual(item, hosetsHeader)) {
                items.add(item);
            }
        }

        return this.toList(items);
    }

    /**
     * The position indexes the stored items, not a list passed to onItemsChanged by filter, so
     * positions from a filtered display map to different items. Headers are ignored.
     */
    public final void onItemClick(int position, @Nullable Long currentId) {
        Object element = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(element, "get(...)");

        ListItem item = (ListItem)element;
        if (item instanceof HostContainer) {
            this.callback.onHostClick(((HostContainer)item).getHost().getId());
        } else if (item instanceof GroupContainer) {
            long groupId = ((GroupContainer)item).getGroup().getIdInDatabase();
            // A group click is dropped when it is the group already open; with a null currentId
            // every group click goes through.
            if (!(currentId != null && groupId == (long)currentId)) {
                this.callback.onGroupClick(groupId);
            }
        }

    }

    /**
     * An empty array reports every stored item unchanged. Otherwise each kind gets a new header
     * just before its first match, so if a group comes first in the stored list, "Groups" precedes
     * "Hosts". Stored headers are never copied, and the contains check stops one item from
     * appearing twice.
     */
    public final void filter(@NotNull String[] searchSequence) {
        Intrinsics.checkNotNullParameter(searchSequence, "searchSequence");
        List result = (List)(new ArrayList());
        ConnectionTagFormatter formatter = new ConnectionTagFormatter();
        if (searchSequence.length != 0) {
            Iterator iterator = this.items.iterator();
            boolean hostHeaderAdded = false;
            boolean groupsHeaderAdded = false;

            while(true) {
                while(iterator.hasNext()) {
                    ListItem item = (ListItem)iterator.next();
                    if (item instanceof HostContainer) {
                        if (this.hostMatchesAll((HostContainer)item, searchSequence, formatter) && !result.contains(item)) {
                            if (!hostHeaderAdded) {
                                hostHeaderAdded = true;
                                result.add(new HeaderContainer("Hosts"));
                            }

                            result.add(item);
                        }
                    } else if (item instanceof GroupContainer && this.groupMatchesAll((GroupContainer)item, searchSequence) && !result.contains(item)) {
                        if (!groupsHeaderAdded) {
                            groupsHeaderAdded = true;
                            result.add(new HeaderContainer("Groups"));
                        }

                        result.add(item);
                    }
                }

                this.callback.onItemsChanged(result);
                return;
            }
        } else {
            result.addAll((Collection)this.items);
            this.callback.onItemsChanged(result);
        }

    }

    public final void applyFilter(@NotNull long[] filteredHostId, @Nullable Long groupId) {
        Intrinsics.checkNotNullParameter(filteredHostId, "filteredHostId");
        // groupId selects which container HostGroupsList loads; the stored items are then replaced
        // wholesale, not merged.
        ArrayList updatedItems = this.removeEmptyHeaders(this.excludeHosts(filteredHostId, this.containersRepository.loadItems(groupId)));
        this.items.clear();
        this.items.addAll((Collection)updatedItems);
        // The same list object that was copied into items goes to the callback.
        this.callback.onItemsChanged((List)updatedItems);
    }

    /**
     * Sorts the stored items in place by date order or by alias; any other SortType leaves the
     * order unchanged.
     */
    public final void sort(@NotNull SortType sortType) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        switch (sortType) {
            case ByDate:
                Collections.sort(this.items, (Comparator)(new ConnectionOrderComparator()));
                break;
            case ByName:
                Collections.sort(this.items, (Comparator)(new ConnectionAliasComparator()));
                break;
            default:
                break;
        }

        // The callback gets the stored list itself, so later applyFilter or sort calls change the
        // list it holds.
        this.callback.onItemsChanged((List)this.items);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Implemented by the screen, which receives host and group taps and each new list to show.
     */
    public interface SearchCallback {

        void onHostClick(long hostId);

        void onGroupClick(long groupId);

        void onItemsChanged(@NotNull List<? extends ListItem> items);
    }
}
