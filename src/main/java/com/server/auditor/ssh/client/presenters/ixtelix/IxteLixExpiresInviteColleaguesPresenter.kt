/*
 * Handles the invite-colleagues screen: copying the invitation link only records an analytics
 * event, while continuing ends the flow through the view state.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import app.team.trial.FinishFlowView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IxteLixExpiresInviteColleaguesPresenter : MvpPresenter<FinishFlowView>() {

    fun onCopyInvitationLinkButtonPressed() {
        presenterScope.launch {
            // Tags the event with the invite-colleagues onboarding location; no view change
            // follows.
            AvoAnalytics.getInstance().sharingButtonLocationRules(EventTracker.TeamOnboardingScreen.INVITE_COLLEAGUES)
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }
}
