/*
 * Shares a set of groups and then picks which result screen to show. On first attach it shows
 * progress, starts sharing the groups and fetches team members and invites; each of these reports
 * back through a callback. A shared countdown lets the next step run only after both the sharing
 * success and the member list have arrived. If any members were collected, the view goes to the
 * shared screen with them; otherwise the team-type check's callbacks choose a paid-team, trial,
 * fallback or finish route. onFailure and onFailed skip the countdown and show the shared screen
 * with an empty member list.
 */
package com.server.auditor.ssh.client.presenters.sharing

import app.groups.SharingHelper
import app.group.sharing.ShareMultipleGroupsSilentlyInteractor
import app.repositories.CryptoSyncRepository
import app.team.interactors.DetermineTeamTypeInteractor
import app.team.interactors.FetchExtendedTeamInvitesInteractor
import app.ixtelix.TrialPromoPreferences
import app.twofactor.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.ListPendingInvitesApiRepository
import repositories.team.ListTeamMembersApiRepository
import repositories.team.SlotsCountLocalInfoRepository
import sharing.GroupShareView
import java.util.concurrent.atomic.AtomicInteger

class MultipleGroupSharingProcessPresenter(private val groupIdArray: LongArray) :
    MvpPresenter<GroupShareView>(), ShareMultipleGroupsSilentlyInteractor.Callback, FetchExtendedTeamInvitesInteractor.ExtendedInvitesCallback, DetermineTeamTypeInteractor.TeamTypeCallback {

    /**
     * Filled by onMembersLoaded and read only when the countdown reaches zero.
     */
    private val teamMembers = TeamMemberItemList()

    /**
     * Number of results still awaited; it is reset to COUNT on first attach.
     */
    private val pendingCount = AtomicInteger(COUNT)
    private val termiusStorage = AppStorage.getInstance()
    private val shareInteractor = ShareMultipleGroupsSilentlyInteractor(SharingHelper(), ServiceLocator.getInstance().groupDBRepository, CryptoSyncRepository(ServiceLocator.getInstance().syncServiceHelperCache), Dispatchers.IO, this)
    private val fetchInvitesInteractor = FetchExtendedTeamInvitesInteractor(ListPendingInvitesApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()), ListTeamMembersApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()), this)
    private val teamTypeInteractor = DetermineTeamTypeInteractor(AccountUserTypeLocalInfoRepository(termiusStorage, AppComponent2.getLiveSharedPreferences(), TrialPromoPreferences(termiusStorage.insensitiveKeyValueRepository)), SlotsCountLocalInfoRepository(termiusStorage.insensitiveKeyValueRepository, Dispatchers.IO), this)


    /**
     * Each awaited result calls this once, and only the call that takes the count from 1 to 0 goes
     * on. For example, 2 becomes 1 and waits, then 1 becomes 0 and continues; any later call makes
     * it negative and does nothing.
     */
    private fun checkContinue() {
        if (pendingCount.decrementAndGet()==0){
            // With no members, the team-type callbacks below decide the destination.
            if (teamMembers.isEmpty()){
                presenterScope.launch {
                    teamTypeInteractor.determineTeamType()
                }
            } else {
                viewState.navigateGroupsAreSharedScreen(groupIdArray, teamMembers)
            }
        }
    }

    override fun onMembersLoaded(items: List<TeamMemberItem>) {
        presenterScope.launch {
            // Members are added before the countdown, so the list is complete when the count hits
            // zero.
            teamMembers.addAll(items)
            checkContinue()
        }
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInfiniteProgress()
        // Makes a fresh attach wait for both results again.
        pendingCount.set(COUNT)
        presenterScope.launch {
            shareInteractor.shareGroups(groupIdArray)
            // Starts only after shareGroups returns within this coroutine, and is passed the
            // coroutine's scope.
            fetchInvitesInteractor.fetchExtendedTeamInvites(this)
        }
    }

    override fun onSuccess() {
        presenterScope.launch {
            checkContinue()
        }
    }

    override fun onFailure() {
        presenterScope.launch {
            viewState.navigateGroupsAreSharedScreen(groupIdArray, TeamMemberItemList())
        }
    }


    override fun onTeamOwner(teamType: Int) {
        presenterScope.launch {
            viewState.navigateToPaidTeamGroupSharedScreen(teamType, groupIdArray)
        }
    }

    override fun onTrial() {
        presenterScope.launch {
            viewState.navigateToIxteLixGroupSharedScreen(groupIdArray)
        }
    }

    override fun onFailed() {
        presenterScope.launch {
            viewState.navigateGroupsAreSharedScreen(groupIdArray, TeamMemberItemList())
        }
    }

    /**
     * With an unknown user type, the flow is ended instead of showing a result screen.
     */
    override fun onUserTypeUnknown() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun backPressed(){}

    companion object {
        // Results to wait for: the sharing result and the team invites list
        private const val COUNT = 2
    }
}
