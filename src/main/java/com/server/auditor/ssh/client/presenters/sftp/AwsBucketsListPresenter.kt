/*
 * Shows a fixed array of host buckets for the user to pick from. On the first view attach it wraps
 * each bucket as a list item, sends the list to the view and logs that the list was shown. A
 * clicked position indexes the same array, so the list order and the array order must stay equal.
 * Back navigation and selection both run in the presenter scope.
 */
package com.server.auditor.ssh.client.presenters.sftp

import app.analytics.AvoAnalytics
import app.groups.HostBucketItem
import app.groups.ListItem
import app.mvp.view.HostBucketSelectionView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AwsBucketsListPresenter(
    private val bucketsArray: Array<HostBucketWrapper>
) : MvpPresenter<HostBucketSelectionView>() {

    private val dataManager: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * Keeps the array order one to one, so item i wraps bucketsArray[i]. An empty array gives an
     * empty list.
     */
    private fun Array<HostBucketWrapper>.toBucketItems(): List<ListItem> {
        return ArrayList<ListItem>(this.size).apply {
            this@toBucketItems.forEach { bucket -> add(HostBucketItem(bucket)) }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView(bucketsArray.toBucketItems())
        dataManager.trackBucketsListShown()
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onListItemClicked(position: Int) {
        presenterScope.launch {
            // A position at or past the end is ignored and nothing is selected. For example, 3 in
            // a three-bucket array selects nothing.
            if (position < bucketsArray.size) {
                viewState.finishSelection(bucketsArray[position])
            }
        }
    }
}
