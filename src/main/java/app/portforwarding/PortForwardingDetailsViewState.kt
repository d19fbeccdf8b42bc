/*
 * Builds every command through one generic helper instead of a class per method. Each override
 * passes its tag and a lambda that makes the same call on a view. keep uses the tag-based
 * add-to-end-single strategy, so replay restores only the latest call per tag. once uses the
 * one-shot strategy for navigation calls.
 */
package app.portforwarding

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * View state of PortForwardingDetailsView: each call is queued as a command under the method's
 * name (the kept ones replace the earlier command of the same tag), then forwarded to the attached views, so calls made with no view attached
 * reach the next one.
 */
class PortForwardingDetailsViewState : MvpViewState<PortForwardingDetailsView>(), PortForwardingDetailsView {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (PortForwardingDetailsView) -> Unit) {
        // Every command made here is an instance of this one anonymous class. That is why keep
        // tells older commands apart by tag rather than by class.
        val command = object : ViewCommand<PortForwardingDetailsView>(tag, strategy) {
            // Replay on attach re-runs the captured lambda, so the view receives the values it
            // closed over at call time.
            override fun apply(mvpView: PortForwardingDetailsView) = call(mvpView)
        }
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves a one-shot command queued for the next view that
        // attaches.
        if (hasNotView()) return
        for (view in views) call(view)
        viewCommands.afterApply(command)
    }

    private fun keep(tag: String, call: (PortForwardingDetailsView) -> Unit) =
        apply(tag, AddToEndSingleTagStrategy::class.java, call)

    private fun once(tag: String, call: (PortForwardingDetailsView) -> Unit) =
        apply(tag, OneExecutionStateStrategy::class.java, call)

    /**
     * initView is kept, so a re-created view is initialised again with the last tabPosition
     * passed.
     */
    override fun initView(tabPosition: Int) = keep("initView") { it.initView(tabPosition) }
    override fun setIntermediateHostData(intermediateHostData: String) =
        keep("setIntermediateHostData") { it.setIntermediateHostData(intermediateHostData) }
    override fun setRuleLabel(label: String) = keep("setRuleLabel") { it.setRuleLabel(label) }
    override fun setDestinationAddress(destinationAddress: String) =
        keep("setDestinationAddress") { it.setDestinationAddress(destinationAddress) }
    override fun setLocalPortValue(portValue: String) = keep("setLocalPortValue") { it.setLocalPortValue(portValue) }
    override fun setDestinationPortValue(destinationPortValue: String) =
        keep("setDestinationPortValue") { it.setDestinationPortValue(destinationPortValue) }
    override fun setBindAddressValue(bindAddress: String) = keep("setBindAddressValue") { it.setBindAddressValue(bindAddress) }
    override fun updateDescriptionVisibility(visible: Boolean) =
        keep("updateDescriptionVisibility") { it.updateDescriptionVisibility(visible) }
    override fun updateTabsVisibility(visible: Boolean) = keep("updateTabsVisibility") { it.updateTabsVisibility(visible) }
    override fun updateIntermediateHostHintVisibility(visible: Boolean) =
        keep("updateIntermediateHostHintVisibility") { it.updateIntermediateHostHintVisibility(visible) }
    // The three type screens share one tag, so only the latest chosen type is restored.
    override fun showLocalTypeUI() = keep("showTypeUI") { it.showLocalTypeUI() }
    override fun showRemoteTypeUI() = keep("showTypeUI") { it.showRemoteTypeUI() }
    override fun showDynamicTypeUI() = keep("showTypeUI") { it.showDynamicTypeUI() }
    override fun enableSaveButton(enabled: Boolean) = keep("enableSaveButton") { it.enableSaveButton(enabled) }
    override fun updateScreenTitle(titleRes: Int) = keep("updateScreenTitle") { it.updateScreenTitle(titleRes) }
    /**
     * showHostSelector, showPreviousScreen and closeFlow run only once. After delivery, afterApply
     * drops them, so a re-created view does not navigate again.
     */
    override fun showHostSelector() = once("showHostSelector") { it.showHostSelector() }
    override fun showPreviousScreen() = once("showPreviousScreen") { it.showPreviousScreen() }
    override fun closeFlow() = once("closeFlow") { it.closeFlow() }
}
