/*
 * Shows a searchable list of groups that the user can tick and then share, with the presenter
 * making every decision and this fragment only rendering it. The presenter calls initViews once
 * with its selection map, then pushes filtered lists, toggles the share button and asks for
 * navigation. Each of these callbacks runs its UI work in a coroutine on lifecycleScope. Row taps
 * report the group's database id back through pickGroup, and each row reads its checked state from
 * the selection map whenever it is bound. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.groups.GroupContainer
import app.holders.ItemViewHolder
import icons.HostIcons
import app.ui.binding.MultipleGroupPickerItemBinding
import app.ui.binding.MultipleGroupSharingPickerBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.MultipleGroupPickerPresenter
import java.text.MessageFormat
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.ShareButtonView

class ShareMultipleGroupsWithSearch : MvpAppCompatFragment(), ShareButtonView {

    private var binding: MultipleGroupSharingPickerBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, for example from a
     * launched block that runs after the view has been destroyed.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()
    private val presenter by moxyPresenter { MultipleGroupPickerPresenter() }

    /**
     * Assigned only in initViews(selectedGroupIdArray), so updateList must not run before that
     * call or the lateinit access throws.
     */
    private lateinit var adapter: GroupsAdapter

    private fun initViews() {
        requireBinding.actionBar.title.text =
            getString(R.string.daily_tips_group_to_share_title)
        requireBinding.actionBar.backButton.setOnClickListener {
            presenter.cancel()
        }
    }

    /**
     * The adapter keeps this same map object, so changes the presenter makes to it show up the
     * next time rows are bound, without building a new adapter.
     */
    override fun initViews(selectedGroupIdArray: LongSparseArray<Boolean>) {
        lifecycleScope.launch {
            initViews()

            adapter = GroupsAdapter(selectedGroupIdArray) { id ->
                presenter.pickGroup(id)
            }

            with(requireBinding) {
                pickGroupsList.adapter = adapter
                with(pickGroupsList) {
                    layoutManager = LinearLayoutManager(context)
                }

                // Each edit sends the whole current query, and a null Editable is sent as an empty
                // string, so clearing the field searches for "".
                queryInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        presenter.searchHosts(editable?.toString() ?: "")
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }
                })

                shareGroupsButton.setOnClickListener {
                    presenter.shareGroups()
                }
            }
        }
    }

    /**
     * Replaces the whole list and rebinds every row, which makes each visible row re-read its
     * selection from the shared map.
     */
    override fun updateList(items: List<GroupContainer>) {
        lifecycleScope.launch {
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The chosen ids are passed to the sharing-process destination as the argument of the
     * generated navigation action.
     */
    override fun navigateShare(groupIdArray: LongArray) {
        lifecycleScope.launch {
            val action =
                ShareMultipleGroupsDirections.actionToMultipleGroupSharingProcess(groupIdArray)
            findNavController().navigate(action)
        }
    }

    override fun enableShareButton() {
        lifecycleScope.launch {
            requireBinding.shareGroupsButton.isEnabled = true
        }
    }

    override fun disableShareButton() {
        lifecycleScope.launch {
            requireBinding.shareGroupsButton.isEnabled = false
        }
    }

    override fun navigateBack() {
        lifecycleScope.launch {
            // Nothing left on the back stack: close the whole screen
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself. The result of the super call is not used.
        binding = MultipleGroupSharingPickerBinding.inflate(layoutInflater, container, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view is no longer referenced, and any later use of
        // requireBinding throws.
        binding = null
        super.onDestroyView()
    }

    private class GroupViewHolder(
        private val binding: MultipleGroupPickerItemBinding,
        onToggleItemId: (Long) -> Unit
    ) : ItemViewHolder<GroupContainer>(binding.root) {

        init {
            // The row and the checkbox share this one listener. The check is flipped locally right
            // away, and itemId is then reported; itemId is the group's idInDatabase because the
            // adapter uses stable ids.
            val toggleListener = View.OnClickListener {
                binding.swivelCheck.toggle()
                onToggleItemId(itemId)
            }
            itemView.setOnClickListener(toggleListener)
            binding.swivelCheck.setOnClickListener(toggleListener)
        }

        override fun bind(item: GroupContainer, isSelected: Boolean) {
            val context = binding.root.context
            val groupModel = item.group
            binding.swivelCheck.icon.setImageDrawable(
                HostIcons.GROUP.getDrawable(context)
            )

            val hostsLabel = context.getString(R.string.hosts_plurals)
            // MessageFormat fills the resource's argument placeholder with countAllNestedHosts,
            // which is the group's total count of nested hosts.
            val hostsCount = MessageFormat.format(hostsLabel, groupModel.countAllNestedHosts)

            binding.headerText.text = groupModel.title
            binding.footerText.text = hostsCount
            binding.swivelCheck.setChecked(isSelected, false)
        }
    }

    private class GroupsAdapter(
        private val selectedGroupIds: LongSparseArray<Boolean>,
        private val onToggleItemId: (Long) -> Unit
    ) : RecyclerView.Adapter<GroupViewHolder>() {

        val items: ArrayList<GroupContainer> = ArrayList()

        init {
            // Without stable ids, a holder's itemId would be RecyclerView.NO_ID, and the click
            // listener would report that value instead of the group's id.
            setHasStableIds(true)
        }

        /**
         * A group id that is missing from the map counts as not selected.
         */
        fun isGroupSelected(position: Int) =
            selectedGroupIds.get(items[position].group.idInDatabase, false)

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            holder.bind(items[position], isGroupSelected(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val binding = MultipleGroupPickerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return GroupViewHolder(binding, onToggleItemId)
        }

        /**
         * The database id doubles as the stable id, so ids must be unique within items for
         * RecyclerView to match rows correctly.
         */
        override fun getItemId(position: Int) = items[position].group.idInDatabase

        override fun getItemCount() = items.size
    }

}
