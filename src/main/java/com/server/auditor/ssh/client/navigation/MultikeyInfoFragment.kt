/*
 * Shows the multikey info screen and, once asked to start sharing, sends the user on to one of two
 * destinations. Moxy calls the SharingStartTertiaryView methods; initView sets the toolbar title,
 * styles the fourth item and routes share-button clicks to UseMultikeyPresenter.
 * startSharingProcess asks MultikeyPromotionInteractor to decide. The interactor answers through
 * its Callback: onPromotionAvailable navigates to the unavailable screen, and
 * onPromotionUnavailable navigates to the success screen with the incoming nav args. The view
 * binding exists only between onCreateView and onDestroyView, and each UI step waits in
 * launchWhenStarted until the fragment is started.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import app.ui.binding.MultikeyInfoBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.presenters.sharing.UseMultikeyPresenter
import app.team.interactors.MultikeyPromotionInteractor
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import repositories.team.MultikeyPromotionRepository
import kotlinx.coroutines.Dispatchers
import androidx.navigation.fragment.NavHostFragment
import sharing.views.SharingStartTertiaryView

class MultikeyInfoFragment : MvpAppCompatFragment(), SharingStartTertiaryView, MultikeyPromotionInteractor.Callback {

    companion object

    private var _binding: MultikeyInfoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    /**
     * Arguments are parsed lazily on first access, which happens only in onPromotionUnavailable. A
     * null arguments bundle throws at that point.
     */
    private val viewModel: MultikeyInfoFragmentArgs by NavArgsLazy(MultikeyInfoFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * The class-name tag identifies this presenter within mvpDelegate, and the lambda builds it
     * when needed.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        UseMultikeyPresenter::class.java.name + ".presenter"
    ) { UseMultikeyPresenter() }

    /**
     * Built when the fragment is constructed, with this fragment as the callback. The repository
     * is given the insensitive key-value store and Dispatchers.IO.
     */
    private val sharingInteractor =
        MultikeyPromotionInteractor(
            MultikeyPromotionRepository(AppStorage.getInstance().insensitiveKeyValueRepository, Dispatchers.IO),
            this
        )

    // Parses the fourth list item from HTML and shrinks its "ssh" part.
    private fun buildSshItemText(): SpannableStringBuilder {
        val spanned = HtmlCompat.fromHtml(getString(R.string.credentials_sharing_use_multikey_item_4), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannableBuilder = SpannableStringBuilder(spanned).apply {
            val host = getString(R.string.credentials_sharing_use_multikey_item_4_ssh)
            // 0.9f draws the matched text at 90% of the surrounding size.
            val sizeSpan = RelativeSizeSpan(0.9f)
            // If the ssh string is not in the parsed text, no span is set and the text stays
            // unchanged.
            applySpans(host, sizeSpan)
        }
        return spannableBuilder
    }

    // Sets every given span on the first occurrence of target, if there is one.
    fun SpannableStringBuilder.applySpans(
        target: String,
        vararg what: Any
    ): SpannableStringBuilder {
        // Only the first match is styled. For example, with text "use ssh keys" and target "ssh",
        // start is 4 and the span covers 4 to 7, end exclusive.
        val boldSpanStartIndex = this.indexOf(target)
        if (boldSpanStartIndex > -1) {
            what.forEach {
                // Each span gets the same range. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
                // edge outside the span.
                this.setSpan(
                    it,
                    boldSpanStartIndex,
                    boldSpanStartIndex + target.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MultikeyInfoBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views.
        _binding = null
    }

    override fun startSharingProcess() {
        // Suspends until the lifecycle is at least STARTED, so the interactor's decision is made
        // only while visible.
        lifecycleScope.launchWhenStarted {
            sharingInteractor.determineBehaviour()
        }
    }

    override fun onPromotionAvailable() {
        lifecycleScope.launchWhenStarted {
            // An available promotion leads to the multikey-unavailable destination.
            NavHostFragment.findNavController(this@MultikeyInfoFragment)
                .navigate(MultikeyInfoFragmentDirections.actionMultikeyInfoToMultikeyUnavailable())
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            (requireActivity() as? CredentialsSharingActivity)?.setToolbarTitle(
                getString(
                    R.string.credentials_sharing_multikey_toolbar_title
                )
            )

            // Reads binding, so this runs only while the view exists.
            binding.textItem4.text = buildSshItemText()
            binding.shareButton.run {
                setOnClickListener {
                    presenter.onShareButtonClicked()
                }
            }
        }
    }

    override fun onPromotionUnavailable() {
        lifecycleScope.launchWhenStarted {
            // Passes group name, hosts count and group id from this screen's args on to the
            // success screen.
            val direction = MultikeyInfoFragmentDirections.actionMultikeyInfoToSuccessCredentialsSharing(
                viewModel.groupName,
                viewModel.hostsCount,
                viewModel.groupId
            )
            NavHostFragment.findNavController(this@MultikeyInfoFragment).navigate(direction)
        }
    }
}
