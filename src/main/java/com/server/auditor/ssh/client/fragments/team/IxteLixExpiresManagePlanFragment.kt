/*
 * Shows a notice with the number of days until expiry, a list of shared groups with their nested
 * host counts, and a list of team member emails, plus two buttons whose clicks go to the
 * presenter. The presenter is built from a navigation argument and drives the fragment through the
 * TeamMembersView callbacks. initView must come first: it sets up both lists, the button listeners
 * and the back-press callback. The member and error callbacks that follow run their UI changes
 * inside launchWhenStarted, so nothing is applied until the fragment is started.
 */
package com.server.auditor.ssh.client.fragments.team

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.groups.GroupContainer
import app.groups.SpacingItemDecoration
import app.team.trial.TeamMembersView
import app.ui.binding.SharedGroupItemLayoutBinding
import app.ui.binding.IxteLixExpiredMemberItemBinding
import app.ui.binding.IxteLixExpiresManagePlanBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.SecondaryItemBindingHolder
import com.server.auditor.ssh.client.presenters.ixtelix.IxteLixExpiresSomeDaysManagePlanPresenter
import icons.HostIcons
import java.text.MessageFormat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import members.TeamMember
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import team.fragment.IxteLixExpiresManagePlanFragmentArgs

class IxteLixExpiresManagePlanFragment : MvpAppCompatFragment(), TeamMembersView {

    /**
     * Navigation arguments for this screen; only daysUntilExpires is read, once, when the
     * presenter is created.
     */
    private val viewModel: IxteLixExpiresManagePlanFragmentArgs by navArgs()
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var membersAdapter: MembersAdapter
    private var binding: IxteLixExpiresManagePlanBinding? = null
    /**
     * Throws IllegalStateException whenever binding is null, for example before onCreateView has
     * assigned it.
     */
    private val checkedBinding: IxteLixExpiresManagePlanBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * The moxyPresenter delegate manages the presenter's lifetime, so the days value is taken only
     * when that presenter instance is created.
     */
    private val presenter: IxteLixExpiresSomeDaysManagePlanPresenter by moxyPresenter {
        IxteLixExpiresSomeDaysManagePlanPresenter(viewModel.daysUntilExpires)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = IxteLixExpiresManagePlanBinding.inflate(layoutInflater, container, false)
        return checkedBinding.root
    }

    override fun onDestroy() {
        // onBackPressedCallback is lateinit and is assigned only in initView, so this step relies
        // on initView having already run.
        onBackPressedCallback.remove()
        super.onDestroy()
    }

    /**
     * Called by the presenter to fill the static parts of the screen; membersAdapter and
     * onBackPressedCallback are first assigned here.
     */
    override fun initView(list: MutableList<GroupContainer>, expiredInDays: Long) {
        val expiredInString =
            getString(R.string.team_trial_expires_five_days_label, expiredInDays)
        checkedBinding.expiresInfoSubtitle.text = expiredInString

        val margin = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
        // The adapter keeps a reference to the list it is given rather than a copy.
        val groupsAdapter = GroupsAdapter(list)
        checkedBinding.sharedGroupsList.adapter = groupsAdapter
        checkedBinding.sharedGroupsList.addItemDecoration(
            SpacingItemDecoration(0, margin)
        )
        checkedBinding.sharedGroupsList.layoutManager = LinearLayoutManager(requireContext())

        // The spinner stays visible until the presenter calls hideMembersProgress.
        checkedBinding.teamMembersFetchingProgress.visibility = View.VISIBLE
        // Starts empty; rows appear only after updateMembersList replaces its contents.
        membersAdapter = MembersAdapter()
        checkedBinding.teamMembersList.layoutManager = LinearLayoutManager(requireContext())
        checkedBinding.teamMembersList.addItemDecoration(SpacingItemDecoration(0, margin))

        checkedBinding.teamMembersList.adapter = membersAdapter
        val htmlString =
            getString(R.string.team_trial_expires_manage_billing_label)
        // The string resource holds HTML markup, which is rendered as styled text instead of
        // showing raw tags.
        checkedBinding.manageBillingSubtitle.text =
            HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        checkedBinding.accountManagementButton.setOnClickListener { onUpgradeClick(it) }
        checkedBinding.decideLaterButton.setOnClickListener { onLaterClick(it) }

        // The system back press triggers the same presenter action as the decide-later button, so
        // it does not just pop the screen. The callback is tied to this fragment's lifecycle.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            presenter.onDecideLaterButtonPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    private fun onUpgradeClick(view: View) {
        presenter.onSwitchToTeamButtonPressed()
    }

    private fun onLaterClick(view: View) {
        presenter.onDecideLaterButtonPressed()
    }

    private class GroupsAdapter(
        private val groups: MutableList<GroupContainer>,
    ) : RecyclerView.Adapter<GroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            return GroupViewHolder(
                SharedGroupItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            // Each row reads its group from the container at the same position.
            val group = groups[position].group
            holder.binding.swivelCheck.setImageDrawable(
                HostIcons.GROUP.getDrawable(holder.itemView.context)
            )

            val hostFormat = holder.itemView.context.resources.getString(R.string.hosts_plurals)
            // The count of all nested hosts is substituted into the hosts_plurals pattern with
            // MessageFormat.
            val title = MessageFormat.format(hostFormat, group.countAllNestedHosts)

            holder.binding.footerText.text = title
            holder.binding.headerText.text = group.title
        }

        override fun getItemCount(): Int {
            return groups.size
        }
    }

    private class GroupViewHolder(val binding: SharedGroupItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class MembersAdapter : RecyclerView.Adapter<SecondaryItemBindingHolder>() {
        /**
         * Owned by the adapter and returned by getMembers as a mutable list, so the fragment
         * replaces its contents in place instead of creating a new adapter.
         */
        private val members = ArrayList<TeamMember>()

        fun getMembers(): ArrayList<TeamMember> {
            return members
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): SecondaryItemBindingHolder {
            return SecondaryItemBindingHolder(
                IxteLixExpiredMemberItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: SecondaryItemBindingHolder, position: Int) {
            val member = members[position]
            holder.binding.memberEmail.text = member.email
        }

        override fun getItemCount(): Int {
            return members.size
        }
    }

    override fun updateMembersList(list: MutableList<TeamMember>) {
        // UI updates run through the lifecycle-bound launcher of the fragment's scope
        lifecycleScope.launchWhenStarted {
            // Clearing first means the new list replaces the old one rather than being appended to
            // it. notifyDataSetChanged then redraws every row.
            membersAdapter.getMembers().clear()
            membersAdapter.getMembers().addAll(list)
            membersAdapter.notifyDataSetChanged()
        }
    }

    override fun showMembersError() {
        lifecycleScope.launchWhenStarted {
            checkedBinding.teamMembersError.visibility = View.VISIBLE
        }
    }

    override fun hideMembersProgress() {
        lifecycleScope.launchWhenStarted {
            checkedBinding.teamMembersFetchingProgress.visibility = View.GONE
        }
    }

    override fun showNetworkErrorDuringTeamMembersFetching() {
        lifecycleScope.launchWhenStarted {
            // Replaces the default error text with the network message before the error view is
            // made visible.
            checkedBinding.teamMembersError.text =
                requireActivity().getString(R.string.network_is_unreachable)
            checkedBinding.teamMembersError.visibility = View.VISIBLE
        }
    }

    override fun openAccountManagementInBrowser() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(Intent.ACTION_VIEW)
            // If no API key is stored, the let block is skipped, so neither a browser nor a dialog
            // is shown.
            val key = AppStorage.getInstance().apiKey
            key?.let {
                val url =
                    getString(R.string.billing_address_with_email, "https://account.example/", key.username)
                intent.data = Uri.parse(url)
                // Checks that an app can handle ACTION_VIEW for the URL. If the fragment has no
                // activity or no app can handle it, a dialog shows the URL instead.
                if (activity?.let { intent.resolveActivity(it.packageManager) } != null) {
                    startActivity(intent)
                } else {
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(url)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    override fun closeScreen() {
        lifecycleScope.launchWhenStarted {
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }
}
