/*
 * Creates a host group with a name the user types in, saves it, and then shares it silently.
 * GroupSyncController does the save. ShareMultipleGroupsSilentlyInteractor does the sharing and
 * reports back through this presenter's onSuccess and onFailure. Those callbacks show either the
 * success screen or an error. savedGroupId links the two steps: the save callback sets it before
 * sharing starts, and onSuccess reads it.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import app.groups.SharingHelper
import app.hostgroup.GroupSyncController
import app.hostgroup.saveGroupAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.CryptoSyncRepository
import app.group.sharing.ShareMultipleGroupsSilentlyInteractor
import app.team.trial.SharingFlowView

class IxteLixExpiresSomeDaysShareGroupPresenter(
    private val isShared: Boolean,
    private val groupId: Long
) : MvpPresenter<SharingFlowView>(), ShareMultipleGroupsSilentlyInteractor.Callback {

    /**
     * This presenter is passed in as the interactor's callback, so the interactor calls the
     * onSuccess and onFailure overrides below.
     */
    private val shareGroupsInteractor = ShareMultipleGroupsSilentlyInteractor(
        SharingHelper(),
        ServiceLocator.getInstance().groupDBRepository,
        CryptoSyncRepository(ServiceLocator.getInstance().syncServiceHelperCache),
        Dispatchers.IO,
        this
    )

    /**
     * Stays -1 until the save callback stores the new group's database id.
     */
    private var savedGroupId: Long = -1L

    private fun createAndSaveGroupForHostSharing(groupName: String) {
        val groupSyncController = GroupSyncController(
            TermiusApplication.getContext(),
            null,
            ServiceLocator.getInstance().syncServiceHelperCache
        )

        val groupModel = GroupDBModel(groupName, null, null, null)
        val chainingHost = ChainingHost()

        // A failed save is logged and sent to onFailure, so the user sees the same error as when
        // sharing fails.
        groupSyncController.saveGroupAsync(
            group = groupModel,
            chainingHost = chainingHost,
            onSuccess = {
                presenterScope.launch {
                    // This is read only inside onSuccess, after the save, so sharing uses the id
                    // the stored group received.
                    savedGroupId = groupModel.idInDatabase
                    val ids = longArrayOf(savedGroupId)
                    shareGroupsInteractor.shareGroupsWithSilentSync(ids)
                }
            },
            onMoveChainRequired = { chainHostsToMove: Array<Long> ->
            },
            onFail = { throwable ->
                Logger.d(throwable)
                onFailure()
            })
    }

    /**
     * Starts the save-then-share chain, with groupName becoming the new group's name.
     */
    fun onShareGroupClicked(groupName: String) {
        presenterScope.launch {
            createAndSaveGroupForHostSharing(groupName)
        }
    }

    fun onDecideLaterClicked() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    /**
     * Sends the constructor's isShared flag and the saved group's id to the success screen.
     */
    override fun onSuccess() {
        presenterScope.launch {
            viewState.openSuccessfulSharingScreen(isShared, savedGroupId)
        }
    }

    override fun onFailure() {
        presenterScope.launch {
            viewState.showSharingError()
        }
    }

    /**
     * Passes the constructor's groupId here, because savedGroupId is still -1 at first attach.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView(groupId)
        }
    }
}
