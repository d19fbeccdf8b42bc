package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import portforwarding.PortForwardingTypeSelectorView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingTypeSelectorPresenter :
    MvpPresenter<PortForwardingTypeSelectorView>() {

    /**
     * The view passes tab positions matching these values; any other position matches no branch in
     * the whens below, so nothing happens.
     */
    companion object {
        const val LOCAL_TAB = 0
        const val REMOTE_TAB = 1
        const val DYNAMIC_TAB = 2
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The views are set up before any content is shown, and the Local tab's content is shown
        // first.
        presenterScope.launch {
            viewState.setupViews()
            viewState.showLocalForwarding()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.closeWizard()
        }
    }

    fun onTabItemSelected(position: Int) {
        presenterScope.launch {
            when (position) {
                LOCAL_TAB -> viewState.showLocalForwarding()
                REMOTE_TAB -> viewState.showRemoteForwarding()
                DYNAMIC_TAB -> viewState.showDynamicForwarding()
            }
        }
    }

    fun onContinueButtonPressed(position: Int) {
        presenterScope.launch {
            when (position) {
                LOCAL_TAB -> viewState.openLocalForwardingWizard()
                REMOTE_TAB -> viewState.openRemoteForwardingWizard()
                DYNAMIC_TAB -> viewState.openDynamicForwardingWizard()
            }
        }
    }

    fun onLearnMoreClicked() {
        presenterScope.launch { viewState.showLearnMore() }
    }

    fun onSkipButtonPressed(position: Int) {
        presenterScope.launch {
            // The skip is tracked before the position is checked, so an unmatched position still
            // records a skip.
            AvoAnalytics.getInstance().trackSkip()

            when (position) {
                LOCAL_TAB -> viewState.showSkipStep(LOCAL_TAB)
                REMOTE_TAB -> viewState.showSkipStep(REMOTE_TAB)
                DYNAMIC_TAB -> viewState.showSkipStep(DYNAMIC_TAB)
            }
        }
    }
}
