/*
 * Passes the runner's onPreShareWithHosts the id array together with a deferred
 * ShareGroupsRecursiveAction built from that same array, so both receive identical ids and the
 * runner controls when the recursive share runs.
 */
package app.groups

import app.groups.SharingHelper.ShareRunner
import app.groups.SharingHelper.SharingCallback
import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class ShareGroupsRecursiveCoroutine(
    private val runner: ShareRunner,
    private val ids: Array<Long>,
    private val helper: SharingHelper,
    private val group: GroupDBModel,
    private val shared: Boolean,
    private val callback: SharingCallback
) {
    operator fun invoke() {
        runner.onPreShareWithHosts(ids, ShareGroupsRecursiveAction(helper, group, ids, shared, callback))
    }

}
