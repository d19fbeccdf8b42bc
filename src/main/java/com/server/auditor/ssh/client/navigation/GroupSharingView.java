/*
 * View contract for the sharing screen; GroupSharingFragment implements it by filling its layout
 * from the given group and hosts.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

public interface GroupSharingView
{
    void showSharing(final GroupDBModel sharingGroup, final List<? extends Host> hostsToMove);
}
