/*
 * Puts the two-factor layout in front of ChangePasswordRequireTwoFactorCodePresenter, which is
 * built from the new password and security token that newInstance places in the arguments. Code
 * edits and confirm go to the presenter. The presenter drives the screen through calls that turn
 * the confirm button on or off, set one error message under the code field, show the keyboard, or
 * finish the activity. Every method that touches the layout goes through the nullable binding and
 * skips its change when no view exists.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import app.mvp.view.ChangePasswordView
import app.util.KeyboardUtils
import app.util.TimeFormatter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.auth.ChangePasswordRequireTwoFactorCodePresenter
import databinding.FragmentLoginRequireTwoFactorCodeBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Two-factor step of the change-password flow (ChangePasswordRequireTwoFactorCodePresenter): the
 * change-password screen opens it when the server asks for the code of the account's two-factor
 * app; the right code ends the flow with RESULT_OK, an error shows under the field.
 */
class ChangePasswordRequireTwoFactorCode : MvpAppCompatFragment(), ChangePasswordView {

    /**
     * A missing argument becomes an empty string instead of failing here.
     */
    private val presenter by moxyPresenter {
        ChangePasswordRequireTwoFactorCodePresenter(
            requireArguments().getString(NEW_PASSWORD).orEmpty(),
            requireArguments().getString(SECURITY_TOKEN).orEmpty()
        )
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. All readers use safe calls or an early
     * return.
     */
    private var binding: FragmentLoginRequireTwoFactorCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLoginRequireTwoFactorCodeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() {
        // Without a view there is nothing to wire, so the method returns early.
        val binding = binding ?: return
        binding.hintTextView.setText(R.string.please_enter_your_otp_code)
        // Each edit passes the whole code as a String, not the Editable.
        binding.totp2faCodeInputField.doAfterTextChanged { presenter.onTwoFactorCodeEntered(it.toString()) }
        binding.confirmButton.setOnClickListener { presenter.onConfirmButtonClicked() }
        // Cancel goes through the activity's back dispatcher, so it behaves like system back.
        binding.toolbarLayout.cancelButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Progress is shown only by disabling confirm, so confirm cannot be pressed again until
     * hideProgressDialog.
     */
    override fun showProgressDialog() = updateConfirmButtonState(false)

    override fun hideProgressDialog() = updateConfirmButtonState(true)

    override fun updateConfirmButtonState(enabled: Boolean) {
        binding?.confirmButton?.isEnabled = enabled
    }

    override fun updateInputFieldError(message: String?) {
        // Passing null clears the error. Every error below ends up here, so only the latest
        // message is shown.
        binding?.totp2faCodeInputLayout?.error = message
    }

    override fun showEmptyTokenError() = updateInputFieldError(getString(R.string.required_field))

    override fun showNetworkError() = updateInputFieldError(getString(R.string.login_registration_network_error))

    override fun showChangePasswordBlocked() = updateInputFieldError(getString(R.string.request_throttled_undefined))

    /**
     * The delay goes through TimeFormatter.format before it fills the throttled message.
     */
    override fun showThrottlingError(delay: Int) =
        updateInputFieldError(getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.format(delay)))

    /**
     * The text appears under the code field, not in a snackbar. A null error clears the field's
     * error.
     */
    override fun showErrorSnackBar(error: String?) = updateInputFieldError(error)

    override fun showUnexpectedError() = updateInputFieldError(getString(R.string.login_registration_unexpected_error))

    /**
     * Bad-request and change-password failures show the same unexpected-error text.
     */
    override fun showBadRequestError() = showUnexpectedError()

    override fun showChangePasswordError() = showUnexpectedError()

    override fun showKeyboard() {
        binding?.let { KeyboardUtils.showKeyboard(it.totp2faCodeInputField) }
    }

    /** The password is changed: the flow ends. */
    override fun navigateUp() {
        // activity is null once the fragment is detached, and in that case nothing happens.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * This screen has no list, so there is nothing to refresh.
     */
    override fun refreshList() = Unit

    companion object {
        private const val NEW_PASSWORD = "newPassword"
        private const val SECURITY_TOKEN = "securityToken"

        /**
         * The only place the two argument keys are written. The presenter factory above reads them
         * back.
         */
        fun newInstance(newPassword: String, securityToken: String) = ChangePasswordRequireTwoFactorCode().apply {
            arguments = bundleOf(NEW_PASSWORD to newPassword, SECURITY_TOKEN to securityToken)
        }
    }
}
