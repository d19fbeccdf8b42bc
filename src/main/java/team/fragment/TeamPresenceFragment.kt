/*
 * Shows the team's members in a list with their online state, and lets the user copy a team
 * invitation link. The overridden view methods are the entry points, and each defers its UI work
 * through lifecycleScope.launchWhenCreated, so it runs only once the fragment is at least created.
 * initView wires the RecyclerView to TeamOnlineAdapter and subscribes to the presenter's members
 * LiveData. Each emitted list is mapped to online entities and handed to the adapter. A
 * copy-button tap puts the button into a loading state and hands off to the presenter; the flow
 * then ends in copyInvitationLink, an error snackbar or a button reset.
 */
package team.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AvoAnalytics
import app.zentevel.BottomBarFabController
import repositories.team.FilesRepository.TeamUserModel
import titles.TitleProvider
import app.ui.binding.PresenceListBinding
import app.ui.binding.TeamUserItemBinding
import app.util.SnackbarUtils
import app.util.TimeFormatter
import app.util.getMaterialColor
import app.views.InvitationLinkView
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.WhoIsInTermiusPresenter
import com.server.auditor.ssh.client.widget.TeamOnlineWidget
import kotlin.math.absoluteValue
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class TeamPresenceFragment : MvpAppCompatFragment(), TitleProvider, InvitationLinkView {

    /**
     * Stays null until initView runs; while it is null, copyInvitationLink skips both the
     * clipboard write and the button's complete state.
     */
    private var clipboardManager: ClipboardManager? = null

    /**
     * Created lazily through the moxyPresenter delegate; the view callbacks below are this
     * presenter's output side.
     */
    private val presenter by moxyPresenter {
        WhoIsInTermiusPresenter()
    }

    private val adapter = TeamOnlineAdapter()

    private var binding: PresenceListBinding? = null

    /**
     * Limits the online-count report to the first list this fragment instance receives. For
     * example, if the first emission has 3 online members and a later one has 4, only 3 is
     * reported.
     */
    private var initialLoad = false

    /**
     * Copies each TeamUserModel into the fields the adapter reads, then replaces the adapter's
     * whole list with the result.
     */
    private val teamUsersObserver = Observer<List<TeamUserModel>> { list ->
        val teamUserList = ArrayList(list).map { teamUser ->
            TeamOnlineWidget.OnlineEntity(
                teamUser.email,
                teamUser.online,
                teamUser.imageUri,
                teamUser.userId
            )
        }

        adapter.setItems(teamUserList)

        if (!initialLoad) {
            val onlineCount = teamUserList.count { it.isOnline }
            AvoAnalytics.getInstance().reportOnlineTeamMembersCount(onlineCount)
            initialLoad = true
        }
    }

    override fun getTitleRes(): Int = R.string.who_is_in_termius_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept in a field because the deferred view callbacks reach views through
        // requireBinding.
        binding = PresenceListBinding.inflate(layoutInflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides every bottom-bar floating button while this screen is shown.
        BottomBarFabController().run {
            bindToActivity(requireActivity())
            hideAll()
        }
    }

    /**
     * Fails fast with IllegalStateException when the binding has not been inflated yet.
     */
    private fun requireBinding(): PresenceListBinding {
        return binding ?: throw IllegalStateException()
    }

    private fun setupCopyButton() {
        requireBinding().copyInvitationLink.setOnClickListener(::onCopyButtonClick)
    }

    private fun subscribeToTeamUsers() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with a
        // new view.
        presenter.getMembersLiveData().observe(viewLifecycleOwner, teamUsersObserver)
    }

    private fun onCopyButtonClick(view: View) {
        // The indeterminate state stays until copyInvitationLink sets complete or
        // resetInvitationLinkButton restores the default.
        requireBinding().copyInvitationLink.setIndeterminateButtonState()
        presenter.onCopyInvitationLinkButtonClicked()
    }

    companion object {}

    override fun copyInvitationLink(linkUrl: String) {
        // Writes the link as plain-text clip data; the clip label is only a description and does
        // not change what is pasted.
        lifecycleScope.launchWhenCreated {
            clipboardManager?.let { manager ->
                manager.setPrimaryClip(
                    ClipData.newPlainText("TeamMemberInvitationLink", linkUrl),
                )

                requireBinding().copyInvitationLink.setCompleteButtonState()
            }
        }
    }

    override fun showErrorSnackBar(errorMessage: String) {
        lifecycleScope.launchWhenCreated {
            // With no view there is no anchor for the snackbar, so the message is dropped.
            view?.let {
                SnackbarUtils
                    .makeErrorSnackbar(
                        it.context,
                        it,
                        errorMessage,
                        Snackbar.LENGTH_LONG,
                    ).show()
            }
        }
    }

    override fun resetInvitationLinkButton() {
        lifecycleScope.launchWhenCreated {
            requireBinding().copyInvitationLink.setDefaultButtonState()
        }
    }

    /**
     * The network, unknown and throttling errors all resolve a string resource and then route
     * through showErrorSnackBar.
     */
    override fun showNetworkError() {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(getString(R.string.toast_internet_available))
        }
    }

    override fun showUnknownError() {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showThrottlingError(seconds: Int) {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.format(seconds)
                )
            )
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenCreated {
            // The safe cast leaves clipboardManager null if the context is gone or the service is
            // not a ClipboardManager.
            clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The invitation section starts hidden and is shown only when a later visibility
            // update passes true.
            updateInvitationLinkSectionVisibility(isVisible = false)
            requireBinding().presenceList.adapter = adapter
            requireBinding().presenceList.layoutManager = LinearLayoutManager(requireActivity())
            requireBinding().presenceList.itemAnimator = DefaultItemAnimator()
            // Subscribing here, after the adapter is attached, means the first list lands in an
            // attached RecyclerView.
            subscribeToTeamUsers()
            setupCopyButton()
        }
    }

    override fun updateInvitationLinkSectionVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            requireBinding().copyInvitationLinkSection.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Holds a private copy of the entities, so later changes to the caller's list do not reach the
     * rows until setItems runs again.
     */
    private class TeamOnlineAdapter : RecyclerView.Adapter<TeamUserViewHolder>() {

        private val items = ArrayList<TeamOnlineWidget.OnlineEntity>()

        private val avatarResIds = listOf(
            R.drawable.ic_simple_avatar_1,
            R.drawable.ic_simple_avatar_2,
            R.drawable.ic_simple_avatar_3,
            R.drawable.ic_simple_avatar_4,
            R.drawable.ic_simple_avatar_5,
            R.drawable.ic_simple_avatar_6,
            R.drawable.ic_simple_avatar_7,
            R.drawable.ic_simple_avatar_8,
            R.drawable.ic_simple_avatar_9
        )

        init {
            // With stable ids from getItemId, the item animator can match rows across full
            // refreshes.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamUserViewHolder {
            val binding =
                TeamUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // The click listener is set once per created holder rather than on every bind, and it
            // only reports an analytics event.
            binding.root.setOnClickListener(::onInviteButtonClick)

            return TeamUserViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TeamUserViewHolder, position: Int) {
            val context = holder.itemView.context
            val item = items[position]

            // When an image URI exists, the avatar shows it and the initial letter is hidden;
            // otherwise the first letter of the upper-cased email is shown over a placeholder.
            if (item.imageUri != null) {
                holder.binding.avatar.setImageURI(item.imageUri, context)
                holder.binding.initial.visibility = View.GONE
            } else {
                holder.binding.initial.text = item.email.uppercase().first().toString()
                holder.binding.initial.visibility = View.VISIBLE

                // Placeholder avatar is picked by user id, or by e-mail length when there is no id
                when {
                    item.userId != 0L -> {
                        // A negative id gives a negative remainder, which absoluteValue folds back
                        // into 0..8. For example, ids 23 and -23 both give index 5, which selects
                        // ic_simple_avatar_6.
                        val avatarIconIndex = (item.userId % avatarResIds.size).absoluteValue
                        holder.binding.avatar.setActualImageResource(avatarResIds[avatarIconIndex.toInt()])
                    }

                    else -> {
                        // For example, an email of length 6 gives 6 % 9 = 6, which selects
                        // ic_simple_avatar_7.
                        val avatarIconIndex = (item.email.length % avatarResIds.size).absoluteValue
                        holder.binding.avatar.setActualImageResource(avatarResIds[avatarIconIndex])
                    }
                }
            }

            // Online members get a border in the primary color
            val roundingParams = holder.binding.avatar.hierarchy.roundingParams
            if (item.isOnline) {
                val borderColor = context.getMaterialColor(R.attr.colorPrimary)
                // The safe calls skip the border when the avatar has no rounding params.
                roundingParams?.setBorderColor(borderColor)
            } else {
                roundingParams?.setBorderColor(Color.TRANSPARENT)
            }
            // Assigning the modified params back to the hierarchy is what makes the new border
            // color take effect.
            holder.binding.avatar.hierarchy.roundingParams = roundingParams
            holder.binding.email.text = item.email
        }

        fun setItems(items: List<TeamOnlineWidget.OnlineEntity>) {
            this.items.clear()
            this.items.addAll(items)
            // Every change is a full refresh with no per-item diff.
            notifyDataSetChanged()
        }

        private fun onInviteButtonClick(view: View) = AvoAnalytics.getInstance().reportTeamMemberItemClicked()

        override fun getItemCount(): Int = items.size

        /**
         * Ids come from the email's hash, so a row keeps its id across refreshes as long as the
         * email stays the same.
         */
        override fun getItemId(position: Int): Long = items[position].email.hashCode().toLong()
    }

    private class TeamUserViewHolder(val binding: TeamUserItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
