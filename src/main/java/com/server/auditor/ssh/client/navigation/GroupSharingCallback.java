/*
 * Callback that asks for the sharing screen for a group and the hosts to move; it has the same
 * signature as GroupSharingView.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

public interface GroupSharingCallback
{
    void showSharing(final GroupDBModel sharingGroup, final List<? extends Host> hostsToMove);
}
