/*
 * Shows the sync settings second info only when the result code is 1001.
 */
package com.server.auditor.ssh.client.presenters.account

class ChangePasswordResultJob(
    private val resultCode: Int,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        if (resultCode == 1001) {
            presenter.syncSettingsPresenter.showSecondInfo()
        }
    }
}
