/*
 * Drives a screen that offers a student plan through a linked GitHub account or, through the skip
 * button, an individual trial subscription. Each click launches a coroutine in presenterScope that
 * runs one suspend helper. The helper records itself in state, disables the other button and puts
 * its own into progress, awaits the interactor result and maps it to a view command. It then
 * restores both buttons whatever the result was. onRetryClicked reads state to run the last helper
 * again, while the separate GitHub link callbacks only reset the buttons and report outcomes,
 * leaving state as it is.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.EventTracker.AuthMethod2
import app.analytics.EventTracker.UpgradeSource
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.widget.ProgressButton
import app.interactors.IntroductoryOfferFlow
import app.interactors.LinkGitHubAccountInteractor
import app.interactors.StartIndividualTrialSubscriptionInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.GitHubStudentCheckRepository
import app.twofactor.StartIndividualTrialSubscriptionRepository
import app.mvp.view.LinkGitHubAccountView

class IntroductoryOfferFreeForStudentsPresenter : MvpPresenter<LinkGitHubAccountView>() {

    private val storage = AppStorage.getInstance()
    /**
     * Read once at construction and null when storage holds no API key; that value is what
     * analytics and the GitHub page request receive.
     */
    private val username = storage.apiKey?.username
    /**
     * Starts on the GitHub path, so a retry before any request runs the link attempt.
     */
    private var state: PresenterRetryState = PresenterRetryState.LinkGitHubRetryState

    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()
    private val sessionSettings: IntroductoryOfferFlow = IntroductoryOfferFlow(storage)
    /**
     * Both interactors read the shared API key state and run their repository work on the shared
     * background executor.
     */
    private val linkGitHubAccountUseCase = LinkGitHubAccountInteractor(
        GitHubStudentCheckRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor(),
        )
    )
    private val trialSubscriptionUseCase = StartIndividualTrialSubscriptionInteractor(
        StartIndividualTrialSubscriptionRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor(),
        )
    )

    /**
     * Runs once per presenter rather than on each reattach, so initView and the screen-shown event
     * each fire a single time.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.trackScreenShown()
    }

    /**
     * Compared with proceedToLinkGitHubAccountProcess, Success here navigates to the Education
     * congratulations screen instead of closing the flow, and AccessRequired leaves the screen
     * unchanged.
     */
    fun onGitHubLinkSucceeded() {
        presenterScope.launch {
            viewState.setSkipButtonEnabled(false)
            viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.IndeterminateState)

            when (linkGitHubAccountUseCase.linkGitHubAccount()) {
                is LinkGitHubAccountInteractor.Result.Success -> {
                    viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.Education)
                }

                LinkGitHubAccountInteractor.Result.AccessRequired -> {
                    // do nothing
                }

                LinkGitHubAccountInteractor.Result.Failed -> {
                    viewState.showErrorScreen()
                }

                LinkGitHubAccountInteractor.Result.NetworkError,
                is LinkGitHubAccountInteractor.Result.UnknownError,
                -> {
                    viewState.showNetworkErrorScreen()
                }
            }

            // Reached after every branch, so both buttons come back even when an error screen was
            // shown.
            viewState.setSkipButtonEnabled(true)
            viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.DefaultState)
        }
    }

    fun onLinkGitHubAccountPromptShown() {
    }

    /**
     * Back press is a no-op here, like on the other offer screens: the buttons are the only exits.
     */
    fun onBackPressed() {}

    /**
     * Starts no request; state keeps its last value, so a later retry repeats whichever request
     * ran before.
     */
    fun onGitHubLinkFailed() {
        presenterScope.launch {
            viewState.setSkipButtonEnabled(true)
            viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.showUnknownErrorMessage()
        }
    }

    /**
     * Same button reset as a failed link, but with the access-denied message.
     */
    fun onGitHubLinkCancelled() {
        presenterScope.launch {
            viewState.setSkipButtonEnabled(true)
            viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.showAccessDeniedErrorMessage()
        }
    }

    /**
     * Only restores both buttons; it shows no message and starts no request.
     */
    fun onGitHubLinkRetry() {
        viewState.setSkipButtonEnabled(true)
        viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.DefaultState)
    }

    fun onLinkGitHubAccountClicked() {
        presenterScope.launch {
            // The click is tracked before the link attempt starts.
            analytics.trackLinkGitHubButtonClicked()

            proceedToLinkGitHubAccountProcess()
        }
    }

    fun onSkipClicked() {
        presenterScope.launch {
            obtainTrialSubscription()
        }
    }

    /**
     * Repeats whichever request last set state. onGitHubLinkSucceeded never sets it.
     */
    fun onRetryClicked() {
        presenterScope.launch {
            when (state) {
                PresenterRetryState.LinkGitHubRetryState -> {
                    proceedToLinkGitHubAccountProcess()
                }

                PresenterRetryState.TrialRetryState -> {
                    obtainTrialSubscription()
                }
            }
        }
    }

    /**
     * State is set before the request, so a retry after any result runs the trial again; meanwhile
     * the GitHub button is disabled and skip shows progress.
     */
    private suspend fun obtainTrialSubscription() {
        state = PresenterRetryState.TrialRetryState
        viewState.setLinkGitHubAccountButtonEnabled(false)
        viewState.setSkipButtonState(ProgressButton.ButtonState.IndeterminateState)

        when (trialSubscriptionUseCase.startIndividualTrialSubscription()) {
            StartIndividualTrialSubscriptionInteractor.Result.Started -> {
                analytics.trackIntroductoryOfferGranted(
                    username,
                    UpgradeSource.STUDENT_SCREEN,
                    AuthMethod2.EMAIL,
                    false,
                    "14",
                )

                viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.FreeTrial)
            }

            StartIndividualTrialSubscriptionInteractor.Result.NotEligible -> {
                // Marks the introductory offer flow as no longer needed before closing the flow
                // with result code 103.
                sessionSettings.setIntroductoryOfferFlowNeeded(false)

                viewState.closeFlowWithResult(103)
            }

            StartIndividualTrialSubscriptionInteractor.Result.Failed -> {
                viewState.showErrorScreen()
            }

            StartIndividualTrialSubscriptionInteractor.Result.AlreadyUsed -> {
                viewState.showNetworkErrorScreen()
            }
        }

        // Runs after every result, including the ones that navigated or closed the flow.
        viewState.setLinkGitHubAccountButtonEnabled(true)
        viewState.setSkipButtonState(ProgressButton.ButtonState.DefaultState)
    }

    /**
     * GitHub counterpart of obtainTrialSubscription: state is set first, then skip is disabled and
     * the link button shows progress until the result is mapped.
     */
    private suspend fun proceedToLinkGitHubAccountProcess() {
        state = PresenterRetryState.LinkGitHubRetryState
        viewState.setSkipButtonEnabled(false)
        viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.IndeterminateState)

        when (linkGitHubAccountUseCase.linkGitHubAccount()) {
            is LinkGitHubAccountInteractor.Result.Success -> {
                // Success marks the offer flow as no longer needed and closes it with result code
                // 102.
                sessionSettings.setIntroductoryOfferFlowNeeded(false)

                viewState.closeFlowWithResult(102)
            }

            LinkGitHubAccountInteractor.Result.AccessRequired -> {
                // Opens the GitHub account page for the username read at construction, which may
                // be null.
                viewState.openGitHubAccountSitePage(username)
            }

            LinkGitHubAccountInteractor.Result.Failed -> {
                viewState.showErrorScreen()
            }

            LinkGitHubAccountInteractor.Result.NetworkError,
            is LinkGitHubAccountInteractor.Result.UnknownError,
            -> {
                viewState.showNetworkErrorScreen()
            }
        }

        viewState.setSkipButtonEnabled(true)
        viewState.setLinkGitHubAccountButtonState(ProgressButton.ButtonState.DefaultState)
    }

    /**
     * Which request onRetryClicked repeats.
     */
    private sealed class PresenterRetryState {
        object LinkGitHubRetryState : PresenterRetryState()
        object TrialRetryState : PresenterRetryState()
    }
}
