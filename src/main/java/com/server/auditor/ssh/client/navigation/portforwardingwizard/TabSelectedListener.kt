/*
 * Passes tab selections from the type tab layout to the presenter as raw positions.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter

class TabSelectedListener(
    private val presenter: PortForwardingTypeSelectorPresenter
) : TabLayout.OnTabSelectedListener {
    /**
     * onTabUnselected and onTabReselected are left empty. Only onTabSelected reports to the presenter.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The position is the tab's index in the layout, the same value the continue and skip
        // buttons read from selectedTabPosition.
        presenter.onTabItemSelected(tab.position)
    }
}
