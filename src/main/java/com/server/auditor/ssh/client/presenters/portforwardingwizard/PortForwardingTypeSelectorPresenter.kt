/*
 * Drives a three-tab chooser among local, remote and dynamic port forwarding. The view reports a
 * tab position, and each handler maps it through the tab constants to the matching description,
 * rule-creation or skip command. Every command is launched in presenterScope and sent through the
 * Moxy view state.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import portforwarding.PortForwardingTypeSelectorView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingTypeSelectorPresenter :
    MvpPresenter<PortForwardingTypeSelectorView>() {

    /**
     * Tab positions the view passes in; any other value matches no branch below, so nothing is
     * done.
     */
    companion object {
        const val LOCAL_TAB = 0
        const val REMOTE_TAB = 1
        const val DYNAMIC_TAB = 2
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // One coroutine keeps the order, so initView is applied before the local description is
        // shown first.
        presenterScope.launch {
            viewState.initView()
            viewState.showLocalTypeDescription()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onTabItemSelected(position: Int) {
        presenterScope.launch {
            when (position) {
                LOCAL_TAB -> viewState.showLocalTypeDescription()
                REMOTE_TAB -> viewState.showRemoteTypeDescription()
                DYNAMIC_TAB -> viewState.showDynamicTypeDescription()
            }
        }
    }

    fun onContinueButtonPressed(position: Int) {
        presenterScope.launch {
            when (position) {
                LOCAL_TAB -> viewState.startLocalRuleCreation()
                REMOTE_TAB -> viewState.startRemoteRuleCreation()
                DYNAMIC_TAB -> viewState.startDynamicRuleCreation()
            }
        }
    }

    fun onLearnMoreClicked() {
        presenterScope.launch { viewState.openLearnMorePage() }
    }

    fun onSkipButtonPressed(position: Int) {
        presenterScope.launch {
            // The skip is tracked before the position is checked, so it is recorded even when an
            // unknown position then skips nothing.
            AvoAnalytics.getInstance().trackSkip()

            when (position) {
                LOCAL_TAB -> viewState.skipWizard(LOCAL_TAB)
                REMOTE_TAB -> viewState.skipWizard(REMOTE_TAB)
                DYNAMIC_TAB -> viewState.skipWizard(DYNAMIC_TAB)
            }
        }
    }
}
