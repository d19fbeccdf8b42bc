/*
 * Orders list items by name. Two groups compare by title, and two hosts by alias, both ignoring
 * case; a host whose alias is empty is compared by its host name. A group paired with a host
 * returns defaultOrder, which this class never sets, so such pairs compare as 0.
 */
package app.sorting;

import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class ConnectionAliasComparator implements Comparator<ListItem> {

    private int defaultOrder;

    private final int compareGroupTitles(GroupContainer groupContainer1, GroupContainer groupContainer2) {
        String group1Title = groupContainer1.getGroup().getTitle();
        // Throws NullPointerException when a group has no title instead of treating it as empty.
        Intrinsics.checkNotNullExpressionValue(group1Title, "getTitle(...)");
        String group2Title = groupContainer2.getGroup().getTitle();
        Intrinsics.checkNotNullExpressionValue(group2Title, "getTitle(...)");
        // The true argument ignores case, so "alpha" and "Alpha" compare equal.
        return StringsKt.compareTo(group1Title, group2Title, true);
    }

    private final String aliasOrHost(HostContainer hostContainer) {
        String alias = hostContainer.getHost().getAlias();
        Intrinsics.checkNotNull(alias);
        if (alias.length() == 0) {
            alias = hostContainer.getHost().getHost();
        }
        Intrinsics.checkNotNull(alias);
        return alias;
    }

    private final int compareHostAliases(HostContainer hostContainer1, HostContainer hostContainer2) {
        return StringsKt.compareTo(this.aliasOrHost(hostContainer1), this.aliasOrHost(hostContainer2), true);
    }

    @Override
    public int compare(ListItem o1, ListItem o2) {
        return o1 instanceof GroupContainer && o2 instanceof GroupContainer ? this.compareGroupTitles((GroupContainer)o1, (GroupContainer)o2) : (o1 instanceof HostContainer && o2 instanceof HostContainer ? this.compareHostAliases((HostContainer)o1, (HostContainer)o2) : this.defaultOrder);
    }
}
