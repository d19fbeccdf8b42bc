/*
 * Callback that receives a group together with two host lists; which hosts go in each list is
 * decided by the caller.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

public interface GroupHostsListener
{
    void onGroupHostsUpdated(final GroupDBModel group, final List<? extends Host> hosts, final List<? extends Host> otherHosts);
}
