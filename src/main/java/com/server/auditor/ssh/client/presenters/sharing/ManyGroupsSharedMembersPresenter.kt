/*
 * Shows which members already have access to several shared groups, next to the groups themselves,
 * which are loaded from sharedGroupsIds once on first attach.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import app.groups.TeamMembersLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sharing.MembersListView

class ManyGroupsSharedMembersPresenter(private val sharedGroupsIds: LongArray, private val memberItems: TeamMemberItemList) : MvpPresenter<MembersListView>() {

    private val sharedGroupsRepository: TeamMembersLoader = TeamMembersLoader(ServiceLocator.getInstance().groupDBRepository, Dispatchers.IO)

    override fun onFirstViewAttach() {
        // Keeps only members whose access is granted and whose invite is not pending; if none
        // remain, the list and its subtitle are hidden instead.
        val grantedByIdentityItems = memberItems.asSequence().filter { it.isAccessGranted && !it.isPendingInvite }.toList()
        if (grantedByIdentityItems.isEmpty()) {
            viewState.hideMembersListAndSubtitle()
        } else {
            viewState.initMembersListView(grantedByIdentityItems)
        }
        viewState.initDoneButton()
        // Group loading is launched last, so the members list and the done button are set up
        // before it completes.
        presenterScope.launch {
            val loadedGroups = sharedGroupsRepository.load(sharedGroupsIds)
            viewState.initSharedGroupsListView(loadedGroups)
        }
    }

    fun onCloseClicked() = viewState.navigateDone()

    fun onDismissClicked() = viewState.navigateDone()
}
