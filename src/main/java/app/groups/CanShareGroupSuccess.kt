/*
 * Handles a successful share check by giving the runner a ShareGroupAction, leaving it to the
 * runner's onPreShare step whether and when the deferred shareGroup call runs.
 */
package app.groups

import app.groups.SharingHelper.ShareRunner
import app.groups.SharingHelper.SharingCallback
import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class CanShareGroupSuccess(
    private val runner: ShareRunner,
    private val helper: SharingHelper,
    private val group: GroupDBModel,
    private val callback: SharingCallback
) {

    operator fun invoke() {
        runner.onPreShare(ShareGroupAction(helper, group, callback))
    }

}
