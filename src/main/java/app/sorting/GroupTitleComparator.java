/*
 * Orders group models alphabetically by title, ignoring case; a null title on either side throws
 * NullPointerException.
 */
package app.sorting;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Comparator;

public class GroupTitleComparator implements Comparator<GroupDBModel> {

    @Override
    public int compare(GroupDBModel lhs, GroupDBModel rhs) {
        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
    }
}
