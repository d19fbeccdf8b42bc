package com.server.auditor.ssh.client.fragments.connection

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter
import com.server.auditor.ssh.client.widget.ConnectionProgressView

/**
 * The connection flow screen that NewConnectionFlowActivity hosts in main_content: it shows the
 * prompt of the connection's pending request (password, username, passphrase, host key,
 * keyboard-interactive, connection type, snippet, failure) and hands the answer to the presenter.
 */
class NewConnectionFlowDialog : Fragment(), NewConnectionFlowPresenter.View {

    private var presenter: NewConnectionFlowPresenter? = null

    private lateinit var progress: ConnectionProgressView
    private lateinit var title: TextView
    private lateinit var message: TextView
    private lateinit var input: EditText
    private lateinit var choices: ListView
    private lateinit var actionButton: Button
    private lateinit var alternativeButton: Button
    private lateinit var secondaryButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.new_connection_flow_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.progress)
        title = view.findViewById(R.id.title)
        message = view.findViewById(R.id.message)
        input = view.findViewById(R.id.input)
        choices = view.findViewById(R.id.choices)
        actionButton = view.findViewById(R.id.action_button)
        alternativeButton = view.findViewById(R.id.alternative_button)
        secondaryButton = view.findViewById(R.id.secondary_button)

        val presenter = NewConnectionFlowPresenter()
        this.presenter = presenter
        actionButton.setOnClickListener { presenter.onActionButtonClick(input.text.toString()) }
        alternativeButton.setOnClickListener { presenter.onAlternativeButtonClick(input.text.toString()) }
        secondaryButton.setOnClickListener { presenter.onSecondaryButtonClick() }
        choices.setOnItemClickListener { _, _, position, _ -> presenter.onSshKeyChosen(position) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onSecondaryButtonClick()
            }
        })
        showProgress()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter?.detachView()
        presenter = null
        super.onDestroyView()
    }

    /** A security key tapped over NFC gives the one-time code for a keyboard-interactive prompt. */
    fun handleNfcIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES) ?: return
        val record = (messages.firstOrNull() as? NdefMessage)?.records?.firstOrNull() ?: return
        val payload = String(record.payload, Charsets.UTF_8)
        // The key's OTP (44 characters) ends the URI it sends.
        val code = if (payload.length > OTP_LENGTH) payload.takeLast(OTP_LENGTH) else payload
        presenter?.onNfcCode(code)
    }

    override fun showPrompt(
        step: NewConnectionFlowPresenter.Step,
        title: CharSequence,
        message: CharSequence,
        input: String?,
        isSecretInput: Boolean,
        alternativeButton: CharSequence?
    ) {
        progress.hideProgress()
        // Each prompt adds its icon to the row of steps; a failure dims them.
        if (step == NewConnectionFlowPresenter.Step.FAILED) progress.markFailed() else stepIcon(step)?.let { progress.addStep(it) }
        choices.visibility = View.GONE
        this.title.text = title
        this.message.text = message
        this.input.visibility = if (input != null) View.VISIBLE else View.GONE
        if (input != null) {
            this.input.setText(input)
            this.input.inputType = if (isSecretInput) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else if (step == NewConnectionFlowPresenter.Step.CONNECTION_TYPE) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT
            }
            this.input.requestFocus()
        }
        this.alternativeButton.visibility = if (alternativeButton != null) View.VISIBLE else View.GONE
        this.alternativeButton.text = alternativeButton
        val failed = step == NewConnectionFlowPresenter.Step.FAILED
        actionButton.visibility = if (step == NewConnectionFlowPresenter.Step.SSH_KEY) View.GONE else View.VISIBLE
        actionButton.setText(if (failed) R.string.close else R.string.ok)
        secondaryButton.visibility = if (failed) View.GONE else View.VISIBLE
    }

    override fun showChoices(labels: List<String>) {
        choices.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, labels)
        choices.visibility = View.VISIBLE
    }

    override fun startBiometricAuth(hostLabel: CharSequence) {
        progress.hideProgress()
        progress.addStep(R.drawable.ic_approve_biometric)
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    presenter?.onBiometricResult(true)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    presenter?.onBiometricResult(false)
                }
            })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(hostLabel)
                .setNegativeButtonText(getString(R.string.cancel))
                .build()
        )
    }

    override fun showProgress() {
        progress.showProgress()
        title.text = null
        message.text = null
        input.visibility = View.GONE
        choices.visibility = View.GONE
        actionButton.visibility = View.GONE
        alternativeButton.visibility = View.GONE
        secondaryButton.visibility = View.VISIBLE
    }

    override fun close() {
        activity?.finish()
    }

    override fun showSuccess() {
        progress.markSuccess { close() }
    }

    private fun stepIcon(step: NewConnectionFlowPresenter.Step): Int? = when (step) {
        NewConnectionFlowPresenter.Step.PASSWORD -> R.drawable.ic_connection_password
        NewConnectionFlowPresenter.Step.USERNAME -> R.drawable.ic_connection_identity
        NewConnectionFlowPresenter.Step.PASSPHRASE, NewConnectionFlowPresenter.Step.SSH_KEY -> R.drawable.ic_connection_key
        NewConnectionFlowPresenter.Step.KEYBOARD_INTERACTIVE -> R.drawable.ic_connection_interactive
        NewConnectionFlowPresenter.Step.SNIPPET -> R.drawable.ic_connection_snippet_icon
        NewConnectionFlowPresenter.Step.FINGERPRINT -> R.drawable.ic_connection_fingerprint
        else -> null
    }

    private companion object {
        const val OTP_LENGTH = 44
    }
}
