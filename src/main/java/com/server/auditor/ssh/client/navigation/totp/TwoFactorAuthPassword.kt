/*
 * Reads the destination argument to decide whether this run enables or disables two-factor
 * authentication. On confirm it encodes the typed password and asks ObtainSecurityTokenInteractor
 * for a security token using the stored API key. The result is matched on the view's coroutine
 * scope. Success moves to the disable step or to the provider choice, with the token added to the
 * arguments. Any other result shows an error under the field.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.account2.SecurityTokenClient
import app.auth.ObtainSecurityTokenInteractor
import app.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult
import app.prefs.PrefKeys
import app.repo.SrpSession
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import kotlinx.coroutines.launch

/**
 * First step of a two-factor change: the account password proves itself for a security token
 * (ObtainSecurityTokenInteractor), which the enable or disable request carries. Enabling goes on
 * to the provider choice, disabling to the code.
 */
class TwoFactorAuthPassword : TwoFactorStep() {

    /**
     * A fresh SecurityTokenClient and SrpSession are created for each fragment instance on first
     * use.
     */
    private val interactor by lazy { ObtainSecurityTokenInteractor(SecurityTokenClient(), SrpSession()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any destination other than ACTION_DISABLE, including a missing one, counts as enabling.
        val disabling = arg("destination") == RequireTwoFactorAuthActivity.ACTION_DISABLE
        title.setText(if (disabling) R.string.account_menu_disable_2fa else R.string.account_enable_2fa)
        description.setText(R.string.two_factor_password_description)
        inputLayout.hint = getString(R.string.account_password_hint)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        confirmButton.setText(R.string.continue_title)
        confirmButton.setOnClickListener {
            // With no stored API key the click does nothing: no error is shown and no busy state
            // is set.
            val apiKey = AppStorage.getInstance().apiKey ?: return@setOnClickListener
            // The typed characters pass through PrefKeys.encode before they go into the request.
            val password = PrefKeys.encode(input.text.toString().toCharArray())
            showBusy(true)
            viewLifecycleOwner.lifecycleScope.launch {
                // Timeout shows the wrong-password message, Cancelled shows the try-later message,
                // and every other failure shows the generic message. showError also ends the busy
                // state.
                when (val result = interactor.obtainSecurityTokenSuspend(password, apiKey.key)) {
                    is ObtainSecurityTokenResult.Success -> {
                        showBusy(false)
                        // The token joins the existing arguments, so the destination still reaches
                        // the next step.
                        next(if (disabling) R.id.disableTwoFactorAuth else R.id.chooseTwoFactorProvider, "token" to result.token)
                    }
                    // a proof the server refuses is a wrong password
                    is ObtainSecurityTokenResult.Timeout -> showError(getString(R.string.change_email_password_invalid))
                    is ObtainSecurityTokenResult.Cancelled -> showError(getString(R.string.new_crypto_migration_security_token_throttled_later))
                    else -> showError(getString(R.string.login_registration_unexpected_error))
                }
            }
        }
    }
}
