package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter

class TabSelectedListener(
    private val presenter: PortForwardingTypeSelectorPresenter
) : TabLayout.d_2 {
    /**
     * b and c are left empty. Only a reports to the presenter.
     */
    override fun b(tab: TabLayout.g_2) {}

    override fun c(tab: TabLayout.g_2) {}

    override fun a(tab: TabLayout.g_2) {
        presenter.onTabItemSelected(tab.g())
    }
}
