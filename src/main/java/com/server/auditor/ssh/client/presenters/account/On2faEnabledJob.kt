package com.server.auditor.ssh.client.presenters.account

class On2faEnabledJob(
    private val enabled: Boolean,
    private val presenter: AccountStartScreenPresenter
) {
    /**
     * Two-factor is on. A verified email shows the disable state; otherwise the email is marked
     * unverified and the info text shows.
     */
    suspend fun execute() {
        if (enabled) {
            presenter.viewState.markEmailAsVerified()
            presenter.viewState.showDisable2faButton()
        } else {
            presenter.viewState.markEmailAsUnverified()
            presenter.syncSettingsPresenter.showInfoText()
        }
    }
}
