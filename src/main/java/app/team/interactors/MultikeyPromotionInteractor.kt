/*
 * Reads the multikey promotion flag from the repository and reports it through exactly one
 * callback method: onPromotionAvailable when the flag is true, onPromotionUnavailable otherwise.
 */
package app.team.interactors

import repositories.team.MultikeyPromotionRepository

class MultikeyPromotionInteractor(
    private val multikeyPromotionRepository: MultikeyPromotionRepository,
    private val callback: Callback
) {

    interface Callback {

        fun onPromotionAvailable()

        fun onPromotionUnavailable()
    }

    suspend fun determineBehaviour() {
        if (multikeyPromotionRepository.getMultikeyPromotionValue()) {
            callback.onPromotionAvailable()
        } else {
            callback.onPromotionUnavailable()
        }
    }
}
