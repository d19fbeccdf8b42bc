/*
 * Connects the inputs of the port forwarding rule form to PortForwardingCreateRulePresenter. Each
 * text field gets its own watcher subclass, which passes the field's full text to the matching
 * presenter method after every edit. The host selector's fragment result is passed on as a host
 * id.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentResultListener
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingCreateRulePresenter

/** Hands the text of a rule field to the presenter after each edit. */
abstract class RuleFieldTextWatcher : TextWatcher {
    /**
     * Left empty: the full text is read once, in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Only the finished edit is reported; a null Editable becomes "", so presenter methods always
     * get a non-null string.
     */
    override fun afterTextChanged(s: Editable?) = onText(s?.toString() ?: "")
    abstract fun onText(text: String)
}

class LabelTextWatcher(private val presenter: PortForwardingCreateRulePresenter) : RuleFieldTextWatcher() {
    override fun onText(text: String) = presenter.onLabelChanged(text)
}

class LocalPortTextWatcher(private val presenter: PortForwardingCreateRulePresenter) : RuleFieldTextWatcher() {
    override fun onText(text: String) = presenter.onLocalPortChanged(text)
}

class BindAddressTextWatcher(private val presenter: PortForwardingCreateRulePresenter) : RuleFieldTextWatcher() {
    override fun onText(text: String) = presenter.onBindAddressChanged(text)
}

class DestinationAddressTextWatcher(private val presenter: PortForwardingCreateRulePresenter) : RuleFieldTextWatcher() {
    override fun onText(text: String) = presenter.onDestinationAddressChanged(text)
}

class DestinationPortTextWatcher(private val presenter: PortForwardingCreateRulePresenter) : RuleFieldTextWatcher() {
    override fun onText(text: String) = presenter.onDestinationPortChanged(text)
}

/** The host chosen in the host selector ("selectedHostId"; -1 when none). */
class SelectedHostResultListener(private val presenter: PortForwardingCreateRulePresenter) : FragmentResultListener {
    /**
     * A result without "selectedHostId" reaches the presenter as -1, the same value as no host
     * chosen.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) =
        presenter.onHostSelected(result.getLong("selectedHostId", -1L))
}
