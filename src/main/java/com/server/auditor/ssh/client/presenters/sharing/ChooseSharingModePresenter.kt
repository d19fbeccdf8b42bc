/*
 * Handles the screen for choosing how a group's credentials are shared. Each button handler
 * launches a coroutine in presenterScope that switches the view to the matching info screen and
 * then reports the chosen mode through the analytics interactor. On first view attach it passes
 * the group's name and type to the view and reports the screen as opened for the group id, while
 * back press just finishes the flow.
 */
package com.server.auditor.ssh.client.presenters.sharing

import app.analytics.AvoAnalytics.CredentialsSharingMode
import app.util.CredentialsSharingModeAnalyticsInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sharing.views.CredentialsInfoView

/**
 * groupId is only sent to analytics, while groupName and groupType only go to the view.
 */
class ChooseSharingModePresenter(
    private val groupId: Long,
    private val groupName: String,
    private val groupType: Int
) : MvpPresenter<CredentialsInfoView>() {

    private val sharingModeHolder = CredentialsSharingModeAnalyticsInteractor()

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onDoNotShareCredentialsButtonClicked() {
        presenterScope.launch {
            viewState.showDoNotShareCredentialsInfoScreen()
            sharingModeHolder.sendSharingMode(CredentialsSharingMode.NO_CREDENTIALS)
        }
    }

    fun onMultikeyButtonClicked() {
        presenterScope.launch {
            viewState.showMultikeyInfoScreen()
            sharingModeHolder.sendSharingMode(CredentialsSharingMode.MULTI_KEY)
        }
    }

    fun onShareCredentialsButtonClicked() {
        presenterScope.launch {
            viewState.showShareCredentialsInfoScreen()
            sharingModeHolder.sendSharingMode(CredentialsSharingMode.CREDENTIALS)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView(groupName, groupType)
            sharingModeHolder.sendScreenOpened(groupId)
        }
    }
}
