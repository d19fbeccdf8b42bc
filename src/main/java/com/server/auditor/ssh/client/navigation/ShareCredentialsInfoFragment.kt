/*
 * Runs the info step of the credentials-sharing flow as a Moxy view that the presenter drives. The
 * presenter calls initView to fill the screen: it sets the toolbar title, shows an HTML-formatted
 * item and sends share-button clicks back to the presenter. The presenter calls
 * startSharingProcess to move to the success screen, passing on the group name, hosts count and
 * group id this fragment received as navigation arguments. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.ShareCredentialsPresenter
import app.ui.binding.ShareCredentialsInfoBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.views.SharingStartSecondaryView
import androidx.navigation.fragment.NavHostFragment

class ShareCredentialsInfoFragment: MvpAppCompatFragment(), SharingStartSecondaryView {

    /**
     * Typed navigation arguments; groupName, hostsCount and groupId are forwarded unchanged to the
     * success destination.
     */
    private val viewModel: ShareCredentialsInfoFragmentArgs by navArgs()
    private val presenter by moxyPresenter { ShareCredentialsPresenter() }

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view hierarchy;
     * reading binding while it is null throws IllegalStateException.
     */
    private var _binding: ShareCredentialsInfoBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding: ShareCredentialsInfoBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = ShareCredentialsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun startSharingProcess() {
        // launchWhenStarted holds the navigation until the fragment is at least STARTED, so a
        // presenter call made while stopped runs later instead of navigating immediately.
        lifecycleScope.launchWhenStarted {
            val action = ShareCredentialsInfoFragmentDirections
                    .actionShareCredentialsInfoToSuccessCredentialsSharing(
                        viewModel.groupName,
                        viewModel.hostsCount,
                        viewModel.groupId
                    )
            NavHostFragment.findNavController(this@ShareCredentialsInfoFragment).navigate(action)
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            // The toolbar title is set only when the host is CredentialsSharingActivity; any other
            // host skips this step.
            when (val activity = requireActivity()) {
                is CredentialsSharingActivity -> {
                    activity.setToolbarTitle(
                            getString(R.string.credentials_sharing_share_toolbar_title)
                    )
                }
            }

            // FROM_HTML_MODE_LEGACY turns markup in the string resource into styled text before it
            // is shown.
            binding.textItem3.text = HtmlCompat.fromHtml(
                    getString(R.string.credentials_sharing_share_credentials_item_3),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // The click is passed straight to the presenter; this fragment does nothing else with
            // it.
            binding.shareButton.setOnClickListener {
                presenter.onShareButtonClicked()
            }
        }
    }
}
