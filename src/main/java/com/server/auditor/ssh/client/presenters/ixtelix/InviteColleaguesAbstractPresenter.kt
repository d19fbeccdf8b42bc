/*
 * Presenter for an invite-colleagues screen. It turns view events (typing an email, pressing
 * invite, picking a role, copying the invitation link, toggling forced 2FA) into calls on three
 * interactors, and turns their callbacks back into view commands. Each interactor is built with
 * this presenter as its callback, so results come back through the overridden methods below. The
 * only state kept here is the selected role, which is sent with each invite. The 2FA flow locks
 * the switch and starts a spinner before each request, and every success or error callback unlocks
 * it and stops the spinner.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.app.AppComponent2
import app.interactor.InviteTeamMembersInteractor
import app.interactor.RequireTwoFactorAuthInteractor
import app.interactor.TeamInvitationLinkLoader
import kotlinx.coroutines.launch
import app.ixtelix.args.InviteMemberItem
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.InviteTeamMemberApiRepository
import repositories.team.ObtainTeamInvitationLinkRepository
import repositories.team.RequireTwoFactorAuthApiRepository
import app.views.InviteView

class InviteColleaguesAbstractPresenter : MvpPresenter<InviteView>(),
    InviteTeamMembersInteractor.InviteMembersCallback,
    TeamInvitationLinkLoader.TeamInvitationLinkCallback,
    RequireTwoFactorAuthInteractor.RequireTwoFactorAuthCallback {
    companion object

    /**
     * Invite outcomes come back through onInviteFailed, onInviteSent and onMembersChanged, each
     * carrying the full list to show.
     */
    private val inviteTeamMembersInteractor = InviteTeamMembersInteractor(
        InviteTeamMemberApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()),
        this
    )
    /**
     * Its outcomes come back through onEnableSuccess, onDisableSuccess, onEnableError and
     * onDisableError.
     */
    private val requireTwoFactorAuthInteractor = RequireTwoFactorAuthInteractor(
        RequireTwoFactorAuthApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()),
        this
    )
    /**
     * The copied link arrives in onLinkReceived; failures go to the link error callbacks, which
     * all reset the link button.
     */
    private val teamInvitationLinkLoader = TeamInvitationLinkLoader(
        ObtainTeamInvitationLinkRepository(),
        this
    )

    /**
     * Stays empty until onMemberRoleSelected runs, so a member added before any role is picked is sent
     * with an empty role.
     */
    private var selectedRole: String = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.initDefaultRole(1)
    }

    fun onBackPressed() {
        presenterScope.launch{
            viewState.navigateUp()
        }
    }

    fun onInviteFieldTextChanged(text: String) {
        presenterScope.launch{
            // isNotBlank already rules out empty text, so the button is enabled for "a@b" but not
            // for "   ". No email format check is made here.
            val isEmailValid = text.isNotBlank() && text.isNotEmpty()
            viewState.updateInviteButtonState(isEmailValid)
        }
    }

    fun onInviteButtonClicked(email: String) {
        presenterScope.launch{
            // Blank input is dropped silently with no message, so the invite button state from
            // onInviteFieldTextChanged is the only guard the user sees.
            if (email.isNotEmpty() && !email.isBlank()) {
                inviteTeamMembersInteractor.addTeamMember(email, selectedRole)
            }
        }
    }

    fun onMemberRoleSelected(role: String) {
        selectedRole = role
    }

    fun onCopyInvitationLinkClicked() {
        presenterScope.launch{
            teamInvitationLinkLoader.obtainTeamInvitationLink()
        }
    }

    override fun onInviteFailed(list: List<InviteMemberItem>) {
        presenterScope.launch{
            viewState.updateInvitingMembersList(list)
        }
    }

    override fun onInviteSent(list: List<InviteMemberItem>) {
        presenterScope.launch{
            viewState.updateInvitingMembersList(list)
        }
    }

    override fun onMembersChanged(list: List<InviteMemberItem>) {
        presenterScope.launch{
            // The field is cleared only when the member list changes, not when an invite is sent
            // or fails.
            viewState.clearInviteField()
            viewState.updateInvitingMembersList(list)
        }
    }

    override fun onNetworkError() {
        presenterScope.launch{
            // Resetting the link button first lets the user retry the copy after the error is
            // shown.
            viewState.resetInvitationLinkButton()
            viewState.showNetworkError()
        }
    }

    override fun onRateLimited(throttlingValue: Int) {
        presenterScope.launch{
            viewState.resetInvitationLinkButton()
            viewState.showThrottlingError(throttlingValue)
        }
    }

    override fun onLinkError(errorMessage: String?) {
        presenterScope.launch{
            viewState.resetInvitationLinkButton()
            viewState.showErrorSnackBar(errorMessage)
        }
    }

    override fun onLinkUnavailable() {
        presenterScope.launch{
            viewState.resetInvitationLinkButton()
            viewState.showTeamInvitationLinkUnknownError()
        }
    }

    override fun onLinkReceived(url: String?) {
        presenterScope.launch{
            // The url may be null and is passed to the view unchecked.
            viewState.copyInvitationLink(url)
        }
    }

    fun onForced2faSwitcherClicked(isEnabled: Boolean) {
        presenterScope.launch{
            // Locking the switch while the request runs stops a second toggle from starting a
            // competing request. The result callback unlocks it.
            viewState.start2faWheelSpinning()
            viewState.disable2faSwitcher()
            viewState.hide2faErrorSection()

            if (isEnabled)
                requireTwoFactorAuthInteractor.setTwoFactorAuthEnabledForTeamMembers()
            else
                requireTwoFactorAuthInteractor.setTwoFactorAuthDisabledForTeamMembers()
        }
    }

    override fun onEnableSuccess() {
        presenterScope.launch{
            viewState.set2faSwitcherAsChecked()
            viewState.enable2faSwitcher()
            viewState.stop2faWheelSpinning()
        }
    }

    override fun onDisableSuccess() {
        presenterScope.launch{
            viewState.set2faSwitcherAsUnchecked()
            viewState.enable2faSwitcher()
            viewState.stop2faWheelSpinning()
        }
    }

    override fun onEnableError() {
        presenterScope.launch{
            // A failed enable puts the switch back to unchecked and a failed disable puts it back
            // to checked, so the switch matches the state from before the request.
            viewState.set2faSwitcherAsUnchecked()
            viewState.enable2faSwitcher()
            viewState.stop2faWheelSpinning()
            viewState.show2faErrorSection()
        }
    }

    override fun onDisableError() {
        presenterScope.launch{
            viewState.set2faSwitcherAsChecked()
            viewState.enable2faSwitcher()
            viewState.stop2faWheelSpinning()
            viewState.show2faErrorSection()
        }
    }

    fun onCouldNotEnableForced2faClicked() {
        presenterScope.launch{
            // This is the retry from the error section. It sets the switch to checked before
            // sending; onEnableSuccess keeps it, and onEnableError turns it back to unchecked.
            viewState.start2faWheelSpinning()
            viewState.disable2faSwitcher()
            viewState.hide2faErrorSection()
            viewState.set2faSwitcherAsChecked()
            requireTwoFactorAuthInteractor.setTwoFactorAuthEnabledForTeamMembers()
        }
    }

    fun onCouldNotDisableForced2faClicked() {
        presenterScope.launch{
            // This mirrors the enable retry: the switch shows unchecked while the request runs,
            // and onDisableError sets it back to checked.
            viewState.start2faWheelSpinning()
            viewState.disable2faSwitcher()
            viewState.hide2faErrorSection()
            viewState.set2faSwitcherAsUnchecked()

            requireTwoFactorAuthInteractor.setTwoFactorAuthDisabledForTeamMembers()
        }
    }
}
