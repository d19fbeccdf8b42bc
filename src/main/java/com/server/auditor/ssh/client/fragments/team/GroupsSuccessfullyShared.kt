/*
 * Shows a confirmation screen after groups are shared with a team, listing each shared group with
 * its icon, title and nested host count. Navigation arguments feed the presenter, which drives the
 * screen back through initView, navigateToInviteMembersScreen, navigateUp and finishFlow. Each of
 * those defers its UI work with launchWhenStarted, so views and navigation are touched only once
 * the fragment is started. The binding exists only between onCreateView and onDestroyView, while
 * the back-press callback lives from onCreate to onDestroy. Back presses and button clicks are all
 * forwarded to the presenter rather than handled here.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.groups.GroupContainer
import app.groups.SpacingItemDecoration
import app.ui.binding.FragmentGroupsSuccessfullySharedBinding
import app.ui.binding.SharedGroupItemLayoutBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.GroupsSuccessfullySharedPresenter
import icons.HostIcons
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.FlowView
import team.fragment.GroupsSuccessfullySharedArgs
import team.fragment.InviteColleaguesDirections
import androidx.navigation.fragment.NavHostFragment

class GroupsSuccessfullyShared :
    MvpAppCompatFragment(), FlowView {

    /**
     * Read from the fragment arguments on first access, which happens when the presenter below is
     * first created.
     */
    private val viewModel: GroupsSuccessfullySharedArgs by navArgs()

    /**
     * Built once by moxy from the two navigation arguments and kept across configuration changes,
     * so later argument reads do not reach it.
     */
    private val presenter by moxyPresenter {
        GroupsSuccessfullySharedPresenter(
            viewModel.isNeedInviteMembers,
            viewModel.sharedGroupsIds
        )
    }

    // Only valid between onCreateView and onDestroyView.
    private val binding: FragmentGroupsSuccessfullySharedBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Assigned in onCreate and read in onDestroy, so onDestroy relies on onCreate having run
     * first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private class GroupViewHolder(val binding: SharedGroupItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun setupClickListeners() {
        binding.primaryButton.setOnClickListener { presenter.onPrimaryButtonClicked() }
        binding.neutralButton.setOnClickListener { presenter.onNeutralButtonClicked() }
    }

    /**
     * Holds a fixed list handed over by showGroups; nothing here updates it later.
     */
    private class GroupsAdapter(private val items: List<GroupContainer>) :
        RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val binding = SharedGroupItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GroupViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val model = items[position].group
            val freeGroupBackground = holder.binding.root.background
            holder.binding.swivelCheck.setImageDrawable(
                HostIcons.GROUP.getDrawable(
                    context = holder.binding.root.context
                )
            )
            // The resource string is treated as a MessageFormat pattern, with the nested host
            // count passed as its first argument, so any plural wording comes from that pattern.
            holder.binding.footerText.text = MessageFormat.format(
                holder.itemView.context.resources.getString(R.string.hosts_plurals),
                model.countAllNestedHosts
            )
            holder.binding.headerText.text = model.title
        }

        override fun getItemCount(): Int = items.size
    }

    private fun showGroups(items: List<GroupContainer>) {
        val verticalSpace = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
        val adapter = GroupsAdapter(items)
        binding.groupsList.adapter = adapter
        // Only vertical spacing is added between rows; the horizontal spacing is zero.
        binding.groupsList.addItemDecoration(
            SpacingItemDecoration(
                0,
                verticalSpace
            )
        )
        binding.groupsList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setNeutralButtonVisible(visible: Boolean) {
        binding.neutralButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setPrimaryButtonText(text: String) {
        binding.primaryButton.text = text
    }

    private fun setDescriptionText(text: String) {
        binding.descriptionText.text = text
    }

    private fun setAddHostsText(text: String) {
        binding.addHostsText.text = text
    }

    private fun setTitleText(text: String) {
        binding.titleText.text = text
    }

    /**
     * When invites are needed, the layout's own title, texts and neutral button stay as inflated;
     * otherwise they switch to the finished state and the neutral button is removed from layout.
     * Listeners are attached only after the binding exists.
     */
    override fun initView(isNeedInviteMembers: Boolean, sharedGroups: List<GroupContainer>) {
        lifecycleScope.launchWhenStarted {
            if (!isNeedInviteMembers) {
                setTitleText(getString(R.string.team_trial_expires_group_was_shared_title))
                setDescriptionText(getString(R.string.you_have_successfully_shared_this_group_with_your_team))
                setAddHostsText(getString(R.string.add_hosts_to_this_group))
                setPrimaryButtonText(getString(R.string.done))
                setNeutralButtonVisible(false)
            }
            showGroups(sharedGroups)
            setupClickListeners()
        }
    }

    override fun navigateToInviteMembersScreen(sharedGroupsIds: LongArray) {
        lifecycleScope.launchWhenStarted {
            // Uses a global action, so it works from this destination without a local route; the
            // passed ids are not forwarded.
            val action = InviteColleaguesDirections.actionGlobalToInviteColleagues()
            NavHostFragment.findNavController(this@GroupsSuccessfullyShared).navigate(action)
        }
    }

    private var _binding: FragmentGroupsSuccessfullySharedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the dispatcher calls it only while the fragment is
        // at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; the freshly inflated binding root is the view returned.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentGroupsSuccessfullySharedBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Removed explicitly before the base teardown so the dispatcher keeps no callback for a
        // destroyed fragment.
        onBackPressedCallback.remove()
        super.onDestroy()
    }

    /**
     * Going up closes the whole activity instead of popping the back stack.
     */
    override fun navigateUp() {
        finishFlow()
    }

    override fun finishFlow() {
        // Waits until the fragment is started before finishing the host activity; if the fragment
        // is destroyed first, the block never runs.
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }
}
