/*
 * Drives the screen that invites team members into a shared group, building four interactors and
 * passing itself to each as the callback that receives its results. On first attach it asks the
 * group sharing interactor to create a shared group and then fetches team members and pending
 * invites. That result decides whether the invite form or the list of existing members is shown.
 * Seat counts come from the team type check and change as invites succeed or fail. The invite
 * button's enabled state is recomputed from the current email and those counts.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import app.groups.GroupContainer
import app.interactor.InviteTeamMembersInteractor
import app.group.sharing.GroupSharingInteractor
import app.team.interactors.DetermineTeamTypeInteractor
import app.team.interactors.FetchExtendedTeamInvitesInteractor
import app.ixtelix.TrialPromoPreferences
import app.ixtelix.args.InviteMemberItem
import app.twofactor.AccountUserTypeLocalInfoRepository
import repositories.team.SlotsCountLocalInfoRepository
import repositories.team.InviteTeamMemberApiRepository
import repositories.team.ListPendingInvitesApiRepository
import repositories.team.ListTeamMembersApiRepository
import sharing.InviteMembersView
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import repositories.GroupInMemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateDefaultSharedGroupPresenter : MvpPresenter<InviteMembersView>(),
    InviteTeamMembersInteractor.InviteMembersCallback, FetchExtendedTeamInvitesInteractor.ExtendedInvitesCallback,
    DetermineTeamTypeInteractor.TeamTypeCallback, GroupSharingInteractor.GroupSharingCallback {


    companion object {
        private const val ITEMS_LIMIT = 8
    }

    /**
     * The seat counters only affect the display and the invite button after onTeamOwner sets
     * seatsKnown. Until then the button depends on the email alone, and member changes leave the
     * counters alone.
     */
    private var seatsUsed: Int = 0
    private var seatsAvailable = 0
    private var seatsKnown: Boolean = false
    /**
     * This flag is set in onSharedGroupDeleted. After that, createDefaultSharedGroup does
     * nothing.
     */
    private var groupCreated = false;

    private val termiusStorage = AppStorage.getInstance()

    private val inviteTeamMembersInteractor = InviteTeamMembersInteractor(
        InviteTeamMemberApiRepository(AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()),
        this)

    private val fetchExtendedTeamInvitesInteractor = FetchExtendedTeamInvitesInteractor(
        ListPendingInvitesApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()),
        ListTeamMembersApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()),
        this)

    private val determineTeamTypeInteractor = DetermineTeamTypeInteractor(
        AccountUserTypeLocalInfoRepository(
            termiusStorage,
            AppComponent2.getLiveSharedPreferences(),
            TrialPromoPreferences(termiusStorage.getInsensitiveKeyValueRepository())
        ),
        SlotsCountLocalInfoRepository(termiusStorage.getInsensitiveKeyValueRepository(), Dispatchers.IO),
        this)


    private val groupSharingInteractor = GroupSharingInteractor(GroupInMemoryRepository(),
        ServiceLocator.getInstance().groupDBRepository,
        this)

    private val syncServiceHelper = ServiceLocator.getInstance().syncServiceHelperCache

    /**
     * Latest email text and role from the view. updateInviteButtonState reads email, and
     * onInviteButtonClicked copies both at the moment of the click.
     */
    private var email = ""
    private var role: String = ""
    private val teamMembers = TeamMemberItemList()

    /**
     * Disables the button when the email is blank, or when seats are known and all are used, and
     * enables it otherwise. Example: onTeamOwner(5) gives 4 available, and after four
     * onMembersChanged calls seatsUsed is 4, so the button stays disabled.
     */
    private fun updateInviteButtonState() {
        if (email.isBlank() || email.isEmpty()) {
            viewState.disableInviteButton()
            return
        }

        if (seatsKnown && seatsUsed == seatsAvailable) {
            viewState.disableInviteButton()
            return
        }

        viewState.enableInviteButton()
    }

    /**
     * An empty list shows the invite form with default role 1 and the button disabled until an
     * email is typed, then asks for the team type to learn the seat count. A non-empty list stores
     * the members, shows those with granted, non-pending access, and calls
     * createDefaultSharedGroup.
     */
    override fun onMembersLoaded(items: List<TeamMemberItem>) {
        viewState.hideFetchingTeamInfoProgress()

        if (items.isEmpty()) {
            viewState.showInvitationViews()

            // Init default interaction state
            viewState.initDefaultRole(1)
            viewState.initInviteButton()
            viewState.initRolePicker()
            viewState.initInviteEmailText()

            viewState.disableInviteButton()

            // The team type lookup runs in presenterScope, so onTeamOwner and the other type
            // callbacks arrive after the form is set up.
            presenterScope.launch {
                determineTeamTypeInteractor.determineTeamType()
            }
        } else {
            teamMembers.addAll(items)

            // Look through the received members for the ones that already got access to the groups
            // and show them if there is at least one
            val remain = items.filter {
                it.isAccessGranted && !it.isPendingInvite
            }

            if (remain.isNotEmpty()) {
                viewState.showExistedMembersList(remain)
            }

            createDefaultSharedGroup();
        }
    }

    /**
     * Refreshes the invitations list from the interactor's items before running
     * createDefaultSharedGroup.
     */
    override fun onInviteSent(items: List<InviteMemberItem>) {
        viewState.updateInvitationsList(items)
        createDefaultSharedGroup()
    }

    override fun onMembersChanged(items: List<InviteMemberItem>) {
        viewState.updateInvitationsList(items)

        // Each call adds one used seat, and onInviteFailed takes one back, so the two together
        // keep seatsUsed balanced against the invites still listed.
        if (seatsKnown) {
            ++seatsUsed;
            viewState.showTeamSeats(seatsUsed, seatsAvailable)

            updateInviteButtonState()
        }
    }

    /**
     * One seat is subtracted from seatsCount before it is shown: seatsCount 5 shows 0 used of 4.
     * Calling this again resets seatsUsed to 0.
     */
    override fun onTeamOwner(seatsCount: Int) {
        seatsKnown = true
        seatsAvailable = seatsCount - 1
        seatsUsed = 0

        viewState.showTeamSeats(seatsUsed, seatsAvailable)
    }

    /**
     * Email and role are copied into locals before the field is cleared, so the launched invite
     * uses the values from the moment of the click even if email changes afterwards.
     */
    fun onInviteButtonClicked() {
        val inviteEmail = email
        val inviteRole = role

        viewState.clearInviteEmailText()
        updateInviteButtonState()

        presenterScope.launch {
            inviteTeamMembersInteractor.addTeamMember(inviteEmail,
                inviteRole)
        }
    }

    fun onRoleSelected(role: String) {
        this.role = role
    }

    fun onInviteEmailChanged(text: String) {
        this.email = text
        updateInviteButtonState()
    }

    override fun onSharedGroupDeleted() {
        groupCreated = true;

        // Once the flag is set, a full sync is started in presenterScope.
        presenterScope.launch {
            syncServiceHelper.startFullSync();
        }
    }

    override fun onSharedGroupCreated(group: GroupDBModel) {
        viewState.initDefaultSharedGroupView(listOf(GroupContainer(group)))
    }

    override fun onInviteFailed(items: List<InviteMemberItem>) {
        viewState.updateInvitationsList(items)

        if (seatsKnown) {
            --seatsUsed;
            viewState.showTeamSeats(seatsUsed, seatsAvailable)

            updateInviteButtonState()
        }
    }

    override fun onTrial() {

    }

    override fun onUserTypeUnknown() {
    }

    /**
     * Ends the progress display and shows the fetch error instead of the invite form or member
     * list.
     */
    override fun onFailed() {
        viewState.hideFetchingTeamInfoProgress()
        viewState.showCouldNotFetchTeamInfo()
    }

    override fun onFirstViewAttach() {
        viewState.initDoneButton()
        viewState.showFetchingTeamInfoProgress()

        // Inside one coroutine, createSharedGroup is called before fetchExtendedTeamInvites, which
        // receives this coroutine's scope.
        presenterScope.launch {
            groupSharingInteractor.createSharedGroup();

            fetchExtendedTeamInvitesInteractor.fetchExtendedTeamInvites(this)
        }
    }

    /**
     * The launch does nothing once groupCreated is set or presenterScope is no longer active, so
     * repeated calls after onSharedGroupDeleted have no effect.
     */
    private fun createDefaultSharedGroup() {
        presenterScope.launch {
            if (!groupCreated && isActive) { // Not yet created
                groupSharingInteractor.deleteSharedGroup();
            }
        }
    }

    /**
     * Back, Done and sharing-finished all lead to the same navigateDone.
     */
    fun onBackPressed() {
        viewState.navigateDone()
    }

    fun onDoneButtonClicked() {
        viewState.navigateDone()
    }

    fun onSharingFinished() {
        viewState.navigateDone()
    }
}
