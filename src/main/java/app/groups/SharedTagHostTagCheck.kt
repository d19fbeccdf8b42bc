/*
 * Predicate true for tag-host links that are shared and belong to the given tag id.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class SharedTagHostTagCheck(private val tagId: Long) : (TagHostDBModel) -> Boolean {

    override fun invoke(tagHost: TagHostDBModel): Boolean {
        return tagHost.tagId == tagId && tagHost.isShared
    }

}
