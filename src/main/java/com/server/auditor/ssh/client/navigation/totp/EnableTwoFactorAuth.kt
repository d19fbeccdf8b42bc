/*
 * Collects the one-time code and leaves checking and sending it to EnableTwoFactorAuthPresenter,
 * which is built with the token argument. The presenter drives the screen through SyncStatusView
 * callbacks. This class maps each one onto the busy, error, navigation or finish helpers of
 * TwoFactorStep. Success ends the flow with RESULT_OK.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import app.mvp.view.SyncStatusView
import app.util.KeyboardUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.totp.EnableTwoFactorAuthPresenter
import moxy.ktx.moxyPresenter

/**
 * The code from the provider's app turns two-factor authentication on (EnableTwoFactorAuthPresenter);
 * the server's refusal shows under the field, an expired security token goes back to the password.
 */
class EnableTwoFactorAuth : TwoFactorStep(), SyncStatusView {

    private val presenter by moxyPresenter { EnableTwoFactorAuthPresenter(arg("token")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.setText(R.string.account_enable_2fa)
        description.setText(R.string.please_enter_your_otp_code)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Every change of the text goes to the presenter, which turns the confirm button on or off
        // through setAdvancedVisible.
        input.doAfterTextChanged { presenter.onTwoFactorCodeEntered(it.toString()) }
        confirmButton.setText(R.string.continue_title)
        // Stays disabled until the presenter reports through setAdvancedVisible that the entered
        // code may be sent.
        confirmButton.isEnabled = false
        confirmButton.setOnClickListener { presenter.onConfirmButtonClicked() }
    }

    override fun notifyComplete() = Unit

    /**
     * Here the flag enables or disables the confirm button rather than changing any view's
     * visibility.
     */
    override fun setAdvancedVisible(visible: Boolean) {
        confirmButton.isEnabled = visible
    }

    override fun showRetry() = showBusy(true)

    override fun showSuccess() = showBusy(false)

    override fun showReady() = finishFlow(R.string.two_factor_auth_enabled_successfully)

    override fun showStatusText(text: String?) {
        // A null text clears the error under the field.
        inputLayout.error = text
    }

    /**
     * The value is treated as seconds; for example, 90 shows as 1:30.
     */
    override fun showStep(step: Int) = showThrottled(step)

    override fun showWarning() = showError(getString(R.string.network_is_unreachable))

    override fun clearStatus() {
        // Returns to the password step, keeping it on the back stack, so a new token can be
        // obtained.
        findNavController().popBackStack(R.id.twoFactorAuthPassword, false)
    }

    /**
     * showSyncProgress and showEmptyHint both show the generic error message.
     */
    override fun showSyncProgress() = showError(getString(R.string.login_registration_unexpected_error))

    override fun showEmptyHint() = showSyncProgress()

    override fun hideSyncProgress() = showBusy(false)

    override fun hideKeyboard() = KeyboardUtils.hideKeyboard(input)

    override fun finishOnce() {
        // Pops only this step, unlike finishFlow, which closes the whole activity.
        findNavController().popBackStack()
    }
}
