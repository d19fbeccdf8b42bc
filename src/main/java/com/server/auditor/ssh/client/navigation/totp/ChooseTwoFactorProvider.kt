/*
 * Lists the provider buttons the presenter hands over and acts on the chosen one. A showNotice
 * value of 1 goes straight to the Authy install step. Any other value starts a TOTP registration
 * request on the view's coroutine scope. The registration callbacks end the busy state, then
 * either pass the returned code, secret and otpauth link to the copy-code step or show an error in
 * the description.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.interactor.TwoFactorByTOTPRegistrationInteractor
import app.mvp.view.DesktopPromoSyncView
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.models.TwoFactorProviderItem
import com.server.auditor.ssh.client.presenters.totp.ChooseTwoFactorProviderPresenter
import kotlinx.coroutines.launch
import moxy.ktx.moxyPresenter

/**
 * The provider choice: an authenticator app asks the server for a new secret
 * (TwoFactorByTOTPRegistrationInteractor) and shows it on the copy-code step; Authy goes on to its
 * install step.
 */
class ChooseTwoFactorProvider : TwoFactorStep(), DesktopPromoSyncView,
    TwoFactorByTOTPRegistrationInteractor.TwoFactorByTOTPRegistrationCallback {

    /**
     * Built from the flow's destination argument, which is an empty string when the argument is
     * absent.
     */
    private val presenter by moxyPresenter { ChooseTwoFactorProviderPresenter(arg("destination")) }

    /**
     * Created on first use with this fragment as the callback, so registration results come back
     * to the methods below.
     */
    private val registration by lazy {
        TwoFactorByTOTPRegistrationInteractor(AppComponent2.INSTANCE.twoFactorByTOTPRegisterApiRepository, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.setText(R.string.two_factor_choose_provider_title)
        // This step has no text entry and no confirm button, so a provider button is the only way
        // forward.
        inputLayout.visibility = View.GONE
        confirmButton.visibility = View.GONE
    }

    /**
     * The provider rows are requested only after the presenter reports that it is ready.
     */
    override fun notifyComplete() = presenter.onRecyclerReady()

    override fun showModels(model: List<TwoFactorProviderItem>) {
        // Cleared first so that a second call replaces the buttons instead of adding duplicates.
        providersList.removeAllViews()
        model.forEach { item ->
            val row = MaterialButton(requireContext())
            // The item's name and description are string resource ids, shown on two lines of one
            // button.
            row.text = getString(item.name) + "\n" + getString(item.description)
            row.setIconResource(item.provider)
            row.setOnClickListener { presenter.onProviderClicked(item.id) }
            providersList.addView(row)
        }
    }

    /** Provider ids as the presenter lists them: 0 an authenticator app, 1 Authy. */
    override fun showNotice(message: String, fireVibration: Long) {
        if (fireVibration == 1L) {
            next(R.id.installAuthy)
            return
        }
        // Busy shows the progress bar and disables confirm until one of the registration callbacks
        // clears it. The launch is tied to the view's lifecycle, so leaving the screen cancels the
        // request.
        showBusy(true)
        viewLifecycleOwner.lifecycleScope.launch { registration.register2faByTOTP(arg("token")) }
    }

    override fun onTotpRegistered(code: String, secret: String, qrUrl: String, backupCode: String) {
        showBusy(false)
        // The returned code replaces the token argument for the copy-code step. All earlier
        // arguments travel along.
        next(R.id.twoFactorCopyCode, "token" to code, "secret" to secret, "qrUrl" to qrUrl)
    }

    override fun onTotpRegistrationCancelled() = showBusy(false)

    override fun onTotpRegistrationError(error: String) {
        showBusy(false)
        // An empty error falls back to the generic message, which is how
        // onTotpRegistrationInvalidState reaches it.
        description.text = error.ifEmpty { getString(R.string.login_registration_unexpected_error) }
    }

    override fun onTotpRegistrationInvalidState() = onTotpRegistrationError("")

    override fun finishOnce() = requireActivity().finish()
}
