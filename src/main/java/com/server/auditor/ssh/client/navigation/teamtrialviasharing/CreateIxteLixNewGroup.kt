/*
 * A screen where the user names a group, backed by a presenter built from navigation arguments.
 * Each overridden view method defers its work with launchWhenStarted, so calls that arrive while
 * the fragment is not started wait until it is. User actions flow back to the presenter: text
 * edits go to onGroupNameChanged, the continue button goes to createGroup, and both back and close
 * go to closeView. The binding exists only between onCreateView and onDestroyView, and the back
 * callback only between onAttach and onDetach.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.team.trial.CompanyDetailsView
import app.ixtelix.args.CreateIxteLixNewGroupArgs
import app.ui.binding.CreateTeamGroupBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixNewGroupPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.SpanUtils
import androidx.navigation.fragment.findNavController

class CreateIxteLixNewGroup : MvpAppCompatFragment(), CompanyDetailsView {

    private var viewBinding: CreateTeamGroupBinding? = null
    /**
     * Throws when accessed before onCreateView or after onDestroyView, so view access must stay
     * within that window.
     */
    private val binding get() = viewBinding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val args by navArgs<CreateIxteLixNewGroupArgs>()
    /**
     * Moxy creates the presenter lazily from the sharing key, the group id and the existing-group
     * flag in the nav args.
     */
    private val presenter by moxyPresenter {
        CreateIxteLixNewGroupPresenter(args.sharingKey, args.sharingGroupId, args.existingGroupForHost)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback uses this fragment as lifecycle owner, and it sends back presses to the
        // presenter instead of popping the back stack directly.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher
                .addCallback(this) { presenter.closeView() }
                .apply { isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = CreateTeamGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold destroyed views, and any later binding access
        // throws.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Pairs with the addCallback in onAttach.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun setGroupName(name: String) {
        lifecycleScope.launchWhenStarted {
            binding.groupNameEditField.setText(name)
        }
    }

    override fun updateContinueButtonVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenStarted {
            // Despite the name, this toggles whether the button is enabled and leaves its
            // visibility unchanged.
            binding.continueButton.isEnabled = isVisible
        }
    }

    override fun formattingSubtitle() {
        lifecycleScope.launchWhenStarted {
            val defaultString = getString(R.string.create_team_promo_screen_group_to_share_note)
            val sourceString = SpannableStringBuilder(defaultString)
            val all = getString(R.string.create_team_promo_screen_group_to_share_note_all_hosts)
            // The all-hosts phrase and a bold StyleSpan are passed to
            // SpanUtils.setSpanOnFirstMatch. The text is then set as SPANNABLE so the styling is
            // kept.
            val checkQString = SpanUtils.setSpanOnFirstMatch(sourceString, all, StyleSpan(Typeface.BOLD))
            binding.groupNoteText.setText(checkQString, TextView.BufferType.SPANNABLE)
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            setupActionBar()
            // Each edit reports the whole current text to the presenter, with a null Editable sent
            // as an empty string.
            binding.groupNameEditField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.onGroupNameChanged(s?.toString() ?: "")
                }
            })
            binding.continueButton.setOnClickListener { presenter.createGroup() }
            binding.groupNameEditField.requestFocus()
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }

    override fun navigateToCompanyDetailsScreen(
        sharingType: String, sharingGroupId: Long,
        sharedGroupName: String, isExistingGroupForHost: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            // The four values arrive from the presenter and become arguments of the company
            // details destination.
            val action = NewGroupDirections.toCompanyDetails(
                sharingType,
                sharingGroupId,
                sharedGroupName,
                isExistingGroupForHost
            )
            findNavController().navigate(action)
        }
    }

    private fun setupActionBar() {
        binding.actionBar.title.setText(getString(R.string.create_team_promo_screen_group_to_share_title))
        binding.actionBar.closeButton.setOnClickListener {
            presenter.closeView()
        }
    }
}
