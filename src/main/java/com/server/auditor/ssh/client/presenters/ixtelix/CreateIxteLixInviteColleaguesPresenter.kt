/*
 * Runs the invite-colleagues step: once the view first attaches it sends the invite-members-opened
 * event, the copy button sends a further wizard event, and continue asks the view to open the
 * success screen for the trial id passed in.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.team.trial.SuccessView

class CreateIxteLixInviteColleaguesPresenter(
    private val trialId: Long
) : MvpPresenter<SuccessView>() {

    private val inviteLinkState = IxteLixViaSharingAnalyticsWizard()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        inviteLinkState.sendInviteMembersOpened()
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.navigateToSuccessScreen(trialId)
        }
    }

    fun onCopyInvitationLinkButtonPressed() {
        presenterScope.launch {
            inviteLinkState.sendCreateTeamWizardEvent()
        }
    }
}
