/*
 * Renders the connection flow for NewConnectionFlowPresenter and turns taps, back presses and NFC
 * reads into presenter calls. The screen shows either the progress state from showProgress (wheel
 * on, empty prompt), a prompt from showPrompt (title, message, optional input and buttons chosen
 * by the step), or a step view from showStep, inflated into stepContainer with the prompt hidden.
 * Prompt and step calls also update the progress wheel and the row of step icons. The presenter is
 * attached in onViewCreated after the progress state is set and detached in onDestroyView; the
 * binding exists only in between, so view calls outside that window fail in requireBinding.
 */
package com.server.auditor.ssh.client.fragments.connection

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import apdu.ApduException
import apdu.CardChannel
import nordpol.android.IsoDepAdapter
import nordpol.android.TagDiscoveredListener
import java.io.IOException
import app.util.KeyboardUtils
import binding.BiometricPromptBinding
import binding.FingerprintPromptBinding
import binding.HostPromptBinding
import binding.NewConnectionFlowDialogBinding
import binding.PasswordPromptBinding
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter
import databinding.HostSnippetErrorStepBinding

/**
 * The connection flow screen that NewConnectionFlowActivity hosts in main_content: it shows the
 * prompt of the connection's pending request (password, username, passphrase, key, connection
 * type) or the step view of a progress step (host key, keyboard-interactive, snippet, biometric,
 * failure), and hands the answer to the presenter.
 */
class NewConnectionFlowDialog : Fragment(), NewConnectionFlowPresenter.View, TagDiscoveredListener {

    /** A step of the connection as the progress row and the step views show it. */
    sealed class ProgressStep {
        object Idle : ProgressStep()
        object Failed : ProgressStep()
        object Cancelled : ProgressStep()
        object Completed : ProgressStep()
        /**
         * isEditHostVisible controls the edit-host control of the host prompt view; see showStep.
         */
        data class Connecting(val output: CharSequence, val isActionEnabled: Boolean, val isEditHostFocused: Boolean, val isEditHostVisible: Boolean) : ProgressStep()
        object Hidden : ProgressStep()
        object Dismissed : ProgressStep()
        data class FingerprintPrompt(val hostname: String, val keyType: String, val fingerprint: String) : ProgressStep()
        data class InteractivePrompt(val prompt: CharSequence) : ProgressStep()
        object PasswordPrompt : ProgressStep()
        object KeyPrompt : ProgressStep()
        object KeyPassphrasePrompt : ProgressStep()
        object IdentityPrompt : ProgressStep()
        data class SnippetPrompt(val snippetName: String, val displayText: CharSequence, val originalText: CharSequence, val highlightedText: CharSequence?) : ProgressStep()
        object BiometricIdle : ProgressStep()
        sealed class BiometricPrompt : ProgressStep()
        /**
         * The only concrete biometric step; showStep matches it through its sealed parent
         * BiometricPrompt.
         */
        object BiometricPrompt2 : BiometricPrompt()
    }

    /**
     * Created on first access and kept for the fragment instance, so it outlives view recreation
     * while attach and detach follow the view.
     */
    internal val presenter by lazy(PresenterFactory)

    private var binding: NewConnectionFlowDialogBinding? = null

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView.
     */
    fun requireBinding(): NewConnectionFlowDialogBinding = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NewConnectionFlowDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        // Each button sends the input's current text and the save-to-host switch state as they are
        // at tap time.
        binding.actionButton.setOnClickListener { presenter.onActionButtonClick(binding.input.text.toString(), saveToHostSwitch().isChecked) }
        binding.alternativeButton.setOnClickListener { presenter.onAlternativeButtonClick(binding.input.text.toString(), saveToHostSwitch().isChecked) }
        binding.secondaryButton.setOnClickListener { presenter.onSecondaryButtonClick() }
        moshButton().setOnClickListener { presenter.onMoshButtonClick(binding.input.text.toString(), saveToHostSwitch().isChecked) }
        // position indexes the labels last passed to showChoices.
        binding.choices.setOnItemClickListener { _, _, position, _ -> presenter.onSshKeyChosen(position) }
        // Bound to the view lifecycle, so it is removed with the view; back acts like the
        // secondary button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onSecondaryButtonClick()
            }
        })
        // The progress state is set before attaching, so the screen is already in a known state if
        // the presenter shows a prompt or step right away.
        showProgress()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Detaching happens while the binding still exists.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    /**
     * A security key tapped over NFC gives the one-time code for a keyboard-interactive prompt: read
     * from the card itself when it is an ISO-DEP card, else from the NDEF message of the intent.
     */
    fun handleNfcIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        // An intent with a tag goes to the card read; only an intent without one falls back to its
        // NDEF messages.
        if (tag != null) {
            onTagDiscovered(tag)
            return
        }
        @Suppress("DEPRECATION")
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES) ?: return
        (messages.firstOrNull() as? NdefMessage)?.let(::onNdefMessage)
    }

    override fun onTagDiscovered(tag: Tag) {
        // IsoDepAdapter.open failing with IOException or returning null ends the read silently.
        val card = try {
            IsoDepAdapter.open(tag)
        } catch (e: IOException) {
            null
        } ?: return // no ISO-DEP card: nothing to read
        // Connects lazily on the first transceive and marks itself closed again on close, so an
        // unused channel never connects.
        val channel = object : CardChannel {
            private var open = false
            override fun transceive(data: ByteArray): ByteArray {
                if (!open) card.connect().also { open = true }
                return card.transceive(data)
            }
            override fun isOpen() = open
            override fun close() = card.close().also { open = false }
        }
        try {
            // use closes the channel after the read, also when it throws; readNdefFile's raw bytes
            // are parsed as one NDEF message.
            channel.use { onNdefMessage(NdefMessage(readNdefFile(it))) }
        } catch (e: Exception) {
            // A card that left the field or answered an error status gives no code.
        }
    }

    private fun onNdefMessage(message: NdefMessage) {
        val record = message.records.firstOrNull() ?: return
        val payload = String(record.payload, Charsets.UTF_8)
        // The key's OTP (44 characters) ends the URI it sends.
        val code = if (payload.length > OTP_LENGTH) payload.takeLast(OTP_LENGTH) else payload
        presenter.onNfcCode(code)
    }

    /** The NDEF file of an NFC Forum type 4 tag: select the NDEF application and file, read its length, then its bytes. */
    private fun readNdefFile(channel: CardChannel): ByteArray {
        // The four commands run in order on one connection, each relying on the selection made by
        // the one before; any status other than 90 00 aborts through command.
        command(channel, byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x07, 0xD2.toByte(), 0x76, 0x00, 0x00, 0x85.toByte(), 0x01, 0x01, 0x00))
        command(channel, byteArrayOf(0x00, 0xA4.toByte(), 0x00, 0x0C, 0x02, 0xE1.toByte(), 0x04))
        val length = command(channel, byteArrayOf(0x00, 0xB0.toByte(), 0x00, 0x00, 0x02))
        // The two length bytes are big-endian: 0x00 0x30 gives 48.
        val size = ((length[0].toInt() and 0xFF) shl 8) or (length[1].toInt() and 0xFF)
        return command(channel, byteArrayOf(0x00, 0xB0.toByte(), 0x00, 0x02, size.toByte()))
    }

    /** Sends one APDU; the answer's data without its status word, which must be 90 00. */
    private fun command(channel: CardChannel, apdu: ByteArray): ByteArray {
        val response = channel.transceive(apdu)
        // An answer too short to hold a status word throws with status 0.
        if (response.size < 2) throw ApduException(response, 0)
        // For example, an answer ending 0x90 0x00 gives 0x9000 and passes; its data is everything
        // before those two bytes.
        val status = ((response[response.size - 2].toInt() and 0xFF) shl 8) or (response[response.size - 1].toInt() and 0xFF)
        if (status != 0x9000) throw ApduException(response, status)
        return response.copyOf(response.size - 2)
    }

    override fun showPrompt(
        step: NewConnectionFlowPresenter.Step,
        title: CharSequence,
        message: CharSequence,
        input: String?,
        isSecretInput: Boolean,
        alternativeButton: CharSequence?,
        canSaveToHost: Boolean
    ) {
        val binding = requireBinding()
        // A prompt stops the progress wheel and clears any step view before the prompt fields are
        // filled.
        ProgressWheelUpdater(false, this).update()
        // Each prompt adds its icon to the row of steps.
        ProgressStepUpdater(progressStepOf(step), this).update()
        showStepView(false)
        binding.prompt.visibility = View.VISIBLE
        binding.choices.visibility = View.GONE
        binding.title.text = title
        binding.message.text = message
        // A null input hides the field and leaves its text, hint and type untouched.
        binding.input.visibility = if (input != null) View.VISIBLE else View.GONE
        if (input != null) {
            binding.input.setText(input)
            binding.input.hint = if (step == NewConnectionFlowPresenter.Step.CONNECTION_TYPE) getString(R.string.connection_flow_port_hint) else title
            // A secret input wins over the connection type's numeric keyboard; for example a
            // secret CONNECTION_TYPE prompt still gets a password field.
            binding.input.inputType = if (isSecretInput) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else if (step == NewConnectionFlowPresenter.Step.CONNECTION_TYPE) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT
            }
            binding.input.requestFocus()
        }
        binding.alternativeButton.visibility = if (alternativeButton != null) View.VISIBLE else View.GONE
        binding.alternativeButton.text = alternativeButton
        saveToHostSwitch().visibility = if (canSaveToHost) View.VISIBLE else View.GONE
        moshButton().visibility = if (step == NewConnectionFlowPresenter.Step.CONNECTION_TYPE) View.VISIBLE else View.GONE
        // The switch is reset unchecked on each prompt, so an earlier choice never carries into
        // the next answer.
        saveToHostSwitch().isChecked = false
        // The SSH key step hides the action button; the key is picked from the choices list, which
        // showChoices makes visible after this prompt hid it.
        binding.actionButton.visibility = if (step == NewConnectionFlowPresenter.Step.SSH_KEY) View.GONE else View.VISIBLE
        binding.secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Both lookups search the binding's root on each call and throw through requireBinding when
     * there is no view.
     */
    private fun saveToHostSwitch(): MaterialSwitch = requireBinding().root.findViewById(R.id.save_to_host_switch)

    private fun moshButton(): View = requireBinding().root.findViewById(R.id.mosh_button)

    override fun showChoices(labels: List<String>) {
        // Replaces any earlier list; the order of labels sets the positions reported to
        // onSshKeyChosen.
        requireBinding().choices.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, labels)
        requireBinding().choices.visibility = View.VISIBLE
    }

    /** Shows the step's own view in place of the prompt; with the view up, the root animates the change. */
    override fun showStep(step: ProgressStep) {
        val view = view
        if (view != null) {
            RootLayoutRefresher(this)()
        }
        val binding = requireBinding()
        ProgressWheelUpdater(false, this).update()
        ProgressStepUpdater(step, this).update()
        binding.prompt.visibility = View.GONE
        // Clears the container before inflating, so at most one step view is attached at a time.
        showStepView(true)
        val inflater = layoutInflater
        val container = binding.stepContainer
        // Steps without a branch, such as Idle or Completed, leave the container visible but
        // empty.
        when (step) {
            is ProgressStep.Connecting -> {
                // The host prompt view is attached to stepContainer on inflate and its retry
                // button goes straight to the presenter.
                val failure = HostPromptBinding.inflate(inflater, container, true)
                failure.root.findViewById<View>(R.id.retry_button).setOnClickListener { presenter.onRetryClick() }
                // bindStep returns the binder, so the edit-host visibility is set after the step
                // is bound.
                bindStep(HostPromptStepBinder(failure, presenter), step).setEditVisible(step.isEditHostVisible)
            }
            is ProgressStep.FingerprintPrompt -> bindStep(FingerprintStepBinder(FingerprintPromptBinding.inflate(inflater, container, true), presenter), step)
            is ProgressStep.InteractivePrompt -> bindStep(PasswordStepBinder(PasswordPromptBinding.inflate(inflater, container, true), presenter), step)
            is ProgressStep.SnippetPrompt -> bindStep(HostSnippetStepBinder(HostSnippetErrorStepBinding.inflate(inflater, container, true), presenter), step)
            is ProgressStep.BiometricPrompt -> bindStep(BiometricStepBinder(BiometricPromptBinding.inflate(inflater, container, true), presenter), step)
            else -> Unit
        }
    }

    /** ProgressStepUpdater's branches pass their change of the progress row through here; the row has made it already. */
    internal fun applyProgressStep(change: Unit) = change

    /**
     * Actions are bound first, then the step's content, then the input field defaults through
     * TextInputConfigurer.
     */
    private fun <T : ProgressStep> bindStep(stepView: StepView<T>, step: T): StepView<T> {
        stepView.bindActions()
        stepView.showStep(step)
        stepView.withInputField(TextInputConfigurer)
        return stepView
    }

    private fun showStepView(visible: Boolean) {
        val container = requireBinding().stepContainer
        container.removeAllViews()
        container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showProgress() {
        val binding = requireBinding()
        // The progress state hides every control but the secondary button, whose action the back
        // press also triggers.
        ProgressWheelUpdater(true, this).update()
        showStepView(false)
        binding.prompt.visibility = View.VISIBLE
        binding.title.text = null
        binding.message.text = null
        binding.input.visibility = View.GONE
        binding.choices.visibility = View.GONE
        saveToHostSwitch().visibility = View.GONE
        moshButton().visibility = View.GONE
        binding.actionButton.visibility = View.GONE
        binding.alternativeButton.visibility = View.GONE
        binding.secondaryButton.visibility = View.VISIBLE
    }

    override fun close() {
        // Does nothing once the fragment is detached from its activity.
        activity?.finish()
    }

    /** With a host chain the next hop's prompts follow, so only the last hop plays the success mark. */
    override fun showSuccess(isTerminalSession: Boolean, hasHostChain: Boolean, isLastSession: Boolean) {
        SuccessNotifier(hasHostChain, this, isTerminalSession, isLastSession).notifySuccess()
    }

    override fun openHostEditor(hostId: Long) {
        // Opens the host editor in SshNavigationDrawerActivity through the VIEW_HOST_EDITOR action
        // with the id under host_id.
        startActivity(Intent(requireContext(), SshNavigationDrawerActivity::class.java)
            .setAction("VIEW_HOST_EDITOR").putExtra("host_id", hostId))
    }

    /**
     * Steps without an icon, CONNECTION_TYPE among them, map to Idle.
     */
    private fun progressStepOf(step: NewConnectionFlowPresenter.Step): ProgressStep = when (step) {
        NewConnectionFlowPresenter.Step.PASSWORD -> ProgressStep.PasswordPrompt
        NewConnectionFlowPresenter.Step.USERNAME -> ProgressStep.IdentityPrompt
        NewConnectionFlowPresenter.Step.PASSPHRASE -> ProgressStep.KeyPassphrasePrompt
        NewConnectionFlowPresenter.Step.SSH_KEY -> ProgressStep.KeyPrompt
        else -> ProgressStep.Idle
    }

    private companion object {
        const val OTP_LENGTH = 44
    }
}

/** Animates the next change of the layout's children (RootLayoutRefresher, before a step view shows). */
internal fun ConstraintLayout.beginLayoutTransition() = TransitionManager.beginDelayedTransition(this)

/** A step view's input field takes the focus with the keyboard up (TextInputConfigurer). */
internal fun TextInputEditText.applyTextInputDefaults() = KeyboardUtils.showKeyboard(this)
