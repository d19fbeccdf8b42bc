package com.server.auditor.ssh.client.presenters.account

class On2faEnabledJob(
    private val enabled: Boolean,
    private val presenter: AccountStartScreenPresenter
) {
    /**
     * Enabled only hides retry; otherwise the plan list and info text show.
     */
    suspend fun execute() {
        if (enabled) {
            presenter.viewState.hideRetryButton()
        } else {
            presenter.viewState.showPlanList()
            presenter.syncSettingsPresenter.showInfoText()
        }
    }
}
