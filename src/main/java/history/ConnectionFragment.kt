/*
 * Shows the details of one connection-history entry and lets the user reconnect to it, turn it
 * into a saved host, or delete it. `create` packs the `UsedHost` and a `ResultReceiver` into the
 * arguments. `onCreateView` reads the host into `currentUsedHost` and `connectionId`.
 * `onViewCreated` then seeds `HistoryItemViewModel`, fills or hides each detail row and attaches
 * observers that keep the rows current. Between `onStart` and `onStop` the fragment receives
 * EventBus session and history events; these refresh the view model and end the reconnect spinner.
 * `onCreateView` must find a `UsedHost`, because `onViewCreated` reads the lateinit
 * `currentUsedHost` without a check.
 */
package history

import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.EventTracker
import app.analytics.AvoAnalytics
import org.greenrobot.eventbus.Subscribe
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.history.HistoryItemViewModel
import com.server.auditor.ssh.client.models.UsedHost
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout
import connection.ConnectionType
import app.ui.binding.ConnectionEditorBinding
import app.zentevel.BooleanHolder
import app.ui.layout.ScrollBgLayoutFragment
import session.SessionEvent
import titles.TitleProvider
import org.greenrobot.eventbus.EventBus
import app.util.NetworkUtils

class ConnectionFragment : ScrollBgLayoutFragment(), TitleProvider {

    companion object factory {

        /**
         * The keys "connection_bundle" and "result_receiver_bundle" must match the reads in
         * `onCreateView` and `openHistory`. A mismatched key makes `getParcelable` return null
         * instead of failing.
         */
        private fun attachArguments(fragment: Fragment, usedHost: UsedHost, resultReceiver: ResultReceiver): Fragment {
            val arguments = Bundle()
            arguments.putParcelable("connection_bundle", usedHost)
            arguments.putParcelable("result_receiver_bundle", resultReceiver)

            fragment.arguments = arguments

            return fragment
        }

        /**
         * Use this rather than the bare constructor. Without the `UsedHost` argument,
         * `currentUsedHost` is never set and `onViewCreated` throws.
         */
        fun create(usedHost: UsedHost, resultReceiver: ResultReceiver): Fragment {
            return attachArguments(ConnectionFragment(), usedHost, resultReceiver)
        }
    }

    /**
     * Non-null only between `onCreateView` and `onDestroyView`.
     */
    private var _binding: ConnectionEditorBinding? = null

    private lateinit var historyItemViewModel: HistoryItemViewModel

    /**
     * Starts as the history entry's id. `connectToHost` replaces it with the new terminal
     * connection id, so later session events match the fresh session.
     */
    private var connectionId = 0L

    /**
     * The reconnect item's action view, set in `setupReconnectMenu`. It stays null until the
     * options menu is created, hence the safe calls.
     */
    private var reconnectImageView: ImageView? = null

    private var addToHostItem: MenuItem? = null

    private var deleteItem: MenuItem? = null

    /**
     * Assigned only when `onCreate` runs with an attached activity; `onReconnectClicked` relies on
     * it being set.
     */
    private lateinit var reconnectRotation: Animation

    private lateinit var currentUsedHost: UsedHost

    /**
     * Throws when touched outside the view lifetime, such as after `onDestroyView` has cleared
     * `_binding`.
     */
    private val binding: ConnectionEditorBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model and animation are created only when an activity is present. Otherwise
        // both lateinit fields stay unset and their first use throws.
        val activity = activity
        if (activity != null) {
            historyItemViewModel = ViewModelProvider(this).get(HistoryItemViewModel::class.java)
            val anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_reconnect)
            // Repeats without end, so the icon keeps spinning until `resetReconnectState` or
            // `onStop` clears the animation.
            anim.repeatCount = Animation.INFINITE
            reconnectRotation = anim
        }

        // Without this, `onCreateOptionsMenu` is not called and the reconnect, add and delete
        // items never appear.
        setHasOptionsMenu(true)
    }

    /**
     * Add-to-host and delete consume the click and return true. The reconnect item is handled by
     * its action view's click listener, so its clicks fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_to_host -> return openHistory()
            R.id.delete -> return showHostActions()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.connection_editor_menu, menu)

        // Must follow inflate, because `setupReconnectMenu` looks up items that exist only after
        // inflation.
        setupReconnectMenu(menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the arguments or the parcelable are missing, `currentUsedHost` stays uninitialized
        // and `onViewCreated` fails on first access.
        if (arguments != null) {
            val usedHost: UsedHost? = requireNotNull(arguments).getParcelable("connection_bundle")

            if (usedHost != null) {
                currentUsedHost = usedHost
                connectionId = usedHost.id
            }
        }

        _binding = ConnectionEditorBinding.inflate(inflater, container, false)

        // Posts false when the view is built and true in `onDestroyView`, so subscribers see one
        // value of each per view lifetime.
        EventBus.getDefault().post(BooleanHolder(false))

        return wrapContent(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        EventBus.getDefault().post(BooleanHolder(true))
    }

    @Subscribe
    fun onSessionConnected(sessionEvent: SessionEvent) {
        // Ignores events for other sessions and any event while `connectionId` is zero or
        // negative.
        if (connectionId > 0 && connectionId == sessionEvent.connectionId) {

            val terminalConnection = SessionManager.getInstance().getActiveConnection(connectionId.toInt())
            if (terminalConnection != null) {
                // While the session is still connecting, the spinner and disabled menu items stay
                // as they are. Any other status restores them.
                if (terminalConnection.connectionStatus != ConnectionState.connecting) {
                    resetReconnectState()
                }

                val context = TermiusApplication.getTermiusAppContext()
                historyItemViewModel.update(context, terminalConnection)
            }

            // Leaves this screen synchronously once a matching session event arrives, even when no
            // active connection was found.
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Unlike `onSessionConnected`, this does not filter on the event. It looks up the current
     * `connectionId` every time and does not pop the back stack.
     */
    @Subscribe
    fun onHistoryUpdated(historyUpdateEvent: HistoryUpdateEvent) {
        val terminalConnection = SessionManager.getInstance().getActiveConnection(connectionId.toInt())
        if (terminalConnection != null) {
            if (terminalConnection.connectionStatus != ConnectionState.connecting) {
                resetReconnectState()
            }

            val context = TermiusApplication.getTermiusAppContext()
            historyItemViewModel.update(context, terminalConnection)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in `onStop`, so the `@Subscribe` methods only run while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)

        // Re-arms the reconnect click listener and stops the spinner, so an unfinished reconnect
        // does not leave the icon spinning and dead. The add and delete items are not touched
        // here.
        reconnectImageView?.let { imageView ->
            imageView.setOnClickListener { v -> onReconnectClicked(v) }
            imageView.clearAnimation()
        }

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = TermiusApplication.getTermiusAppContext()
        // Seeds the view model from the history entry before the observers below attach. LiveData
        // hands each observer its latest value when it subscribes.
        historyItemViewModel.update(context, currentUsedHost)

        // Turns the parsed variables into one "name=value" per line. For example, pairs (A,1) and
        // (B,2) give "A=1\nB=2": a newline is added before every entry except the first.
        if (!TextUtils.isEmpty(currentUsedHost.safeSshProperties.environmentVariables)) {
            val environmentVariablesBuilder = StringBuilder()

            for (entry in EnvironmentVariablesEditorLayout.parseEnvironmentVariables(currentUsedHost.safeSshProperties.environmentVariables)) {
                if (environmentVariablesBuilder.isNotEmpty()) {
                    environmentVariablesBuilder.append("\n")
                }

                environmentVariablesBuilder
                    .append(entry.first)
                    .append("=")
                    .append(entry.second)
            }

            // If parsing yields no entries, nothing is posted and the observer keeps whatever
            // value it had.
            if (!TextUtils.isEmpty(environmentVariablesBuilder)) {
                historyItemViewModel.environmentVariable.postValue(environmentVariablesBuilder.toString())
            }
        } else {
            // A null value makes the environment observer hide its row.
            historyItemViewModel.environmentVariable.postValue(null)
        }

        // Local hosts fill `localProperties`; ssh and telnet fill `properties`. Any other type
        // leaves both null, which hides the local-path, port, user, password and proxy rows.
        var localProperties: LocalProperties? = null
        var properties: ConnectionRemoteProperties? = null
        when (currentUsedHost.type) {
            ConnectionType.local -> {
                localProperties = currentUsedHost.localProperties
            }
            ConnectionType.ssh -> {
                properties = currentUsedHost.sshProperties
            }
            ConnectionType.telnet -> {
                properties = currentUsedHost.telnetProperties
            }
            else -> Unit
        }

        if (localProperties == null) {
            binding.localPathLayout.visibility = View.GONE
        } else {
            binding.localPathLayout.visibility = View.VISIBLE
            binding.localPathText.text = localProperties.localPath
        }

        // Decided from `safeSshProperties` alone, whatever the connection type.
        if (currentUsedHost.safeSshProperties.isUseMosh) {
            binding.moshLayout.visibility = View.VISIBLE
            binding.moshCommandText.text = currentUsedHost.safeSshProperties.moshServerCommand
        } else {
            binding.moshLayout.visibility = View.GONE
        }

        // Every observer is bound to `viewLifecycleOwner`, so it stops with the view and only
        // touches `binding` while the view exists.
        historyItemViewModel.environmentVariable.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(environmentVariable: String?) {
                    if (environmentVariable == null || environmentVariable.isEmpty()) {
                        binding.environmentLayout.visibility = View.GONE
                    } else {
                        binding.environmentLayout.visibility = View.VISIBLE
                        binding.environmentText.text = environmentVariable
                    }
                }
            },
        )

        historyItemViewModel.alias.observe(
            viewLifecycleOwner,
            object : Observer<CharSequence?> {
                override fun onChanged(alias: CharSequence?) {
                    // Alias and status are always written, even when null; unlike the other rows
                    // they are never hidden.
                    binding.aliasText.text = alias
                }
            },
        )

        historyItemViewModel.errorMessage.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(errorMessage: String?) {
                    if (errorMessage == null || errorMessage.isEmpty()) {
                        binding.errorLayout.visibility = View.GONE
                    } else {
                        binding.errorLayout.visibility = View.VISIBLE
                        binding.errorText.text = errorMessage
                    }
                }
            },
        )

        historyItemViewModel.status.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(status: String?) {
                    binding.statusText.text = status
                }
            },
        )

        historyItemViewModel.connectionTime.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(connectionTime: String?) {
                    if (connectionTime == null || connectionTime.isEmpty()) {
                        binding.connectionTimeLayout.visibility = View.GONE
                    } else {
                        binding.connectionTimeLayout.visibility = View.VISIBLE
                        binding.connectionTimeText.text = connectionTime
                    }
                }
            },
        )

        historyItemViewModel.relativeDate.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(relativeDate: String?) {
                    if (relativeDate == null || relativeDate.isEmpty()) {
                        binding.relativeDateLayout.visibility = View.GONE
                    } else {
                        binding.relativeDateLayout.visibility = View.VISIBLE
                        binding.relativeDateText.text = relativeDate
                    }
                }
            },
        )

        // The host row appears only for non-local connections that have a non-empty host.
        if (currentUsedHost.type != ConnectionType.local) {
            if (!TextUtils.isEmpty(currentUsedHost.host)) {
                binding.hostLayout.visibility = View.VISIBLE
                binding.hostText.text = currentUsedHost.host
            } else {
                binding.hostLayout.visibility = View.GONE
            }
        } else {
            binding.hostLayout.visibility = View.GONE
        }

        // A null or empty label, from an unlisted connection type, hides the protocol row.
        val protocolLabel = getProtocolLabel(currentUsedHost)
        if (protocolLabel.isNullOrEmpty()) {
            binding.protocolLayout.visibility = View.GONE
        } else {
            binding.protocolLayout.visibility = View.VISIBLE
            binding.protocolText.text = protocolLabel
        }

        if (properties != null) {
            binding.portLayout.visibility = View.VISIBLE
            // `properties` can only be ssh or telnet here, given the `when` above, so anything
            // that is not `SshProperties` is cast to `TelnetProperties`.
            binding.portText.text = (if (properties is SshProperties) properties.getPortOrDefaultValue() else (properties as TelnetProperties).getPortOrDefaultValue()).toString()

            if (properties.user.isNullOrEmpty()) {
                binding.userLayout.visibility = View.GONE
            } else {
                binding.userLayout.visibility = View.VISIBLE
                binding.userText.text = properties.user
            }

            val password = properties.password
            if (password.isNullOrEmpty()) {
                binding.passwordLayout.visibility = View.GONE
            } else {
                binding.passwordLayout.visibility = View.VISIBLE
                // The row shows the masked form from `NetworkUtils.maskPassword`, never the stored
                // password.
                binding.passwordText.text = NetworkUtils.maskPassword(password)
            }

            // Only ssh properties carry a proxy, so telnet entries always hide this row.
            val proxy = (properties as? SshProperties)?.proxy
            if (proxy == null) {
                binding.proxyLayout.visibility = View.GONE
            } else {
                binding.proxyLayout.visibility = View.VISIBLE
                binding.proxyText.text = proxy.toString()
            }
        } else {
            binding.portLayout.visibility = View.GONE
            binding.userLayout.visibility = View.GONE
            binding.passwordLayout.visibility = View.GONE
            binding.proxyLayout.visibility = View.GONE
        }
    }

    /**
     * Title resource supplied through `TitleProvider`.
     */
    override fun getTitleRes(): Int {
        return R.string.connect_to
    }

    /**
     * Ssh with mosh enabled gives the localized mosh string. Plain ssh, telnet and local give the
     * type's `toString()`. Any other type gives null.
     */
    private fun getProtocolLabel(host: UsedHost): String? {
        val type = host.type

        return when (type) {
            ConnectionType.ssh -> if (host.safeSshProperties.isUseMosh) {
                getString(R.string.mosh)
            } else {
                type.toString()
            }
            ConnectionType.telnet,
            ConnectionType.local,
            -> type.toString()
            else -> null
        }
    }

    /**
     * Swaps the reconnect item for a custom `ImageView` action view so it can be animated, and
     * copies over the item's icon. The add and delete items are kept so reconnect can toggle them.
     */
    private fun setupReconnectMenu(menu: Menu) {
        val reconnectItem = menu.findItem(R.id.reconnect)
        addToHostItem = menu.findItem(R.id.add_to_host)
        deleteItem = menu.findItem(R.id.delete)

        reconnectItem.setActionView(R.layout.reconnect_image_view)
        val imageView = reconnectItem.actionView as ImageView
        reconnectImageView = imageView

        imageView.setImageDrawable(reconnectItem.icon)
        imageView.setOnClickListener { v -> onReconnectClicked(v) }
    }

    /**
     * Starts the spin, removes the click listener so a second tap cannot enqueue another session,
     * and disables add and delete before starting the connection. `resetReconnectState` undoes all
     * of this on a non-connecting status; `onStop` restores only the listener and animation.
     */
    private fun onReconnectClicked(view: View) {
        view.startAnimation(reconnectRotation)
        reconnectImageView?.setOnClickListener(null)

        addToHostItem?.isEnabled = false
        deleteItem?.isEnabled = false

        connectToHost()
    }

    /**
     * A fresh listener is set because `onReconnectClicked` cleared the previous one.
     */
    private fun resetReconnectState() {
        reconnectImageView?.clearAnimation()
        val listener = View.OnClickListener { v -> onReconnectClicked(v) }
        reconnectImageView?.setOnClickListener(listener)

        addToHostItem?.isEnabled = true
        deleteItem?.isEnabled = true
    }

    /**
     * The callback receives the new terminal connection id. It refreshes the view model from that
     * session and then stores the id, so session events that arrive before the callback are
     * ignored by `onSessionConnected`.
     */
    private fun connectToHost() {
        TerminalConnectionManager.enqueueStartTerminalSession(currentUsedHost) { terminalConnectionId ->
            val context = TermiusApplication.getTermiusAppContext()
            historyItemViewModel.update(context, SessionManager.getInstance().getActiveConnection(terminalConnectionId))
            connectionId = terminalConnectionId.toLong()
        }
    }

    /**
     * Logs host creation with the HISTORY origin, then sends result code 0 with no data to the
     * caller's `ResultReceiver`. Nothing is sent when no receiver was stored. Returns true to
     * consume the menu click.
     */
    private fun openHistory(): Boolean {
        AvoAnalytics.getInstance().trackHostCreation(EventTracker.HostCreationOrigin.HISTORY)
        val resultReceiver = requireArguments().getParcelable<ResultReceiver>("result_receiver_bundle")
        resultReceiver?.send(0, null)

        return true
    }

    /**
     * Hands the delete confirmation to `HistoryUtils` and consumes the menu click.
     */
    private fun showHostActions(): Boolean {
        HistoryUtils.showDeleteDialog(this, currentUsedHost)
        return true
    }
}
