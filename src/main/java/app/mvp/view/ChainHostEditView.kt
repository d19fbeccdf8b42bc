/*
 * Each call's annotation picks its Moxy strategy. AddToEndSingle calls set screen state that a
 * reattached view gets back in its latest form, while OneExecution calls are actions delivered
 * once.
 */
package app.mvp.view

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import icons.HostIcons
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The jump-host chain editor: the chain's hosts, the host (or group) it leads to, save and cancel. */
interface ChainHostEditView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun navigateUp()

    @AddToEndSingle
    fun updateFinalHostName(finalHostName: String)

    @AddToEndSingle
    fun updateTitle(title: SpannableStringBuilder)

    /**
     * A null list is passed on to the view unchanged.
     */
    @AddToEndSingle
    fun updateChainHostsList(items: ArrayList<Host>?)

    @OneExecution
    fun saveChainHost(chainingHost: ChainingHost?)

    @OneExecution
    fun openHostSelectionScreen(filteredHostId: LongArray)

    @OneExecution
    fun clearChainList()

    @AddToEndSingle
    fun updateFinalHostIcon(osModelType: HostIcons.HostOsType)
}
