/*
 * Lets the user pick a host, either from the top level or from inside groups. The presenter builds
 * a HostGroupListPresenter from the host database, group database and host repository held by the
 * ServiceLocator, and passes itself in as the list view. That inner presenter does the browsing
 * and calls back through showItems with the current items and path, or through openHost once a
 * host is chosen. Clicks on the view are handed to hostSelector.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.groups.ListItem
import app.portforwarding.PathSelectionView
import com.server.auditor.ssh.client.app.ServiceLocator
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ui.portforwarding.HostGroupListPresenter

class PortForwardingHostSelectorPresenter : MvpPresenter<PathSelectionView>(),
    HostGroupListPresenter.HostListView {


    public val hostSelector: HostGroupListPresenter

    init {
        // Because this presenter is passed as the HostListView, every result from hostSelector
        // comes back through showItems or openHost.
        hostSelector = HostGroupListPresenter(
            ServiceLocator.getInstance().hostsDb,
            ServiceLocator.getInstance().groupDb,
            ServiceLocator.getInstance().hostDBRepository,
            this
        )
    }

    /**
     * The list and the path id are sent to the view in the same coroutine, so the list and the
     * path shown stay in step.
     */
    override fun showItems(containers: MutableList<out ListItem>, path: Long) {
        presenterScope.launch {
            viewState.initHostsList(containers)
            viewState.updatePathView(path)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.initPathManager()
        // Runs after the view and the path manager are set up, so the first items have somewhere
        // to appear.
        hostSelector.reload()

    }

    fun onBackPressed(): Unit {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onContainerClicked(position: Int): Unit {
        presenterScope.launch {
            hostSelector.onItemClick(position)
        }
    }

    fun onPathGroupItemClicked(groupId: Long): Unit {
        presenterScope.launch {
            // -1 stands for the top level, which is reloaded instead of opened as a group
            if (groupId == -1L) hostSelector.reload()
            else hostSelector.openGroup(groupId)
        }
    }

    override fun openHost(hostId: Long) {
        presenterScope.launch {
            // The chosen host id becomes the screen's result.
            viewState.setResultAndNavigateUp(hostId)
        }
    }

}
