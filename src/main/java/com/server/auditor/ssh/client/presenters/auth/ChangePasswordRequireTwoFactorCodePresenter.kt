package com.server.auditor.ssh.client.presenters.auth

import app.account.PasswordChanger
import app.mvp.view.ChangePasswordView
import app.prefs.PrefKeys
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Two-factor step of the change-password flow: the server asked for the code of the account's
 * two-factor app, so the change (the new password, under the security token that the current
 * password earned) runs again through PasswordChanger with the code the user enters.
 */
class ChangePasswordRequireTwoFactorCodePresenter(
    private val newPassword: String,
    private val securityToken: String
) : MvpPresenter<ChangePasswordView>(), PasswordChanger.ChangePasswordView {

    private val passwordChanger = PasswordChanger(this)
    private var code = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.updateConfirmButtonState(false)
    }

    override fun attachView(view: ChangePasswordView?) {
        super.attachView(view)
        viewState.showKeyboard()
    }

    override fun onDestroy() {
        passwordChanger.release()
        super.onDestroy()
    }

    fun onTwoFactorCodeEntered(code: String) {
        this.code = code.trim()
        viewState.updateInputFieldError(null)
        viewState.updateConfirmButtonState(this.code.isNotEmpty())
    }

    fun onConfirmButtonClicked() {
        if (code.isEmpty()) {
            viewState.showEmptyTokenError()
            return
        }
        viewState.showProgressDialog()
        passwordChanger.start(PrefKeys.encode(newPassword.toCharArray()), securityToken.toByteArray(), newPassword, code)
    }

    // PasswordChanger's results may come from a worker thread; the view hears them on the main one.
    private fun done(show: ChangePasswordView.() -> Unit) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.show()
        }
    }

    override fun showOtpError(error: String) = done { updateInputFieldError(error) }

    override fun showErrorMessage(errorMessage: String) = done { showErrorSnackBar(errorMessage) }

    override fun showBadRequest() = done { showBadRequestError() }

    override fun showThrottled(throttlingSeconds: Int) = done { showThrottlingError(throttlingSeconds) }

    override fun showServerError() = done { showChangePasswordError() }

    override fun showAccountBlocked() = done { showChangePasswordBlocked() }

    override fun showNetworkError() = done { this.showNetworkError() }

    /** The password changed: the flow is done. */
    override fun onPasswordChanged() = done { navigateUp() }

    override fun onSuccess() = done { navigateUp() }
}
