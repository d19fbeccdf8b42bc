/*
 * Connects a connection flow's pending info requests to the UI and sends the user's answers back
 * to the flow. processCurrentRequest reads the presenter's status and, for a fresh request, picks
 * a handle method by the action string. That method gathers values from the request's SshOptions,
 * the host and identity adapters and app storage, then calls one ConnectionFlowCallback method.
 * The public submit, accept, confirm and cancel methods are the UI's replies: each one reads the
 * same shared status and returns on Idle. Each acts only when the pending action matches, then
 * sends a result code and a Bundle through infoReceiver.
 */
package app.hosts.update

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import app.repositories.SshKeyRepository
import app.util.SharedGroupResolver
import app.analytics.AvoAnalytics
import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity
import connection.ConnectionType
import identity.select.IdentityAndKeyListAdapter
import infoactivity.InfoActivityPresenter
import storage.KeyValueStorage
import keymanager.SshKeyItem
import app.itemlist.SnippetViewHolder

/**
 * Turns the presenter's pending request into UI callbacks and sends the user's answers back
 * through sshOptions.infoReceiver. The status moves from Initiated to Presented when shown, then
 * to Resolved or Canceled when answered, before the answer is sent (it may bring the next request at once).
 */
class NewConnectionFlowInteractor (
    private val requestRepository: InfoActivityPresenter,
    private val sshKeyDBRepository: SshKeyRepository,
    private val hostDBAdapter: HostsDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val keyValueStorage: KeyValueStorage,
    private val termiusStorage: AppStorage,
    private val avoAnalytics: AvoAnalytics,
    private val callback: ConnectionFlowCallback
) {
    /**
     * Implemented by the UI. Each handle method below calls at most one of these, after it has set
     * the request to Presented.
     */
    interface ConnectionFlowCallback {
        fun onCancel()
        /**
         * isLastSession is true only when the terminal session queue held exactly one entry when
         * the request was dispatched.
         */
        fun onSuccess(sessionId: Int, isTerminalSession: Boolean, hasHostChain: Boolean, isLastSession: Boolean)
        fun onFailed(message: String, sessionId: Int, connectionType: TypeOfCurrentConnection)

        /**
         * allowBiometricPassword is false only for a shared key while app storage disallows
         * biometric passwords.
         */
        fun onPassphrasePrompt(label: String, keyType: String, keyId: Long, allowBiometricPassword: Boolean)
        fun onSnippetPrompt(hostId: Long?, hostLabel: String, title: String, script: String, highlightedScript: Editable)
        fun onPasswordPrompt(hostId: Long?, hostLabel: String, allowBiometricPassword: Boolean)
        /**
         * hasIdentities is true when at least one visible, non-deleted identity exists.
         */
        fun onUsernamePrompt(hostId: Long?, hostLabel: String, hasIdentities: Boolean, allowBiometricPassword: Boolean)
        /**
         * isYubiKey is true for both security-key messages, and showInputField is false only for
         * the "Verification code:" one.
         */
        fun onKeyboardPrompt(hostLabel: String, instruction: String, isYubiKey: Boolean, showInputField: Boolean)
        fun onBiometricPrompt(hostLabel: String)
        fun onSshKeyPrompt(
            hostId: Long?,
            hostLabel: String,
            allowBiometricPassword: Boolean
        )
        fun onFingerprintPrompt(message: String, fingerprintType: String, fingerprint: String)
        /**
         * The port arguments are strings and are null when the matching SSH or Telnet properties
         * block is absent. alias is never null here, because a missing alias is passed as an empty
         * string.
         */
        fun onConnectionDetails(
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
        )
    }

    /**
     * Only an Initiated status reaches a handler, so a request that is already Presented, Resolved
     * or Canceled is not shown twice. An action string missing from the list is ignored without
     * any callback.
     */
    fun processCurrentRequest() {
        val currentRequestStatus = requestRepository.requestStatus
        // The queue size is read before dispatch but only handleSuccess uses it.
        val terminalSessionQueueSize = NewConnectionFlowQueue.INSTANCE.terminalSessionQueueSize()

        when (currentRequestStatus) {
            is InfoActivityPresenter.RequestStatus.Initiated -> {
                val request = currentRequestStatus.request

                when (request.action) {
                    "action_success" -> handleSuccess(
                        request,
                        terminalSessionQueueSize
                    )

                    "action_failed" -> handleFailed(request)
                    "action_prompt_connection_type" -> handleConnectionType(
                        request
                    )

                    "action_prompt_passphrase" -> handlePassphrasePrompt(
                        request
                    )

                    "action_prompt_ssh_key_interactive" -> handleSshKeyPrompt(
                        request
                    )

                    "action_prompt_password" -> handlePasswordPrompt(
                        request
                    )

                    "action_prompt_snippet_variables" -> handleSnippetVariables(
                        request
                    )

                    "action_prompt_username" -> handleUsernamePrompt(
                        request
                    )

                    "action_prompt_keyboard_interactive" -> handleKeyboardInteractive(
                        request
                    )

                    "action_prompt_biometric_auth" -> handleBiometricPrompt(
                        request
                    )

                    "action_prompt_yes_no" -> handleYesNoPrompt(request)
                }
            }
        }

        // The listener is cleared and then set again on every pass, whatever the status was, so
        // the presenter always holds exactly this method as its one listener afterwards.
        requestRepository.clearListener()
        requestRepository.setListener(::processCurrentRequest)
    }

    /**
     * After this call, new requests are not processed until processCurrentRequest is called again
     * and re-registers the listener.
     */
    fun clearListener() {
        requestRepository.clearListener()
    }

    private fun handleSuccess(request: InfoActivityRequest, terminalSessionQueueSize: Int) {
        // For example, a queue size of 1 gives isLastSession true, and a queue size of 2 gives
        // false.
        val isLastTerminalSession = terminalSessionQueueSize == 1
        // The host chain flag depends only on whether a chain session id is present, not on its
        // value.
        val hasHostChain = request.sshOptions.hostChainSessionId != null

        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        callback.onSuccess(
            sessionId = request.sshOptions.sessionId,
            isTerminalSession = request.isTerminalSession,
            hasHostChain = hasHostChain,
            isLastSession = isLastTerminalSession
        )
    }

    private fun handleFailed(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        // The connection type comes from the queue singleton at the moment of failure, not from
        // the request itself.
        callback.onFailed(
            message = request.message,
            sessionId = request.sshOptions.sessionId,
            connectionType = NewConnectionFlowQueue.INSTANCE.typeOfCurrentConnection()
        )
    }

    private fun handleConnectionType(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        // Analytics is recorded before any values are read, so the event fires even if a later
        // lookup throws.
        avoAnalytics.trackConnectionTypePromptShown(request.sshOptions.connection?.uuid)

        val hasSshProperties = request.sshOptions.connection.sshProperties != null
        val sshPort = request.sshOptions.connection.sshProperties?.port?.toString()
        val moshCommand = request.sshOptions.connection.sshProperties?.moshServerCommand
        val hasTelnetProperties = request.sshOptions.connection.telnetProperties != null
        val telnetPort = request.sshOptions.connection.telnetProperties?.port?.toString()
        val hostId = request.sshOptions.connection.hostId
        // The host row is looked up only when the connection has a local id. The nullable cast
        // turns a missing row into null.
        val host = hostId?.let { hostDBAdapter.getItemByLocalId(it) as HostDBModel? }
        val isShared = host != null && host.isShared
        // For example, a shared host with biometrics disallowed gives false, while an unshared
        // host gives true. A connection without hostId also gives true here, unlike the key,
        // password and username prompts, which give false in that case.
        val shouldAllowBiometricPassword = !isShared || termiusStorage.isBiometricPasswordAllowed()

        callback.onConnectionDetails(
            hostId,
            request.sshOptions.connection.alias ?: "",
            request.sshOptions.connection.host,
            request.sshOptions.connection.uuid,
            hasSshProperties,
            sshPort,
            moshCommand,
            hasTelnetProperties,
            telnetPort,
            shouldAllowBiometricPassword
        )
    }

    /**
     * Answers the connection type prompt with SSH. For example, "2222" gives port 2222, while "",
     * "abc" or a number too large for Int fall back to 22. The port is not checked against the
     * valid port range.
     */
    fun submitSshConnectionType(portNumberText: String) {
        val currentRequestStatus = requestRepository.requestStatus
        // Idle means there is no request to answer, so the call does nothing.
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        // If the pending request is some other prompt, the answer is dropped and the status stays
        // as it was.
        if (request.action == "action_prompt_connection_type") {
            val data = Bundle().apply {
                putString("connection_type", ConnectionType.ssh.name)
                putInt("connection_port", portNumberText.toIntOrNull() ?: 22)
            }
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_CONNECTION_TYPE_SELECTED, data)
        }
    }

    /**
     * A mosh answer still reports connection_type as ssh. The use_mosh flag and the mosh_command
     * string are what set it apart from a plain SSH answer.
     */
    fun submitMoshCommand(portNumberText: String, commandText: String) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_connection_type") {
            // Only an exactly empty command gets the default. Whitespace-only text counts as not
            // empty and is sent as typed.
            val noEmptyCommand = if (commandText.isEmpty()) {
                "mosh-server new -s -l LANG=en_US.UTF-8"
            } else {
                commandText
            }
            val data = Bundle().apply {
                putString("connection_type", ConnectionType.ssh.name)
                putBoolean("use_mosh", true)
                putString("mosh_command", noEmptyCommand)
                putInt("connection_port", portNumberText.toIntOrNull() ?: 22)
            }
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_CONNECTION_TYPE_SELECTED, data)
        }
    }

    /**
     * Same shape as the SSH answer, but the port falls back to 23.
     */
    fun submitTelnetConnectionType(portNumberText: String) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_connection_type") {
            val data = Bundle().apply {
                putString("connection_type", ConnectionType.telnet.name)
                putInt("connection_port", portNumberText.toIntOrNull() ?: 23)
            }
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_CONNECTION_TYPE_SELECTED, data)
        }
    }

    private fun handlePassphrasePrompt(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        avoAnalytics.trackPassphrasePromptShown(request.sshOptions.connection?.uuid)

        // With no key on the SSH properties, the method returns without any callback, and the
        // request stays Presented.
        val sshKey = request.sshOptions.connection.safeSshProperties.sshKey ?: return
        val keyId = sshKey.idInDatabase
        val isSharedKey = sshKey.isShared
        val hasBiometricPasswordAllowed = termiusStorage.isBiometricPasswordAllowed()
        // The result is false only when the key is shared and app storage disallows biometric
        // passwords.
        val shouldAllowBiometricPassword = !isSharedKey || hasBiometricPasswordAllowed

        callback.onPassphrasePrompt(
            label = sshKey.label,
            keyType = sshKey.keyType ?: "",
            keyId = keyId,
            allowBiometricPassword = shouldAllowBiometricPassword
        )
    }

    /**
     * Answers only the password prompt. Two results are sent in order: first the password, then a
     * connection accept with no bundle.
     */
    fun submitPassword(password: String) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_password") {
            val data = Bundle()
            data.putString("password", password)
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_SET_PASSWORD, data)
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_ACCEPT_CONNECTION, null)
        }
    }

    /**
     * Serves two prompts. For the passphrase prompt, only the passphrase is sent. For the
     * interactive key prompt, the key is loaded by keyId and its material is sent along with the
     * typed passphrase.
     */
    suspend fun acceptPassphrase(keyId: Long?, passphrase: String) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_passphrase") {
            val data = Bundle()
            data.putString("passphrase", passphrase)
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_SET_PASSPHRASE, data)
        } else if (request.action == "action_prompt_ssh_key_interactive") {
            // A null keyId sends nothing, so the key prompt stays Presented and unanswered.
            if (keyId != null) {
                val key = sshKeyDBRepository.getKeyByLocalId(keyId)
                val data = Bundle().apply {
                    // If no key matches the id, an empty bundle is still sent with the key result
                    // code. The passphrase is included only when the key is found.
                    if (key != null) {
                        if (!key.publicKey.isNullOrEmpty())
                            putString("ssh_key_public", key.publicKey)
                        if (!key.privateKey.isNullOrEmpty())
                            putString("ssh_key_private", key.privateKey)
                        putString("ssh_key_passphrase", passphrase)
                    }
                }
                requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
                request.sshOptions.infoReceiver.send(
                    SshOptions.RESULT_CODE_SET_SSH_KEY_ID,
                    data
                )
            }
        } else return
    }

    /**
     * Answers the interactive key prompt with a stored key. Unlike acceptPassphrase, the
     * passphrase comes from the stored key rather than from user input.
     */
    suspend fun acceptSshKey(sshKeyItem: SshKeyItem) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action != "action_prompt_ssh_key_interactive") return

        // The item's key id is widened to Long for the repository lookup. A missing key still
        // sends an empty bundle.
        val key = sshKeyDBRepository.getKeyByLocalId(sshKeyItem.keyId.toLong())
        val data = Bundle().apply {
            if (key != null) {
                if (!key.publicKey.isNullOrEmpty())
                    putString("ssh_key_public", key.publicKey)
                if (!key.privateKey.isNullOrEmpty())
                    putString("ssh_key_private", key.privateKey)
                // An empty or null stored passphrase is left out of the bundle entirely, rather
                // than sent as an empty string.
                if (!key.passphrase.isNullOrEmpty())
                    putString("ssh_key_passphrase", key.passphrase)
            }
        }
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
        request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_SET_SSH_KEY_ID, data)
    }

    /**
     * Confirms the host fingerprint prompt shown by handleYesNoPrompt. Unlike the password path,
     * it sends an empty Bundle rather than null.
     */
    fun confirmYesNo() {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_yes_no") {
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_ACCEPT_CONNECTION, Bundle())
        }
    }

    private fun handleSshKeyPrompt(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        avoAnalytics.trackSshKeyPromptShown(request.sshOptions.connection?.uuid)

        val hostLabel = buildHostLabel(request.sshOptions)
        val localHostId = request.sshOptions.connection.hostId
        // The flag is derived from the host's resolved group. With no local host id it is false,
        // and for a known host it is false only when that group is shared and app storage
        // disallows biometric passwords.
        val allowedBiometricPassword: Boolean =
            if (localHostId != null) {
                val hostGroup = SharedGroupResolver().resolveGroup(hostDBAdapter.getItemByLocalId(localHostId))
                val isSharedGroup = CredentialsSharingActivity.isSharedGroup(hostGroup)
                val hasBiometricPasswordAllowed = termiusStorage.isBiometricPasswordAllowed()
                !isSharedGroup || hasBiometricPasswordAllowed
            } else false
        val hostId = request.sshOptions.connection.hostId

        callback.onSshKeyPrompt(
            hostId = hostId,
            hostLabel = hostLabel,
            allowBiometricPassword = allowedBiometricPassword
        )
    }

    /**
     * The same flow as handleSshKeyPrompt, with the same biometric rule, but for the password
     * prompt and its own analytics event.
     */
    private fun handlePasswordPrompt(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        avoAnalytics.trackPasswordPromptShown(request.sshOptions.connection?.uuid)

        val hostLabel = buildHostLabel(request.sshOptions)
        val localHostId = request.sshOptions.connection.hostId
        val allowedBiometricPassword: Boolean =
            if (localHostId != null) {
                val hostGroup = SharedGroupResolver().resolveGroup(hostDBAdapter.getItemByLocalId(localHostId))
                val isSharedGroup = CredentialsSharingActivity.isSharedGroup(hostGroup)
                val hasBiometricPasswordAllowed = termiusStorage.isBiometricPasswordAllowed()
                !isSharedGroup || hasBiometricPasswordAllowed
            } else false
        val hostId = request.sshOptions.connection.hostId

        callback.onPasswordPrompt(
            hostId = hostId,
            hostLabel = hostLabel,
            allowBiometricPassword = allowedBiometricPassword
        )
    }

    private fun handleUsernamePrompt(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        avoAnalytics.trackUsernamePromptShown(request.sshOptions.connection?.uuid)

        val hostLabel = buildHostLabel(request.sshOptions)
        // The count covers only identities that are visible and not deleted. For example, a count
        // of 0 gives false.
        val hasIdentities = identityDBAdapter.getVisibleItemsCountWhichNotDeleted() > 0
        val localHostId = request.sshOptions.connection.hostId
        // This uses the same shared-group rule as the key and password prompts, so no local host
        // id gives false.
        val allowedBiometricPassword: Boolean =
            if (localHostId != null) {
                val hostGroup = SharedGroupResolver().resolveGroup(hostDBAdapter.getItemByLocalId(localHostId))
                val isSharedGroup = CredentialsSharingActivity.isSharedGroup(hostGroup)
                val hasBiometricPasswordAllowed = termiusStorage.isBiometricPasswordAllowed()
                !isSharedGroup || hasBiometricPasswordAllowed
            } else false
        val hostId = request.sshOptions.connection.hostId

        callback.onUsernamePrompt(
            hostId = hostId,
            hostLabel = hostLabel,
            hasIdentities = hasIdentities,
            allowBiometricPassword = allowedBiometricPassword
        )
    }

    /**
     * Sends a typed username as a new Identity. Only the username is set: the other two fields are
     * null and the flag is false.
     */
    fun submitUsername(username: String) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_username") {
            val data = Bundle()
            data.putParcelable("identity", Identity(username, null, null, false))
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_SET_USERNAME, data)
        }
    }

    private fun handleKeyboardInteractive(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        avoAnalytics.trackKeyboardInteractivePromptShown(request.sshOptions.connection?.uuid)

        val hostLabel = buildHostLabel(request.sshOptions)
        var instruction: String = request.message
        var isSecurityKey = false
        var showInputField = true

        // "Verification code:" is checked first, so a message that contains both phrases is
        // handled as the verification case. For that case the text is replaced with a localized
        // string and the input field is hidden.
        if (instruction.contains("Verification code:")) {
            instruction = TermiusApplication.getAppContext().getString(R.string.nfc_verification_message)
            showInputField = false
            isSecurityKey = true
        } else if (instruction.contains("YubiKey")) {
            isSecurityKey = true
        } else {
            // Any other message is shown with an input field for the answer.
            showInputField = true
        }

        callback.onKeyboardPrompt(
            hostLabel = hostLabel,
            instruction = instruction,
            isYubiKey = isSecurityKey,
            showInputField = showInputField
        )
    }

    /**
     * Answers keyboard-interactive auth. As in submitPassword, the response is sent first and the
     * connection accept follows with no bundle.
     */
    fun submitKeyboardInteractivePassword(password: String) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_keyboard_interactive") {
            val data = Bundle()
            data.putString("password", password)
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(
                SshOptions.RESULT_CODE_SET_KEYBOARD_INTERACTIVE,
                data
            )
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_ACCEPT_CONNECTION, null)
        }
    }

    /**
     * Accepts the biometric prompt. The status becomes Resolved and the accept code is sent with
     * no bundle.
     */
    fun confirmBiometricAuth() {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_biometric_auth") {
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_ACCEPT_BIOMETRIC, null)
        }
    }

    /**
     * Rejecting the biometric prompt sets only this request to Canceled and sends the reject code.
     * Unlike cancel(), it does not disconnect the session or reset the presenter.
     */
    fun cancelBiometricAuth() {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_biometric_auth") {
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Canceled(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_REJECT_BIOMETRIC, null)
        }
    }

    /**
     * Unlike the other prompts, this one records no analytics event.
     */
    private fun handleBiometricPrompt(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        val hostLabel = buildHostLabel(request.sshOptions)
        callback.onBiometricPrompt(hostLabel)
    }

    /**
     * Answers the username prompt with an item from the identity and key list. An identity the
     * item already holds is sent unchanged.
     */
    fun provideIdentity(container: IdentityAndKeyListAdapter.ListItem) {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_username") {
            var identity = container.identity

            // If the item holds neither an identity nor a multikey, the bundle carries a null
            // identity.
            if (identity == null) {
                if (container.multikey != null) {
                    // No identity was picked: build a multikey identity titled with the team name.
                    val charset = Charsets.UTF_8
                    // Reads a byte array stored under a fixed storage key, with an empty array as
                    // the default, and decodes it as UTF-8 text.
                    val keyHex = keyValueStorage.getByteArray("7465616D5F6465766963655F7373685F707269766174655F6B6579", ByteArray(0)).toString(charset)
                    // A missing team name becomes an empty byte array and so decodes to an empty
                    // string.
                    val symmetricKeyString = ( termiusStorage.getTeamName() ?: ByteArray(0) ).toString(charset)
                    // The stored text is the third constructor argument, and the other three
                    // arguments are empty strings.
                    val sshKey = SshKeyDBModel("", "", keyHex, "")
                    // The username comes from the multikey, and the second argument is an empty
                    // string.
                    identity = Identity(container.multikey.username, "", sshKey, false)
                    // The title is the localized multikey string formatted with the decoded team
                    // name.
                    identity.title = TermiusApplication.getAppContext().resources
                        .getString(R.string.multikey_with_team_name, symmetricKeyString)
                }
            }

            val data = Bundle()
            data.putParcelable("identity", identity)
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_SET_USERNAME, data)
        }
    }

    /**
     * Answers the snippet prompt by skipping it. No variable values are sent, only the skipped
     * code with no bundle.
     */
    fun submitSnippetVariables() {
        val currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus == InfoActivityPresenter.RequestStatus.Idle.INSTANCE) return
        val request = currentRequestStatus.request

        if (request.action == "action_prompt_snippet_variables") {
            requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Resolved(request))
            request.sshOptions.infoReceiver.send(
                SshOptions.RESULT_CODE_SNIPPET_VARIABLES_SKIPPED,
                null
            )
        }
    }

    private fun handleSnippetVariables(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        val hostLabel = buildHostLabel(request.sshOptions)
        // With no startup snippet, the method returns without any callback, and the request stays
        // Presented.
        val startupSnippet = request.sshOptions.connection.safeSshProperties.startupSnippet ?: return
        val title = startupSnippet.title
        val snippet = startupSnippet.script
        // Kotlin reads SnippetViewHolder.Companion as the nested class, so the static instance
        // goes through a typed local. Without variables the plain script is shown.
        val viewHolderCompanion: SnippetViewHolder.Companion = SnippetViewHolder.Companion
        val highlightedSnippet = viewHolderCompanion.buildScriptSpannable(startupSnippet)
            ?: SpannableStringBuilder(snippet)
        val hostId = request.sshOptions.connection.hostId

        // The non-null assertions throw if the snippet has a null title or script.
        callback.onSnippetPrompt(hostId, hostLabel, title!!, snippet!!, highlightedSnippet)
    }

    /**
     * Aborts whatever request is pending. The steps run in order: flag the options as canceled,
     * disconnect any open session, send the close code, reset the presenter, then record Canceled.
     */
    fun cancel() {
        var currentRequestStatus = requestRepository.requestStatus
        if (currentRequestStatus != InfoActivityPresenter.RequestStatus.Idle.INSTANCE) {
            val request = currentRequestStatus.request

            request.sshOptions.isCanceled = true
            request.sshOptions.session?.disconnect()
            request.sshOptions.infoReceiver.send(SshOptions.RESULT_CODE_CLOSE_CANCELED_DIALOG, null)

            // The Canceled status is set after reset, so it is the status that the presenter holds
            // when this method returns.
            requestRepository.reset()

            currentRequestStatus = InfoActivityPresenter.RequestStatus.Canceled(request)
            requestRepository.setRequestStatus(currentRequestStatus)
        }

        // The UI is notified even when the status was Idle and nothing had to be aborted.
        callback.onCancel()
    }

    /**
     * Shows the host fingerprint with the request's message. confirmYesNo is what answers it.
     */
    private fun handleYesNoPrompt(request: InfoActivityRequest) {
        requestRepository.setRequestStatus(InfoActivityPresenter.RequestStatus.Presented(request))
        // The fingerprint type and the fingerprint are passed to the UI exactly as the options
        // hold them.
        val fingerprintType = request.sshOptions.hostFingerprintType
        val fingerprint = request.sshOptions.hostFingerprint
        callback.onFingerprintPrompt(request.message, fingerprintType, fingerprint)
    }

    /**
     * @return The connection alias and the host (the origin host if set) with its port.
     * Like "alias<br>host:22" or just "host:22" if the alias is null or empty.
     */
    private fun buildHostLabel(sshOptions: SshOptions): String {
        var hostLabel = sshOptions.connection.alias
        // Host and port each fall back on their own. For example, originHost "jump" with a null
        // originPort and port 2200 gives "jump:2200".
        val host = sshOptions.originHost ?: sshOptions.host
        val port = sshOptions.originPort ?: sshOptions.port
        hostLabel = hostLabel ?: ""
        // The break tag is added only after a non-empty alias. For example, alias "prod" with host
        // "db" and port 22 gives "prod<br>db:22".
        val newLine = "<br>".takeIf { hostLabel.isNotEmpty() } ?: ""
        hostLabel = "$hostLabel$newLine$host:$port"

        return hostLabel
    }

    companion object
}
