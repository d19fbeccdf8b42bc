/*
 * Explains installing Authy. Tapping the description asks the presenter for the instructions, and
 * the confirm button tells the presenter the app is installed. The presenter then calls
 * showInputError with the value that the phone-number step receives as its token.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.mvp.view.InputErrorView
import app.util.KeyboardUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.InstallAuthyPresenter
import moxy.ktx.moxyPresenter

/** Authy chosen: install it, then on to the phone number that registers with it. */
class InstallAuthy : TwoFactorStep(), InputErrorView {

    private val presenter by moxyPresenter { InstallAuthyPresenter(arg("token")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.setText(R.string.two_factor_provider_authy_name)
        description.setText(R.string.two_factor_authy_install_description)
        // The whole description text acts as the link to the instructions; no separate link view
        // is used.
        description.setOnClickListener { presenter.onInstructionsLinkClicked() }
        // This step takes no typed input.
        inputLayout.visibility = View.GONE
        confirmButton.setText(R.string.two_factor_authy_installed)
        confirmButton.setOnClickListener { presenter.onApproveButtonClicked() }
    }

    override fun notifyComplete() = Unit

    /** The presenter hands the security token on here: the phone number step carries it. */
    override fun showInputError(error: String) = next(R.id.enterPhoneNumberTwoFactorAuth, "token" to error)

    /**
     * Hides the keyboard of whichever view has focus in the activity, which may be none.
     */
    override fun hideKeyboard() = KeyboardUtils.hideKeyboard(requireActivity(), requireActivity().currentFocus)

    override fun finishOnce() {
        findNavController().popBackStack()
    }
}
