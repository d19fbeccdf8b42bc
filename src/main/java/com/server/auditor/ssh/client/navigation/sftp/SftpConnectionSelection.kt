/*
 * Shows the host list for choosing an SFTP connection and sends user actions to a Moxy presenter,
 * which answers through the HostListView methods. Touches, the back button, empty-screen buttons
 * and group-path clicks all go to the presenter. The presenter replies with updateList, navigation
 * requests or connectToSelectedHost, which returns the chosen host to the activity. The view
 * binding exists from onCreateView to onDestroyView and is read through requireBinding. initView
 * must set adapter and pathViewManager before updateList runs.
 */
package com.server.auditor.ssh.client.navigation.sftp

import app.groups.HostListAdapter
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder
import com.server.auditor.ssh.client.presenters.SftpConnectionSelectionPresenter
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity
import app.groups.ListItem
import app.groups.PathGestureListener
import app.groups.SelectionToggleCallback
import app.fragment.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.mvp.view.HostListView
import app.groups.GroupPathView
import app.ui.binding.SftpConnectionSelectionBinding

/**
 * Acts as its own PathGestureListener, so the HostListAdapter built in initView reports row
 * gestures back into this fragment's listener methods.
 */
class SftpConnectionSelection : MvpAppCompatFragment(), HostListView, PathGestureListener {

    /**
     * moxyPresenter creates the presenter lazily on first access and keeps it across view
     * recreation rather than building a new one in each onCreateView.
     */
    private val presenter by moxyPresenter {
        SftpConnectionSelectionPresenter()
    }

    private lateinit var adapter: HostListAdapter

    private lateinit var pathViewManager: GroupPathView

    /**
     * Non-null only between onCreateView and onDestroyView; read it through requireBinding so a
     * late callback fails at once instead of touching stale views.
     */
    private var binding: SftpConnectionSelectionBinding? = null

    /**
     * Throws IllegalStateException with no message when no view exists, for example after
     * onDestroyView has cleared binding.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    private fun initPathViewManager() {
        // Builds the group path bar on the binding root. A click on a path entry casts the view
        // tag to ConnectionViewHolder, which throws ClassCastException for any other tag, and
        // passes its id to the presenter. The last argument is null.
        pathViewManager =
            GroupPathView(
                requireContext(),
                requireBinding().root,
                View.OnClickListener { view ->
                    val viewHolder = view.tag as ConnectionViewHolder
                    presenter.onGroupSelected(viewHolder.id)
                },
                null
            )
    }

    private fun finishPickerActivity() {
        val activity = activity
        // The check compares exact class names, so a subclass of SftpConnectionPickerActivity or
        // any other host activity is skipped. Despite the method name, the activity is only told
        // to hide its header and is not finished.
        if (activity != null && activity.javaClass.name == SftpConnectionPickerActivity::class.java.name) {
            val pickerActivity = activity as SftpConnectionPickerActivity
            pickerActivity.hideHeader()
        }
    }

    override fun openEditHostScreen(hostConnection: Host) {
        whenCreated {
            // navigate throws IllegalArgumentException if the current destination has no such
            // action, so the connections list must be the current destination.
            findNavController().navigate(
                SftpConnectionsListDirections.actionConnectionsListToEditHostFragment(hostConnection)
            )
        }
    }

    override fun connectToSelectedHost(selectedHost: Host) {
        whenCreated {
            // Hand the chosen host back to the calling activity.
            val data = Intent()
            data.putExtra("selected_remote_host", selectedHost)
            // The caller must match result code 1001 and read the host from the
            // selected_remote_host extra; finish() then delivers the result.
            requireActivity().setResult(1001, data)
            requireActivity().finish()
        }
    }

    override fun updateList(hosts: List<ListItem>, selectedId: Long?) {
        whenCreated {
            // An empty list shows the empty screen and any other list shows the list, but the
            // adapter receives the hosts in both cases.
            if (hosts.isNotEmpty()) showRecyclerViewScreen()
            else showEmptyScreen()
            // adapter and pathViewManager are set only in initView; calling this first throws
            // UninitializedPropertyAccessException.
            pathViewManager.setCurrentGroup(selectedId)
            adapter.updateHosts(hosts)
            // Rebinds every visible row rather than animating single item changes.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SftpConnectionSelectionBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps destroyed views from being held, since the fragment and its
        // presenter can outlive the view.
        binding = null
    }

    override fun openNewHostScreen() {
        whenCreated {
            findNavController().navigate(
                SftpConnectionsListDirections.actionConnectionsListToNewHostFragment()
            )
        }
    }

    fun showEmptyScreen() {
        whenCreated {
            requireBinding().connectionItemsList.visibility = View.GONE
            requireBinding().emptyScreen.visibility = View.VISIBLE

            // The divider and cloud button are shown together only when the cloud feature flag is
            // on and hidden together otherwise, which leaves only the local option.
            if (AppStorage.getInstance().isCloudFeatureEnabled()) {
                requireBinding().emptyScreenOrDivider.visibility = View.VISIBLE
                requireBinding().emptyScreenCloudButton.visibility = View.VISIBLE
            } else {
                requireBinding().emptyScreenOrDivider.visibility = View.GONE
                requireBinding().emptyScreenCloudButton.visibility = View.GONE
            }
        }
    }

    override fun setOnItemSelectListener(position: Int, callback: SelectionToggleCallback?) {
        // The callback is ignored; only the position goes to the presenter, which decides what the
        // click means.
        whenCreated { presenter.onItemClicked(position) }
    }

    override fun onItemLongPress(position: Int, callback: SelectionToggleCallback?): Boolean {
        // Long presses are not handled: the presenter is not called and false is returned.
        return false
    }

    override fun onItemTouchAt(
        position: Int, point: Point?, callback: SelectionToggleCallback?
    ): Boolean {
        // Unlike item selection, this runs directly rather than inside whenCreated, and it always
        // returns true.
        presenter.onItemTouched(position)
        return true
    }

    override fun showRecyclerViewScreen() {
        whenCreated {
            // Reverses showEmptyScreen for the list and empty views only; the cloud button and
            // divider keep whatever visibility they last had.
            requireBinding().emptyScreen.visibility = View.GONE
            requireBinding().connectionItemsList.visibility = View.VISIBLE
        }
    }

    override fun navigateUp() {
        whenCreated {
            // Back closes the whole activity instead of popping the navigation stack, and no
            // result is set here.
            requireActivity().finish()
        }
    }

    override fun openLocalDirectorySelectorScreen() {
        whenCreated {
            findNavController().navigate(
                SftpConnectionsListDirections.actionConnectionsListToLocalStorageSelector()
            )
        }
    }

    override fun openCloudScreen() {
        whenCreated {
            findNavController().navigate(
                SftpConnectionsListDirections.actionConnectionsListToS3ChooserScreen()
            )
        }
    }

    /**
     * Sets up the view, adapter and listeners. It must run before updateList, and
     * initPathViewManager needs the binding in place.
     */
    override fun initView() {
        whenCreated {
            requireBinding().actionBar.backButton.setOnClickListener { presenter.onBackButtonClicked() }

            requireBinding().actionBar.title.text =
                getString(R.string.host_selection_title)

            // Passing the fragment as the listener sends row gestures from the adapter to
            // onItemTouchAt and onItemLongPress.
            adapter = HostListAdapter(this@SftpConnectionSelection)

            requireBinding().hostsList.layoutManager =
                LinearLayoutManager(requireContext())
            requireBinding().hostsList.adapter = adapter

            requireBinding().emptyScreenLocalButton.setOnClickListener {
                presenter.onEmptyScreenLocalButtonClicked()
            }

            requireBinding().emptyScreenCloudButton.setOnClickListener {
                presenter.onEmptyScreenCloudButtonClicked()
            }

            requireBinding().addHostButton.setOnClickListener { presenter.onAddHostButtonClicked() }
            // Runs in the same block as the adapter setup, so both lateinit fields are set in one
            // pass.
            initPathViewManager()
            finishPickerActivity()
        }
    }
}
