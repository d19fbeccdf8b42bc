/*
 * Shows the screen that follows sharing several groups. On it the user types team member emails,
 * picks a role and sends invitations, while seat usage and the shared groups are listed. The Moxy
 * presenter is built from the navigation arguments and drives the screen through the
 * SharedGroupsView callbacks. Each callback runs inside lifecycleScope.launchWhenCreated, so its
 * block waits until the fragment's lifecycle is at least CREATED. Clicks, text edits, spinner
 * choices and back presses are forwarded to the presenter, which decides when to call
 * navigateDone.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.ManyGroupsSharedInvitationsPresenter
import app.ui.binding.MultipleGroupPickerItemBinding
import app.ui.binding.SharedInvitationsBinding
import app.groups.GroupContainer
import app.groups.SpacingItemDecoration
import icons.HostIcons
import app.ixtelix.args.InviteMemberAdapter
import app.ixtelix.args.InviteMemberItem
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.navigation.args.ManyGroupsSharedInvitationsFragmentArgs
import sharing.SharedGroupsView

class ManyGroupsSharedInvitationsFragment : MvpAppCompatFragment(), SharedGroupsView {

    /**
     * Navigation arguments; only slotsCount and sharedGroupIds are read here, both handed to the
     * presenter.
     */
    private val viewModel by navArgs<ManyGroupsSharedInvitationsFragmentArgs>()
    private var _binding: SharedInvitationsBinding? = null
    /**
     * Assigned only in setupRecyclerView, which runs from initView, so initView's block must run
     * before updateInvitationsList's block or the lateinit read throws.
     */
    private lateinit var inviteMembersAdapter: InviteMemberAdapter

    private lateinit var callback: OnBackPressedCallback

    /**
     * Moxy creates the presenter lazily on first access and passes it the slot count and the
     * shared group ids.
     */
    private val presenter by moxyPresenter {
        ManyGroupsSharedInvitationsPresenter(
            viewModel.slotsCount,
            viewModel.sharedGroupIds
        )
    }

    /**
     * Lazy because resources need an attached context; roles is indexed by spinner position, so
     * the array needs an entry for every spinner row.
     */
    private val roles by lazy {
        resources.getStringArray(R.array.team_member_roles)
    }

    private val roleSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectRole(roles[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    // Only valid between onCreateView and the view's destruction.
    private val binding: SharedInvitationsBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner, so a back press calls presenter.onCloseClicked
        // instead of the default back handling.
        callback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onCloseClicked()
            }

        callback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false; the view is attached by returning it from onCreateView.
        _binding = SharedInvitationsBinding.inflate(inflater, container, false)

        return binding.root
    }

    private fun setupCancelButton() {
        binding.doneButton.setOnClickListener { onCancelClick(it) }
    }

    private fun setupEmailTextWatcher() {
        binding.newTeamMemberField.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is sent as an empty string, so the presenter gets a non-null
                    // value after every edit.
                    presenter.onTextChanged(s?.toString() ?: "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
    }

    private fun setupInviteButton() {
        binding.addAnotherMemberButton.setOnClickListener { onInviteClick(it) }
    }

    private fun setupRoleSpinner() {
        binding.memberRoleSpinner.onItemSelectedListener = roleSelectedListener
    }

    private fun setupListeners() {
        setupCancelButton()
        setupEmailTextWatcher()
        setupInviteButton()
        setupRoleSpinner()
    }

    private fun setupRecyclerView() {
        val dimensionPixelSize = resources.getDimensionPixelSize(
            R.dimen.team_entities_vertical_spacing
        )
        inviteMembersAdapter = InviteMemberAdapter()

        binding.emailsList.apply {
            addItemDecoration(
                SpacingItemDecoration(0, dimensionPixelSize)
            )
            layoutManager = LinearLayoutManager(context)
            adapter = inviteMembersAdapter
        }
    }

    override fun updateInvitationsList(list: List<InviteMemberItem>) {
        lifecycleScope.launchWhenCreated {
            // Replaces the whole list and redraws every row; for example, if the presenter sends 3
            // items after an earlier 2, the adapter ends up with exactly those 3.
            inviteMembersAdapter.items.clear()
            inviteMembersAdapter.items.addAll(list)
            inviteMembersAdapter.notifyDataSetChanged()
        }
    }

    override fun initSharedGroupsListView(list: List<GroupContainer>) {
        lifecycleScope.launchWhenCreated {
            // The groups adapter gets its list once here and never updates it.
            val adapter = GroupsAdapter(list)
            binding.sharedGroupsList.layoutManager = LinearLayoutManager(binding.sharedGroupsList.context)
            binding.sharedGroupsList.adapter = adapter
            // The plural form is chosen from list.size, so one group and three groups can get
            // different wording.
            binding.subtitleText.text =
                resources.getQuantityText(R.plurals.you_have_success_shared_these_groups_with_your_team, list.size)
        }
    }

    override fun onDestroy() {
        // Detaches the back handler before the fragment is torn down.
        callback.remove()
        super.onDestroy()
    }

    /**
     * The done button goes to onDismissClicked, which is a different presenter path from the back
     * press's onCloseClicked.
     */
    private fun onCancelClick(view: View) {
        presenter.onDismissClicked()
    }

    private fun onInviteClick(view: View) {
        presenter.onInvitePressed()
    }

    private fun focusNewMemberField() {
        binding.newTeamMemberField.requestFocus()
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard opens for the field that just took focus.
        inputMethodManager.showSoftInput(binding.newTeamMemberField, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun selectRole(role: String) {
        presenter.setRole(role)
    }

    override fun navigateDone() {
        lifecycleScope.launchWhenCreated {
            // Finishes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
    }

    override fun showTeamSeats(
        seizedSeats: Int,
        totalSeats: Int
    ) {
        lifecycleScope.launchWhenCreated {
            // The two counts fill the format string in order, so 3 and 10 become the seized and
            // total values; the text is only made visible once the counts arrive.
            binding.seatsCountText.text = getString(R.string.seats_seized_from_total, seizedSeats, totalSeats)
            binding.seatsCountText.visibility = View.VISIBLE
        }
    }

    override fun initDefaultRole(defaultRolePosition: Int) {
        lifecycleScope.launchWhenCreated {
            // If roleSelectedListener is already attached, the spinner's selection callback
            // forwards the new role to the presenter.
            binding.memberRoleSpinner.setSelection(defaultRolePosition)
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenCreated {
            // Sends the spinner's current role to the presenter before any listener is attached,
            // so a role is set even if the user never touches the spinner.
            selectRole(roles[binding.memberRoleSpinner.selectedItemPosition])
            setupListeners()
            setupRecyclerView()
            focusNewMemberField()
        }
    }

    override fun disableInviteButton() {
        lifecycleScope.launchWhenCreated {
            binding.addAnotherMemberButton.isEnabled = false
        }
    }

    override fun clearInviteEmailText() {
        lifecycleScope.launchWhenCreated {
            // Clears the field in place; the text watcher, if attached, then reports an empty
            // string to the presenter.
            binding.newTeamMemberField.text?.clear()
        }
    }

    override fun enableInviteButton() {
        lifecycleScope.launchWhenCreated {
            binding.addAnotherMemberButton.isEnabled = true
        }
    }

    /**
     * Read-only adapter for the shared groups; each row shows the group icon, its title and its
     * nested host count.
     */
    private class GroupsAdapter(private val items: List<GroupContainer>) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = items[position].group
            holder.binding.swivelCheck.icon.setImageDrawable(HostIcons.GROUP.getDrawable(holder.binding.root.context))
            // hosts_plurals is used as a MessageFormat pattern, filled with the group's
            // countAllNestedHosts, for example 5.
            val hosts = holder.itemView.context.resources.getString(R.string.hosts_plurals)

            holder.binding.footerText.text = MessageFormat.format(hosts, group.countAllNestedHosts)
            holder.binding.headerText.text = group.title
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val binding = MultipleGroupPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GroupViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Holds the inflated row binding so onBindViewHolder can reach its views directly.
     */
    private class GroupViewHolder(val binding: MultipleGroupPickerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
