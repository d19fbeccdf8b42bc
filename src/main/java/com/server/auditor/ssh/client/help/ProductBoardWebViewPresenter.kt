/*
 * Shows a web page at the given address in a helpdesk view and tracks its load state. On first
 * attach the view shows progress with loading on and feedback off. Either outcome method then ends
 * loading, and only the network error enables feedback.
 */
package com.server.auditor.ssh.client.help

import helpdesk.HelpdeskView
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class ProductBoardWebViewPresenter(private val address: String) : MvpPresenter<HelpdeskView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        viewState.setFeedbackEnabled(false)
        viewState.setLoading(true)
        viewState.showInfo(address)
    }

    fun showProductBoardPage() {
        // Both outcome methods post to the view from the presenter's scope.
        presenterScope.launch {
            viewState.setLoading(false)
            viewState.setFeedbackEnabled(false)
        }
    }

    fun showNetworkError() {
        presenterScope.launch {
            viewState.setLoading(false)
            viewState.setFeedbackEnabled(true)
        }
    }
}
