/*
 * Host picker screen for a port forwarding wizard, working as the Moxy presenter's view: the
 * presenter calls the init, update and navigation methods, and every one of them wraps its body in
 * whenCreated. List row selections go through ContainerListener to the presenter, taps in the
 * group path bar send the holder's id, and system or toolbar back presses both go to
 * presenter.onBackPressed. A chosen host id is posted as a fragment result before navigating up,
 * so the earlier screen can read it under the same keys.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingHostSelectorPresenter
import databinding.PortForwardingHostSelectorBinding
import app.groups.HostListAdapter
import app.groups.ListItem
import app.groups.PathGestureListener
import app.groups.SelectionToggleCallback
import app.fragment.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.NavHostFragment
import app.groups.GroupPathView
import app.portforwarding.PathSelectionView
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder

internal class PortForwardingHostSelector: MvpAppCompatFragment(), PathSelectionView {

    private var binding: PortForwardingHostSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter { PortForwardingHostSelectorPresenter() }

    /**
     * Assigned only in initPathManager, so updatePathView fails if it runs before initPathManager.
     */
    private lateinit var pathViewManager: GroupPathView


    override fun initHostsList(containersList: List<ListItem>) {
        whenCreated {
            // A new adapter is built on every call and replaces any earlier one, so the list shows
            // only the latest containersList.
            val adapter = HostListAdapter(containerListener).apply { updateHosts(containersList) }
            with(requireBinding) {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Initialized when the fragment is constructed, even though it is declared below
     * initHostsList, so it exists before any whenCreated block uses it.
     */
    private val containerListener = ContainerListener()

    // Drag and drop is not handled on this screen
    private val dragListener = View.OnDragListener { _, _ -> false }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Passing this as the lifecycle owner ties the callback to the fragment's lifecycle.
        onBackPressedCallback = backPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        // While enabled, this callback takes the back press instead of the default handling, so
        // the presenter decides between going up a group and leaving.
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PortForwardingHostSelectorBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Removed on detach so that a fragment that is no longer attached stops taking back
        // presses from the activity.
        onBackPressedCallback.remove()
    }

    override fun initPathManager() {
        whenCreated {
            pathViewManager = GroupPathView(
                requireContext(),
                requireBinding.root,
                View.OnClickListener { view ->
                    val viewHolder = view.tag as ConnectionViewHolder
                    // A holder with no id is reported as -1L rather than null.
                    presenter.onPathGroupItemClicked(viewHolder.id ?: -1L)
                },
                dragListener
            )
        }
    }

    override fun initView() {
        whenCreated {
            with (requireBinding) {
                toolbar.title.setText(getString(R.string.choose_the_host))
                toolbar.backButton.setOnClickListener { presenter.onBackPressed() }
            }
        }
    }

    override fun updatePathView(id: Long) {
        whenCreated {
            pathViewManager.setCurrentGroup(id)
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            NavHostFragment.findNavController(this@PortForwardingHostSelector).navigateUp()
        }
    }

    override fun setResultAndNavigateUp(id: Long) {
        whenCreated {
            // The result is set before navigateUp, so it is already stored when the previous
            // destination resumes.
            setFragmentResult(
                "selectedHostRequestKey",
                bundleOf("selectedHostId" to id)
            )
            NavHostFragment.findNavController(this@PortForwardingHostSelector).navigateUp()
        }
    }

    /**
     * Only selection events reach the presenter; touch and long press return false and do nothing.
     */
    inner class ContainerListener : PathGestureListener {

        override fun onItemTouchAt(
            id: Int,
            sideEffect: Point?,
            callback: SelectionToggleCallback?
        ): Boolean {
            return false
        }

        override fun onItemLongPress(id: Int, callback: SelectionToggleCallback?): Boolean {
            return false
        }

        override fun setOnItemSelectListener(id: Int, callback: SelectionToggleCallback?) {
            // The list id is passed to the presenter unchanged.
            presenter.onContainerClicked(id)
        }
    }
}
