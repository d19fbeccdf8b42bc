/*
 * Serves as the base of the two-factor step fragments. It inflates the shared layout and binds its
 * views to protected fields, which subclasses set up in onViewCreated. Its helpers read string
 * arguments, move to the next step, toggle the busy state, show errors, finish the flow with
 * RESULT_OK and format a throttle wait. next copies the current arguments and lays new string
 * pairs over them, so values learned early reach every later step.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import moxy.MvpAppCompatFragment

/**
 * A step of two_factor_auth_flow on the two_factor_auth_step layout. The flow's arguments (the
 * TwoFactorArgs "destination", then "token", "secret" and "qrUrl" as the steps learn them) are
 * handed on to the next step.
 */
abstract class TwoFactorStep : MvpAppCompatFragment() {

    /**
     * These fields are assigned in onCreateView. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var title: TextView
    protected lateinit var description: TextView
    protected lateinit var providersList: LinearLayout
    protected lateinit var inputLayout: TextInputLayout
    protected lateinit var input: TextView
    protected lateinit var progress: ProgressBar
    protected lateinit var confirmButton: Button
    protected lateinit var secondaryButton: Button

    /**
     * A missing Bundle or key yields an empty string, never null.
     */
    protected fun arg(name: String): String = arguments?.getString(name).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.two_factor_auth_step, container, false)
        title = root.findViewById(R.id.title)
        description = root.findViewById(R.id.description)
        providersList = root.findViewById(R.id.providers_list)
        inputLayout = root.findViewById(R.id.input_layout)
        input = root.findViewById(R.id.input_field)
        progress = root.findViewById(R.id.progress)
        confirmButton = root.findViewById(R.id.confirm_button)
        secondaryButton = root.findViewById(R.id.secondary_button)
        // Hidden by default; a subclass that needs the secondary button shows it.
        secondaryButton.visibility = View.GONE
        // Any edit clears the current error under the field.
        input.doAfterTextChanged { inputLayout.error = null }
        return root
    }

    protected fun next(destination: Int, vararg values: Pair<String, String>) {
        // Starts from a copy of the current arguments (or an empty Bundle), so earlier values
        // persist. A pair with an existing key overwrites it; for example, the registration code
        // replaces the password step's token.
        val args = Bundle(arguments ?: Bundle())
        values.forEach { args.putString(it.first, it.second) }
        findNavController().navigate(destination, args)
    }

    protected fun showBusy(busy: Boolean) {
        // The guard lets coroutine or presenter callbacks that arrive after the view is destroyed
        // do nothing instead of touching stale views.
        if (view == null) return
        progress.visibility = if (busy) View.VISIBLE else View.GONE
        confirmButton.isEnabled = !busy
    }

    protected fun showError(message: String) {
        if (view == null) return
        // An error always ends the busy state, so the user can try again.
        showBusy(false)
        inputLayout.error = message
    }

    /** The two-factor state changed: the flow ends with RESULT_OK and says so. */
    protected fun finishFlow(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        // The result is set before finish, so the calling screen receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /** The ErrorCallback answers that enabling and disabling share. */
    protected fun showThrottled(seconds: Int) =
        showError(getString(R.string.two_factor_security_token_throttled_mm_ss, "%d:%02d".format(seconds / 60, seconds % 60)))
}
