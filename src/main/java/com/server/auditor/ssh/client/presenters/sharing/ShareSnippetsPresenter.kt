/*
 * Drives the screen that previews selected snippets before they are shared. When the view first
 * attaches, it shows a count subtitle if several snippets were chosen and asks the interactor to
 * load them. The loaded list returns through onSnippetsFetched, because the presenter registers
 * itself as the callback, and is passed to the view. Back and cancel record an analytics event and
 * then close the screen, while share opens the sharing process with the same ids.
 */
package com.server.auditor.ssh.client.presenters.sharing

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.models.SnippetItem
import app.snippet2.FetchSnippetItemsByIdArrayInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.ConnectionAnalyticsTracker
import sharing.views.SnippetSharingView

class ShareSnippetsPresenter(
    private val snippetIds: LongArray
) : MvpPresenter<SnippetSharingView>(), FetchSnippetItemsByIdArrayInteractor.SnippetItemsCallback {

    /**
     * The repository work runs on Dispatchers.IO, and results are delivered to this presenter as
     * the callback.
     */
    private val snippetSharer = FetchSnippetItemsByIdArrayInteractor(
        ServiceLocator.getInstance().snippetDBRepository,
        Dispatchers.IO,
        this
    )

    private val cloudSyncer: ConnectionAnalyticsTracker =
        ConnectionAnalyticsTracker(AvoAnalytics.getInstance())

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // Only selections of two or more update the subtitle; five ids pass 5.
            if (snippetIds.size > 1) {
                viewState.updateSubtitles(snippetIds.size)
            }
            snippetSharer.fetchSnippets(snippetIds)
        }
    }

    override fun onSnippetsFetched(snippets: List<SnippetItem>) {
        // View updates are dispatched through presenterScope instead of being made directly from
        // the callback's thread.
        presenterScope.launch {
            viewState.initViews(snippets)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            cloudSyncer.trackConnection()
            viewState.navigateBack()
        }
    }

    fun onCancelPressed() {
        presenterScope.launch {
            cloudSyncer.trackConnection()
            viewState.navigateBack()
        }
    }

    fun onSharePressed() {
        presenterScope.launch {
            // The ids given at construction go on unchanged, not the fetched snippets.
            viewState.navigateSnippetSharingProcessScreen(snippetIds)
        }
    }
}
