/*
 * Shows a team's members on a plan screen and handles its two buttons. On first view attach it
 * reads member ids from the group database, loads those members, initializes the view with them
 * and the team id, and then asks the interactor to fetch members from the API. The interactor
 * reports back through the three callback methods. Each callback hides the members progress and
 * then shows either the fetched list or an error. Every view command is sent from presenterScope.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.team.interactors.FetchTeamMembersApiInteractor
import loaders.TeamMemberIdsProvider
import app.groups.TeamMembersLoader
import members.TeamMember
import app.team.trial.TeamMembersView
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.FetchTeamMembersApiRepository

@InjectViewState
class IxteLixExpiresSomeDaysManagePlanPresenter(
    private val teamId: Long,
) : MvpPresenter<TeamMembersView>(),
    FetchTeamMembersApiInteractor.TeamMembersCallback {
    private val memberIdsProvider = TeamMemberIdsProvider(
        dbRepository = ServiceLocator.getInstance().getGroupDBRepository(),
    )
    private val membersLoader = TeamMembersLoader(
        groupDbRepository = ServiceLocator.getInstance().getGroupDBRepository(),
        dispatcher = Dispatchers.IO,
    )
    private val interactor = FetchTeamMembersApiInteractor(
        fetchTeamMembersApiRepository = FetchTeamMembersApiRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        ),
        callback = this,
    )

    /**
     * Locally stored members are shown first, and the API fetch starts only after initView, so any
     * fetched list or error arrives after the initial view state.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            val ids = memberIdsProvider.getGroupIds()
            val availableUsers = membersLoader.load(ids)

            viewState.initView(availableUsers, teamId)
            interactor.fetchTeamMembers()
        }
    }

    /**
     * An empty API result is shown as a network error, not as an empty members list.
     */
    override fun onEmpty() {
        presenterScope.launch {
            viewState.hideMembersProgress()
            viewState.showNetworkErrorDuringTeamMembersFetching()
        }
    }

    override fun onError() {
        presenterScope.launch {
            viewState.hideMembersProgress()
            viewState.showMembersError()
        }
    }

    override fun onMembersFetched(teamMembers: List<TeamMember>) {
        presenterScope.launch {
            viewState.hideMembersProgress()
            viewState.updateMembersList(teamMembers)
        }
    }

    fun onDecideLaterButtonPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onSwitchToTeamButtonPressed() {
        presenterScope.launch {
            viewState.openAccountManagementInBrowser()
        }
    }
}
