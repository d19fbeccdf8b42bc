/*
 * Lets the user pick one AWS bucket from the list passed in through navigation arguments. The
 * presenter is built from that list and calls initView to set up the toolbar and list. Taps on
 * items go to the presenter by position. The presenter then either returns the chosen bucket to
 * the calling activity through finishSelection or goes back through navigateUp.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsBucketsListPresenter
import app.hosts.containers.ContainerListAdapter
import app.ui.binding.AwsBucketsListBinding
import app.groups.ListItem
import app.groups.PathGestureListener
import app.groups.SelectionToggleCallback
import app.fragment.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.mvp.view.HostBucketSelectionView

class AwsBucketsListScreen : MvpAppCompatFragment(),
    HostBucketSelectionView {

    /**
     * This is lazy, so args is only read when the presenter is first needed, after the fragment
     * has its arguments.
     */
    private val presenter by moxyPresenter { AwsBucketsListPresenter(args.bucketsArray) }

    private val args by navArgs<AwsBucketsListScreenArgs>()
    private var binding: AwsBucketsListBinding? = null
    private val requireBinding: AwsBucketsListBinding
        get() = binding ?: throw IllegalStateException()
    private lateinit var adapter: ContainerListAdapter
    private val bucketListener = object : PathGestureListener {
        override fun setOnItemSelectListener(position: Int, callback: SelectionToggleCallback?) {
            whenCreated {
                // Only the position is passed on, and the selection callback is not used.
                presenter.onListItemClicked(position)
            }
        }

        override fun onItemLongPress(position: Int, callback: SelectionToggleCallback?): Boolean {
            // Long presses and touches are ignored on this screen.
            return false
        }

        override fun onItemTouchAt(position: Int, point: Point?, callback: SelectionToggleCallback?): Boolean {
            return false
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AwsBucketsListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the destroyed view from being held; after this,
        // requireBinding throws.
        binding = null
    }

    override fun initView(bucketsArrayList: List<ListItem>) {
        whenCreated {
            setupToolbar()
            bindBuckets(bucketsArrayList)
        }
    }

    override fun finishSelection(hostBucketWrapper: HostBucketWrapper) {
        whenCreated {
            requireActivity().apply {
                val data = Intent()
                // The activity result carries the chosen wrapper under the "selected_aws_host"
                // extra with result code 1002, and then the activity closes.
                data.putExtra("selected_aws_host", hostBucketWrapper)
                setResult(1002, data)
                finish()
            }
        }
    }

    override fun navigateUp() {
        whenCreated {
            // This goes back one destination in the navigation graph; the activity is not
            // finished.
            this@AwsBucketsListScreen.findNavController()
                .navigateUp()
        }
    }

    /**
     * Each initView call builds a new adapter and layout manager rather than updating the current
     * list.
     */
    private fun bindBuckets(list: List<ListItem>) {
        adapter = ContainerListAdapter(list, bucketListener)
        with(requireBinding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside with(recyclerView), a bare adapter would mean
            // the RecyclerView's own property.
            adapter = this@AwsBucketsListScreen.adapter
        }
    }

    private fun setupToolbar() {
        requireBinding.toolbarTitle.title.text = getString(R.string.bucket_selection_title)
        // The toolbar button does not navigate directly; the presenter decides what happens next.
        requireBinding.toolbarTitle.button.setOnClickListener { presenter.onBackButtonClicked() }
    }
}
