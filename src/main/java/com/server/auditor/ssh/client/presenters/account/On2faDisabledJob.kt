package com.server.auditor.ssh.client.presenters.account

class On2faDisabledJob(
    private val enabled: Boolean,
    private val presenter: AccountStartScreenPresenter
) {
    /**
     * Enabled only dismisses the dialog; otherwise the trial offer and info text show.
     */
    suspend fun execute() {
        if (enabled) {
            presenter.viewState.dismissDialog()
        } else {
            presenter.viewState.showTrialOffer()
            presenter.syncSettingsPresenter.showInfoText()
        }
    }
}
