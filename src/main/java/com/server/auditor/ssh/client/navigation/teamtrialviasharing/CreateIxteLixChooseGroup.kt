/*
 * A screen where the user names or confirms a group to share during a team trial flow. The
 * presenter is built from the navigation arguments. The fragment forwards back presses, name edits
 * and the continue tap to the presenter. The presenter drives the screen back through the
 * GroupView methods, which set up views, fill text, toggle the checker image or navigate. Each of
 * those callbacks runs inside launchWhenStarted, so the binding is only touched once the fragment
 * reaches STARTED, while the view created in onCreateView still exists.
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
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixChooseGroupPresenter
import app.ui.binding.CreateIxteLixChooseGroupBinding
import repositories.team.IxteLixDBEntitiesRepository.GroupParameters.GroupParametersImpl
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ixtelix.args.CreateIxteLixChooseGroupArgs
import app.util.NetworkUtils
import app.util.SpanUtils
import androidx.navigation.fragment.NavHostFragment
import app.team.trial.GroupView

class CreateIxteLixChooseGroup : MvpAppCompatFragment(), GroupView {

    /**
     * Registered in onAttach and removed in onDetach, so it intercepts back presses only while
     * this fragment is attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private var binding: CreateIxteLixChooseGroupBinding? = null

    private val navArgs: CreateIxteLixChooseGroupArgs by navArgs()
    /**
     * moxyPresenter creates the presenter lazily and keeps it across configuration changes. The
     * navigation arguments are read only at that first creation.
     */
    private val presenter: CreateIxteLixChooseGroupPresenter by moxyPresenter {
        CreateIxteLixChooseGroupPresenter(
            navArgs.sharingKey,
            navArgs.sharingGroupId,
            navArgs.groupNameKey,
            navArgs.isExistingGroupForHost
        )

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the lifecycle owner scopes the callback to the fragment. Back presses go
        // to the presenter instead of popping the back stack directly.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CreateIxteLixChooseGroupBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy. Any later requireBinding
        // call throws until a new view is created.
        binding = null
        super.onDestroyView()
    }

    private fun setupViews() {
        requireBinding().actionBar.title.text =
            getString(R.string.create_team_promo_screen_group_to_share_title)
        // The action bar back button takes the same presenter path as the system back press.
        requireBinding().actionBar.backButton.setOnClickListener { onCreateClicked(it) }
    }

    private fun onCreateClicked(view: View) {
        presenter.onBackPressed()
    }

    private fun setupGroupNameField() {
        requireBinding().groupNameEditField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty string, so the presenter always receives a
                // non-null name.
                presenter.updateGroupName(s?.toString() ?: "")
            }

        })
        requireBinding().groupNameEditField.setOnFocusChangeListener { v, hasFocus ->
            onGroupNameFocusChanged(v, hasFocus)
        }
    }

    private fun onGroupNameFocusChanged(view: View, hasFocus: Boolean) {
        // Acts only when focus is gained. Losing focus leaves the text untouched, even if it is
        // blank.
        if (hasFocus) {
            // Prefill a default group name when the field gains focus while blank
            requireBinding().groupNameEditField.text.let { text ->
                if (text.isNullOrEmpty() || text.isBlank()) {
                    // setText fires the TextWatcher above, so the prefilled default name also
                    // reaches presenter.updateGroupName.
                    NetworkUtils.toEditable(getString(R.string.team_trial_via_sharing_default_new_shared_group_name))
                        .let(requireBinding().groupNameEditField::setText)
                }
            }
        }
    }

    override fun formattingSubtitle() {
        // Bolds only the first match of the all-hosts phrase inside the note. SPANNABLE keeps that
        // span on the TextView's text.
        lifecycleScope.launchWhenStarted {
            requireBinding().groupNoteText.setText(
                SpanUtils.setSpanOnFirstMatch(
                    SpannableStringBuilder(getString(R.string.create_team_promo_screen_group_to_share_note)),
                    getString(R.string.create_team_promo_screen_group_to_share_note_all_hosts),
                    StyleSpan(Typeface.BOLD)
                ), TextView.BufferType.SPANNABLE
            )
        }
    }

    override fun initView() {
        // Listeners are attached only after the fragment is started. Until then, taps and edits
        // are not forwarded to the presenter.
        lifecycleScope.launchWhenStarted {
            setupViews()
            setupGroupNameField()
            requireBinding().continueButton.setOnClickListener {
                presenter.onContinueButtonClicked()
            }
        }
    }

    override fun setGroupName(name: String) {
        lifecycleScope.launchWhenStarted {
            // Setting the text triggers afterTextChanged, which passes the same name back to
            // presenter.updateGroupName.
            requireBinding().groupNameEditField.setText(name)
        }
    }

    override fun setGroupCheckerImageVisibility(visibility: Int) {
        lifecycleScope.launchWhenStarted {
            requireBinding().checkerImage.visibility = visibility
        }
    }

    override fun setExistGroupView(groupParameters: GroupParametersImpl) {
        lifecycleScope.launchWhenStarted {
            requireBinding().headerText.text = groupParameters.groupName
            requireBinding().footerText.text = groupParameters.hostsCountTitle
        }
    }

    override fun navigateToCompanyDetailsScreen(
        sharingType: String,
        sharingGroupId: Long,
        groupName: String,
        isExistingGroupForHost: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            // The four values are passed in the same order the presenter supplied them.
            val directions = ChooseGroupFragmentDirections.actionToCompanyDetails(
                sharingType,
                sharingGroupId,
                groupName,
                isExistingGroupForHost
            )
            NavHostFragment.findNavController(this@CreateIxteLixChooseGroup).navigate(directions)
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenStarted {
            NavHostFragment.findNavController(this@CreateIxteLixChooseGroup).navigateUp()
        }
    }

    private fun requireBinding(): CreateIxteLixChooseGroupBinding {
        // Throws when called outside the window between onCreateView and onDestroyView.
        return binding ?: throw IllegalStateException()
    }

}
