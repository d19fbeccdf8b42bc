/*
 * Shows a screen for creating a default shared group and inviting team members, acting as the Moxy
 * view for CreateDefaultSharedGroupPresenter. The presenter drives the screen by calling the view
 * methods below. Each of these wraps its work in lifecycleScope.launchWhenStarted, so the views
 * are touched only while the fragment is at least started. User input flows back to the presenter:
 * email text, the role spinner, the invite and done buttons, and back presses. View access goes
 * through requireBinding, which works only between onCreateView and onDestroyView.
 * updateInvitationsList relies on showInvitationViews having already created the invite adapter.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CreateSharedGroupBinding
import app.ui.binding.InvitedMemberItemBinding
import app.ui.binding.MultipleGroupPickerItemBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.presenters.sharing.CreateDefaultSharedGroupPresenter
import app.groups.GroupContainer
import app.groups.SpacingItemDecoration
import icons.HostIcons
import app.ixtelix.args.InviteMemberAdapter
import app.ixtelix.args.InviteMemberItem
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.InviteMembersView
import app.util.KeyboardUtils

class CreateDefaultSharedGroupFragment : MvpAppCompatFragment(), InviteMembersView {

    /**
     * The moxyPresenter delegate has Moxy create and supply the presenter, so the presenter is
     * built by the library rather than directly in the fragment's lifecycle methods.
     */
    private val presenter: CreateDefaultSharedGroupPresenter by moxyPresenter {
        CreateDefaultSharedGroupPresenter()
    }
    /**
     * Assigned only in showInvitationViews. If updateInvitationsList runs before that, reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var inviteMembersAdapter: InviteMemberAdapter
    /**
     * Nullable so it can be dropped in onDestroyView. Code that may run when no view exists must
     * go through requireBinding.
     */
    private var binding: CreateSharedGroupBinding? = null
    /**
     * The role picker indexes this array by spinner position, so position N in the spinner is
     * reported as roles[N].
     */
    private val roles by lazy { resources.getStringArray(R.array.team_member_roles) }
    private lateinit var backPressCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner keeps the callback only while the
        // fragment is active. While it is enabled, back presses go to the presenter instead of the
        // default back handling.
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        backPressCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = CreateSharedGroupBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Replaces the adapter's contents in place with the presenter's list and redraws every row, so
     * the presenter always sends the full current list rather than a change.
     */
    override fun updateInvitationsList(list: MutableList<InviteMemberItem>) {
        lifecycleScope.launchWhenStarted {
            inviteMembersAdapter.items.clear()
            inviteMembersAdapter.items.addAll(list)
            inviteMembersAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A fresh GroupListAdapter is installed on each call, so any earlier list is discarded rather
     * than merged.
     */
    override fun initDefaultSharedGroupView(list: List<GroupContainer>) {
        lifecycleScope.launchWhenStarted {
            with(requireBinding().sharedGroupsList) {
                adapter = GroupListAdapter(list)
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * Binds each GroupContainer's group into a picker row: a group icon, a hosts count line and
     * the group title.
     */
    private class GroupListAdapter(
        private val groups: List<GroupContainer>
    ) : RecyclerView.Adapter<GroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            return GroupViewHolder(MultipleGroupPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            groups[position].group.apply {
                holder.binding.swivelCheck.icon.setImageDrawable(HostIcons.GROUP.getDrawable(holder.binding.root.context))
                // The hosts_plurals resource is used as a MessageFormat pattern, and
                // countAllNestedHosts is passed as its first argument.
                holder.binding.footerText.text = MessageFormat.format(holder.itemView.context.resources.getString(R.string.hosts_plurals), countAllNestedHosts)
                holder.binding.headerText.text = title
            }
        }

        override fun getItemCount(): Int = groups.size
    }

    private class GroupViewHolder(val binding: MultipleGroupPickerItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read-only list of existing team members, showing each member's email and role text in an
     * invited-member row.
     */
    private class MemberListAdapter(private val items: List<TeamMemberItem>) : RecyclerView.Adapter<MemberViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            return MemberViewHolder(InvitedMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            items[position].apply {
                holder.binding.memberEmail.text = email
                holder.binding.resultMessage.text = role
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    private class MemberViewHolder(val binding: InvitedMemberItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun showFetchingTeamInfoProgress() {
        lifecycleScope.launchWhenStarted {
            requireBinding().fetchingTeamInfoGroup.visibility = View.VISIBLE
        }
    }

    override fun hideFetchingTeamInfoProgress() {
        lifecycleScope.launchWhenStarted {
            requireBinding().fetchingTeamInfoGroup.visibility = View.GONE
        }
    }

    override fun showTeamSeats(seatsSeized: Int, seatsTotal: Int) {
        lifecycleScope.launchWhenStarted {
            // Fills the seats resource with the seized count first and the total second. For
            // example, 3 and 10 are formatted into the template in that order.
            requireBinding().seatsCountText.text = getString(R.string.seats_seized_from_total, seatsSeized, seatsTotal)
            requireBinding().seatsCountText.visibility = View.VISIBLE
        }
    }

    /**
     * Reveals the existing-members section and installs a new adapter over the given list, with
     * vertical spacing taken from a dimension resource.
     */
    override fun showExistedMembersList(list: List<TeamMemberItem>) {
        lifecycleScope.launchWhenStarted {
            val spacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
            requireBinding().existingMembersList.visibility = View.VISIBLE
            requireBinding().existingEmailsList.adapter = MemberListAdapter(list)
            requireBinding().existingEmailsList.layoutManager = LinearLayoutManager(requireBinding().existingEmailsList.context)
            requireBinding().existingEmailsList.addItemDecoration(SpacingItemDecoration(0, spacing))
        }
    }

    /**
     * Creates the adapter that updateInvitationsList later fills. This must run before any
     * invitation update reaches the screen.
     */
    override fun showInvitationViews() {
        lifecycleScope.launchWhenStarted {
            requireBinding().invitingMembersList.visibility = View.VISIBLE
            val spacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
            inviteMembersAdapter =  InviteMemberAdapter()
            requireBinding().emailsList.adapter = inviteMembersAdapter
            requireBinding().emailsList.addItemDecoration(SpacingItemDecoration(0, spacing))
            requireBinding().emailsList.layoutManager = LinearLayoutManager(requireBinding().emailsList.context)
        }
    }

    override fun initInviteEmailText() {
        lifecycleScope.launchWhenStarted {
            // Sends the whole field text to the presenter after every edit. A null Editable is
            // sent as an empty string, so the presenter always receives a non-null value.
            requireBinding().newTeamMemberField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    presenter.onInviteEmailChanged(editable?.toString() ?: "")
                }

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            })
            // Opens the soft keyboard on the email field once the watcher is attached, so typing
            // can start at once.
            KeyboardUtils.showKeyboard(requireBinding().newTeamMemberField)
        }
    }

    override fun initInviteButton() {
        lifecycleScope.launchWhenStarted {
            requireBinding().addAnotherMemberButton.setOnClickListener {
                presenter.onInviteButtonClicked()
            }
        }
    }

    override fun initDoneButton() {
        lifecycleScope.launchWhenStarted {
            requireBinding().doneButton.setOnClickListener {
                presenter.onDoneButtonClicked()
            }
        }
    }

    /**
     * position is a spinner index and is expected to fall within the roles array, because
     * initRolePicker reads roles at the selected position.
     */
    override fun initDefaultRole(position: Int) {
        lifecycleScope.launchWhenStarted {
            requireBinding().memberRoleSpinner.setSelection(position)
        }
    }

    override fun navigateDone() {
        lifecycleScope.launchWhenStarted {
            // Closes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
    }

    override fun enableInviteButton() {
        lifecycleScope.launchWhenStarted {
            requireBinding().addAnotherMemberButton.isEnabled = true
        }
    }

    override fun disableInviteButton() {
        lifecycleScope.launchWhenStarted {
            requireBinding().addAnotherMemberButton.isEnabled = false
        }
    }

    override fun clearInviteEmailText() {
        lifecycleScope.launchWhenStarted {
            requireBinding().newTeamMemberField.text?.clear()
        }
    }

    override fun initRolePicker() {
        lifecycleScope.launchWhenStarted {
            // Report the currently selected role before listening for changes
            presenter.onRoleSelected(roles[requireBinding().memberRoleSpinner.selectedItemPosition])
            // Every later selection is mapped through roles by position. onNothingSelected does
            // nothing, so the presenter keeps the last reported role.
            requireBinding().memberRoleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    presenter.onRoleSelected(roles[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    override fun showCouldNotFetchTeamInfo() {
        lifecycleScope.launchWhenStarted {
            requireBinding().fetchingTeamErrorText.visibility = View.VISIBLE
        }
    }

    /**
     * Throws IllegalStateException when no view exists, i.e. before onCreateView or after
     * onDestroyView. launchWhenStarted normally defers callers until the view is present.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()
}
