/*
 * Offers a team-required choice between setting up two-factor authentication and logging out. Both
 * buttons only notify the presenter, which answers through the view callbacks. Logout runs as a
 * separate activity launched for a result, and its result code goes back to the presenter. onSkip
 * and finishOnce both close the activity.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.mvp.view.SecureSetupView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.presenters.ConfigureTwoFactorAuthPresenter
import moxy.ktx.moxyPresenter

/**
 * The team-required start of the two-factor flow: set two-factor authentication up (on to the
 * password) or log out; a finished logout closes the flow.
 */
class ConfigureTwoFactorAuth : TwoFactorStep(), SecureSetupView {

    private val presenter by moxyPresenter { ConfigureTwoFactorAuthPresenter(arg("destination")) }

    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the fragment is started.
     */
    private val logoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onAccountLogoutResultReceived(it.resultCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputLayout.visibility = View.GONE
        confirmButton.setOnClickListener { presenter.onConfigureButtonClicked() }
        secondaryButton.setOnClickListener { presenter.onLogoutButtonClicked() }
    }

    /**
     * Title, description and button labels are set only once the presenter reports completion, not
     * in onViewCreated.
     */
    override fun notifyComplete() {
        title.setText(R.string.account_enable_2fa)
        description.setText(R.string.two_factor_required_description)
        confirmButton.setText(R.string.two_factor_set_up)
        secondaryButton.setText(R.string.login_registration_logout)
        // TwoFactorStep hides the secondary button by default; this step is where it becomes the
        // logout button.
        secondaryButton.visibility = View.VISIBLE
    }

    /** Setting up goes on to the password, which proves the account for the set-up requests. */
    override fun showMessage(message: String) = next(R.id.twoFactorAuthPassword)

    /**
     * Opens the logout screen in NavigationPopUpWhenLargeActivity, and logoutLauncher routes its
     * result back to the presenter.
     */
    override fun onContinue() {
        val intent = Intent(requireContext(), NavigationPopUpWhenLargeActivity::class.java)
        intent.action = NavigationPopUpWhenLargeActivity.ACTION_ACCOUNT_LOGOUT
        logoutLauncher.launch(intent)
    }

    override fun onSkip() = requireActivity().finish()

    override fun finishOnce() = requireActivity().finish()
}
