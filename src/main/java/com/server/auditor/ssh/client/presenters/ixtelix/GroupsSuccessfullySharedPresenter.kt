/*
 * Drives the screen shown once groups have been shared. On first attach it loads team members for
 * the shared group ids through a loader built on Dispatchers.IO, then hands them and the invite
 * flag to the view. The buttons then either end the flow or open member invitation for the same
 * groups.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.app.ServiceLocator
import app.groups.TeamMembersLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sharing.FlowView

class GroupsSuccessfullySharedPresenter(
    private val inviteMembers: Boolean,
    private val sharedGroupsIds: LongArray
) : MvpPresenter<FlowView>() {

    private val teamMembersLoader: TeamMembersLoader = TeamMembersLoader(
        ServiceLocator.getInstance().getGroupDBRepository(),
        Dispatchers.IO
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            val groups = teamMembersLoader.load(sharedGroupsIds)
            viewState.initView(inviteMembers, groups)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onNeutralButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onPrimaryButtonClicked() {
        presenterScope.launch {
            // With invitation off, the primary button acts like the neutral one.
            if (inviteMembers) {
                viewState.navigateToInviteMembersScreen(sharedGroupsIds)
            } else {
                viewState.finishFlow()
            }
        }
    }
}
