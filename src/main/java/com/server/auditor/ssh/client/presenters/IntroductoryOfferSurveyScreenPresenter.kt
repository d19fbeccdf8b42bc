/*
 * Drives a three-step survey screen. Each answer callback stores the selection in a shared stage
 * object and sets that step's progress bar to either 0 or the full value. Completing the tools
 * step fills its bar, waits briefly, then branches on the locally stored user type. Starter users
 * who chose education go to a free-for-students screen, and other Starter users request a trial
 * subscription. Every other type turns off the offer flow and closes it. The trial request shows a
 * progress dialog, maps each interactor result to navigation, analytics or closing the flow, and
 * then hides the dialog.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import app.interactors.IntroductoryOfferFlow
import app.interactors.StartIndividualTrialSubscriptionInteractor
import app.mvp.view.SurveyView2
import app.ixtelix.TrialPromoPreferences
import app.twofactor.AccountUserTypeLocalInfoRepository
import app.twofactor.StartIndividualTrialSubscriptionRepository
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferSurveyScreenPresenter :
    MvpPresenter<SurveyView2>() {

    companion object {
        /**
         * Shared maximum for all three progress bars; each step reports either this value or 0,
         * never a partial value.
         */
        private const val maxProgress = 100
    }

    /**
     * Keeps the latest answer for each survey step; the callbacks replace fields whole, and only
     * appUsage is read back, to choose the student branch.
     */
    data class IntroductoryOfferSurveyStage(
        var appUsage: IntroductoryOfferSurvey.AppUsageType = IntroductoryOfferSurvey.AppUsageType(),
        var manageDevices: IntroductoryOfferSurvey.ManageDevices = IntroductoryOfferSurvey.ManageDevices(),
        var neededTools: IntroductoryOfferSurvey.NeededTools = IntroductoryOfferSurvey.NeededTools()
    )

    private val stage = IntroductoryOfferSurveyStage()
    private val storage = AppStorage.getInstance()
    private val analytics = AvoAnalytics.getInstance()

    private val trialInteractor = StartIndividualTrialSubscriptionInteractor(
        StartIndividualTrialSubscriptionRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        )
    )
    /**
     * Holds the flag for whether the introductory offer flow is needed; it is cleared on the
     * not-eligible and non-Starter exits.
     */
    private val onboardingFlagStorage =
        IntroductoryOfferFlow(storage)
    private val userTypeProvider = AccountUserTypeLocalInfoRepository(
        storage,
        AppComponent2.getLiveSharedPreferences(),
        TrialPromoPreferences(storage.insensitiveKeyValueRepository)
    )

    /**
     * Reached both from survey completion and from retryLastRequest; the dialog is shown before
     * the interactor call and hidden once the result branch has run.
     */
    private suspend fun obtainTrialSubscription() {
        viewState.showProgressDialog()
        val obtainTrialResult = trialInteractor.startIndividualTrialSubscription()

        when (obtainTrialResult) {
            StartIndividualTrialSubscriptionInteractor.Result.Started -> {
                val apiKey: ApiKey? = storage.apiKey
                analytics.sendTrialStarted(
                    userName = apiKey?.username,
                    source = EventTracker.UpgradeSource.SEGMENTATION_ONBOARDING,
                    method = EventTracker.AuthMethod2.EMAIL,
                    isTrialUpToTermius = false,
                    daysForTrial = "14"
                )
                viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.FreeTrial)
            }
            StartIndividualTrialSubscriptionInteractor.Result.NotEligible -> {
                onboardingFlagStorage.setIntroductoryOfferFlowNeeded(false)
                viewState.closeFlow()
            }
            StartIndividualTrialSubscriptionInteractor.Result.Failed -> viewState.navigateToErrorScreen()
            StartIndividualTrialSubscriptionInteractor.Result.AlreadyUsed -> viewState.showNetworkErrorScreen()
        }

        viewState.hideProgressDialog()
    }

    private suspend fun onSurveyCompleted() {
        viewState.updateNeededToolsProgress(maxProgress)
        // Keeps the filled tools bar on screen for 700 ms before any navigation or trial request
        // starts.
        delay(700)
        val isStudent = stage
            .appUsage
            .selectedType is IntroductoryOfferSurveyAppUsageType.Education
        // Only Starter can reach the student screen or the trial request; the remaining listed
        // types all end the flow the same way.
        when (userTypeProvider.getUserTypeModel()) {
            UserType.Starter -> {
                if (isStudent) {
                    viewState.navigateToFreeForStudentsScreen()
                } else {
                    obtainTrialSubscription()
                }
            }
            UserType.Undefined,
            is UserType.Pro,
            is UserType.ProTrial,
            is UserType.TeamMember,
            is UserType.TeamOwner,
            is UserType.IxteLixOwner,
            is UserType.IxteLixWithPro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher -> {
                onboardingFlagStorage.setIntroductoryOfferFlowNeeded(false)
                viewState.closeFlow()
            }
        }
    }

    /**
     * Runs on every attach, so each newly attached view gets the three bar maximums before
     * progress updates are applied.
     */
    override fun attachView(view: SurveyView2) {
        super.attachView(view)
        viewState.setAppUsageProgressMaxValue(maxProgress)
        viewState.setManageDevicesProgressMaxValue(maxProgress)
        viewState.setNeededToolsProgressMaxValue(maxProgress)
    }

    fun onAppUsageTypeSelected(selectedAppUsageType: IntroductoryOfferSurvey.AppUsageType) {
        presenterScope.launch {
            stage.appUsage = selectedAppUsageType
            // Example: a selection that is not completed sets the bar back to 0, even if the bar
            // was full before.
            val progress = if (selectedAppUsageType.isCompleted) maxProgress else 0
            viewState.updateAppUsageProgress(progress)
        }
    }

    fun onManageDevicesSelected(selectedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        presenterScope.launch {
            stage.manageDevices = selectedManageDevices
            val progress = if (selectedManageDevices.isCompleted) maxProgress else 0
            viewState.updateManageDevicesProgress(progress)
        }
    }

    fun onNeededToolsSelected(selectedNeededTools: IntroductoryOfferSurvey.NeededTools) {
        presenterScope.launch {
            stage.neededTools = selectedNeededTools

            // An incomplete tools answer resets its bar and stops here; only a completed one leads
            // to the user-type branch.
            if (!selectedNeededTools.isCompleted) {
                viewState.updateNeededToolsProgress(0)
                return@launch
            }

            onSurveyCompleted()
        }
    }

    /**
     * initView runs only when the first view attaches, unlike the maximums, which are set on every
     * attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    /**
     * Repeats the whole trial request, including the progress dialog and, on success, the
     * analytics event.
     */
    fun retryLastRequest() {
        presenterScope.launch {
            obtainTrialSubscription()
        }
    }
}
