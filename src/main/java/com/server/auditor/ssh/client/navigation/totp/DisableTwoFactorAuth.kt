/*
 * Asks for a numeric one-time code and sends it, together with the token argument, to
 * TwoFactorAuthDisableInteractor on the view's coroutine scope. The interactor answers through the
 * callbacks. Success ends the flow with a toast and RESULT_OK. Failures show under the field, and
 * throttling shows a minutes:seconds wait. An expired token pops back to the password step so that
 * a fresh token can be obtained.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.interactor.TwoFactorAuthDisableInteractor
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.launch

/**
 * A code from the provider's app turns two-factor authentication off (TwoFactorAuthDisableInteractor,
 * with the password step's security token).
 */
class DisableTwoFactorAuth : TwoFactorStep(), TwoFactorAuthDisableInteractor.TwoFactorAuthDisableCallback {

    /**
     * Created lazily with this fragment as the callback for the interactor's results.
     */
    private val interactor by lazy {
        TwoFactorAuthDisableInteractor(AppComponent2.getTwoFactorAuthApiRepository(),
            AppStorage.getInstance().insensitiveKeyValueRepository, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.setText(R.string.account_menu_disable_2fa)
        description.setText(R.string.please_enter_your_otp_code)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        confirmButton.setText(R.string.continue_title)
        confirmButton.setOnClickListener {
            // A blank field is rejected before any request. The text is trimmed, so " 123456 " is
            // sent as "123456".
            if (input.text.isBlank()) {
                showError(getString(R.string.required_field))
                return@setOnClickListener
            }
            showBusy(true)
            viewLifecycleOwner.lifecycleScope.launch {
                interactor.disableTwoFactorAuth(input.text.toString().trim(), arg("token"))
            }
        }
    }

    override fun onTwoFactorAuthDisabled() = finishFlow(R.string.two_factor_auth_disabled_successfully)

    /**
     * A refused disable shows the same generic message as an unexpected error.
     */
    override fun onTwoFactorAuthDisableFailed() = onTwoFactorAuthUnexpectedError()

    override fun onTwoFactorAuthFailed(message: String) = showError(message)

    /**
     * The wait is formatted as minutes and seconds; for example, 125 seconds shows as 2:05.
     */
    override fun onTwoFactorAuthThrottledError(time: Int) = showThrottled(time)

    override fun onTwoFactorAuthNetworkError() = showError(getString(R.string.network_is_unreachable))

    override fun onTwoFactorAuthTokenExpiredError() {
        // With inclusive false the password step stays on the back stack and becomes the current
        // screen, so the user enters the password again.
        findNavController().popBackStack(R.id.twoFactorAuthPassword, false)
    }

    override fun onTwoFactorAuthUnexpectedError() = showError(getString(R.string.login_registration_unexpected_error))
}
