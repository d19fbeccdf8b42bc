/*
 * Orders group models by database id ascending; Long.compareTo avoids the overflow that
 * subtracting two ids could cause.
 */
package app.sorting;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Comparator;

public class GroupIdComparator implements Comparator<GroupDBModel> {

    @Override
    public int compare(GroupDBModel o1, GroupDBModel o2) {
        return Long.valueOf(o1.getIdInDatabase())
                .compareTo(o2.getIdInDatabase());
    }
}
