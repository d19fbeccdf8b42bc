package interactors

import app.repositories.RequestPlayIntegrityNonceRepository

/**
 * Asks the cloud for a Play Integrity nonce for a sign-up. The screen hands the nonce to the
 * Play Integrity library for a token; any result but a nonce is Unavailable and the caller falls back.
 */
class PlayIntegrityInteractor(private val nonceRepository: RequestPlayIntegrityNonceRepository) {
    sealed class PlayIntegrityResult {
        data class Success(val token: String) : PlayIntegrityResult()
        object Unavailable : PlayIntegrityResult()
    }

    suspend fun requestIntegrityToken(): PlayIntegrityResult =
        when (val result = nonceRepository.requestNonce()) {
            is RequestPlayIntegrityNonceRepository.NonceResult.Success -> PlayIntegrityResult.Success(result.playIntegrityNonce)
            else -> PlayIntegrityResult.Unavailable
        }
}
