/*
 * Reacts to a service callback bundle: five sync actions start a presenter sync, and the logout
 * action finishes the flow.
 */
package com.server.auditor.ssh.client.presenters.account

import android.os.Bundle

class ServiceCallbackJob(
    private val bundle: Bundle?,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        if (bundle == null) {
            return
        }

        // A null bundle, a missing action or an unlisted action does nothing.
        when (bundle.getString("bundle_action", "")) {
            "action_full_profile_bulk_sync", "action_full_sync",
            "action_first_sync", "action_reload_all_data",
            "action_activate_current_mobile_device" -> presenter.startSync()

            "action_logout" -> presenter.viewState.finishFlow()
        }
    }
}
