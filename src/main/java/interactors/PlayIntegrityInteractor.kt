package interactors

import app.repositories.RequestPlayIntegrityNonceRepository

/**
 * Asks for a Play Integrity token for a sign-up. The Play Integrity service is not part of this
 * build, so no token is produced: the answer is always Unavailable and the caller falls back.
 */
class PlayIntegrityInteractor(private val nonceRepository: RequestPlayIntegrityNonceRepository) {
    sealed class PlayIntegrityResult {
        data class Success(val token: String) : PlayIntegrityResult()
        object Unavailable : PlayIntegrityResult()
    }

    fun requestIntegrityToken(): PlayIntegrityResult = PlayIntegrityResult.Unavailable
}
