/*
 * Callback for an action taken on one group, passed as its database model.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupActionListener
{
    void onGroupAction(final GroupDBModel group);
}
