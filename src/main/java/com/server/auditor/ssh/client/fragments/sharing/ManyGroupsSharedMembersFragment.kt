/*
 * Shows the result screen after several groups have been shared with a team: a list of the shared
 * groups with their host counts, and a list of team members with their roles that can be shown or
 * hidden. The Moxy presenter is built from the navigation arguments and drives this view through
 * the MembersListView callbacks. Each callback defers its view work with launchWhenStarted, so it
 * runs only once the fragment has started and onCreateView has set the binding. Back presses and
 * the done button both go to the presenter, and navigateDone closes the whole hosting activity.
 */
package com.server.auditor.ssh.client.fragments.sharing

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
import app.navigation.args.ManyGroupsSharedMembersFragmentArgs
import app.ui.binding.InvitedMemberItemBinding
import app.ui.binding.ManyGroupsSharedMembersBinding
import app.ui.binding.MultipleGroupPickerItemBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.presenters.sharing.ManyGroupsSharedMembersPresenter
import icons.HostIcons
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.MembersListView

class ManyGroupsSharedMembersFragment: MvpAppCompatFragment(R.layout.many_groups_shared_members_layout), MembersListView {
    private var _binding: ManyGroupsSharedMembersBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView has assigned _binding.
     */
    private val binding: ManyGroupsSharedMembersBinding
        get() = _binding ?: throw IllegalStateException()

    private lateinit var backCallback: OnBackPressedCallback

    private val args: ManyGroupsSharedMembersFragmentArgs by navArgs()
    /**
     * The presenter is created on first access from the sharedGroupIds and teamMembers navigation
     * arguments, so args must be available by then.
     */
    private val presenter by moxyPresenter {
        ManyGroupsSharedMembersPresenter(args.sharedGroupIds, args.teamMembers)
    }

    override fun initSharedGroupsListView(groups: List<GroupContainer>) {
        // launchWhenStarted holds the block until the lifecycle reaches STARTED. A presenter call
        // that arrives before the view exists therefore waits instead of reading a null binding.
        lifecycleScope.launchWhenStarted {
            binding.apply {
                groupsList.adapter = GroupsAdapter(groups)
                groupsList.layoutManager = LinearLayoutManager(groupsList.context)
                // The plural form is chosen from groups.size, so one shared group and three shared
                // groups resolve to different strings.
                groupsCountText.text = resources.getQuantityText(
                    R.plurals.you_have_success_shared_these_groups_with_your_team,
                    groups.size
                )
            }
        }
    }

    override fun initMembersListView(members: List<TeamMemberItem>) {
        lifecycleScope.launchWhenStarted {
            val spacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)

            binding.apply {
                // These two lines undo hideMembersListAndSubtitle, which sets the same views to
                // GONE.
                membersSubtitle.visibility = View.VISIBLE
                membersList.visibility = View.VISIBLE

                membersList.adapter = MembersAdapter(members)
                membersList.layoutManager = LinearLayoutManager(groupsList.context)
                // Adds only vertical spacing of the team_entities_vertical_spacing dimension
                // between member rows, with no horizontal spacing.
                membersList.addItemDecoration(SpacingItemDecoration(0, spacing))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the owner ties the callback to the fragment's lifecycle. A back press
        // then goes to onCloseClicked instead of the default back behaviour.
        backCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onCloseClicked()
            }
        backCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // The superclass result is ignored, and the view returned is the root of the freshly
        // inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ManyGroupsSharedMembersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        backCallback.remove()

        super.onDestroy()
    }

    override fun navigateDone() {
        // Finishes the activity itself rather than popping this fragment, so the user leaves the
        // whole sharing flow.
        requireActivity().finish()
    }

    override fun hideMembersListAndSubtitle() {
        lifecycleScope.launchWhenStarted {
            binding.apply {
                membersSubtitle.visibility = View.GONE
                membersList.visibility = View.GONE
            }
        }
    }

    override fun initDoneButton() {
        lifecycleScope.launchWhenStarted {
            // The done button reports onDismissClicked, which is a different presenter call from
            // the onCloseClicked used for back presses.
            binding.doneButton.setOnClickListener { presenter.onDismissClicked() }
        }
    }

    private class MembersAdapter(
        private val items: List<TeamMemberItem>
    ): RecyclerView.Adapter<MemberViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MemberViewHolder {
            val binding = InvitedMemberItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MemberViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                memberEmail.text = item.email
                // The member's role is placed in the resultMessage view of the reused
                // invited-member row layout.
                resultMessage.text = item.role
            }
        }

        override fun getItemId(position: Int): Long {
            // Uses the row position as the item id.
            return position.toLong()
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private class MemberViewHolder(
        val binding: InvitedMemberItemBinding
    ): RecyclerView.ViewHolder(binding.root)

    private class GroupsAdapter(
        private val items: List<GroupContainer>,
    ) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val binding = MultipleGroupPickerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GroupViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = items[position].group
            // Every row gets the same generic group icon, whatever the group's own settings are.
            holder.binding.swivelCheck.icon.setImageDrawable(
                HostIcons.GROUP.getDrawable(holder.binding.root.context)
            )

            // The hosts_plurals string is used as a MessageFormat pattern, and the group's count
            // of all nested hosts is passed as its first argument.
            val res = holder.itemView.context.resources.getString(R.string.hosts_plurals)
            val hostsLabel = MessageFormat.format(res, group.countAllNestedHosts)

            holder.binding.apply {
                footerText.text = hostsLabel
                headerText.text = group.title
            }
        }
    }

    private class GroupViewHolder(val binding: MultipleGroupPickerItemBinding):
        RecyclerView.ViewHolder(binding.root)
}
