package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.portforwarding.PortForwardingDetailsView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpPresenter
import ui.portforwarding.PortForwardingRulePresenter

/**
 * The last step of the port forwarding wizard: the whole rule in one form. Field edits update the
 * wizard data; a rule is complete with a local port, an intermediate host and (except dynamic rules)
 * a destination address and port. Saving stores the rule through PortForwardingRulePresenter (a new
 * rule is posted, an edited one updated) and closes the flow.
 */
class PortForwardingCreateRulePresenter(private val wizardData: PortForwardingWizardData) :
    MvpPresenter<PortForwardingDetailsView>(), PortForwardingRulePresenter.RuleFormView {

    private val rules = PortForwardingRulePresenter(
        ServiceLocator.getInstance().hostsDb,
        ServiceLocator.getInstance().sshConfigDb,
        ServiceLocator.getInstance().pfRulesDb,
        ServiceLocator.getInstance().pfApi,
        this
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val type = if (wizardData.portForwardingType in 0..2) wizardData.portForwardingType else 0
        viewState.initView(type)
        // The type can be changed here only when the rule was not set up step by step.
        viewState.updateTabsVisibility(!wizardData.ruleCreatedByWizard || wizardData.isOpenToEditExistRule)
        viewState.updateDescriptionVisibility(wizardData.ruleCreatedByWizard && !wizardData.isOpenToEditExistRule)
        viewState.updateIntermediateHostHintVisibility(wizardData.intermediateHostId == -1L)
        rules.fillForm(wizardData)
        onTabItemSelected(type)
    }

    fun onTabItemSelected(position: Int) {
        wizardData.portForwardingType = position
        when (position) {
            1 -> {
                viewState.showRemoteTypeUI()
                viewState.updateScreenTitle(R.string.remote_forwarding_title)
            }
            2 -> {
                viewState.showDynamicTypeUI()
                viewState.updateScreenTitle(R.string.dynamic_forwarding_title)
            }
            else -> {
                viewState.showLocalTypeUI()
                viewState.updateScreenTitle(R.string.local_forwarding_title)
            }
        }
        updateSaveButton()
    }

    fun onLabelChanged(label: String) {
        wizardData.ruleLabel = label
    }

    fun onLocalPortChanged(port: String) {
        wizardData.localPortNumber = port.trim().toIntOrNull() ?: -1
        updateSaveButton()
    }

    fun onBindAddressChanged(bindAddress: String) {
        wizardData.bindAddress = bindAddress
    }

    fun onDestinationAddressChanged(address: String) {
        wizardData.destinationAddress = address
        updateSaveButton()
    }

    fun onDestinationPortChanged(port: String) {
        wizardData.destinationPortNumber = port.trim().toIntOrNull() ?: -1
        updateSaveButton()
    }

    fun onClickHost() {
        viewState.showHostSelector()
    }

    /** The host picked in the host selector; -1 means none was picked. */
    fun onHostSelected(hostId: Long) {
        if (hostId == -1L) return
        wizardData.intermediateHostId = hostId
        viewState.updateIntermediateHostHintVisibility(false)
        rules.fillForm(wizardData)
        updateSaveButton()
    }

    fun onClickBack() {
        viewState.showPreviousScreen()
    }

    fun saveForm(descriptionVisible: Boolean, tabPosition: Int) {
        // With the type tabs hidden the type stays the one chosen earlier in the wizard.
        if (!descriptionVisible && tabPosition in 0..2) wizardData.portForwardingType = tabPosition
        retryCreatePortForwardingRule()
    }

    fun retryCreatePortForwardingRule() {
        if (isComplete()) rules.saveRule(wizardData)
    }

    private fun isValidPort(port: Int) = port in 1..65535

    private fun isComplete(): Boolean =
        isValidPort(wizardData.localPortNumber) && wizardData.intermediateHostId != -1L &&
            (wizardData.portForwardingType == 2 ||
                (wizardData.destinationAddress.isNotBlank() && isValidPort(wizardData.destinationPortNumber)))

    private fun updateSaveButton() {
        viewState.enableSaveButton(isComplete())
    }

    override fun setLocalPort(value: String) = viewState.setLocalPortValue(value)

    override fun setDestinationPort(value: String) = viewState.setDestinationPortValue(value)

    override fun setIntermediateHost(value: String) = viewState.setIntermediateHostData(value)

    override fun setBindAddress(value: String) = viewState.setBindAddressValue(value)

    override fun onSaved() = viewState.closeFlow()

    override fun setDestinationAddress(value: String) = viewState.setDestinationAddress(value)

    override fun setRuleLabel(value: String) = viewState.setRuleLabel(value)
}
