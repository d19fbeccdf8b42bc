/*
 * Wraps one group as a list item of type 1. Two containers are equal, and share a hash, when their
 * wrapped groups are equal.
 */
package app.groups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Objects;

public final class GroupContainer extends ListItem {

    private final GroupDBModel group;

    public GroupContainer(GroupDBModel group) {
        super(1);
        this.group = group;
    }

    public final GroupDBModel getGroup() {
        return group;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the class is final, this test only admits other GroupContainer instances.
        if (!(o instanceof GroupContainer)) return false;
        GroupContainer other = (GroupContainer) o;
        return Objects.equals(group, other.group);
    }

    @Override
    public int hashCode() {
        return group.hashCode();
    }

    @Override
    public String toString() {
        return "GroupContainer(group=" + group + ")";
    }
}
