/*
 * Fragment screen of the port forwarding wizard where the user picks a rule type from a tab
 * layout. Clicks, tab changes and back presses go to a Moxy presenter, which calls back through
 * the view interface to show a description, open the help link, navigate onward or finish the
 * activity. Each description method makes its type's animation the only visible one, plays it and
 * sets the text with a clickable learn-more span. Navigation passes PortForwardingWizardData with
 * type index 0 for local, 1 for remote and 2 for dynamic.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter
import app.ui.binding.PortForwardingTypeBinding
import app.fragment.lifecycle.whenCreated
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.SpanUtils
import androidx.navigation.fragment.NavHostFragment
import portforwarding.PortForwardingTypeSelectorView

class PortForwardingTypeSelector : MvpAppCompatFragment(), PortForwardingTypeSelectorView {

    /**
     * The presenter is built by PresenterFactory through Moxy's moxyPresenter delegate rather than
     * constructed here.
     */
    private val presenter by moxyPresenter(factory = PresenterFactory)

    private var _binding: PortForwardingTypeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException instead of returning a stale view.
     */
    private val binding: PortForwardingTypeBinding
        get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, since the fragment instance can
        // outlive its view.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and sends system back presses to the
        // presenter, the same path as the action bar back button; onDetach removes it again.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun initView() {
        whenCreated {
            binding.actionBar.title.text = getString(R.string.port_forwarding_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }

            binding.continueButton.setOnClickListener {
                // Passes the raw selected tab position, read at click time, to the presenter.
                presenter.onContinueButtonPressed(binding.typeTabLayout.selectedTabPosition)
            }
            binding.skipButton.setOnClickListener {
                presenter.onSkipButtonPressed(binding.typeTabLayout.selectedTabPosition)
            }

            // Tab changes from here on reach the presenter through onTabItemSelected with the
            // tab's position.
            binding.typeTabLayout.addOnTabSelectedListener(TabSelectedListener(presenter))
        }
    }

    override fun showRemoteTypeDescription() {
        whenCreated {
            // Only the remote animation stays visible; the others are INVISIBLE rather than GONE,
            // so they keep their layout space.
            binding.localRuleAnimation.visibility = View.INVISIBLE
            binding.remoteRuleAnimation.visibility = View.VISIBLE
            binding.dynamicRuleAnimation.visibility = View.INVISIBLE
            binding.remoteRuleAnimation.playAnimation()

            val spannableStringBuilder =
                SpannableStringBuilder(getString(R.string.remote_port_forwarding_description))
            highlightLearnMoreLink(spannableStringBuilder)
            scrollToTop()
        }
    }

    override fun showLocalTypeDescription() {
        whenCreated {
            binding.localRuleAnimation.visibility = View.VISIBLE
            binding.remoteRuleAnimation.visibility = View.INVISIBLE
            binding.dynamicRuleAnimation.visibility = View.INVISIBLE

            binding.localRuleAnimation.playAnimation()

            val spannableStringBuilder =
                SpannableStringBuilder(getString(R.string.local_port_forwarding_description))
            highlightLearnMoreLink(spannableStringBuilder)
            scrollToTop()
        }
    }

    override fun showDynamicTypeDescription() {
        whenCreated {
            binding.localRuleAnimation.visibility = View.INVISIBLE
            binding.remoteRuleAnimation.visibility = View.INVISIBLE
            binding.dynamicRuleAnimation.visibility = View.VISIBLE
            binding.dynamicRuleAnimation.playAnimation()

            val spannableStringBuilder =
                SpannableStringBuilder(getString(R.string.dynamic_port_forwarding_description))
            highlightLearnMoreLink(spannableStringBuilder)
            scrollToTop()
        }
    }

    override fun startLocalRuleCreation() {
        whenCreated {
            // Index 0 marks the local type, the same value fromRuleType returns for "Local Rule".
            val direction = TypeSelectionScreenDirections
                .toPortAndAddressForLocalRule(PortForwardingWizardData(0))
            NavHostFragment.findNavController(this@PortForwardingTypeSelector).navigate(direction)
        }
    }

    override fun startRemoteRuleCreation() {
        whenCreated {
            val direction = TypeSelectionScreenDirections
                .toRemoteHostForRemoteRule(PortForwardingWizardData(1))
            NavHostFragment.findNavController(this@PortForwardingTypeSelector).navigate(direction)
        }
    }

    override fun startDynamicRuleCreation() {
        whenCreated {
            val direction = TypeSelectionScreenDirections
                .toLocalPortForDynamicRule(PortForwardingWizardData(2))
            NavHostFragment.findNavController(this@PortForwardingTypeSelector).navigate(direction)
        }
    }

    override fun openLearnMorePage() {
        whenCreated {
            val link = getString(R.string.port_forwarding_help_link)
            val context = requireContext()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // Checks for a handler first, since startActivity with no matching activity throws
            // ActivityNotFoundException; without one the link is shown as dialog text instead.
            if(intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(link)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    override fun skipWizard(ruleType: Int) {
        whenCreated {
            // The given type index goes straight to the create-rule screen, with
            // ruleCreatedByWizard set to false because the wizard steps are bypassed.
            val data = PortForwardingWizardData(ruleType).apply {
                ruleCreatedByWizard = false
            }

            val direction = TypeSelectionScreenDirections
                .toCreateRule(data)
            NavHostFragment.findNavController(this@PortForwardingTypeSelector).navigate(direction)
        }
    }

    override fun finishFlow() {
        whenCreated {
            // Ends the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
    }

    /**
     * Adds the learn-more link to the given description text and puts the result on the
     * description TextView.
     */
    private fun highlightLearnMoreLink(spannableStringBuilder: SpannableStringBuilder) {
        whenCreated {
            val clickableContent =
                requireContext().getString(R.string.group_sharing_identity_not_shares_learn_more_highlight)
            // The highlight text resource names the part of the description to make tappable and
            // bold; SpanUtils receives both the LearnMoreLinkSpan and the bold StyleSpan for it.
            SpanUtils.setSpanOnFirstMatch(
                spannableStringBuilder,
                clickableContent,
                LearnMoreLinkSpan(presenter),
                StyleSpan(Typeface.BOLD)
            )

            binding.ruleTypeDescription.text = spannableStringBuilder
            // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; the transparent
            // highlight color hides the tap highlight on the link.
            binding.ruleTypeDescription.movementMethod = LinkMovementMethod.getInstance()
            binding.ruleTypeDescription.highlightColor = Color.TRANSPARENT
        }
    }

    private fun scrollToTop() {
        // Resets the scroll position so a newly shown description starts at its top rather than
        // where the previous one was scrolled.
        binding.scrollableContent.smoothScrollTo(0, 0)
    }

    companion object {
        // Maps a rule type name to the wizard's rule type index; unknown names fall back to the local type.
        fun fromRuleType(typeAsString: String): Int {
            // Indices match those given to PortForwardingWizardData in the start methods, e.g.
            // "Remote Rule" gives 1 as in startRemoteRuleCreation; matching is exact and
            // case-sensitive, so "remote rule" gives 0.
            return when (typeAsString) {
                "Local Rule" -> 0
                "Remote Rule" -> 1
                "Dynamic Rule" -> 2
                else -> 0
            }
        }
    }

}
