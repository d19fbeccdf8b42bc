/*
 * When the result code is 1001, it refreshes the sync settings first info, API key and info text,
 * then marks the email unverified on the view state.
 */
package com.server.auditor.ssh.client.presenters.account

class ChangeEmailResultJob constructor(
    private val resultCode: Int,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        if (resultCode == 1001) {
            presenter.syncSettingsPresenter.showFirstInfo()
            presenter.syncSettingsPresenter.showApiKey()
            presenter.syncSettingsPresenter.showInfoText()
            presenter.viewState.markEmailAsUnverified()
        }
    }
}
