/*
 * Shows the terminal of one session whose id comes from the fragment arguments set by newInstance.
 * onCreate uses that id to look up the terminal session and its active connection in
 * SessionManager and stores both in a fragment-scoped ViewModel. onViewCreated then colours the
 * buffer, applies the host's font size, attaches the session to the view, hooks up the bell and
 * tells the hosting TerminalActivity that the page exists. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.terminal.TerminalSchemes
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.BaseConnection
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.valmenex.terminal.view.TerminalScrollerView
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.SessionManager

/**
 * One page of the terminal screen: the terminal of one session (its id in the arguments), drawn
 * in the host's colour scheme and font size. The session and its connection live in TerminalFragmentViewModel.
 */
class TerminalFragment : Fragment() {

    class Binding(val root: View) {
        val terminalView: TerminalView = root.findViewById(R.id.terminal_view)
    }

    private var binding: Binding? = null
    /**
     * Created on first access, which is onCreate, where its fields are filled.
     */
    private val viewModel by lazy { ViewModelProvider(this)[TerminalFragmentViewModel::class.java] }

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, because binding is
     * null then.
     */
    fun getBinding(): Binding = checkNotNull(binding)

    /** The session's connection (its ActiveConnection), which the tab menu renames and recolours. */
    fun getConnection(): BaseConnection? = viewModel.connection as? BaseConnection

    /**
     * The pager adapter's getItemPosition compares this id with its current session list.
     */
    fun getSessionIndex(): Int = viewModel.terminalSessionId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without newInstance.
        val sessionId = requireArguments().getInt(ARG_SESSION_ID)
        viewModel.terminalSessionId = sessionId
        // The session lookup takes a Long id, while the connection lookup below takes the Int.
        viewModel.terminalSession = SessionManager.getInstance().getTerminalSession(sessionId.toLong())
        viewModel.connection = SessionManager.getInstance().getActiveConnection(sessionId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.terminal_page, container, false).also { binding = Binding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val terminalView = getBinding().terminalView
        view.findViewById<TerminalScrollerView>(R.id.terminal_scroller).terminalView = terminalView
        // With no session, the colour scheme, font, bell and the onPageCreated call are all
        // skipped.
        val session = viewModel.terminalSession ?: return
        val connection = viewModel.connection
        session.getBuffer().setColorScheme(TerminalSchemes.getInstance(requireContext()).findScheme(connection?.colorScheme))
        // The host's own font size, when it has one.
        val fontSize = listOfNotNull<ConnectionProperties>(connection?.sshProperties, connection?.telnetProperties,
            connection?.localProperties).firstOrNull()?.fontSize
        val terminalSettings = terminalView.terminalSettings
        // The first non-null properties object wins. If SSH properties exist with no font size,
        // the result is null even when the telnet properties have one. Null, zero or negative
        // sizes keep the view's default.
        if (fontSize != null && fontSize > 0 && terminalSettings != null) {
            terminalSettings.fontSize = fontSize
            // The settings are assigned back through the setter rather than only changed in place.
            terminalView.terminalSettings = terminalSettings
        }
        terminalView.terminalSession = session
        // The bell rings only while this page is hosted by a TerminalActivity.
        session.getBuffer().setBellListener { (activity as? TerminalActivity)?.ring() }
        (activity as? TerminalActivity)?.onPageCreated(this)
    }

    override fun onDestroyView() {
        // Drops the view references, since the fragment can outlive its view inside the pager.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SESSION_ID = "session_id"

        fun newInstance(sessionId: Int) = TerminalFragment().apply { arguments = bundleOf(ARG_SESSION_ID to sessionId) }
    }
}
