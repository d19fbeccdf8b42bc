/*
 * Clickable text span that passes a tap on the learn-more part of a rule description to the
 * presenter's onLearnMoreClicked.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.text.style.ClickableSpan
import android.view.View
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter

class LearnMoreLinkSpan(
    private val presenter: PortForwardingTypeSelectorPresenter
) : ClickableSpan() {

    override fun onClick(widget: View) {
        presenter.onLearnMoreClicked()
    }

}
