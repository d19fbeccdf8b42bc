/*
 * Downloads a user's avatar and records the result in the avatar cache. fetchUserAvatarBlocking
 * runs the suspend fetch on the calling thread.
 */
package app.sync.settings

import app.repositories.AvatarCache
import app.repository.user.DownloadUserAvatarApiRepository
import kotlinx.coroutines.runBlocking

class DownloadUserAvatarInteractor(
    private val downloadUserAvatarApiRepository: DownloadUserAvatarApiRepository,
    private val avatarsCacheRepository: AvatarCache) {

    private suspend fun fetchUserAvatar(userId: Long) {
        // Id 0 is skipped, with no request and no cache write.
        if (userId == 0L) return

        val requestResult = downloadUserAvatarApiRepository.downloadAvatar(userId.toInt())

        // Found stores the bytes, not-found saves null for that id, and any other result leaves
        // the cache untouched.
        when (requestResult) {
            is DownloadUserAvatarApiRepository.DownloadAvatarResult.SuccessResult ->
                avatarsCacheRepository.saveAvatar(userId.toInt(), requestResult.avatarBytes)
            is DownloadUserAvatarApiRepository.DownloadAvatarResult.NotFoundResult ->
                avatarsCacheRepository.saveAvatar(userId.toInt(), null)
            else -> {
            }
        }
    }

    fun fetchUserAvatarBlocking(userId: Long) {
        // Blocks the calling thread until the download and cache write finish.
        runBlocking {
            fetchUserAvatar(userId)
        }
    }
}
