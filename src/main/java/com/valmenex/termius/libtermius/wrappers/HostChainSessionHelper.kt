/*
 * Connects a list of hosts as a chain of local port-forwarding hops, each hop tunnelling to the
 * next host through the port the previous hop bound on the loopback address.
 * createHostChainSession connects the first host. On success it calls itself on the rest of the
 * list with the newly bound port. After the last hop it sends the final port to the request's info
 * receiver. All hops of one request are stored under the request's session id in the session
 * storage service and share one connection logger. A failure or disconnect of any hop calls
 * closeHostChainSession, which disconnects every connected hop and drops the entry.
 */
package com.valmenex.termius.libtermius.wrappers

import android.os.Bundle
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import connection.ConnectionType
import listeners.OnSessionStateChangedListener
import storage.SecureValueStorage
import java.util.UUID

class HostChainSessionHelper : SessionHelper<HostChainSession>() {

    companion object {
        /**
         * Hops after the first connect to this address, and it is also passed to every forwarding
         * rule.
         */
        private const val localHostAddress = "127.0.0.1"
    }

    /**
     * Reassigned on each createHostChainSession call; the failure handler reports logs through it,
     * so it must be set before any hop can fail.
     */
    lateinit var mSshOptions: SshOptions

    /**
     * Points the options at this hop's session, installs its state listener and starts the
     * connection; only connect, disconnect and failure events are acted on.
     */
    private fun connectPortForwardingSession(options: SshOptions,
                                             portForwardingSession: PortForwardingSession,
                                             onFailedCallback: () -> Unit,
                                             onConnectCallback: () -> Unit) {

        options.session = portForwardingSession

        portForwardingSession.setOnSessionStateChangedListener(object : OnSessionStateChangedListener {
            override fun onPause() {
                // ignore
            }

            override fun onResume() {
                // ignore
            }

            override fun onConnect() {
                // Runs before onConnectCallback, which may start the next hop.
                options.onSuccess()

                onConnectCallback()
            }

            override fun onDisconnect() {
                // Losing any single hop tears down every hop stored under the chain id.
                closeHostChainSession(options.hostChainSessionId.toInt())
                options.hostChainSessionId = null
            }

            override fun onFailed(code: Int, subCode: Int, errorMessage: String) {
                closeHostChainSession(options.hostChainSessionId.toInt())

                onFailedCallback()

                options.hostChainSessionId = null

                // A disconnect already under way, such as one begun by closeHostChainSession, is
                // not reported as a failure with logs.
                if (portForwardingSession.isDisconnectStarted) return

                // The logger is shared by all hops, so the logs cover the whole chain up to this
                // failure.
                val formatLogs = formatLogs(portForwardingSession.connectionLogger)
                mSshOptions.onFailed(formatLogs)
            }

            override fun onMetadataUpdate() {
                // ignore
            }
        })

        portForwardingSession.connect()
    }

    /**
     * forwardedPort is null only for the first hop; chainNode is the 1-based hop number used in
     * the rule description.
     */
    @JvmOverloads
    fun createHostChainSession(chain: List<Host>,
                               infoActivityRequest: InfoActivityRequest,
                               forwardedPort: Int? = null,
                               chainNode: Int = 1)  {

        mSshOptions = infoActivityRequest.sshOptions

        // An empty list only updates mSshOptions and reports nothing.
        if (chain.isEmpty()) return

        val host = chain[0]
        val serviceHost = if (forwardedPort == null) {
            host
        } else {
            // The name falls back to the host address when the alias is null or empty, and hostId
            // is kept so the rule refers to the original host.
            Host(localHostAddress, host.alias?.takeIf { it.isNotEmpty() } ?: host.host, host.safeSshProperties).apply {
                hostId = host.hostId
            }
        }

        if (serviceHost.uuid == null) {
            serviceHost.uuid = UUID.randomUUID().toString()
        }

        // The last hop forwards to the request's own target host.
        val nextHost = if (chain.size > 1) {
            chain[1]
        } else {
            Host(infoActivityRequest.sshOptions.host,
                    infoActivityRequest.sshOptions.connection.alias,
                    infoActivityRequest.sshOptions.connection.safeSshProperties)
        }

        // Snapshot taken before the port and connection type of serviceHost are changed below.
        val originalHostBeforeChange = serviceHost.cloneConnection()
        with(serviceHost.safeSshProperties) {
            // Holds the port before any override, so originPort records the configured port rather
            // than the forwarded one.
            val port = port
            if (forwardedPort != null) {
                this.port = forwardedPort
            }

            // Forwards to the next hop's host and port; for the third hop with alias "db" the
            // description becomes "#3 db".
            val rule = RuleDBModel(
                    serviceHost.hostId,
                    "Local Rule",
                    localHostAddress,
                    0,
                    nextHost.host,
                    nextHost.safeSshProperties.port,
                    "#${chainNode} ${serviceHost.alias}")
            // For the first hop serviceHost is chain[0] itself, so this changes the caller's host
            // object.
            serviceHost.setConfig(ConnectionType.telnet, null)
            // Without a storage service nothing is created or reported.
            SessionManager.getInstance().mSessionStorageService ?: return

            val hostChainSessionId = infoActivityRequest.sshOptions.sessionId

            val options = SshOptions(serviceHost,
                    object : SshOptions.LibTermiusResultListener {
                        override fun onRetry(lastPort: Int?) {
                            // Retry, passphrase and identity callbacks all restart this same hop
                            // with the same arguments.
                            createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                        }

                        override fun onSetPassphrase(passphrase: String?) {
                            ActiveConnection(originalHostBeforeChange).safeSshProperties.sshKey?.passphrase = passphrase
                            createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                        }

                        override fun onSetIdentity(identity: Identity) {
                            val cloneSrcHost = getClonedConnection(identity, originalHostBeforeChange)
                            if (chain.isNotEmpty()) {
                                // chain[0] is this hop's host, so the chosen identity applies to
                                // the retried hop.
                                chain[0].setConfig(ConnectionType.ssh, cloneSrcHost.sshProperties)
                            }
                            createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                        }

                        override fun onConnectionTypeSelected(type: ConnectionType, chainNode: Int, wantToReuseConfigs: Boolean) {
                            // ignore
                        }

                        override fun onStartupSnippetVariablesChanged() {
                            // ignore
                        }

                        override fun onCancel() {
                            SessionManager.getInstance().closeHostChainSession(infoActivityRequest.sshOptions.sessionId)
                            val bundle = Bundle()
                            bundle.putInt("host_chain_session_id", infoActivityRequest.sshOptions.sessionId)
                            infoActivityRequest.sshOptions?.infoReceiver?.send(SshOptions.RESULT_CODE_CLOSE_CANCELED_DIALOG, bundle)
                        }

                        override fun onChainConnected(lastPort: Int?, chainNode: Int) {
                            // ignore
                        }
                    },
                    hostChainSessionId,
                    false
            ).apply {
                originHost = host.host
                originPort = port.toString()
                this.hostChainSessionId = infoActivityRequest.sshOptions.sessionId
                val mSecureValueStorage = SecureValueStorage(AppStorage.getInstance().keyValueRepository)
                setKeepAliveInterval(mSecureValueStorage.getKeepAliveInterval())
                setKeepAliveWantReply(mSecureValueStorage.getKeepAliveWantReply())
            }

            // On a failed check the method returns without creating or storing a session.
            if (!validateAddress(serviceHost, options)) {
                return
            }

            if (!validateLibTermiusConnection(serviceHost, options)) {
                return
            }

            val transport = PortForwardingTransportCreator(options, rule).create()

            val portForwardingSession = PortForwardingSession(transport)

            val mSessionStorageService = SessionManager.getInstance().mSessionStorageService

            // The first hop creates the entry and later hops append to it, reusing its logger.
            val existsHostChainSession = mSessionStorageService?.mHostChainSessions?.get(hostChainSessionId)

            if (existsHostChainSession != null) {
                portForwardingSession.connectionLogger = existsHostChainSession.connectionLogger
                existsHostChainSession.portForwardingSessions.add(portForwardingSession)
            } else {
                val hostChainSession = HostChainSession(arrayListOf(portForwardingSession), hostChainSessionId, ConnectionLogger())
                portForwardingSession.connectionLogger = hostChainSession.connectionLogger
                SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.put(hostChainSessionId, hostChainSession)
            }

            connectPortForwardingSession(options, portForwardingSession,
                    {
                        val bundle = Bundle()
                        bundle.putInt("host_chain_session_id", infoActivityRequest.sshOptions.sessionId)
                        infoActivityRequest.sshOptions?.infoReceiver?.send(SshOptions.RESULT_CODE_CLOSE_CANCELED_DIALOG, bundle)
                    },
                    {
                        // The port is read only after this hop has connected.
                        val localPort = transport.bindPort

                        // Drops the hop that just connected; the rest are reached through
                        // localPort.
                        val nextHostChain = chain.filterIndexed { index, _ -> index > 0 }
                        if (nextHostChain.isNotEmpty()) {
                            createHostChainSession(nextHostChain, infoActivityRequest, localPort, chainNode + 1)
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("host_chain_session_id", infoActivityRequest.sshOptions.sessionId)
                            bundle.putInt("host_chain_last_port", localPort)
                            infoActivityRequest.sshOptions?.infoReceiver?.send(SshOptions.RESULT_CODE_HOST_CHAIN_CONNECTED, bundle)
                        }
                    })
        }
    }

    /**
     * Ids with no stored chain are ignored.
     */
    fun closeHostChainSession(id: Int) {

        // Iterate over a copy of the session list
        val hostChainSession = SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.get(id) ?: return
        hostChainSession.portForwardingSessions.toList().onEach {
            // Hops that are not connected are skipped rather than disconnected.
            if (it.isConnected) {
                it.disconnect()
            }
        }

        // After removal, any later call with this id returns early.
        SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.remove(id)
    }
}
