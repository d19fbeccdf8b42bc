/*
 * Drives a four-slide welcome pager and sends its navigation commands through the Moxy view state.
 * currentSlide is the shared state: onSlideSelected writes it, and the back, proceed and swipe
 * handlers read it to choose their action. Proceed clicks are debounced through proceedJob.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.AvoAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.views.WelcomeScreenView

class WelcomeScreenPresenter(private val showIntro: Boolean = true) : MvpPresenter<WelcomeScreenView>() {
    companion object {
        @JvmField
        var FLOW_NAME = "onboarding"
    }

    private var proceedJob: Job? = null
    private val slides = listOf(0, 1, 2, 3)
    /**
     * Starts at index 0. Only onSlideSelected changes it, so slideToPage calls take effect here
     * once the view reports the new selection.
     */
    private var currentSlide = slides.indexOf(0)

    private val settings = AvoAnalytics.getInstance()

    sealed class NextButtonState {
        data object GetStarted : NextButtonState()
        data object Next : NextButtonState()
        data object SetupYourVault : NextButtonState()
    }

    override fun attachView(view: WelcomeScreenView) {
        super.attachView(view)
        // Runs on every attach, not only the first, and does not animate, so a recreated view
        // opens on the remembered slide.
        viewState.slideToPage(currentSlide, false)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.initWelcomeSlider(slides)
        this.settings.reportWelcomeScreenShown()
    }

    // Runs the action and ignores further calls for 500 ms.
    private fun debounceProceed(action: () -> Unit) {
        if (proceedJob == null) {
            proceedJob = presenterScope.launch {
                action()
                delay(500)
                // Cleared only after the delay. For example, a second click 300 ms after the first
                // finds proceedJob set and is dropped.
                proceedJob = null
            }
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            // On slide 0 there is no earlier page, so the screen is closed instead.
            if (currentSlide > 0) {
                viewState.slideToPage(currentSlide - 1, true)
            } else {
                viewState.finishNotInitiated()
            }
        }
    }

    fun onProceedButtonClicked() = debounceProceed {
        // With lastIndex 3, slide 3 opens sign-up and slides 0 to 2 advance by one. Any other
        // value resets the pager to 0.
        when (currentSlide) {
            slides.lastIndex -> {
                viewState.navigateToSignUpChooserScreen(109, showIntro, false)
            }

            in 0 until slides.lastIndex -> {
                viewState.slideToPage(currentSlide + 1, true)
            }

            else -> viewState.slideToPage(0, true)
        }
    }

    fun onSignInButtonClicked() {
        presenterScope.launch {
            viewState.navigateToSignInChooserScreen(109, showIntro, false)
        }
    }

    fun onSlideSelected(slide: Int) {
        presenterScope.launch {
            settings.reportWelcomeSlideSelected(slide)
            currentSlide = slide

            // For example, slide 0 gives GetStarted, slide 3 gives SetupYourVault, and slides 1
            // and 2 give Next.
            val state = when (currentSlide) {
                0 -> NextButtonState.GetStarted
                slides.lastIndex -> NextButtonState.SetupYourVault
                else -> NextButtonState.Next
            }

            viewState.updateTabDotsVisibility(currentSlide > 0)
            viewState.updateProceedButtonType(state)
            viewState.updateSignInButtonVisibility(currentSlide > 0)
        }
    }

    fun onSwipeRightToLeftDetected() {
        presenterScope.launch {
            // Swipes on any other slide do nothing here.
            if (currentSlide == slides.lastIndex) {
                viewState.navigateToSignUpChooserScreen(109, showIntro, false)
            }
        }
    }
}
