/*
 * Shows the screen for when multikey is unavailable and opens an external learn-more link.
 * initView sets the toolbar title and routes button clicks to MultikeyUnavailablePresenter. The
 * presenter answers through showLearnMoreScreen, which fires an ACTION_VIEW intent for a URL
 * string resource.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.MultikeyUnavailableInfoBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.MultikeyUnavailablePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import sharing.views.LearnMoreView

class MultikeyUnavailableInfoFragment : MvpAppCompatFragment(), LearnMoreView {

    private var _binding: MultikeyUnavailableInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, otherwise it throws.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        MultikeyUnavailablePresenter::class.java.name + ".presenter"
    ) { MultikeyUnavailablePresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MultikeyUnavailableInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        // Waits until STARTED before touching the activity and binding.
        lifecycleScope.launchWhenStarted {
            (requireActivity() as? CredentialsSharingActivity)?.setToolbarTitle(
                getString(
                    R.string.credentials_sharing_multikey_unavailable_toolbar_title
                )
            )

            binding.learnMoreButton.run {
                setOnClickListener {
                    presenter.onLearnMoreButtonClicked()
                }
            }
        }
    }

    override fun showLearnMoreScreen() {
        lifecycleScope.launchWhenStarted {
            // startActivity throws ActivityNotFoundException if no installed app handles
            // ACTION_VIEW for this URI.
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    // The URI is parsed from a string resource at click time.
                    data = Uri.parse(getString(R.string.credentials_sharing_link_learn_more_multikey))
                }
            )
        }
    }
}
