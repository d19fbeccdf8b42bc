/*
 * True for a shared tag when no tag-host link in the state passes SharedTagHostFilter, so the tag
 * has no shared link to a shared host.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagDBModel

internal class TagSharingCheck(private val state: GroupSyncState) : (TagDBModel) -> Boolean {
    override fun invoke(tag: TagDBModel): Boolean {
        val tagHosts = state.tagHosts()
        return tag.isShared && LongSparseArrayFiltersKt.filterLongSparseArray(tagHosts, SharedTagHostFilter(tag, state)).isEmpty()
    }

}
