/*
 * Shows the outcome of sharing credentials with a group, set up for the given sharing mode, and
 * closes the flow by itself one second later.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.KeyModeView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SuccessSharingCredentialsPresenter(private val sharingMode: String, private val groupName: String, private val sharedCount: Int) :
    MvpPresenter<KeyModeView>() {

    fun onCloseButtonPressed() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView(groupName, sharedCount)

            // A mode string outside these three gets no mode-specific setup; only initView has
            // run.
            when (sharingMode) {
                "credentials_sharing" -> viewState.setUIForSharedMode(groupName)
                "multikey" -> viewState.setUIForMultipleKeyMode(groupName)
                "no_credentials_sharing" -> viewState.setUIForNoSharedMode(groupName)
            }

            // This is a child of presenterScope, so the auto-close is cancelled with the
            // presenter; the close button may call closeFlow first.
            launch {
                delay(1000L)
                viewState.closeFlow()
            }
        }
    }

    companion object
}
