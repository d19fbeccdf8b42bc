package com.server.auditor.ssh.client.presenters.account

class On2faDisabledJob(
    private val enabled: Boolean,
    private val presenter: AccountStartScreenPresenter
) {
    /**
     * Two-factor is off. A verified email shows the enable button; otherwise the email is marked
     * unverified and the info text shows.
     */
    suspend fun execute() {
        if (enabled) {
            presenter.viewState.markEmailAsVerified()
            presenter.viewState.showEnable2faButton()
        } else {
            presenter.viewState.markEmailAsUnverified()
            presenter.syncSettingsPresenter.showInfoText()
        }
    }
}
