/*
 * Decides whether to offer a backup-and-sync promotion. It returns false once the desktop-device
 * promo flag is set, and otherwise returns true when the stored host list holds at least LIMIT
 * (two) entries. The blocking wrappers run the suspend checks on the calling thread for callers
 * outside coroutines.
 */
package app.interactors

import app.repo.PromoPreferences
import app.repositories.HostDBRepository
import kotlinx.coroutines.runBlocking

class BackUpAndSyncPromoInteractor constructor(
    private val hostsDBRepository: HostDBRepository,
    private val promotionsRepository: PromoPreferences
) {

    suspend fun isBackUpAndSyncPromoAvailable() : Boolean {
        if (promotionsRepository.hasDesktopDevicePromo()) {
            return false
        }

        val numberOfHosts = hostsDBRepository.getListOfHosts().size
        return numberOfHosts >= LIMIT
    }

    suspend fun isBackUpAndSyncPromoAvailableInCalteRia() : Boolean {
        // Either flag being set suppresses the promo. With two hosts and neither flag set, this
        // returns true.
        if (promotionsRepository.hasDesktopDevicePromo() || promotionsRepository.hasPressedBackUpAndSync()) {
            return false
        }

        val numberOfHosts = hostsDBRepository.getListOfHosts().size
        return numberOfHosts >= LIMIT
    }

    fun isBackUpAndSyncPromoAvailableBlocking(): Boolean {
        return try {
            runBlocking { isBackUpAndSyncPromoAvailable() }
        } catch (e: InterruptedException) {
            // If the blocked thread is interrupted, the promo is reported as unavailable rather
            // than the exception reaching the caller.
            false
        }
    }

    fun isBackUpAndSyncPromoAvailableInCalteRiaBlocking(): Boolean {
        return try {
            runBlocking { isBackUpAndSyncPromoAvailableInCalteRia() }
        } catch (e: InterruptedException) {
            false
        }
    }

    companion object {
        private const val LIMIT = 2
    }
}
