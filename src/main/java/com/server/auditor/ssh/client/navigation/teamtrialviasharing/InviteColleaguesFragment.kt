/*
 * Runs a team-invite screen where the user enters colleague emails, picks a member role, toggles
 * forced two-factor authentication and copies an invitation link. Each widget event is forwarded
 * to a Moxy presenter, which answers through the InviteView callbacks below; every callback queues
 * its widget change with lifecycleScope.launchWhenCreated. The binding exists only between
 * onCreateView and onDestroyView, and getBinding throws outside that window. The back press is
 * sent to the presenter by a callback added in onAttach and removed in onDetach. Subclasses supply
 * the continue-button wiring and an extra action for each copy-link tap.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.ClipData
import android.content.ClipboardManager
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
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.TeamInviteColleaguesBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.InviteColleaguesAbstractPresenter
import app.groups.SpacingItemDecoration
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ixtelix.args.InviteMemberAdapter
import app.ixtelix.args.InviteMemberItem
import app.util.SnackbarUtils
import app.util.TimeFormatter
import app.views.InviteView

abstract class InviteColleaguesFragment : MvpAppCompatFragment(), InviteView {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep destroyed
     * views; read it through getBinding.
     */
    private var binding: TeamInviteColleaguesBinding? = null
    /**
     * Filled in initView; if it stays null, copyInvitationLink skips both the clipboard write and
     * the button's complete state.
     */
    private var clipboardManager: ClipboardManager? = null

    /**
     * Created through the moxyPresenter delegate, which ties the presenter's lifetime to Moxy
     * rather than to this view.
     */
    private val presenter by moxyPresenter { InviteColleaguesAbstractPresenter() }
    /**
     * Indexed by spinner position in itemSelectedListener, so this array must list the roles in
     * the spinner's order.
     */
    private val roles by lazy { resources.getStringArray(R.array.team_member_roles) }
    /**
     * Assigned in setupRecyclerView during initView; updateInvitingMembersList reads it and throws
     * if that callback runs before initView.
     */
    private lateinit var adapter: InviteMemberAdapter
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = TeamInviteColleaguesBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is started; it replaces the default back handling and lets the presenter decide
        // what back does.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removes the callback explicitly so it cannot outlive the attachment to this activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Throws IllegalStateException if called before onCreateView or after onDestroyView.
     */
    protected fun getBinding() = binding
        ?: throw IllegalStateException()

    override fun initView() {
        // Waits until the lifecycle reaches CREATED, then builds the list, binds listeners and
        // opens the keyboard on the email field.
        lifecycleScope.launchWhenCreated {
            clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            setupRecyclerView()
            initViews()
            getBinding().inviteMemberInputField.requestFocus()
            // Bring up the keyboard for the focused invite field
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(getBinding().inviteMemberInputField, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun setupRecyclerView() {
        val intervalItemsSize = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
        adapter = InviteMemberAdapter()
        getBinding().emailsList.adapter = adapter
        // Adds the spacing dimension between email rows through the decoration's second argument.
        getBinding().emailsList.addItemDecoration(SpacingItemDecoration(0, intervalItemsSize))
        getBinding().emailsList.layoutManager = LinearLayoutManager(requireContext())
        // The new adapter has no items, so the empty stub is shown at first.
        updateEmptyViewVisibility(adapter.itemCount == 0)
    }

    private fun initViews() {
        bindInviteButton()
        addInviteFieldWatcher()
        bindInviteMemberButton()
        bindTwoFaSwitcher()
        getBinding().memberRoleSpinner.onItemSelectedListener = itemSelectedListener
        initContinueButtonListener()
    }

    private fun addInviteFieldWatcher() {
        getBinding().inviteMemberInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Sends the full field text on every change, so the presenter can decide whether the
            // invite button is enabled through updateInviteButtonState.
            override fun afterTextChanged(s: Editable?) {
                val email = getBinding().inviteMemberInputField.text.toString()
                presenter.onInviteFieldTextChanged(email)
            }
        })
    }

    private fun bindInviteMemberButton() {
        getBinding().inviteButton.setOnClickListener {
            val email = getBinding().inviteMemberInputField.text.toString()
            presenter.onInviteButtonClicked(email)
        }
    }

    /**
     * Wires the copy-link button: it first shows a busy state, and copyInvitationLink or
     * resetInvitationLinkButton later switches it to complete or default. The subclass hook runs
     * right after the presenter call, without waiting for any result.
     */
    private fun bindInviteButton() {
        getBinding().copyInvitationLink.setOnClickListener {
            getBinding().copyInvitationLink.setIndeterminateButtonState()
            presenter.onCopyInvitationLinkClicked()
            onCopyInvitationLinkButtonPressed()
        }
    }

    private fun bindTwoFaSwitcher() {
        // When the click listener runs, isChecked already holds the new state, so the presenter
        // receives the value the user chose.
        getBinding().switch2faForced.setOnClickListener {
            presenter.onForced2faSwitcherClicked(getBinding().switch2faForced.isChecked)
            // Prepare the error text and its link action for the new switcher state
            if (getBinding().switch2faForced.isChecked) {
                val textWithForcedLink = getString(R.string.could_not_enable_forced_2fa)
                // Renders the HTML markup in the string resource; the link click goes through the
                // view's own click listener.
                getBinding().errorTitle2fa.text = HtmlCompat.fromHtml(textWithForcedLink, HtmlCompat.FROM_HTML_MODE_LEGACY)
                getBinding().errorTitle2fa.setOnClickListener { onEnableErrorLinkClicked(it) }
            } else {
                val textWithForcedLink = getString(R.string.could_not_disable_forced_2fa)
                getBinding().errorTitle2fa.text = HtmlCompat.fromHtml(textWithForcedLink, HtmlCompat.FROM_HTML_MODE_LEGACY)
                getBinding().errorTitle2fa.setOnClickListener { onDisableErrorLinkClicked(it) }
            }
        }
    }

    /**
     * The clicked view is not needed; only the presenter is told.
     */
    private fun onEnableErrorLinkClicked(v: View) = presenter.onCouldNotEnableForced2faClicked()

    private fun onDisableErrorLinkClicked(v: View) = presenter.onCouldNotDisableForced2faClicked()

    override fun enable2faSwitcher() {
        lifecycleScope.launchWhenCreated {
            getBinding().switch2faForced.isEnabled = true
        }
    }

    override fun disable2faSwitcher() {
        lifecycleScope.launchWhenCreated {
            getBinding().switch2faForced.isEnabled = false
        }
    }

    /**
     * Setting isChecked in code does not fire the switch's OnClickListener, so this does not call
     * back into the presenter.
     */
    override fun set2faSwitcherAsChecked() {
        lifecycleScope.launchWhenCreated {
            getBinding().switch2faForced.isChecked = true
        }
    }

    override fun set2faSwitcherAsUnchecked() {
        lifecycleScope.launchWhenCreated {
            getBinding().switch2faForced.isChecked = false
        }
    }

    override fun start2faWheelSpinning() {
        lifecycleScope.launchWhenCreated {
            getBinding().progressWheel2fa.spin()
        }
    }

    override fun stop2faWheelSpinning() {
        lifecycleScope.launchWhenCreated {
            getBinding().progressWheel2fa.stopSpinning()
        }
    }

    override fun updateInviteButtonState(enable: Boolean) {
        lifecycleScope.launchWhenCreated {
            getBinding().inviteButton.isEnabled = enable
        }
    }

    override fun copyInvitationLink(linkUrl: String) {
        lifecycleScope.launchWhenCreated {
            clipboardManager?.let {
                // The first argument is only the clip's label; the URL is the copied text.
                it.setPrimaryClip(ClipData.newPlainText("TeamMemberInvitationLink", linkUrl))
                getBinding().copyInvitationLink.setCompleteButtonState()
            }
        }
    }

    override fun resetInvitationLinkButton() {
        lifecycleScope.launchWhenCreated {
            getBinding().copyInvitationLink.setDefaultButtonState()
        }
    }

    override fun show2faErrorSection() {
        lifecycleScope.launchWhenCreated {
            getBinding().errorTitle2fa.visibility = View.VISIBLE
            getBinding().alertIcon2fa.visibility = View.VISIBLE
        }
    }

    override fun hide2faErrorSection() {
        lifecycleScope.launchWhenCreated {
            getBinding().errorTitle2fa.visibility = View.GONE
            getBinding().alertIcon2fa.visibility = View.GONE
        }
    }

    override fun initDefaultRole(memberRolePosition: Int) {
        lifecycleScope.launchWhenCreated {
            getBinding().memberRoleSpinner.setSelection(memberRolePosition)
        }
    }

    /**
     * Replaces the adapter's whole contents and rebinds every row. When the list grows to exactly
     * one item, it scrolls down by twice the scroll view's height, e.g. 1600 px for an 800 px
     * view; the scroll stops at the end of the content.
     */
    override fun updateInvitingMembersList(list: List<InviteMemberItem>) {
        lifecycleScope.launchWhenCreated {
            updateEmptyViewVisibility(list.isEmpty())
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
            if (list.size == 1) {
                getBinding().scrollView.smoothScrollBy(0, getBinding().scrollView.height * 2)
            }
        }
    }

    override fun showNetworkError() {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(getString(R.string.toast_internet_available))
        }
    }

    override fun showThrottlingError(secondsRemaining: Int) {
        lifecycleScope.launchWhenCreated {
            // The formatted remaining time fills the placeholder of the throttling message.
            val timeToRetryString = TimeFormatter.format(secondsRemaining)
            val error = getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, timeToRetryString)
            showErrorSnackBar(error)
        }
    }

    override fun showTeamInvitationLinkUnknownError() {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showErrorSnackBar(errorMessage: String) {
        lifecycleScope.launchWhenCreated {
            // Skipped when the fragment no longer has a view.
            view?.let {
                SnackbarUtils.makeErrorSnackbar(it.context, it, errorMessage, 0).show()
            }
        }
    }

    override fun clearInviteField() {
        lifecycleScope.launchWhenCreated {
            // Clearing the text fires the TextWatcher, so the presenter also receives an empty
            // email.
            getBinding().inviteMemberInputField.text = null
        }
    }

    open fun updateContinueButtonLabel(label: String) {
        lifecycleScope.launchWhenCreated {
            getBinding().continueButton.text = label
        }
    }

    private val itemSelectedListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The spinner position becomes a role name from the roles array, which must hold at
            // least as many entries as the spinner.
            presenter.onMemberRoleSelected(roles[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Called as the last step of initViews, after the other listeners are bound.
     */
    abstract fun initContinueButtonListener()

    open fun updateEmptyViewVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            // The stub is shown only while the invite list is empty.
            getBinding().inviteMemberStubView.isVisible = isVisible
        }
    }

    companion object {}

    /**
     * Runs on every copy-link tap, just after presenter.onCopyInvitationLinkClicked.
     */
    abstract fun onCopyInvitationLinkButtonPressed()
}
