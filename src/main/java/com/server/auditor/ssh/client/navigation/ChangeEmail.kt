/*
 * Drives the change-email form: opening the view asks the interactor for the current email, and
 * the confirm button sends the trimmed email and encoded password. Results come back through the
 * callback methods, which re-enable the button, fill the field or close the activity. All view
 * access goes through a binding that lives only while the view exists.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import account.ChangeUsernameApiRepository
import app.account2.SecurityTokenClient
import app.auth.ObtainSecurityTokenInteractor
import app.interactor.ChangeEmailInteractor
import app.passwordreset.SecurityTokenApiRepository
import app.prefs.PrefKeys
import app.repo.SrpSession
import app.ui.binding.ChangeEmailBinding
import com.google.gson.Gson
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Change-email screen of the account flow (NavigationPopUpWhenLargeActivity's "changeEmailFlow"):
 * the new email and the current password. ChangeEmailInteractor proves the password for a security
 * token and changes the email; success ends the flow with RESULT_OK, an error shows under its field.
 */
class ChangeEmail : Fragment(), ChangeEmailInteractor.ChangeEmailCallback {

    private var binding: ChangeEmailBinding? = null

    /**
     * Built on first use, either the current-email load or the first click, and it keeps this
     * fragment as its callback. Both API repositories share one key provider.
     */
    private val interactor by lazy {
        val provider = AppComponent2.getApiKeyState()
        ChangeEmailInteractor(
            SecurityTokenApiRepository(provider, Dispatchers.IO, Gson()),
            ObtainSecurityTokenInteractor(SecurityTokenClient(), SrpSession()),
            ChangeUsernameApiRepository(provider, Dispatchers.IO),
            AppStorage.getInstance(),
            AppStorage.getInstance().keyValueStorage,
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The local binding shadows the field, so the click listener always uses the binding of
        // the view that created it.
        val binding = ChangeEmailBinding.inflate(inflater, container, false).also { binding = it }
        binding.confirmButton.setOnClickListener {
            // The button stays off until showMessage turns it back on or onEmailUpdated closes the
            // activity, so repeated taps send no second request.
            binding.confirmButton.isEnabled = false
            binding.emailInputLayout.error = null
            binding.passwordInputLayout.error = null
            val password = PrefKeys.encode(binding.passwordEditText.text.toString().toCharArray())
            viewLifecycleOwner.lifecycleScope.launch {
                interactor.requestSecurityToken(binding.emailEditText.text.toString().trim(), password)
            }
        }
        // This runs for every new view, so a recreated view loads the current email again.
        viewLifecycleOwner.lifecycleScope.launch { interactor.requestCurrentEmailForChange() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks find no binding and skip their view updates.
        binding = null
    }

    override fun showMessage(message: String, secondary: String) {
        binding?.apply {
            confirmButton.isEnabled = true
            // An empty text clears the error, so showMessage("", "Wrong") marks only the password
            // field.
            emailInputLayout.error = message.ifEmpty { null }
            passwordInputLayout.error = secondary.ifEmpty { null }
        }
    }

    /**
     * An error that names no field is shown under the email field.
     */
    override fun showError(message: String) = showMessage(message, "")

    override fun onEmailUpdated() {
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCurrentEmailLoaded(currentEmail: String) {
        binding?.emailEditText?.setText(currentEmail)
    }
}
