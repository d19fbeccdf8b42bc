/*
 * Takes a phone number, trims it and hands it to EnterPhoneNumberTwoFactorAuthPresenter, which is
 * built with the token argument. The presenter answers through SecondaryView callbacks, which this
 * class maps as follows. hideDialog and showDialog toggle busy. retry moves on to the code step
 * with the current arguments. reset and showTitle show errors under the field. finishScreen closes
 * the activity.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.mvp.view.SecondaryView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.EnterPhoneNumberTwoFactorAuthPresenter
import moxy.ktx.moxyPresenter

/**
 * The phone number registers with Authy (EnterPhoneNumberTwoFactorAuthPresenter); registered, the
 * code from Authy turns two-factor authentication on.
 */
class EnterPhoneNumberTwoFactorAuth : TwoFactorStep(), SecondaryView {

    private val presenter by moxyPresenter { EnterPhoneNumberTwoFactorAuthPresenter(arg("token")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.setText(R.string.two_factor_provider_authy_name)
        inputLayout.hint = getString(R.string.two_factor_authy_phone_hint)
        // Brings up the phone keyboard. Any further format checking is left to the presenter.
        input.inputType = InputType.TYPE_CLASS_PHONE
        confirmButton.setText(R.string.continue_title)
        confirmButton.setOnClickListener { presenter.onConfirmButtonClicked(input.text.toString().trim()) }
    }

    override fun notifyComplete() = Unit

    /** The request is running. */
    override fun hideDialog() = showBusy(true)

    /** The request has answered. */
    override fun showDialog() = showBusy(false)

    /**
     * All current arguments, including the token, are carried on to the code step.
     */
    override fun retry() = next(R.id.enableTwoFactorAuth)

    override fun reset() = showError(getString(R.string.login_registration_unexpected_error))

    override fun showTitle(title: String) = showError(title)

    /** No network: the set-up ends, nothing changed. */
    override fun finishScreen() {
        Toast.makeText(requireContext(), R.string.network_is_unreachable, Toast.LENGTH_LONG).show()
        // finish() closes the activity that hosts the flow, not just this step.
        requireActivity().finish()
    }

    override fun finishOnce() {
        findNavController().popBackStack()
    }
}
