/*
 * Callback reporting which group was selected, passed as its database model.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupSelectionListener
{
    void onGroupSelected(final GroupDBModel group);
}
