/*
 * Drives the screen that previews selected snippet packages before they are shared. On first
 * attach it sets a count subtitle for multi-package selections and starts the fetch interactor.
 * Because the presenter passes itself as the callback, results come back through
 * onPackagesFetched, which hands the list to the view. Back and cancel both track an analytics
 * event before leaving, and share forwards the ids to the next screen.
 */
package com.server.auditor.ssh.client.presenters.sharing

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.models.PackageItem
import app.snippet2.FetchPackageItemsByIdArrayInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.ConnectionAnalyticsTracker
import sharing.views.PackageSharingView

class SharePackagesPresenter(
    private val packageIds: LongArray
) : MvpPresenter<PackageSharingView>(), FetchPackageItemsByIdArrayInteractor.PackageItemsCallback {

    companion object

    /**
     * The IO dispatcher is given to the interactor for repository work, and this presenter serves
     * as its callback.
     */
    private val packageSharer = FetchPackageItemsByIdArrayInteractor(
        ServiceLocator.getInstance().snippetPackageDBRepository,
        Dispatchers.IO,
        this
    )

    private val cloudSyncer: ConnectionAnalyticsTracker =
        ConnectionAnalyticsTracker(AvoAnalytics.getInstance())

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // A single-package selection keeps the default subtitle; three ids would show a
            // subtitle built from 3.
            if (packageIds.size > 1) {
                viewState.updateSubtitles(packageIds.size)
            }
            packageSharer.fetchPackages(packageIds)
        }
    }

    override fun onPackagesFetched(packages: List<PackageItem>) {
        // Relaunching in presenterScope keeps the view update inside the presenter's scope,
        // whatever thread the callback arrives on.
        presenterScope.launch {
            viewState.initViews(packages)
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
            // The original ids are forwarded, not the fetched items.
            viewState.navigatePackageSharingProcessScreen(packageIds)
        }
    }
}
