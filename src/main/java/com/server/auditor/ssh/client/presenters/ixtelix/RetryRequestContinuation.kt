/*
 * Maps the recorded failed request back to a presenter step and re-runs that step, suspending
 * until it returns.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest

/**
 * Executes the lastly failed request.
 */
internal suspend fun retryLastServerRequest(
    lastFailedServerRequest: CreateIxteLixFailedRequest,
    presenter: CreateIxteLixLoadingPresenter
) {
    // A failed SignIn is retried through navigateNext rather than a separate sign-in call.
    when (lastFailedServerRequest) {
        CreateIxteLixFailedRequest.SignIn -> presenter.navigateNext()
        CreateIxteLixFailedRequest.SignUp -> presenter.verifyAppIntegrityBeforeSignUp()
        CreateIxteLixFailedRequest.TeamCreation -> presenter.createTeam()
        CreateIxteLixFailedRequest.Sharing -> presenter.shareGroup()
    }
}
