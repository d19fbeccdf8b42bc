/*
 * Reads and updates multi-key records held in the local database, pushing username changes through
 * the API adapter.
 */
package app.repositories

import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.MultiKeyApiAdapter

class MultiKeyRepository(
    private val multiKeyDBAdapter: MultiKeyDBAdapter,
    private val multiKeyApiAdapter: MultiKeyApiAdapter
) {
    suspend fun updateUsername(localId: Long, username: String): Boolean {
       // With no record for that local id this returns false and makes no API call. Otherwise the
       // changed model goes to putItem and true is returned.
       val multikey = multiKeyDBAdapter.getItemByLocalId(localId) ?: return false
        multikey.username = username
        multiKeyApiAdapter.putItem(multikey)
        return true
    }

    suspend fun findFirstActiveItem() : MultiKeyDBModel? {
        // Gives the first record not marked deleted, in the adapter's list order, or null when
        // there are none.
        val activeMultiKeys = multiKeyDBAdapter.itemListWhichNotDeleted
        if (activeMultiKeys.isEmpty()) return null
        return activeMultiKeys[0]
    }
}
