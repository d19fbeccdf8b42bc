/*
 * Shows a landing screen with a paged card carousel and one action button, and hands user actions
 * to a Moxy presenter built from the navigation arguments. The presenter calls back into the view
 * methods for setup, navigation, finishing the activity and opening the account page. Each of
 * these defers its work with lifecycleScope.launchWhenStarted, so UI and navigation changes run
 * only while the fragment is at least started. The view binding lives from onCreateView to
 * onDestroyView, and the back callback lives from onAttach to onDetach. Both the header close
 * button and system back go to presenter.onBackPressed.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import binding.CreateTeamTrialLandingBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixLandingPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.NavHostFragment
import app.ixtelix.args.CreateTeamPromoAdapter
import app.ixtelix.args.CreateIxteLixLandingArgs
import app.team.trial.GroupFlowView

class CreateIxteLixLanding: MvpAppCompatFragment(), GroupFlowView {

    private val args: CreateIxteLixLandingArgs by navArgs()

    /**
     * Built lazily by moxyPresenter on first access; groupNameKey and sharingKey are
     * force-unwrapped, so a missing argument throws NullPointerException right here.
     */
    private val presenter by moxyPresenter {  CreateIxteLixLandingPresenter(args.sharingGroupId, args.groupNameKey!!, args.sharingKey!!) }

    private var viewBinding: CreateTeamTrialLandingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding: CreateTeamTrialLandingBinding
        get() = viewBinding ?: throw IllegalStateException()

    /**
     * Assigned in onAttach; onDetach calls remove on it, which relies on onAttach having run
     * first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private fun setupHeader() {
        binding.header.title.text = getString(R.string.create_team_promo_screen_termius_for_teams_title)
        binding.header.closeButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.close_button))
        binding.header.closeButton.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    private fun setupPager() {
        binding.viewPager.adapter = CreateTeamPromoAdapter()
        // Keeps up to three pages on each side laid out, so neighbouring cards already exist and
        // can show through the unclipped edges.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.clipChildren = false
        binding.viewPager.clipToPadding = false

        // Shift each page so the neighbouring cards stay partly visible
        binding.viewPager.setPageTransformer { page, position ->
            view?.findViewById<View>(R.id.card_view)?.let {
                // The card width comes from the first card_view under the fragment's root and is
                // used for every page. Example: page width 400, card width 320, position 1 gives
                // offset -80, so the next page slides 80 pixels left and peeks in beside the
                // current one.
                val offset = position * -(page.width - it.measuredWidth)

                page.translationX = offset
            }

        }

        // The empty tab configuration leaves the tabs without text, so the layout acts as a page
        // indicator; true re-syncs the tabs when the adapter data changes.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true
        ) { _, _ ->  }.attach()
    }


    /**
     * The presenter calls this with canCreateTeam, which picks the switch button's label, icon and
     * click handler.
     */
    override fun initView(canCreateTeam: Boolean) {
        lifecycleScope.launchWhenStarted {
            setupHeader()
            setupPager()
            if (canCreateTeam) {
                binding.switchButton.text =
                    resources.getString(R.string.ttvs_onboarding_screen_create_a_team_button)
                // Cleared because this branch shows text only.
                binding.switchButton.icon = null
                binding.switchButton.setOnClickListener {
                    presenter.showFirstScreenAfterOnboarding()
                }
            } else {
                binding.switchButton.text =
                    resources.getString(R.string.team_trial_expired_switch_to_termius_for_teams_button)
                binding.switchButton.icon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_link
                )
                // Places the link icon after the label.
                binding.switchButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                binding.switchButton.setOnClickListener {
                    presenter.onSwitchToTeamButtonClicked()
                }
            }
        }
    }



    override fun navigateToChooseGroup(
        sharingType: String,
        sharingGroupId: Long,
        sharedGroupName: String,
        isExistingGroupForHost: Boolean
    ) {
        // Forwards the presenter's values unchanged to the generated direction; the navigation
        // waits until the fragment is started.
        lifecycleScope.launchWhenStarted {
            NavHostFragment.findNavController(this@CreateIxteLixLanding)
                .navigate(
                    IxteLixLandingDirections.toChooseGroup(
                        sharingType, sharingGroupId,
                        sharedGroupName, isExistingGroupForHost
                    )
                )
        }
    }

    override fun navigateToCreateNewGroup(
        sharingType: String,
        sharingGroupId: Long,
        isExistingGroupForHost: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            NavHostFragment.findNavController(this@CreateIxteLixLanding)
                .navigate(
                    IxteLixLandingDirections.toNewGroup(
                        sharingType,
                        sharingGroupId,
                        isExistingGroupForHost
                    )
                )
        }
    }

    override fun navigateToCompanyDetails(
        sharingType: String,
        sharingGroupId: Long,
        sharedGroupName: String,
        isExistingGroupForHost: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            NavHostFragment.findNavController(this@CreateIxteLixLanding)
                .navigate(
                    IxteLixLandingDirections.toCompanyDetails(
                        sharingType, sharingGroupId,
                        sharedGroupName, isExistingGroupForHost
                    )
                )
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            // Reports cancellation to the calling activity before closing it.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }
    }


    override fun finishWithSuccess(groupId: Long) {
        lifecycleScope.launchWhenStarted {
            val intent = Intent()
            intent.putExtra("groupIdForUpdate", groupId)
            // Result code 1002 carries the group id under the key "groupIdForUpdate" for the
            // caller to read.
            requireActivity().setResult(1002, intent)
            requireActivity().finish()
        }
    }

    override fun openAccountManagement(teamOwnerEmail: String) {
        lifecycleScope.launchWhenStarted {
            // The format string combines the base address and the owner's email into one URL.
            val url =
                getString(
                    R.string.billing_address_with_email,
                    "https://account.vendor.example/",
                    teamOwnerEmail
                )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // resolveActivity returns null when no app can view the URL; the dialog then shows the
            // URL text instead of crashing on startActivity.
            if(intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(
                        url
                    )
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this, false) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is ignored; the returned view always comes from the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = CreateTeamTrialLandingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super lets the old view hierarchy be released while the
        // fragment instance lives on.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Detaches the back handler so system back no longer reaches this presenter once the
        // fragment leaves its activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object
}
