/*
 * Matches shared tag-host links of the given tag whose host is present and shared in the state's
 * host map; indexOfKey is checked first so a missing host id yields false before the lookup.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class SharedTagHostFilter(
        private val tag: TagDBModel,
        private val state: GroupSyncState
) : (TagHostDBModel) -> Boolean {
    override fun invoke(tagHost: TagHostDBModel): Boolean {
        return tagHost.isShared
                && tagHost.tagId == tag.idInDatabase
                && state.hosts().indexOfKey(tagHost.hostId) >= 0
                && state.hosts()[tagHost.hostId].isShared
    }
}
