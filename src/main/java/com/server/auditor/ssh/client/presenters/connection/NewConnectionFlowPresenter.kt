package com.server.auditor.ssh.client.presenters.connection

import android.os.Looper
import android.text.Editable
import androidx.core.text.HtmlCompat
import app.analytics.AvoAnalytics
import app.exceptions.SyncException
import app.hosts.update.HostUpdater
import app.hosts.update.NewConnectionFlowInteractor
import app.repositories.SshKeyRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog.ProgressStep
import com.server.auditor.ssh.client.models.Identity
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection
import keymanager.SshKeyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Answers the connection's pending request (read from AppComponent2's InfoActivityPresenter by
 * NewConnectionFlowInteractor) with what the user enters on NewConnectionFlowDialog. The
 * interactor sends each answer through sshOptions.infoReceiver.
 */
class NewConnectionFlowPresenter : NewConnectionFlowInteractor.ConnectionFlowCallback {

    /** What the dialog shows for the current request. */
    enum class Step {
        NONE, CONNECTION_TYPE, PASSWORD, USERNAME, PASSPHRASE, KEYBOARD_INTERACTIVE, SSH_KEY, SNIPPET, FINGERPRINT, BIOMETRIC, FAILED
    }

    interface View {
        /**
         * @param input null hides the input field, else it is shown holding this text.
         * @param alternativeButton null hides the middle button (used for the telnet choice).
         * @param canSaveToHost shows the "save to host" switch, off.
         */
        fun showPrompt(
            step: Step,
            title: CharSequence,
            message: CharSequence,
            input: String?,
            isSecretInput: Boolean,
            alternativeButton: CharSequence?,
            canSaveToHost: Boolean
        )
        fun showChoices(labels: List<String>)
        /** Shows the step's own view (host key, keyboard-interactive, snippet, biometric, failure). */
        fun showStep(step: ProgressStep)
        fun showProgress()
        /** The connection is up: plays the success mark, then calls onSuccessAnimationEnd. */
        fun showSuccess(isTerminalSession: Boolean, hasHostChain: Boolean, isLastSession: Boolean)
        fun openHostEditor(hostId: Long)
        fun close()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val sshKeyRepository = ServiceLocator.getInstance().let {
        SshKeyRepository(it.sshKeyDb, it.sshKeyApi, it.sshCertificateDb)
    }
    private val interactor = NewConnectionFlowInteractor(
        AppComponent2.INSTANCE.pendingActions,
        sshKeyRepository,
        ServiceLocator.getInstance().hostsDb,
        ServiceLocator.getInstance().identityDb,
        AppStorage.getInstance().keyValueStorage,
        AppStorage.getInstance(),
        AvoAnalytics.getInstance(),
        this
    )

    private val hostUpdater = ServiceLocator.getInstance().let {
        HostUpdater(it.hostDBRepository, it.getHostManager(it.syncServiceHelperCache))
    }

    private var view: View? = null
    private var step = Step.NONE
    private var keyId: Long? = null
    private var hostId: Long? = null
    private var sshKeys: List<SshKeyItem> = emptyList()
    private var failedConnection: TypeOfCurrentConnection = TypeOfCurrentConnection.Unknown.INSTANCE

    fun attachView(view: View) {
        this.view = view
        // Shows the request pending now; the interactor re-arms itself for the next ones.
        interactor.processCurrentRequest()
    }

    fun detachView() {
        interactor.clearListener()
        view = null
        scope.cancel()
    }

    /**
     * The primary button: submits the shown prompt with the text typed in the input field; with
     * saveToHost the answer is also stored on the host.
     */
    @JvmOverloads
    fun onActionButtonClick(text: String = "", saveToHost: Boolean = false) {
        val current = step
        if (current == Step.FAILED) {
            view?.close()
            return
        }
        if (current == Step.NONE || current == Step.SSH_KEY || current == Step.BIOMETRIC) return
        // The progress goes up first: an answer may bring the next prompt at once.
        step = Step.NONE
        view?.showProgress()
        if (saveToHost) when (current) {
            // An identity not yet stored (negative id) fills in only what it holds.
            Step.USERNAME -> saveToHost { hostUpdater.updateIdentity(it, Identity(null, text, null, null, -1L, false)) }
            Step.PASSWORD -> saveToHost { hostUpdater.updateIdentity(it, Identity(null, null, text, null, -1L, false)) }
            Step.CONNECTION_TYPE -> saveToHost { hostUpdater.updateSshPort(it, text.toIntOrNull() ?: 22) }
            else -> Unit
        }
        when (current) {
            Step.CONNECTION_TYPE -> interactor.submitSshConnectionType(text)
            Step.PASSWORD -> interactor.submitPassword(text)
            Step.USERNAME -> interactor.submitUsername(text)
            Step.PASSPHRASE -> scope.launch { interactor.acceptPassphrase(keyId, text) }
            Step.KEYBOARD_INTERACTIVE -> interactor.submitKeyboardInteractivePassword(text)
            Step.SNIPPET -> interactor.submitSnippetVariables()
            Step.FINGERPRINT -> interactor.confirmYesNo()
            else -> Unit
        }
    }

    /** The middle button: telnet on the connection type prompt. */
    fun onAlternativeButtonClick(text: String, saveToHost: Boolean) {
        if (step == Step.CONNECTION_TYPE) {
            step = Step.NONE
            view?.showProgress()
            if (saveToHost) saveToHost { hostUpdater.updateTelnetPort(it, text.toIntOrNull() ?: 23) }
            interactor.submitTelnetConnectionType(text)
        }
    }

    /** Mosh on the connection type prompt: started over SSH on the typed port, with the default mosh-server command. */
    fun onMoshButtonClick(text: String, saveToHost: Boolean) {
        if (step == Step.CONNECTION_TYPE) {
            step = Step.NONE
            view?.showProgress()
            if (saveToHost) saveToHost { hostUpdater.updateSshOptions(it, text.toIntOrNull() ?: 22, null) }
            interactor.submitMoshCommand(text, "")
        }
    }

    /** The secondary button and back: cancels the connection, and the connects queued behind it. */
    fun onSecondaryButtonClick() {
        if (step == Step.FAILED) {
            view?.close()
        } else {
            NewConnectionFlowQueue.INSTANCE.onCancelAll()
            NewConnectionFlowQueue.INSTANCE.onCancelAllPortForwarding()
            interactor.cancel()
        }
    }

    fun onSshKeyChosen(position: Int) {
        val key = sshKeys.getOrNull(position) ?: return
        step = Step.NONE
        view?.showProgress()
        scope.launch { interactor.acceptSshKey(key) }
    }

    fun onBiometricAuthenticationSucceeded() {
        step = Step.NONE
        view?.showProgress()
        interactor.confirmBiometricAuth()
    }

    fun onBiometricAuthenticationError() {
        step = Step.NONE
        view?.showProgress()
        interactor.cancelBiometricAuth()
    }

    fun onInteractiveInputSubmitted(text: String) = onActionButtonClick(text)

    fun onFingerprintConfirmClick() = onActionButtonClick()

    fun onHostSnippetErrorActionClicked() = onActionButtonClick()

    /** The failure output is up: the action button now closes the flow. */
    fun onConnectingStepShown() {
        step = Step.FAILED
    }

    /** Retry on the failure output: the failed connect is queued again, then this one ends. */
    fun onRetryClick() {
        when (failedConnection) {
            is TypeOfCurrentConnection.TerminalConnection -> NewConnectionFlowQueue.INSTANCE.keepTerminalConnectionForRestart()
            is TypeOfCurrentConnection.PortForwardingConnection -> NewConnectionFlowQueue.INSTANCE.keepPortForwardingConnectionForRestart()
            is TypeOfCurrentConnection.SftpConnection -> NewConnectionFlowQueue.INSTANCE.keepSftpConnectionForRestart()
            else -> Unit
        }
        view?.close()
    }

    /** Opens the failed host's editor and ends the flow. */
    fun onEditHostClick() {
        hostId?.let { view?.openHostEditor(it) }
        view?.close()
    }

    /** With a host chain, or more hosts queued, the flow goes on with the next; else the screen closes. */
    fun onSuccessAnimationEnd(isTerminalSession: Boolean, hasHostChain: Boolean, isLastSession: Boolean) {
        if (!hasHostChain && NewConnectionFlowQueue.INSTANCE.terminalSessionQueueSize() == 0) view?.close()
    }

    /** A one-time code read from a security key over NFC answers the keyboard-interactive prompt. */
    fun onNfcCode(code: String) {
        if (step == Step.KEYBOARD_INTERACTIVE) onInteractiveInputSubmitted(code)
    }

    /** Stores an answer on the host the connection was opened from (HostUpdater), off the main thread. */
    private fun saveToHost(update: (Long) -> Unit) {
        val hostId = hostId ?: return
        scope.launch(Dispatchers.IO) {
            try {
                update(hostId)
            } catch (e: SyncException) {
                Logger.d(e)
            }
        }
    }

    /** Requests may arrive on the connection's thread; the view is only touched on the main thread. */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else scope.launch { block() }
    }

    private fun showStep(step: Step, progressStep: ProgressStep) = onMain {
        this.step = step
        view?.showStep(progressStep)
    }

    private fun show(step: Step, title: CharSequence, message: CharSequence, input: String?, secret: Boolean, alternative: CharSequence? = null) = onMain {
        this.step = step
        val canSaveToHost = hostId != null && step in listOf(Step.USERNAME, Step.PASSWORD, Step.CONNECTION_TYPE)
        view?.showPrompt(step, title, message, input, secret, alternative, canSaveToHost)
    }

    private fun text(resId: Int): String = TermiusApplication.getAppContext().getString(resId)

    private fun html(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    override fun onCancel() = onMain {
        step = Step.NONE
        view?.close()
    }

    override fun onSuccess(sessionId: Int, isTerminalSession: Boolean, hasHostChain: Boolean, isLastSession: Boolean) {
        // The connected session leaves the queue at once (the next one starts), before the
        // session's own listener looks at the queue to open the terminal.
        if (isTerminalSession) NewConnectionFlowQueue.INSTANCE.onFinishTerminalSessionConnecting()
        // A chain's hops are followed by the next hop; the terminal session at its end is not a hop.
        val nextHopFollows = hasHostChain && !isTerminalSession
        onMain {
            step = Step.NONE
            view?.showSuccess(isTerminalSession, nextHopFollows, isLastSession)
        }
    }

    override fun onFailed(message: String, sessionId: Int, connectionType: TypeOfCurrentConnection) {
        failedConnection = connectionType
        showStep(Step.NONE, ProgressStep.Connecting(message, true, false, hostId != null))
    }

    override fun onPassphrasePrompt(label: String, keyType: String, keyId: Long, allowBiometricPassword: Boolean) {
        this.keyId = keyId
        show(Step.PASSPHRASE, text(R.string.connection_flow_passphrase), "$label $keyType", "", true)
    }

    override fun onSnippetPrompt(hostId: Long?, hostLabel: String, title: String, script: String, highlightedScript: Editable) {
        this.hostId = hostId
        showStep(Step.SNIPPET, ProgressStep.SnippetPrompt(title, script, script, highlightedScript))
    }

    override fun onPasswordPrompt(hostId: Long?, hostLabel: String, allowBiometricPassword: Boolean) {
        this.hostId = hostId
        show(Step.PASSWORD, text(R.string.connection_flow_password), html(hostLabel), "", true)
    }

    override fun onUsernamePrompt(hostId: Long?, hostLabel: String, hasIdentities: Boolean, allowBiometricPassword: Boolean) {
        this.hostId = hostId
        show(Step.USERNAME, text(R.string.connection_flow_username), html(hostLabel), "", false)
    }

    override fun onKeyboardPrompt(hostLabel: String, instruction: String, isYubiKey: Boolean, showInputField: Boolean) {
        showStep(Step.KEYBOARD_INTERACTIVE, ProgressStep.InteractivePrompt(instruction.ifEmpty { html(hostLabel) }))
    }

    override fun onBiometricPrompt(hostLabel: String) = showStep(Step.BIOMETRIC, ProgressStep.BiometricPrompt2)

    override fun onSshKeyPrompt(hostId: Long?, hostLabel: String, allowBiometricPassword: Boolean) {
        this.hostId = hostId
        show(Step.SSH_KEY, text(R.string.connection_flow_ssh_key), html(hostLabel), null, false)
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            sshKeys = sshKeyRepository.loadKeys() as List<SshKeyItem>
            if (step == Step.SSH_KEY) view?.showChoices(sshKeys.map { it.label })
        }
    }

    override fun onFingerprintPrompt(message: String, fingerprintType: String, fingerprint: String) {
        showStep(Step.FINGERPRINT, ProgressStep.FingerprintPrompt(message, fingerprintType, fingerprint))
    }

    override fun onConnectionDetails(
        hostId: Long?,
        alias: String,
        host: String,
        uuid: String?,
        hasSshProperties: Boolean,
        sshPort: String?,
        moshCommand: String?,
        hasTelnetProperties: Boolean,
        telnetPort: String?,
        allowBiometricPassword: Boolean
    ) {
        this.hostId = hostId
        // The port field starts with the SSH port; the middle button connects by telnet instead.
        val label = if (alias.isEmpty()) host else "$alias ($host)"
        show(Step.CONNECTION_TYPE, label, text(R.string.connection_flow_ssh_or_telnet), sshPort ?: telnetPort ?: "", false, text(R.string.connection_flow_telnet))
    }
}
