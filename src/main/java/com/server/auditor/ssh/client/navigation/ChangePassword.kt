package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.PasswordChanger
import app.account2.SecurityTokenClient
import app.auth.ObtainSecurityTokenInteractor
import app.interactor.CheckPasswordInteractor
import app.passwordreset.SecurityTokenApiRepository
import app.prefs.PrefKeys
import app.repo.AppApiKeyRepository
import app.repo.SrpSession
import app.ui.binding.ChangePasswordBinding
import app.util.TimeFormatter
import com.google.gson.Gson
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Change-password screen of the account flow (NavigationPopUpWhenLargeActivity's
 * "changePasswordFlow"): the current and the new password. CheckPasswordInteractor proves the
 * current password for a security token, then PasswordChanger runs the change through the sync
 * service; success ends the flow with RESULT_OK, an error shows under its field. With two-factor
 * authentication on, the server asks for its code: ChangePasswordRequireTwoFactorCode takes it.
 */
class ChangePassword : Fragment(), CheckPasswordInteractor.PasswordCheckCallback, PasswordChanger.ChangePasswordView {

    private var binding: ChangePasswordBinding? = null
    private val main = Handler(Looper.getMainLooper())
    // Made with each view: onDestroyView releases it, also when the two-factor step covers the screen.
    private var passwordChanger: PasswordChanger? = null
    private var securityToken = ""

    private val passwordChecker by lazy {
        CheckPasswordInteractor(
            SecurityTokenApiRepository(AppComponent2.getApiKeyState(), Dispatchers.IO, Gson()),
            ObtainSecurityTokenInteractor(SecurityTokenClient(), SrpSession()),
            { AppStorage.getInstance().isNewCryptoEnabled },
            AppApiKeyRepository(),
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChangePasswordBinding.inflate(inflater, container, false).also { binding = it }
        passwordChanger = PasswordChanger(this)
        binding.continueButton.setOnClickListener {
            binding.continueButton.isEnabled = false
            binding.oldPasswordInputLayout.error = null
            binding.newPasswordInputLayout.error = null
            val oldPassword = PrefKeys.encode(binding.oldPasswordEditText.text.toString().toCharArray())
            viewLifecycleOwner.lifecycleScope.launch { passwordChecker.checkPassword(oldPassword) }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordChanger?.release()
        binding = null
    }

    /** PasswordChanger's callbacks may come from a worker thread; the fields change on the main one. */
    private fun showFieldError(message: String?, onCurrentPassword: Boolean) {
        main.post {
            binding?.apply {
                continueButton.isEnabled = true
                (if (onCurrentPassword) oldPasswordInputLayout else newPasswordInputLayout).error = message
            }
        }
    }

    private fun finishChanged() {
        main.post {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    // The current password is proven: the new one re-keys the account (its bytes as sign-in hands
    // them on) and the security token goes with the request.
    override fun showSecurityToken(token: String) {
        val newPassword = binding?.newPasswordEditText?.text?.toString() ?: return
        securityToken = token
        passwordChanger?.start(PrefKeys.encode(newPassword.toCharArray()), token.toByteArray(), newPassword)
    }

    override fun onTokenRejected() = showFieldError(getString(R.string.login_registration_unexpected_error), true)

    override fun onRetryLater() = showFieldError(getString(R.string.new_crypto_migration_security_token_throttled_later), true)

    override fun onUnknownError() = showFieldError(getString(R.string.login_registration_unexpected_error), true)

    override fun showError(message: String?) = showFieldError(message, true)

    // Over gRPC an invalid proof of the password comes back as a timeout, which the checker hands
    // on here (ChangeEmailInteractor reads the same result as a wrong password).
    override fun onNetworkError() = showFieldError(
        getString(if (AppStorage.getInstance().isNewCryptoEnabled) R.string.incorrect_password else R.string.login_registration_network_error), true
    )

    override fun showErrorMessage(errorMessage: String) = showFieldError(errorMessage, false)

    override fun showBadRequest() = showFieldError(getString(R.string.login_registration_unexpected_error), false)

    override fun showThrottled(throttlingSeconds: Int) = showFieldError(
        getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.format(throttlingSeconds)), false
    )

    override fun showServerError() = showFieldError(getString(R.string.login_registration_unexpected_error), false)

    override fun onPasswordChanged() = finishChanged()

    /** Two-factor authentication is on: the server asks for its code, which the next step takes. */
    override fun showOtpError(error: String) {
        main.post {
            val binding = binding ?: return@post
            binding.continueButton.isEnabled = true
            val step = ChangePasswordRequireTwoFactorCode.newInstance(binding.newPasswordEditText.text.toString(), securityToken)
            parentFragmentManager.beginTransaction().replace(id, step).addToBackStack(null).commit()
        }
    }

    override fun showAccountBlocked() = showFieldError(getString(R.string.request_throttled_undefined), false)

    override fun showNetworkError() = showFieldError(getString(R.string.login_registration_network_error), false)

    override fun onSuccess() = finishChanged()
}
