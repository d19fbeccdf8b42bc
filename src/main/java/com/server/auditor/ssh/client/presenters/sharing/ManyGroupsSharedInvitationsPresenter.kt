/*
 * Drives the invitation screen shown for several shared groups and keeps a local count of taken
 * seats against a limit derived from totalCount. The typed email and the chosen role go to
 * InviteTeamMembersInteractor, which reports back through the InviteMembersCallback methods. Each
 * callback refreshes the invitation list, and a member change or a failure moves the seat count up
 * or down. Every change of text or count re-evaluates the invite button. The groups in
 * sharedGroupsIds are loaded once, on first attach.
 */
package com.server.auditor.ssh.client.presenters.sharing

import app.interactor.InviteTeamMembersInteractor
import app.ixtelix.args.InviteMemberItem
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import app.groups.TeamMembersLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.InviteTeamMemberApiRepository
import sharing.SharedGroupsView

class ManyGroupsSharedInvitationsPresenter(totalCount: Int, private val sharedGroupsIds: LongArray) : MvpPresenter<SharedGroupsView>(), InviteTeamMembersInteractor.InviteMembersCallback {

    companion object

    /**
     * Starts at zero; onMembersChanged raises it and onInviteFailed lowers it.
     */
    private var selectedCount = 0
    /**
     * With totalCount 5 this is 4, so after four onMembersChanged calls the invite button stays
     * disabled whatever is typed.
     */
    private val maxIndex: Int = totalCount - 1
    private val sharedGroupsRepository: TeamMembersLoader = TeamMembersLoader(ServiceLocator.getInstance().groupDBRepository, Dispatchers.IO)
    private var inputText: String = ""

    private var selectedRole: String = ""

    /**
     * Passes this presenter as the callback, so the interactor's results arrive in the overrides
     * below.
     */
    private val invitationInteractor: InviteTeamMembersInteractor = InviteTeamMembersInteractor(InviteTeamMemberApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()), this)

    // Inviting is allowed only for non-blank input while free seats remain
    private fun updateInviteButtonState() {
        if (inputText.isBlank() || inputText.length == 0) {
            viewState.disableInviteButton()
        } else {
            if (selectedCount == maxIndex) {
                viewState.disableInviteButton()
            } else {
                viewState.enableInviteButton()
            }
        }
    }

    override fun onInviteSent(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitationsList(list)
        }
    }

    override fun onMembersChanged(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitationsList(list)
            selectedCount++
            viewState.showTeamSeats(selectedCount, maxIndex)
            updateInviteButtonState()
        }
    }

    fun onInvitePressed() {
        // Email and role are copied before the view is cleared, so the request sends what was
        // entered at the press even if onTextChanged or setRole run before the coroutine starts.
        val email = inputText
        val role = selectedRole
        viewState.clearInviteEmailText()
        updateInviteButtonState()
        presenterScope.launch {
            invitationInteractor.addTeamMember(email, role)
        }
    }

    fun setRole(role: String) {
        selectedRole = role
    }

    fun onTextChanged(text: String) {
        inputText = text
        updateInviteButtonState()
    }

    override fun onInviteFailed(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitationsList(list)
            selectedCount--
            viewState.showTeamSeats(selectedCount, maxIndex)
            updateInviteButtonState()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initDefaultRole(1)
        viewState.initView()
        viewState.showTeamSeats(selectedCount, maxIndex)
        updateInviteButtonState()
        // Launched after the synchronous setup, so the seat count and button state appear before
        // the group list arrives.
        presenterScope.launch {
            val loadedGroups = sharedGroupsRepository.load(sharedGroupsIds)
            viewState.initSharedGroupsListView(loadedGroups)
        }
    }

    fun onCloseClicked() {
        viewState.navigateDone()
    }

    fun onDismissClicked() {
        viewState.navigateDone()
    }
}
