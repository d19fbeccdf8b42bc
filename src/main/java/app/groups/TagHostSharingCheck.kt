/*
 * True for a shared tag-host link when no shared host in the sync state has its host id, for
 * example when that host is unshared or absent.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class TagHostSharingCheck(private val state: GroupSyncState) : (TagHostDBModel) -> Boolean {
    override fun invoke(tagHost: TagHostDBModel): Boolean {
        val hosts = state.hosts()

        return tagHost.isShared && LongSparseArrayFiltersKt.filterLongSparseArray(hosts, SharedHostFilter(tagHost)).isEmpty()
    }

}
