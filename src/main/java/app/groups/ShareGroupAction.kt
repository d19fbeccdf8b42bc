/*
 * Deferred no-argument action that, when invoked, asks the helper to share the stored group with
 * the boolean flag set to true.
 */
package app.groups

import app.groups.SharingHelper.SharingCallback
import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class ShareGroupAction(
    private val helper: SharingHelper,
    private val group: GroupDBModel,
    private val callback: SharingCallback
) : () -> Unit {

    override fun invoke() {
        helper.shareGroup(group, true, callback)
    }

}
