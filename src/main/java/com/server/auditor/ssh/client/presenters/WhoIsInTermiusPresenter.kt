/*
 * Presents a screen that lists team members and offers a copy-invitation-link button. Member data
 * comes straight from the files repository's LiveData. A button tap sends an analytics event and
 * asks the link loader for a link. The loader answers through the onLink and error callbacks,
 * which drive the view. On first attach the view is initialised, then the team-type interactor
 * reports back through the three user-type callbacks, which show or hide the invitation-link
 * section.
 */
package com.server.auditor.ssh.client.presenters

import androidx.lifecycle.LiveData
import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import app.interactor.TeamInvitationLinkLoader
import app.team.interactors.DetermineTeamTypeInteractor
import app.ixtelix.TrialPromoPreferences
import app.twofactor.AccountUserTypeLocalInfoRepository
import app.views.InvitationLinkView
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.FilesRepository
import repositories.team.ObtainTeamInvitationLinkRepository
import repositories.team.SlotsCountLocalInfoRepository

class WhoIsInTermiusPresenter : MvpPresenter<InvitationLinkView>(),
    TeamInvitationLinkLoader.TeamInvitationLinkCallback,
    DetermineTeamTypeInteractor.TeamTypeCallback {
    /**
     * One storage instance feeds both local repositories built for the team-type interactor below,
     * so they read from the same key-value store.
     */
    private val termiusStorage = AppStorage.getInstance()

    private val teamMembersRepository: FilesRepository = AppComponent2.getFilesRepository()

    /**
     * The presenter passes itself as the callback, so link results come back through
     * onLinkReceived and the error methods below.
     */
    private val invitationLinkInteractor: TeamInvitationLinkLoader =
        TeamInvitationLinkLoader(ObtainTeamInvitationLinkRepository(), this)
    private val teamTypeInteractor =
        DetermineTeamTypeInteractor(
            AccountUserTypeLocalInfoRepository(
                termiusStorage,
                AppComponent2.getLiveSharedPreferences(),
                TrialPromoPreferences(
                    termiusStorage.insensitiveKeyValueRepository
                )
            ),
            SlotsCountLocalInfoRepository(termiusStorage.insensitiveKeyValueRepository, Dispatchers.IO),
            this
        )

    fun getMembersLiveData(): LiveData<List<FilesRepository.TeamUserModel>> =
        teamMembersRepository.getTeamUsersLiveData()

    fun onCopyInvitationLinkButtonClicked() {
        // The analytics event is sent before the link request starts, so it is recorded even when
        // fetching the link fails.
        presenterScope.launch {
            AvoAnalytics.getInstance().sendCopyInvitationLinkEvent(EventTracker.TeamOnboardingScreen.WHOS_IN_TERMIUS)
            invitationLinkInteractor.obtainTeamInvitationLink()
        }
    }

    override fun onLinkReceived(url: String?) {
        presenterScope.launch {
            viewState.copyInvitationLink(url)
        }
    }

    /**
     * Each failure path resets the link button before showing its error, so the button is usable
     * again for a retry.
     */
    override fun onLinkError(errorMessage: String?) {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showErrorSnackBar(errorMessage)
        }
    }

    override fun onLinkUnavailable() {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showUnknownError()
        }
    }

    override fun onNetworkError() {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showNetworkError()
        }
    }

    override fun onRateLimited(retryAfter: Int) {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            // retryAfter is handed to the view unchanged.
            viewState.showThrottlingError(retryAfter)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // The view is initialised before team-type detection starts, so the visibility
            // callbacks act on an initialised view.
            viewState.initView()
            teamTypeInteractor.determineTeamType()
        }
    }

    override fun onUserTypeUnknown() {
        // The section is hidden here and for team owners. Among these three callbacks, only
        // onTrial shows it.
        presenterScope.launch { viewState.updateInvitationLinkSectionVisibility(false) }
    }

    override fun onTrial() {
        presenterScope.launch { viewState.updateInvitationLinkSectionVisibility(true) }
    }

    override fun onTeamOwner(type: Int) {
        presenterScope.launch {
            viewState.updateInvitationLinkSectionVisibility(false)
        }
    }
}
