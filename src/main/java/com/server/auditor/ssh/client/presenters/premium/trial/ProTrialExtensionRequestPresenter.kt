package com.server.auditor.ssh.client.presenters.premium.trial

import app.mvp.view.ExtensionNavigationView
import app.twofactor.RequestProTrialExtensionRepository
import app.twofactor.RequestProTrialExtensionRepository.ProTrialExtensionResult
import app.util.DateFormatter
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Asks the server to extend the Pro trial while the progress screen shows. A granted extension
 * first completes the progress ring and then opens the success screen with the new end date; a
 * rejection (or a refusal with the server's reason) opens the rejected screen; anything else opens the error screen, from where a retry
 * comes back here.
 */
class ProTrialExtensionRequestPresenter : MvpPresenter<ExtensionNavigationView>() {

    private val repository = RequestProTrialExtensionRepository()
    private var extendedUntilDate: Calendar? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        requestExtension()
    }

    /** The request is under way; back does not leave this screen. */
    fun onBackPressed() {}

    fun onRetryRequested() {
        requestExtension()
    }

    fun onProgressFinished() {
        extendedUntilDate?.let { viewState.navigateToSuccessScreen(it) }
    }

    private fun requestExtension() = presenterScope.launch {
        when (val result = repository.requestProTrialExtension()) {
            is ProTrialExtensionResult.Success -> {
                extendedUntilDate = Calendar.getInstance().apply {
                    DateFormatter.parseIsoToMillisOrNull(result.validUntil)?.let { timeInMillis = it }
                }
                viewState.completeProgressView()
            }
            ProTrialExtensionResult.Rejected -> viewState.navigateToExtensionRejectedScreen()
            is ProTrialExtensionResult.Failed -> {
                viewState.showExtensionNotAllowedMessage()
                viewState.navigateToExtensionRejectedScreen()
            }
            is ProTrialExtensionResult.Error,
            ProTrialExtensionResult.NetworkError,
            ProTrialExtensionResult.Unknown -> viewState.navigateToErrorScreen()
        }
    }
}
