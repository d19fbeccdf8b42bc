/*
 * Loads every snippet package on the I/O dispatcher, keeps those whose local id is requested,
 * builds a PackageItem with its snippet count for each, and passes the list to the callback.
 */
package app.snippet2

import app.repositories.SnippetPackageRepository
import com.server.auditor.ssh.client.models.PackageItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchPackageItemsByIdArrayInteractor(
    private val packageDBRepository: SnippetPackageRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: PackageItemsCallback
) {

    suspend fun fetchPackages(idsToUpdate: LongArray) {
        val packageDBModels = withContext(ioDispatcher) {
            packageDBRepository.getPackages()
        }
        // Results follow repository order. Ids with no match or repeated ids add no items, and an
        // empty array yields an empty list.
        val packageDBModelsToFill = packageDBModels.filter {
            idsToUpdate.contains(it.idInDatabase)
        }
        val packages = ArrayList<PackageItem>()

        packageDBModelsToFill.forEach {
            val packageItem = PackageItem(it.label, it.idInDatabase, it.isShared)
            // This count runs in the caller's context, not on ioDispatcher.
            packageItem.snippetsCount = packageDBRepository.countSnippetsByPackageId(packageItem.id)
            packages.add(packageItem)
        }

        callback.onPackagesFetched(packages)
    }

    interface PackageItemsCallback {
        fun onPackagesFetched(packages: List<PackageItem>)
    }
}
