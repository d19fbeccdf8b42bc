/*
 * Drives a promo screen that offers a desktop download link, either copied to the clipboard or
 * sent by email. User actions arrive as method calls, are tracked through the analytics instance
 * and become view commands. The email request goes to emailSender, which reports back through the
 * Callback overrides here. Those callbacks settle the skip button and pass failures on as
 * ViewEvent values. Each view update is launched in presenterScope, so it is tied to the
 * presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.interactors.QuickImportPromoEmailSender
import app.repositories.SendQuickImportPromoEmailRepository
import app.views.QuickImportPromoView
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class QuickImportDesktopPromoScreenPresenter:
    MvpPresenter<QuickImportPromoView>(),
    QuickImportPromoEmailSender.Callback
{

    private val promoRepository = AvoAnalytics.getInstance()
    // Passing this presenter as the Callback routes every send outcome back to the
    // onSendQuickImportPromoEmail methods below.
    private val emailSender = QuickImportPromoEmailSender(SendQuickImportPromoEmailRepository(), this)

    // Values handed to handlePromoAction; CustomError carries the sender's message unchanged.
    sealed class ViewEvent {
        object NetworkError: ViewEvent()
        object UnknownError: ViewEvent()
        object LinkRequested: ViewEvent()
        data class CustomError(val errorMessage: String): ViewEvent()
    }

    companion object {}

    // Resetting the skip button to its default state lets the user request the email again before
    // the message is shown.
    override fun onSendQuickImportPromoEmailFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.setSkipButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.handlePromoAction(ViewEvent.CustomError(errorMessage))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onCopyDownloadLinkButtonClicked() {
        presenterScope.launch {
            promoRepository.trackCopyDownloadLinkClicked()
            // The button spins until the view reports the copy result through onDownloadLinkCopied
            // or onDownloadLinkNotCopied.
            viewState.setImportButtonState(ProgressButton.ButtonState.IndeterminateState)
            viewState.dismissPromo()
        }
    }

    fun onDownloadLinkCopied() {
        presenterScope.launch {
            // The complete state appears 500 ms after the copy is reported.
            delay(500)
            viewState.setImportButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

    fun onDownloadLinkNotCopied() {
        presenterScope.launch {
            viewState.setImportButtonState(ProgressButton.ButtonState.DefaultState)
        }
    }

    // Steps run in order: track, tell the view a link was requested, spin the skip button, then
    // start the send, whose result returns through the callbacks.
    fun onGetLinkViaEmailButtonClicked() {
        presenterScope.launch {
            promoRepository.trackGetLinkViaEmailClicked()
            viewState.handlePromoAction(QuickImportDesktopPromoScreenPresenter.ViewEvent.LinkRequested)
            viewState.setSkipButtonState(ProgressButton.ButtonState.IndeterminateState)
            emailSender.sendEmail()
        }
    }

    override fun onSendQuickImportPromoEmailUnknownError() {
        presenterScope.launch {
            viewState.setSkipButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.handlePromoAction(QuickImportDesktopPromoScreenPresenter.ViewEvent.UnknownError)
        }
    }

    override fun onSendQuickImportPromoEmailNetworkError() {
        presenterScope.launch {
            viewState.setSkipButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.handlePromoAction(QuickImportDesktopPromoScreenPresenter.ViewEvent.NetworkError)
        }
    }

    override fun onSendQuickImportPromoEmailSuccess() {
        presenterScope.launch {
            viewState.setSkipButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

    // A throttled send completes the skip button just as a success does.
    override fun onSendQuickImportPromoEmailThrottled(sendsCount: Int) {
        presenterScope.launch {
            viewState.setSkipButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

}
