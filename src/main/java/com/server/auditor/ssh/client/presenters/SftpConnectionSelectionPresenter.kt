/*
 * Drives a host-picking list for an SFTP connection by forwarding view events to a
 * ContainerListPresenter and turning its callbacks into commands on the HostListView. The
 * ContainerListPresenter is built with this object as its Callback, so loads, filters and clicks
 * go out to it and come back through the overridden methods below. Most view commands are sent
 * inside presenterScope coroutines, tying them to the presenter's lifetime. On first attach the
 * view is set up and the root list is then requested.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.models.Host
import connection.SessionLocation
import app.groups.DividerItem
import app.groups.EmptyContainer
import app.groups.GroupContainer
import app.groups.HostContainer
import app.groups.ListItem
import app.groups.SpacerItem
import app.hosts.containers.ContainerListPresenter
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.HostListView

@InjectViewState
class SftpConnectionSelectionPresenter: MvpPresenter<HostListView>(), ContainerListPresenter.Callback {

    /**
     * Built when the presenter is created, from the shared databases and repository; passing this
     * makes the presenter its Callback.
     */
    private val containerListPresenter: ContainerListPresenter = ContainerListPresenter(
    ServiceLocator.getInstance().hostsDb,
    ServiceLocator.getInstance().groupDb,
    ServiceLocator.getInstance().hostDBRepository,
    this)

    companion object

    /**
     * A null id and -1 both lead to a full reload, while any other id, such as 5, narrows the list
     * to that group.
     */
    fun onGroupSelected(groupId: Long?) {
        // -1 stands for "no group", which shows the root list
        if (groupId != null && groupId != -1L) {
            containerListPresenter.filterByGroup(groupId)
        } else {
            containerListPresenter.reload()
        }
    }

    fun onAddHostButtonClicked() {
        presenterScope.launch {
            viewState.openNewHostScreen()
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onEmptyScreenCloudButtonClicked() {
        presenterScope.launch {
            viewState.openCloudScreen()
        }
    }

    fun onEmptyScreenLocalButtonClicked() {
        presenterScope.launch {
            viewState.openLocalDirectorySelectorScreen()
        }
    }



    /**
     * Only the position is passed on; turning it into an item is left to containerListPresenter.
     */
    fun onItemClicked(position: Int) {
        presenterScope.launch {
            containerListPresenter.onItemClick(position)
        }
    }

    fun onItemTouched(position: Int) {
        presenterScope.launch {
            containerListPresenter.onItemLongClick(position)
        }
    }

    fun onRequestRootItemsList() {
        presenterScope.launch  {
            containerListPresenter.loadItems()
        }
    }

    override fun openHost(host: Host) {
        presenterScope.launch  {
            viewState.connectToSelectedHost(host)
        }
    }

    /**
     * The view switches to the list before it is filled, and groupId is passed through, while
     * showItems below always sends null.
     */
    override fun updateItems(containers: ArrayList<ListItem>, groupId: Long?) {
        presenterScope.launch  {
            viewState.showRecyclerViewScreen()
            viewState.updateList(containers, groupId)
        }
    }

    override fun showItems(containers: ArrayList<ListItem>) {
        presenterScope.launch  {
            viewState.showRecyclerViewScreen()
            viewState.updateList(containers, null)
        }
    }


    /**
     * Local hosts do nothing on click, and groups are opened by their database id. The spacer,
     * empty and divider rows open the cloud, new-host and local-directory screens. A null item or
     * any other type does nothing.
     */
    override fun onItemClicked(item: ListItem?) {
        if (item != null) {
            when (item) {
                is HostContainer -> {
                    if (item.host.hostType == SessionLocation.remote) {
                        containerListPresenter.onHostClick(item.host.id)
                    }
                }

                is GroupContainer -> {
                    val idInDatabase = item.group.idInDatabase
                    containerListPresenter.filterByGroup(idInDatabase)
                }

                is SpacerItem -> {
                    viewState.openCloudScreen()
                }

                is EmptyContainer -> {
                    viewState.openNewHostScreen()
                }

                is DividerItem -> {
                    viewState.openLocalDirectorySelectorScreen()
                }
            }
        }
    }

    override fun onItemLongPressed(item: ListItem?) {
        presenterScope.launch  {
            // Only remote hosts open the edit screen on a long press; every other item is ignored.
            if (item is HostContainer && item.host.hostType == SessionLocation.remote) {
                viewState.openEditHostScreen(item.host)
            }
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch  {
            viewState.initView()
            // Starts its own coroutine, so the root list loads after initView has been sent.
            onRequestRootItemsList()
        }
    }
}
