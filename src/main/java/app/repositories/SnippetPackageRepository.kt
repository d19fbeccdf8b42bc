/*
 * Reads snippet packages from the local database: the list of packages not marked deleted, a
 * single package by local id, and a package's snippet count taken through the snippet adapter.
 */
package app.repositories

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetPackageApiAdapter

class SnippetPackageRepository(
    private val packageDBAdapter: SnippetPackageDBAdapter,
    private val packageApiAdapter: SnippetPackageApiAdapter,
    private val snippetDBAdapter: SnippetDBAdapter
) {

    suspend fun getPackages(): List<SnippetPackageDBModel> {
        return packageDBAdapter.itemListWhichNotDeleted
    }

    suspend fun countSnippetsByPackageId(packageId: Long): Int {
        // Loads every snippet model of the package and takes the list size.
        return snippetDBAdapter.getSnippetModelsByPackageId(packageId).size
    }

    suspend fun getPackageByLocalId(localId: Long): SnippetPackageDBModel? {
        return packageDBAdapter.getItemByLocalId(localId)
    }
}
