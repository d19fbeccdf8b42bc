/*
 * Drives a progress screen through up to three steps: creating the team and its trial, creating an
 * encryption key for the current user, and sending member invitations, after which it tells the
 * view to complete its progress. Control moves through interactor callbacks. createIxteLix reports
 * back through onTrialCreated, onTrialNotCreated or onError, and each invitation result arrives
 * through onInviteSent or onInviteFailed. The state field records the step last begun, so
 * onRetryLastRequest can restart it, and every failure path sends the view to the oops screen.
 * When the success animation ends, the view either shows the granted-until date or closes the
 * flow.
 */
package com.server.auditor.ssh.client.presenters.trials

import app.flow.FlowView
import app.interactor.InviteTeamMembersInteractor
import app.ixtelix.IxteLixCreateInteractor
import app.ixtelix.args.InviteMemberItem
import app.twofactor.IxteLixAccountInfoSaveRepository
import app.util.DateFormatter
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.CreateEncryptionKeyApiRepository
import repositories.team.InviteTeamMemberApiRepository
import repositories.team.IxteLixCreateApiRepository
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

class EndOfTrialCreateIxteLixProgressScreenPresenter(
    private val teamName: String,
    private val teamMemberInvites: List<TeamMemberInvitation>,
    private val isCreatingTeam: Boolean,
    private val isGrantedUntilShown: Boolean
) : MvpPresenter<FlowView>(),
    IxteLixCreateInteractor.IxteLixCreateCallback,
    InviteTeamMembersInteractor.InviteMembersCallback {

    /**
     * Starts 14 days ahead of now, and onTrialCreated replaces it with the trial's validUntil when
     * that date parses.
     */
    private var grantedUntilCalendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_WEEK, 14)
    }

    private sealed class ProgressState {
        object GeneratingKeysState : ProgressState()
        object CreatingTeamState : ProgressState()
        object InvitingMembersState : ProgressState()
    }

    /**
     * Counts the invitation results still awaited. Each sent or failed callback decrements it, and
     * reaching zero completes the progress; with 3 invites, the third callback takes it from 1 to
     * 0.
     */
    private val pendingInvites = AtomicInteger(teamMemberInvites.size)

    /**
     * Holds the step last begun, which onRetryLastRequest restarts.
     */
    private var state: ProgressState = ProgressState.CreatingTeamState

    private val teamEncryptionKeys = IxteLixCreateInteractor(
        IxteLixCreateApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()),
        IxteLixAccountInfoSaveRepository(Dispatchers.IO, AppStorage.getInstance()),
        this
    )
    private val memberInviter = InviteTeamMembersInteractor(
        InviteTeamMemberApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor()),
        this
    )
    private val teamKeyRepository = CreateEncryptionKeyApiRepository(AppComponent2.getApiKeyState(), AppComponent2.getBackgroundExecutor())

    private val currentUser = AppStorage.getInstance()

    override fun onMembersChanged(list: List<InviteMemberItem>) {}

    /**
     * Sent and failed results both count toward completion, so a failed invitation does not stop
     * the flow.
     */
    override fun onInviteSent(list: List<InviteMemberItem>) {
        presenterScope.launch { onInviteBatchDone() }
    }

    override fun onInviteFailed(list: List<InviteMemberItem>) {
        presenterScope.launch { onInviteBatchDone() }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        presenterScope.launch {
            // When no team is being created, only the invitations run.
            if (isCreatingTeam) {
                createTeam()
            } else {
                proceedToInviteTeamMembers()
            }
        }
    }

    fun onBackPressed() {
        // NOP
    }

    fun onRetryLastRequest() {
        presenterScope.launch {
            when(state) {
                ProgressState.CreatingTeamState -> createTeam()
                ProgressState.GeneratingKeysState -> generateTeamEncryptionKeys()
                ProgressState.InvitingMembersState -> proceedToInviteTeamMembers()
            }
        }
    }

    fun onSuccessAnimationComplete() {
        presenterScope.launch {
            delay(250)

            if (isGrantedUntilShown) {
                viewState.navigateToSuccessScreen(grantedUntilCalendar)
            } else {
                viewState.closeFlow()
            }
        }
    }

    private suspend fun generateTeamEncryptionKeys() {
        state = ProgressState.GeneratingKeysState

        // Key creation needs the current user's id, and without one the flow stops at the oops
        // screen.
        val currentUserId = currentUser.getCurrentUserId()

        if (currentUserId == null) {
            viewState.navigateToOopsScreen()
            return
        }

        val keyGenerationResult = teamKeyRepository.createEncryptionKey(currentUserId)


        if (keyGenerationResult is CreateEncryptionKeyApiRepository.CreateEncryptionKeyResult.Success) {
            proceedToInviteTeamMembers()
        } else {
            viewState.navigateToOopsScreen()
        }

    }

    private suspend fun proceedToInviteTeamMembers() {
        state = ProgressState.InvitingMembersState

        // With no invitations, no invite callback will ever arrive, so the progress completes here
        // directly.
        if (teamMemberInvites.isEmpty()) {
            viewState.completeProgressView()
        } else {
            // invitations are sent one after another
            for (invitation in teamMemberInvites) {
                memberInviter.addTeamMember(invitation.email, invitation.role.toString())
            }
        }
    }

    private fun onInviteBatchDone() {
        // The check uses <= 0 so that callbacks beyond the expected count still complete the
        // progress.
        if (pendingInvites.decrementAndGet() <= 0) {
            viewState.completeProgressView()
        }

    }

    private suspend fun createTeam() {
        state = ProgressState.CreatingTeamState
        // The outcome comes back through onTrialCreated, onTrialNotCreated or onError rather than
        // as a return value.
        teamEncryptionKeys.createIxteLix(teamName, emptyList())
    }

    override fun onTrialNotCreated() {
        presenterScope.launch {
            viewState.navigateToOopsScreen()
        }
    }

    override fun onTrialCreated(trial: TrialResponse) {
        presenterScope.launch {
            if (trial != null) {
                val date = DateFormatter.parseIsoDate(trial.validUntil)

                // If validUntil does not parse, the 14-day default stays.
                if (date != null) {
                    grantedUntilCalendar.time = date
                }
            }

            // Key creation runs whether or not the date parsed.
            generateTeamEncryptionKeys()
        }
    }

    override fun onError() {
        presenterScope.launch {
            viewState.navigateToOopsScreen()
        }
    }
}
