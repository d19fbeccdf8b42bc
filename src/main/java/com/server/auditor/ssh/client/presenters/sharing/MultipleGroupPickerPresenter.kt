/*
 * Drives a group-picking screen. It runs group searches on the IO dispatcher, sends the results to
 * the view and records which groups the user has toggled. pickGroup flips one group's flag in
 * selectedGroups. After each toggle or search result, the share button is enabled only if at least
 * one flag is true. shareGroups then passes those ids to the view.
 */
package com.server.auditor.ssh.client.presenters.sharing

import android.util.LongSparseArray
import com.server.auditor.ssh.client.app.ServiceLocator
import app.groups.GroupContainer
import app.interactors.GroupSearchInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sharing.ShareButtonView

class MultipleGroupPickerPresenter : MvpPresenter<ShareButtonView>(), GroupSearchInteractor.SearchResultListener {

    private val groupSearchInteractor = GroupSearchInteractor(
        ServiceLocator.getInstance().getGroupDBRepository(),
        Dispatchers.IO,
        this
    )

    /**
     * Maps group id to a selected flag. Unpicking a group keeps its key with false, so size()
     * counts every toggled id, not only the selected ones.
     */
    private val selectedGroups = LongSparseArray<Boolean>()

    // Ids of all groups currently marked as selected
    private val selectedIds: LongArray get() {
        val result = mutableListOf<Long>()
        for (i in 0 until selectedGroups.size()) {
            val key = selectedGroups.keyAt(i)
            // Values are only written by pickGroup, so never null.
            if (selectedGroups[key]!!) {
                result.add(key)
            }
        }
        return result.toLongArray()
    }

    fun pickGroup(groupId: Long) {
        // An id that is absent counts as unselected. The first pick of an id stores true and a
        // second pick stores false.
        val oldValue = selectedGroups.get(groupId, false)
        selectedGroups.put(groupId, !oldValue)
        updateShareButtonState()
    }

    fun searchHosts(query: String) {
        presenterScope.launch {
            groupSearchInteractor.search(query)
        }
    }

    override fun onSearchResult(resultList: MutableList<GroupContainer>) {
        viewState.updateList(resultList)
        updateShareButtonState()
    }

    override fun onFirstViewAttach() {
        viewState.initViews(selectedGroups)
        // The results of this search reach onSearchResult, which also sets the first share button
        // state.
        searchHosts("")
    }

    private fun updateShareButtonState() {
        presenterScope.launch {
            if (selectedIds.isEmpty()) {
                viewState.disableShareButton()
            } else {
                viewState.enableShareButton()
            }
        }
    }

    fun cancel() {
        viewState.navigateBack()
    }

    fun shareGroups() {
        viewState.navigateShare(selectedIds)
    }
}
