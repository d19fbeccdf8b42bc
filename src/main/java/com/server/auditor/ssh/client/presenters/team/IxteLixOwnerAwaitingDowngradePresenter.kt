/*
 * Starts a team downgrade as soon as the screen first attaches and reports the outcome to a
 * finishable flow view. startTeamDowngradeProcess calls the deactivation interactor. On success it
 * starts a profile and bulk sync and fires the secondary action; on any other result it fires the
 * primary action. A result from the Oops screen runs the same path again, and the flow is closed
 * only after the success animation completes.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.AvoAnalytics
import app.mvp.view.FinishableFlowView
import app.prefs.EncryptionHelper
import app.prefs.RemoteCryptor
import app.prefs.TeamCryptor
import app.ixtelix.DeactivateIxteLixInteractor
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.DeactivateIxteLixRepository
import repositories.team.FetchSharedDataRepository

class IxteLixOwnerAwaitingDowngradePresenter :
    MvpPresenter<FinishableFlowView>()
{

    private val analytics = AvoAnalytics.getInstance()

    private val syncService: SyncServiceHelper = ServiceLocator.getInstance().syncServiceHelperCache

    /**
     * Built once per presenter, so every attempt reuses the same repositories, storage and
     * cryptors.
     */
    private val downgradeInteractor = DeactivateIxteLixInteractor(
        FetchSharedDataRepository(),
        DeactivateIxteLixRepository(),
        AppStorage.getInstance(),
        TeamCryptor(EncryptionHelper()),
        RemoteCryptor(EncryptionHelper())
    )

    companion object {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initView and the analytics event run right away, before the downgrade coroutine is
        // launched.
        viewState.initView()
        analytics.trackIxteLixOwnerAwaitingDowngradeScreenShown()
        presenterScope.launch {
            startTeamDowngradeProcess()
        }
    }

    fun onIxteLixOwnerAwaitingDowngradeOopsScreenResultReceived() {
        presenterScope.launch {
            startTeamDowngradeProcess()
        }
    }

    fun onSuccessAnimationComplete() {
        presenterScope.launch {
            // Waits 250 ms after the animation callback before closing the flow.
            delay(250L)
            viewState.closeFlow()
        }
    }

    private suspend fun startTeamDowngradeProcess() {
        // Every result other than Success, whatever its type, goes to the primary action.
        when (downgradeInteractor.deactivateIxteLix()) {
            is DeactivateIxteLixInteractor.Result.Success -> {
                // Sync starts before the view is notified, and only on success.
                syncService.startProfileAndBulkSync()
                viewState.onSecondaryAction()
            }
            else -> {
                viewState.onPrimaryAction()
            }
        }
    }

    fun onBackClicked() {}
}
