/*
 * Orders list items for a connection list. Two groups compare by database id, ascending. Two hosts
 * compare by interaction date string with the larger string first, hosts without a date placed
 * after dated ones, and ties broken by host id ascending. A group paired with a host returns
 * defaultOrder, which this class never sets, so such pairs compare as 0.
 */
package app.sorting;

import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ConnectionOrderComparator implements Comparator<ListItem> {

    /**
     * Returned when only the first host's date is empty; a positive result sorts that host after
     * the other.
     */
    private final int emptyDateFirst = 1;
    /**
     * Returned when only the second host's date is empty, which puts the dated first host ahead.
     */
    private final int emptyDateLast = -1;

    private int defaultOrder;

    private final int compareHostIds(HostContainer hostContainer1, HostContainer hostContainer2) {
        return Intrinsics.compare(hostContainer1.getHost().getId(), hostContainer2.getHost().getId());
    }

    private final int compareInteractionDateStrings(HostContainer hostContainer1, HostContainer hostContainer2) {
        // The arguments are swapped so the larger string sorts first. With "b" for host 1 and "a"
        // for host 2, "a".compareTo("b") is negative, so host 1 comes first.
        return hostContainer2.getHost().getInteractionDate().compareTo(hostContainer1.getHost().getInteractionDate());
    }

    private final int compareGroupIds(GroupContainer groupContainer1, GroupContainer groupContainer2) {
        return Intrinsics.compare(groupContainer1.getGroup().getIdInDatabase(), groupContainer2.getGroup().getIdInDatabase());
    }

    private final int compareByInteractionDate(HostContainer hostContainer1, HostContainer hostContainer2) {
        CharSequence interactionDate1 = hostContainer1.getHost().getInteractionDate();
        // A null date throws NullPointerException here rather than counting as empty.
        Intrinsics.checkNotNullExpressionValue(interactionDate1, "getInteractionDate(...)");
        boolean date1IsEmpty = interactionDate1.length() == 0;
        CharSequence interactionDate2 = hostContainer2.getHost().getInteractionDate();
        Intrinsics.checkNotNullExpressionValue(interactionDate2, "getInteractionDate(...)");
        boolean date2IsEmpty = interactionDate2.length() == 0;
        if (date1IsEmpty && date2IsEmpty) {
            return this.compareHostIds(hostContainer1, hostContainer2);
        } else if (!date1IsEmpty && !date2IsEmpty) {
            // Equal dates fall back to id order. For example, the same date with ids 7 and 3
            // returns a positive value, so id 3 comes first.
            return Intrinsics.areEqual(hostContainer2.getHost().getInteractionDate(), hostContainer1.getHost().getInteractionDate()) ? this.compareHostIds(hostContainer1, hostContainer2) : this.compareInteractionDateStrings(hostContainer1, hostContainer2);
        } else {
            return date1IsEmpty ? this.emptyDateFirst : this.emptyDateLast;
        }
    }

    @Override
    public int compare(ListItem o1, ListItem o2) {
        return o1 instanceof GroupContainer && o2 instanceof GroupContainer ? this.compareGroupIds((GroupContainer)o1, (GroupContainer)o2) : (o1 instanceof HostContainer && o2 instanceof HostContainer ? this.compareByInteractionDate((HostContainer)o1, (HostContainer)o2) : this.defaultOrder);
    }
}
