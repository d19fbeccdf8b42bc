/*
 * Drives a host picker whose items come from the group and host databases through a
 * ContainerSearchFilter, limited to the host ids passed to the constructor. Every item list the
 * filter reports through onItemsChanged is pushed to the view. Item clicks are handed to the
 * filter along with the current group, and host and group clicks return through the callback
 * overrides. Opening a group records it, selects it and re-applies the filter for it. Each action
 * runs in presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.ServiceLocator
import app.groups.ListItem
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.HostGroupsList
import search.ContainerSearchFilter
import app.sorting2.SortType
import app.mvp.view.SurveyView

class HostSelectionPresenter(filteredHostId: LongArray) : MvpPresenter<SurveyView>(), ContainerSearchFilter.SearchCallback {

    /**
     * Null until a group is opened; it is passed with item clicks and lets onPathGroupClicked skip
     * reopening the group already shown.
     */
    private var selectedGroupId: Long? = null
    private val filteredHostIds = filteredHostId
    /**
     * Starts with the single entry -1; processClickOnGroup appends each opened group id.
     */
    private val pathGroupIds = arrayListOf<Long>(-1)

    fun sortHosts(sortType: SortType) {
        presenterScope.launch { interactor.sort(sortType) }
    }

    fun searchItems(search: String) {
        // Splitting on whitespace runs and dropping empty tokens turns "  web  db " into ["web",
        // "db"].
        presenterScope.launch { interactor.filter(search.split(Regex("\\s+")).filter { it.isNotEmpty() }.toTypedArray()) }
    }

    companion object

    /**
     * Built during construction with this presenter as its callback, so its results arrive in
     * onItemsChanged and the click overrides.
     */
    private val interactor: ContainerSearchFilter = ContainerSearchFilter(
        HostGroupsList(
            ServiceLocator.getInstance().groupDb,
            ServiceLocator.getInstance().hostsDb
        ),
        this
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            // The first load has no group selected and is limited to filteredHostIds.
            interactor.applyFilter(filteredHostIds, null)
        }
    }

    override fun onItemsChanged(hostList: List<ListItem>) {
        presenterScope.launch { viewState.updateHostList(hostList) }
    }

    fun onItemInListClicked(position: Int) {
        presenterScope.launch { interactor.onItemClick(position, selectedGroupId) }
    }

    fun onBackButtonClicked() {
        presenterScope.launch { viewState.finishFlow() }
    }

    fun onCloseSearchFieldRequested() {
        presenterScope.launch {
            // An empty term array clears the search before the action bar goes back to normal.
            interactor.filter(emptyArray())
            viewState.showUsualUIForActionBar()
        }
    }

    fun onPathGroupClicked(id: Long) {
        presenterScope.launch {
            // Only open the group when it is not the one already shown
            if (selectedGroupId != id)
                processClickOnGroup(id)
        }
    }

    fun onSearchButtonClicked() {
        presenterScope.launch {
            viewState.showSearchUIForActionBar()
        }
    }

    fun onSortButtonClicked() {
        presenterScope.launch {
            viewState.showSortMenu()
        }
    }

    fun processClickOnGroup(id: Long) {
        presenterScope.launch {
            // The group is recorded and selected before the filter runs, so item clicks made
            // afterwards are resolved inside this group.
            pathGroupIds.add(id)
            selectedGroupId = id
            viewState.updatePathView(id)
            interactor.applyFilter(filteredHostIds, id)
        }
    }

    override fun onHostClick(id: Long) {
        presenterScope.launch {
            viewState.addHostToChain(id)
        }
    }

    override fun onGroupClick(id: Long) {
        presenterScope.launch {
            // processClickOnGroup launches its own coroutine, so this call only schedules the
            // group change.
            processClickOnGroup(id)
        }
    }

}
