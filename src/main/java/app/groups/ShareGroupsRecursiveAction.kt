/*
 * Wraps a call to SharingHelper.shareGroupRecursively as a no-argument function, capturing the
 * helper, group, id array, shared flag and callback until invoked.
 */
package app.groups

import app.groups.SharingHelper.SharingCallback
import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class ShareGroupsRecursiveAction(
    private val helper: SharingHelper,
    private val group: GroupDBModel,
    private val ids: Array<Long>,
    private val shared: Boolean,
    private val callback: SharingCallback
) : () -> Unit {

    override fun invoke() {
        SharingHelper.shareGroupRecursively(helper, group, ids, shared, callback)
    }

}
