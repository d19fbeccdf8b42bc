/*
 * Shows an information screen ahead of credential sharing, with a Moxy presenter behind it.
 * initView sets the toolbar title, renders one HTML-formatted item and routes share-button clicks
 * to the presenter. startSharingProcess navigates to the success screen, passing on the group
 * name, hosts count and group id received as navigation arguments.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.DoNotShareCredentialsInfoBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.DoNotShareCredentialsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import sharing.views.SharingStartView

class DoNotShareCredentialsInfoFragment : MvpAppCompatFragment(), SharingStartView {

    private val argsLazy = navArgs<DoNotShareCredentialsInfoFragmentArgs>()
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: DoNotShareCredentialsInfoBinding? = null

    /**
     * The tag identifies this presenter to the Moxy delegate, and the lambda builds one when none
     * exists under that tag.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        DoNotShareCredentialsPresenter::class.java.name + ".presenter"
    ) { DoNotShareCredentialsPresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DoNotShareCredentialsInfoBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    private fun resolveArgs() = argsLazy.value

    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun initView() {
        // Work waits until the lifecycle is at least STARTED, so the activity and the binding are
        // in place when used.
        lifecycleScope.launchWhenStarted {
            val activity = requireActivity()
            // The title is only set when the host is CredentialsSharingActivity; any other host
            // keeps its own title.
            if (activity is CredentialsSharingActivity) {
                activity.setToolbarTitle(
                    getString(R.string.credentials_sharing_do_not_share_toolbar_title)
                )
            }

            val item3 = getString(R.string.credentials_sharing_do_not_share_credentials_item_3)

            // The string resource holds HTML markup, which legacy mode turns into styled text.
            requireBinding().textItem3.text = HtmlCompat.fromHtml(item3, HtmlCompat.FROM_HTML_MODE_LEGACY)

            val shareButton = requireBinding().shareButton
            shareButton.setOnClickListener {
                presenter.onShareButtonClicked()
            }
        }
    }


    override fun startSharingProcess() {
        lifecycleScope.launchWhenStarted {
            // The three navigation arguments are forwarded unchanged to the success screen.
            val action = DoNotShareCredentialsInfoFragmentDirections
                .actionDoNotShareCredentialsInfoToSuccessCredentialsSharing(
                    resolveArgs().groupName,
                    resolveArgs().hostsCount,
                    resolveArgs().groupId
                )
            findNavController().navigate(action)
        }
    }
}
