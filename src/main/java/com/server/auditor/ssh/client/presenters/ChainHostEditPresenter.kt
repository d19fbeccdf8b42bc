package com.server.auditor.ssh.client.presenters

import android.text.SpannableStringBuilder
import app.mvp.view.ChainHostEditView
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import icons.HostIcons
import moxy.MvpPresenter
import search.HostChainPresenter

/**
 * Edits the jump-host chain of a host or a group (chainingType "host" or "group"): hosts are
 * picked on the host selection screen (the final host and the hosts already chained are left out
 * of it), removed in the list, and the chain goes back to the caller on save.
 */
class ChainHostEditPresenter(
    private val finishChainHostName: String?,
    currentChainingHost: ChainingHost?,
    private val chainingType: String?,
    private val finishChainHostId: Long
) : MvpPresenter<ChainHostEditView>(), HostChainPresenter.ChainCallback {

    private var chainingHost: ChainingHost = currentChainingHost ?: ChainingHost()

    private val hostChain = HostChainPresenter(ServiceLocator.getInstance().hostsDb, this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val type = chainingType ?: "host"
        viewState.initView()
        viewState.updateFinalHostName(finishChainHostName.orEmpty())
        hostChain.showChainTitle(finishChainHostName.orEmpty(), type)
        hostChain.onChainChanged(finishChainHostId, type)
        viewState.updateChainHostsList(ArrayList(chainingHost.hostList))
    }

    fun onAddHostClicked() = openHostSelection()

    fun onSelectHostClicked() = openHostSelection()

    private fun openHostSelection() {
        val chained = chainingHost.hostList.map { it.id }
        val filtered = if (chainingType == "group") chained else chained + finishChainHostId
        viewState.openHostSelectionScreen(filtered.toLongArray())
    }

    fun onHostSelected(hostId: Long) = hostChain.notifyHostSelected(hostId)

    /** The list after a removal in the editor. */
    fun updateChainingHost(chainingHost: ChainingHost) {
        this.chainingHost = ChainingHost(this.chainingHost.sshConfigId, chainingHost.hostList)
    }

    fun onSaveClicked() = viewState.saveChainHost(chainingHost)

    fun onCancelClicked() = viewState.navigateUp()

    override fun onHostResolved(host: Host?) {
        if (host == null || chainingHost.hostList.any { it.id == host.id }) return
        chainingHost.hostList.add(host)
        viewState.updateChainHostsList(ArrayList(chainingHost.hostList))
    }

    override fun onOsModelTypeResolved(osType: HostIcons.HostOsType) = viewState.updateFinalHostIcon(osType)

    override fun onTitleReady(title: SpannableStringBuilder) = viewState.updateTitle(title)
}
