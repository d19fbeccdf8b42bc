/*
 * Finishes the account flow on the view state only when the result code is 1001.
 */
package com.server.auditor.ssh.client.presenters.account

class AccountLogoutResultJob(
    private val resultCode: Int,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        if (resultCode == 1001) {
            presenter.viewState.finishFlow()
        }
    }
}
