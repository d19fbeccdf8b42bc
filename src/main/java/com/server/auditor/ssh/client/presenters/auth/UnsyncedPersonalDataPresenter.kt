/*
 * Presenter for a team-setup screen that drives TeamSetupView through Moxy's view state and holds
 * the auth response it was created with. It builds its own interactor from the app-wide API key
 * state and session storage. It initialises the view once on first attach, then handles each
 * button in a coroutine in presenterScope: logging out, passing the auth response on to finish
 * team setup, or clearing the session before finishing.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import app.account.SessionCleaner
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.PersonalDataRepository
import app.mvp.views.TeamSetupView
import app.interactor.PersonalDataInteractor

@InjectViewState
class UnsyncedPersonalDataPresenter(private val authResponseModel: AuthResponseModel) :
    MvpPresenter<TeamSetupView>() {
    /**
     * Built once per presenter, so it uses the API key state and session storage present at
     * construction.
     */
    private val interactor: PersonalDataInteractor = PersonalDataInteractor(
        PersonalDataRepository(
            AppComponent2.getApiKeyState(),
            AppStorage.getInstance().sessionStorage
        )
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            val apiKey = authResponseModel.apiKey
            // With no API key the flow ends at once, skipping the progress dialog and the logout
            // call.
            if (apiKey == null) {
                viewState.finishFlow()
                return@launch
            }
            viewState.showProgressDialog()
            val result = interactor.logout(apiKey)
            // Only Success or Failure finish the flow; any other result leaves the view as it is,
            // with the progress dialog still showing.
            if (result == PersonalDataInteractor.LogoutResult.Success || result == PersonalDataInteractor.LogoutResult.Failure) {
                viewState.finishFlow()
            }
        }
    }

    fun onAddDataToTeamAccountButtonClicked() {
        presenterScope.launch {
            viewState.finishTeamSetup(authResponseModel)
        }
    }

    fun onDeletePersonalDataButtonClicked() {
        presenterScope.launch {
            viewState.showDeleteConfirmationDialog()
        }
    }

    fun onBackPressed() {}
    fun onDeleteDataConfirmationButtonClicked() {
        presenterScope.launch {
            // The session is cleared before team setup finishes, so finishTeamSetup runs after the
            // logout.
            SessionCleaner.logout(TermiusApplication.getAppContext())
            viewState.finishTeamSetup(authResponseModel)
        }
    }
}
