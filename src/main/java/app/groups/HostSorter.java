/*
 * Sorts host and group lists in place by the sort type saved in preferences under
 * "hosts_sort_type". Every call reads the preference again and then looks up a comparator in one
 * of two static maps, which are filled once when the class loads. Only ByName and ByDate have
 * comparators.
 */
package app.groups;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import app.sorting.GroupIdComparator;
import app.sorting.GroupTitleComparator;
import app.sorting.HostAliasComparator;
import app.sorting.HostInteractionDateComparator;

import app.sorting2.SortType;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostSorter {

    public final static SortType DEFAULT_SORT_TYPE = SortType.ByName;

    private static final Map<SortType, Comparator<Host>> hostComparators = new HashMap<>();
    private static final Map<SortType, Comparator<GroupDBModel>> groupComparators = new HashMap<>();

    static {
        // ByDate is served by a different comparator for hosts than for groups.
        hostComparators.put(DEFAULT_SORT_TYPE, new HostAliasComparator());
        hostComparators.put(SortType.ByDate, new HostInteractionDateComparator());
        groupComparators.put(DEFAULT_SORT_TYPE, new GroupTitleComparator());
        groupComparators.put(SortType.ByDate, new GroupIdComparator());
    }

    public static SortType getSortType() {
        // If the key is missing, the result is ByName. If a stored string is not an enum constant
        // name, valueOf throws IllegalArgumentException.
        return SortType.valueOf(AppStorage.getInstance().getPreferences().getString("hosts_sort_type", DEFAULT_SORT_TYPE.name()));
    }

    public static Comparator<GroupDBModel> getGroupComparator() {
        // Returns null for any sort type with no entry. Given a null comparator, Collections.sort
        // falls back to natural ordering.
        return groupComparators.get(getSortType());
    }

    public static Comparator<Host> getHostComparator() {
        return hostComparators.get(getSortType());
    }

    public static void sortGroups(List<GroupDBModel> groups) {
        java.util.Collections.sort(groups, getGroupComparator());
    }

    public static void sortHosts(List<Host> hosts) {
        java.util.Collections.sort(hosts, getHostComparator());
    }
}
