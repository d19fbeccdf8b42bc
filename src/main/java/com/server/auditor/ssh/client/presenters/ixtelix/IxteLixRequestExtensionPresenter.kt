/*
 * Runs a four-stage trial extension screen. It counts local team members, then groups, then hosts,
 * and finally asks for a trial extension, showing each result as a ring on the view. The view
 * chains the stages: each ring's success-animation callback waits ANIMATION_DELAY_MS and then
 * starts the next request. requestState holds the stage in progress, so a retry restarts from that
 * stage and the shared-data fallback knows which ring to fill. One shared-data fetch stores both
 * the group and host counts and sets dataLoaded, which lets the hosts stage skip its own lookup.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.sorting2.CalendarUtils
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.fragments.team.dialogs.IxteLixRequestExtensionScreen.ColorScheme
import app.util.DateFormatter
import app.sync.crypto.GroupDecryptor
import app.sync.crypto.HostDecryptor
import app.prefs.EncryptionHelper
import app.prefs.Encryptor
import app.prefs.TeamCryptor
import app.groups.GroupContainer
import app.ixtelix.FetchSharedDataInteractor
import app.ixtelix.RequestIxteLixExtensionInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loaders.HostsLoader
import moxy.MvpPresenter
import moxy.presenterScope
import loaders.TeamMemberIdsProvider
import repositories.team.FetchSharedDataRepository
import repositories.team.LocalTeamMembersCountRepository
import repositories.team.RequestIxteLixExtensionRepository
import app.team.trial.TrialRequestExtensionView
import java.util.Calendar
import java.util.Date

class IxteLixRequestExtensionPresenter : MvpPresenter<TrialRequestExtensionView>() {

    /**
     * Stage markers in request order. A retry resets the ring of the current stage and of every
     * later stage, and leaves earlier rings as they are.
     */
    sealed class RequestState {
        object InvitationsCountState : RequestState()
        object GroupsCountState : RequestState()
        object HostsCountState : RequestState()
        object TrialExtensionState : RequestState()
    }

    /**
     * Each request method sets this before it awaits anything, so a retry after a failure or a
     * stall replays the stage that was running.
     */
    private var requestState: RequestState = RequestState.InvitationsCountState
    /**
     * The Encryptor is built on first access and reads isTeamDataEncrypted at that moment. Only
     * the shared-data interactor uses it, so no encryptor exists until a shared-data fetch runs.
     */
    private val trialInteractorLazy = lazy {
        Encryptor(
            TeamCryptor(EncryptionHelper()),
            AppStorage.getInstance().isTeamDataEncrypted()
        )
    }
    private val extensionRepository = RequestIxteLixExtensionInteractor(
        RequestIxteLixExtensionRepository())
    private val invitationsRepository = LocalTeamMembersCountRepository(
        AppStorage.getInstance().keyValueStorage,
        Dispatchers.IO)

    private val groupsRepository = TeamMemberIdsProvider(
            ServiceLocator.getInstance().groupDBRepository)

    private val hostsRepository = HostsLoader(
            ServiceLocator.getInstance().hostDBRepository)
    private val trialInteractor by trialInteractorLazy

    /**
     * Both decryptors receive the same lazily built Encryptor instance.
     */
    private val sharedDataInteractorLazy = lazy {
        FetchSharedDataInteractor(
                FetchSharedDataRepository(),
                GroupDecryptor(trialInteractor),
                HostDecryptor(trialInteractor),
                AppComponent2.getGson())
    }
    private val sharedDataInteractor: FetchSharedDataInteractor by sharedDataInteractorLazy

    /**
     * Counts cached across stages. A count set by a shared-data fetch in the groups stage is shown
     * later by the hosts stage.
     */
    private var groupsCount: Int = 0
    private var hostsCount: Int = 0
    /**
     * Kept after the first stage and passed to showSelectedDate and showMessage when the final
     * ring finishes.
     */
    private var invitationsCount: Int = 0
    /**
     * Set to true after any shared-data attempt, whether it succeeded or failed. Nothing in this
     * class sets it back to false, including a retry.
     */
    private var dataLoaded: Boolean = false

    /**
     * On first attach the initial state is shown, and after a 400 ms pause the invitations stage
     * starts.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()

        presenterScope.launch {
            delay(ANIMATION_DELAY_MS)
            requestInvitationsCount()
        }
    }

    /**
     * Returns the invitations ring to its inactive look. Only onRetryLastRequest calls this, and
     * the other reset methods do the same for their own rings.
     */
    private fun resetInvitationsProgress() {
        viewState.showRequestState(ColorScheme.InactiveScheme)
        viewState.setAcceptEnabled(true)
        viewState.setProgressVisible(false)
    }

    // Shared data could not be loaded: the current ring is completed with zero.
    private fun applyZeroCounts() {
        dataLoaded = true

        // Only the current stage's ring is zeroed. For example, a failed fetch during the groups
        // stage sets groupsCount to 0 and leaves hostsCount unchanged. Because dataLoaded is now
        // true, the hosts stage shows that unchanged hostsCount without a new lookup.
        if (requestState == RequestState.GroupsCountState) {
            groupsCount = 0
            showGroupsCount(groupsCount)
        } else {
            hostsCount = 0
            showHostsCount(hostsCount)
        }
    }

    /**
     * Both counts come from one fetch, but only the current stage's ring is shown now. For
     * example, 3 groups and 5 hosts fetched in the groups stage show 3 at once, and 5 is shown
     * later by requestCreatedHostsCount.
     */
    private fun applyCounts(groups: List<GroupContainer>, hosts: List<HostDBModel>) {
        dataLoaded = true

        groupsCount = groups.size
        hostsCount = hosts.size

        if (requestState == RequestState.GroupsCountState) {
            showGroupsCount(groupsCount)
        } else {
            showHostsCount(hostsCount)
        }
    }

    /**
     * Stores the count so the final success or warning message can reuse it.
     */
    private fun showInvitationsCount(count: Int) {
        invitationsCount = count

        viewState.showExtensionDays(count)
        viewState.setProgressVisible(true)
        viewState.showRequestState(ColorScheme.ActiveScheme)
        viewState.closeScreen()
    }

    private fun showTrialExtensionError() {
        viewState.showRequestFailure(ColorScheme.WarningScheme)
        viewState.showTrialDays(FULL_PROGRESS)
        viewState.showConfirmDialog()
        viewState.setSwitchChecked(true)
    }

    private fun showTrialExtendedUntil(dateString: String) {
        // If the string cannot be parsed into a date, the current time is used, so the end date
        // shows today.
        val date = DateFormatter.parseIsoDate(dateString) ?: Date()
        val calendar = Calendar.getInstance().apply { this.time = date }

        viewState.showRequestFailure(ColorScheme.ActiveScheme)
        viewState.showTrialDays(FULL_PROGRESS)
        viewState.showTrialEndDate(calendar)
        viewState.setSwitchChecked(true)

        // A profile and bulk sync is started only on this success path.
        ServiceLocator.getInstance().
                syncServiceHelperCache.startProfileAndBulkSync()
    }

    /**
     * This is a suspend function because it waits ANIMATION_DELAY_MS before showing the date
     * picker. It handles both the Failed and Unknown results.
     */
    private suspend fun onRequestTrialExtensionError() {
        viewState.showRequestFailure(ColorScheme.ErrorScheme)
        viewState.showTrialDays(FULL_PROGRESS)
        viewState.finishScreen()
        viewState.setSwitchChecked(true)
        viewState.setEmailFieldEnabled(false)
        delay(ANIMATION_DELAY_MS)
        viewState.showDatePicker()
    }

    private fun showGroupsCount(count: Int) {
        viewState.showRequestResult(ColorScheme.ActiveScheme)
        viewState.showTitle(FULL_PROGRESS)
        viewState.showRemainingDays(count)
        viewState.setCheckboxChecked(true)
        viewState.showNetworkError()
    }

    private fun showHostsCount(count: Int) {
        viewState.showRequestSent(ColorScheme.ActiveScheme)
        viewState.showDaysLeft(FULL_PROGRESS)
        viewState.showDuration(count)
        viewState.setSubmitEnabled(true)
        viewState.hideKeyboard()
    }

    /**
     * A Success result fills both counts. Any other result zeroes only the ring of the current
     * stage.
     */
    private suspend fun requestSharedDataCount() {
        val interactor = sharedDataInteractor
        val result = interactor.fetchSharedData()

        if (result is FetchSharedDataInteractor.FetchResult.Success) {
            applyCounts(
                    result.groupContainers,
                    result.hosts
            )
        } else {
            applyZeroCounts()
        }
    }

    private fun resetTrialProgress() {
        viewState.showTrialDays(0)
        viewState.showRequestFailure(ColorScheme.InactiveScheme)
        viewState.setRefreshing(true)
        viewState.setSwitchChecked(false)
    }

    private fun resetGroupsProgress() {
        viewState.showTitle(0)
        viewState.showRequestResult(ColorScheme.InactiveScheme)
        viewState.setLoading(true)
        viewState.setCheckboxChecked(false)
    }

    private fun resetHostsProgress() {
        viewState.showDaysLeft(0)
        viewState.showRequestSent(ColorScheme.InactiveScheme)
        viewState.setDatePickerEnabled(true)
        viewState.setSubmitEnabled(false)
    }

    /**
     * Called when the final ring finishes after a successful extension. Days are the CalendarUtils
     * difference, in DAY_OF_MONTH units, between the end date and now, narrowed to Int.
     */
    fun onCompleteDashRingSuccessAnimationFinished(trialExtendedUntil: Calendar) {
        presenterScope.launch {
            viewState.setEmailFieldEnabled(false)
            viewState.hideDialog()
            delay(ANIMATION_DELAY_MS)

            val days = CalendarUtils.Companion.differenceIn(trialExtendedUntil, Calendar.getInstance(),
                Calendar.DAY_OF_MONTH).toInt()
            viewState.showSelectedDate(invitationsCount, days, trialExtendedUntil)
        }
    }

    /**
     * Called when the final ring finishes after a Declined result. It shows the message with the
     * stored invitations count.
     */
    fun onCompleteDashRingWarningAnimationFinished() {
        presenterScope.launch {
            viewState.setEmailFieldEnabled(false)
            delay(ANIMATION_DELAY_MS)

            viewState.showMessage(invitationsCount)
        }
    }

    /**
     * Each ring's success callback starts the next stage after a pause: invitations to groups,
     * groups to hosts, and hosts to trial extension.
     */
    fun onGroupsDashRingSuccessAnimationFinished() {
        presenterScope.launch {
            viewState.setInfoVisible(false)
            viewState.showForm()
            delay(ANIMATION_DELAY_MS)
            requestCreatedHostsCount()
        }
    }

    fun onHostsDashRingSuccessAnimationFinished() {
        presenterScope.launch {
            viewState.setNotificationsEnabled(false)
            viewState.showLoadingIndicator()
            delay(ANIMATION_DELAY_MS)
            requestTrialExtension()
        }
    }

    fun onInvitationsDashRingSuccessAnimationFinished() {
        presenterScope.launch {
            viewState.setExtendButtonEnabled(false)
            viewState.showSuccessMessage()
            delay(ANIMATION_DELAY_MS)
            requestCreatedGroupsCount()
        }
    }

    /**
     * Resets the current stage's ring and every later ring, pauses, and then reruns the current
     * stage's request. For example, a retry in HostsCountState resets the hosts and trial rings
     * and leaves the invitation and group results untouched.
     */
    fun onRetryLastRequest() {
        presenterScope.launch {
            when(requestState) {
                RequestState.InvitationsCountState -> {
                    resetInvitationsProgress()
                    resetGroupsProgress()
                    resetHostsProgress()
                    resetTrialProgress()
                    delay(ANIMATION_DELAY_MS)
                    requestInvitationsCount()
                }
                RequestState.GroupsCountState -> {
                    resetGroupsProgress()
                    resetHostsProgress()
                    resetTrialProgress()
                    delay(ANIMATION_DELAY_MS)
                    requestCreatedGroupsCount()
                }
                RequestState.HostsCountState -> {
                    resetHostsProgress()
                    resetTrialProgress()
                    delay(ANIMATION_DELAY_MS)
                    requestCreatedHostsCount()
                }
                RequestState.TrialExtensionState -> {
                    resetTrialProgress()
                    delay(ANIMATION_DELAY_MS)
                    requestTrialExtension()
                }
            }
        }
    }

    fun onDialogClosed() {
        // do nothing
    }

    /**
     * Local group IDs are used first, and the shared-data fetch runs only when there are none. A
     * non-empty local list leaves dataLoaded false, so the hosts stage still does its own lookup.
     */
    private fun requestCreatedGroupsCount() {
        presenterScope.launch {
            requestState = RequestState.GroupsCountState
            viewState.setInfoVisible(true)

            val groupIds = groupsRepository.getGroupIds()

            if (groupIds.isNotEmpty()) {
                groupsCount = groupIds.size
                showGroupsCount(groupsCount)
            } else {
                requestSharedDataCount()
            }
        }
    }

    private fun requestCreatedHostsCount() {
        presenterScope.launch {
            requestState = RequestState.HostsCountState
            viewState.setNotificationsEnabled(true)

            // Host count is already known from the shared data request.
            if (dataLoaded) {
                showHostsCount(hostsCount)
                return@launch
            }

            // Local hosts are tried first, then the shared-data fetch. That fetch also overwrites
            // groupsCount, but the groups ring is not redrawn because requestState is now
            // HostsCountState.
            val hosts = hostsRepository.getHosts()

            if (hosts.isNotEmpty()) {
                hostsCount = hosts.size
                showHostsCount(hostsCount)
            } else {
                requestSharedDataCount()
            }
        }
    }

    private fun requestInvitationsCount() {
        presenterScope.launch {
            requestState = RequestState.InvitationsCountState
            viewState.setExtendButtonEnabled(true)

            val count = invitationsRepository.getLocalTeamMembersCount()

            showInvitationsCount(count)
        }
    }

    /**
     * Success carries validUntil as a date string. Declined takes the warning path. Failed and
     * Unknown both take the error path.
     */
    private fun requestTrialExtension() {
        presenterScope.launch {
            requestState = RequestState.TrialExtensionState
            viewState.setEmailFieldEnabled(true)
            val result = extensionRepository.requestIxteLixExtension()

            when(result) {
                is RequestIxteLixExtensionInteractor.ExtensionResult.Success -> {
                    showTrialExtendedUntil(result.validUntil)
                }
                RequestIxteLixExtensionInteractor.ExtensionResult.Declined ->
                    showTrialExtensionError()
                is RequestIxteLixExtensionInteractor.ExtensionResult.Failed,
                RequestIxteLixExtensionInteractor.ExtensionResult.Unknown ->
                    onRequestTrialExtensionError()
            }
        }
    }

    companion object {
        /**
         * The pause before each stage and each follow-up view step. FULL_PROGRESS is the value
         * that marks a ring complete, and the reset methods pass 0 instead.
         */
        private const val ANIMATION_DELAY_MS = 400L
        private const val FULL_PROGRESS = 100
    }
}
