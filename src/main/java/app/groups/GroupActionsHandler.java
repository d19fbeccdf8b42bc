/*
 * Turns group selections into group actions that subclasses carry out. A single selection loads
 * the group by its local id from the group database and passes it to openGroup. A multi-selection
 * loads each positive id, keeps only groups that are unshared or that the user may edit, and calls
 * deleteGroups once, with the batch and one parent id. Subclasses decide what opening, deleting or
 * moving means.
 */
package app.groups;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import listeners.GroupSelectionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupActionsHandler implements GroupSelectionListener {

    @Override
    public void onItemsSelected(long[] ids, boolean move) {
        List<GroupDBModel> groupsList = new ArrayList<>();
        Long parentId = null;
        for (long id : ids) {
            // Ids of zero or below are skipped without any lookup.
            if (id > 0) {
                GroupDBModel groupDBModel = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(id);
                if (!groupDBModel.isShared() || canShareGroups()) {
                    groupsList.add(groupDBModel);
                }
                // The parent comes from the first positive id, even if that group was filtered out
                // above. For example, ids {5, 7} give the parent of group 5.
                if (parentId == null) {
                    parentId = groupDBModel.getParentGroupId();
                }
            }
        }

        // If every group was filtered out or skipped, deleteGroups is not called.
        if (groupsList.size() > 0) {
            deleteGroups(groupsList, parentId, move);
        }
    }

    @Override
    public void onItemSelected(long id) {
        openGroup(ServiceLocator.getInstance().getGroupDb().getItemByLocalId(id));
    }

    private boolean canShareGroups() {
        return AppStorage.getInstance().canEditSharedItems();
    }

    public abstract void openGroup(GroupDBModel item);
    public abstract void deleteGroups(List<GroupDBModel> selectedGroups, Long parentId, boolean isMove);
}
