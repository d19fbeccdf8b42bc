/*
 * Hand-written Moxy view state for ChainHostEditView: each override passes its method name, a
 * strategy and a lambda to send, which records the command and runs the lambda on every attached
 * view.
 */
package app.mvp.view

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import icons.HostIcons
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** Records ChainHostEditView calls as commands (strategies as annotated on the view; the single ones kept one per method, by tag) and replays them to attached views. */
class ChainHostEditViewState : MvpViewState<ChainHostEditView>(), ChainHostEditView {

    /**
     * All commands share one anonymous class, so only their tags tell them apart;
     * AddToEndSingleTagStrategy matches by tag, which keeps one command per method.
     */
    private fun send(tag: String, strategy: Class<out StateStrategy>, call: (ChainHostEditView) -> Unit) {
        val command = object : ViewCommand<ChainHostEditView>(tag, strategy) {
            override fun apply(mvpView: ChainHostEditView) = call(mvpView)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays recorded and afterApply is skipped until a view
        // attaches.
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun initView() = send("initView", AddToEndSingleTagStrategy::class.java) { it.initView() }

    override fun navigateUp() = send("navigateUp", OneExecutionStateStrategy::class.java) { it.navigateUp() }

    override fun updateFinalHostName(finalHostName: String) =
        send("updateFinalHostName", AddToEndSingleTagStrategy::class.java) { it.updateFinalHostName(finalHostName) }

    /**
     * Example: updateTitle(a) then updateTitle(b) with no view attached leaves only the b command
     * under the "updateTitle" tag, so the attaching view shows b.
     */
    override fun updateTitle(title: SpannableStringBuilder) =
        send("updateTitle", AddToEndSingleTagStrategy::class.java) { it.updateTitle(title) }

    override fun updateChainHostsList(items: ArrayList<Host>?) =
        send("updateChainHostsList", AddToEndSingleTagStrategy::class.java) { it.updateChainHostsList(items) }

    /**
     * One-shot: the captured chainingHost is delivered once and then dropped, so a reattached view
     * does not save again.
     */
    override fun saveChainHost(chainingHost: ChainingHost?) =
        send("saveChainHost", OneExecutionStateStrategy::class.java) { it.saveChainHost(chainingHost) }

    override fun openHostSelectionScreen(filteredHostId: LongArray) =
        send("openHostSelectionScreen", OneExecutionStateStrategy::class.java) { it.openHostSelectionScreen(filteredHostId) }

    override fun clearChainList() = send("clearChainList", OneExecutionStateStrategy::class.java) { it.clearChainList() }

    override fun updateFinalHostIcon(osModelType: HostIcons.HostOsType) =
        send("updateFinalHostIcon", AddToEndSingleTagStrategy::class.java) { it.updateFinalHostIcon(osModelType) }
}
