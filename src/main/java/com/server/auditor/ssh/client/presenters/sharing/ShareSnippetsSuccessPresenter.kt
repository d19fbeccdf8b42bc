/*
 * Runs the success screen while snippets or snippet packages are shared, and leaves it once both
 * the check animation and the share are done. onFirstViewAttach starts the share through the
 * interactor, which reports back through onShareFinished by setting animationFinished.
 * onShareAnimationFinished then polls that flag before navigating. Back presses also wait on the
 * flag.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.ServiceLocator
import app.snippet2.ShareSnippetsInteractor
import sharing.views.CheckImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ShareSnippetsSuccessPresenter(
    private val snippetIds: LongArray,
    private val packagesIds: LongArray
) : MvpPresenter<CheckImageView>(), ShareSnippetsInteractor.ShareSnippetsCallback {

    /**
     * Set only by onShareFinished, despite its name; it gates both back navigation and the polling
     * loop.
     */
    private var animationFinished: Boolean = false

    /**
     * This presenter is passed in as the callback, so completion arrives through onShareFinished;
     * the interactor is also given Dispatchers.IO.
     */
    private val sharingInteractor = ShareSnippetsInteractor(
        ServiceLocator.getInstance().snippetDBRepository,
        ServiceLocator.getInstance().snippetPackageDBRepository,
        ServiceLocator.getInstance().syncServiceHelperCache,
        Dispatchers.IO,
        this
    )

    /**
     * Ignored until sharing has finished, so the user cannot leave mid-share.
     */
    fun onBackPressed() {
        presenterScope.launch {
            if (animationFinished) {
                viewState.navigateDone()
            }
        }
    }

    fun onShareAnimationFinished() {
        presenterScope.launch {
            viewState.updateTitleSuccess()
            viewState.showCheckImage()
            // Example: if sharing finishes at 600 ms, navigation follows this delay at 1000 ms; if
            // it finishes at 1450 ms, the check at 1500 ms sees it.
            delay(1000)
            // Leave the screen only once sharing has finished
            while (!animationFinished) {
                delay(100)
            }
            viewState.navigateDone()
        }
    }

    override fun onShareFinished() {
        animationFinished = true
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initViews()
            // Snippet ids take priority; package ids are used only when no snippet ids were
            // passed.
            if (snippetIds.isNotEmpty()) {
                sharingInteractor.shareSnippets(snippetIds)
            } else if (packagesIds.isNotEmpty()) {
                sharingInteractor.sharePackage(packagesIds)
            }
        }
    }

    companion object
}
