/*
 * Callback interface that receives one group database model through onGroup.
 */
package app.hostgroup;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupListener {
    void onGroup(GroupDBModel groupDBModel);
}
