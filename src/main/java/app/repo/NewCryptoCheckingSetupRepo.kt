/*
 * Fetches stale devices and stale members from the authenticated sync REST API on the injected
 * dispatcher and wraps each outcome in the sealed Result. Both fetches first need an auth
 * interface from storage; without one they return Failed with an empty message and send no
 * request. IO errors become Empty, other exceptions become Error, and cancellation is rethrown.
 * Device responses are cut down to the ten most recently active entries by changing the received
 * object.
 */
package app.repo

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NewCryptoCheckingSetupRepo(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class Result<out T> {
        data class DevicesList(val staleDeviceItemWithMeta: StaleDeviceItemWithMeta) : Result<StaleDeviceItemWithMeta>()
        data class MembersList(val staleMemberItemWithMeta: StaleMemberItemWithMeta) : Result<StaleMemberItemWithMeta>()
        data class Failed(val error: String) : Result<Nothing>()
        data class Error(val exception: Exception) : Result<Nothing>()

        object Empty : Result<Nothing>()
    }

    suspend fun getNotUpdatedDevices(): Result<StaleDeviceItemWithMeta> {
        val interfaceDelegate =
            restApiClientFactory.getAuthRestInterfaceFromStorage() ?: return Result.Failed(error = "")
        return try {
            val result = withContext(networkDispatcher) {
                interfaceDelegate.requestNotUpdatedDevices(0, 50)
            }

            if (result.isSuccessful) {
                // A successful response whose body is null becomes Failed("unknown") inside
                // toDevicesResult.
                result.body().toDevicesResult()
            } else {
                Result.Failed(result.errorBody()?.string() ?: "")
            }
        } catch (e: IOException) {
            // Keeping IOException apart from Error lets callers tell a network failure from other
            // faults.
            Result.Empty
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate; this catch must stay above the
            // generic Exception catch or cancellation would be reported as Error.
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getNotUpdatedMembers(): Result<StaleMemberItemWithMeta> {
        val interfaceDelegate =
            restApiClientFactory.getAuthRestInterfaceFromStorage() ?: return Result.Failed(error = "")
        return try {
            val result = withContext(networkDispatcher) {
                interfaceDelegate.requestNotUpdatedMembers(0, 30)
            }

            val resultBody = result.body()
            // A successful response with a null body is reported as Failed with the error body
            // text, which is often empty.
            if (result.isSuccessful && resultBody != null) {
                Result.MembersList(resultBody)
            } else {
                Result.Failed(result.errorBody()?.string().orEmpty())
            }
        } catch (e: IOException) {
            Result.Empty
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Overwrites objects on the received instance, so for example 14 devices leave the 10 newest
     * and 6 leave all 6, newest first.
     */
    private fun StaleDeviceItemWithMeta?.toDevicesResult(): Result<StaleDeviceItemWithMeta> =
        if (this != null) {
            val sortedLastActivityList = this.objects.sortByLatestActivity()
            val lastDevices = sortedLastActivityList.limitToTen()
            this.objects = lastDevices

            Result.DevicesList(this)
        } else {
            Result.Failed("unknown")
        }

    private fun List<StaleDeviceObject>.limitToTen() = filterIndexed { index, _ -> index < 10 }

    // Most recent activity first
    private fun List<StaleDeviceObject>.sortByLatestActivity() =
        sortedWith { objectOne, objectTwo -> compareValues(objectTwo.latestActivity, objectOne.latestActivity) }
}
