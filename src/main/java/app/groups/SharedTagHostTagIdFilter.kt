/*
 * Filter keeping only shared tag-host links whose tag id equals the one given here.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class SharedTagHostTagIdFilter(private val tagId: Long) : (TagHostDBModel) -> Boolean {

    override fun invoke(tagHost: TagHostDBModel): Boolean {
        return tagId == tagHost.tagId && tagHost.isShared
    }
}
