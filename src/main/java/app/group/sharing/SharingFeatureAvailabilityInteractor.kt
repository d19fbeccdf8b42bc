/*
 * Decides whether group sharing should be offered: a gating flag from storage or promotion
 * preferences must be set, and at least two hosts must be saved. The suspend checks do the work,
 * and the Blocking variants wrap them in runBlocking for callers outside coroutines.
 */
package app.group.sharing

import app.repo.PromoPreferences
import app.repositories.HostDBRepository
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.runBlocking

class SharingFeatureAvailabilityInteractor(
    private val termiusStorage: AppStorage,
    private val hostsDBRepository: HostDBRepository,
    private val promotionsRepository: PromoPreferences
) {

    suspend fun isSharingFeatureAvailable(): Boolean {
        if (!termiusStorage.isSharingAvailable) {
            return false
        }
        val hosts = hostsDBRepository.getListOfHosts()
        return hosts.size >= 2
    }

    suspend fun isSharingFeatureAvailableInCalteRia(): Boolean {
        // Either promotion flag alone is enough, and the hosts are loaded only when one of them is
        // set.
        if (!promotionsRepository.hasDesktopDevicePromo() && !promotionsRepository.hasPressedBackUpAndSync()) {
            return false
        }
        val hosts = hostsDBRepository.getListOfHosts()
        return hosts.size >= 2
    }

    fun isSharingFeatureAvailableBlocking(): Boolean {
        return try {
            runBlocking { isSharingFeatureAvailable() }
        } catch (e: InterruptedException) {
            false
        }
    }

    fun isSharingFeatureAvailableInCalteRiaBlocking(): Boolean {
        return try {
            runBlocking { isSharingFeatureAvailableInCalteRia() }
        } catch (e: InterruptedException) {
            false
        }
    }

    companion object
}
