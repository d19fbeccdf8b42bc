/*
 * Forwards button presses from a debug screen to an OnboardingView, which adds connection steps,
 * shows or hides progress and marks the outcome. Each handler launches a coroutine in
 * presenterScope that makes one matching viewState call.
 */
package com.server.auditor.ssh.client.debug

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.debug.OnboardingView

class ConnectionProgressPrototypePresenter : MvpPresenter<OnboardingView>() {

    /**
     * Moxy calls this once, when the first view attaches, so the view is initialised before any
     * step is added.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }

    fun onAddIdentityStepPressed() {
        // Launching in presenterScope ties the call to the presenter's lifetime.
        presenterScope.launch { viewState.addIdentityStep() }
    }

    fun onAddKeyStepPressed() {
        presenterScope.launch { viewState.addKeyStep() }
    }

    fun onAddFingerprintStepPressed() {
        presenterScope.launch { viewState.addFingerprintStep() }
    }

    fun onAddPasswordStepPressed() {
        presenterScope.launch { viewState.addPasswordStep() }
    }

    fun onAddInteractiveStepPressed() {
        presenterScope.launch { viewState.addInteractiveStep() }
    }

    fun onShowProgressPressed() {
        presenterScope.launch { viewState.showProgress() }
    }

    fun onHideProgressPressed() {
        presenterScope.launch { viewState.hideProgress() }
    }

    fun onMarkSuccessPressed() {
        presenterScope.launch { viewState.markSuccess() }
    }

    fun onMarkFailedPressed() {
        presenterScope.launch { viewState.markFailed() }
    }
}
