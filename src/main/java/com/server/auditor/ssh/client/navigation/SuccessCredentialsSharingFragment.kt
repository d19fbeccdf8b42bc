/*
 * Shows the final screen of credentials sharing. A presenter built from navigation arguments calls
 * the KeyModeView methods to fill in the title, group name and host count. It then calls closeFlow
 * to hand a result code to the host activity and finish it. Back presses go to the presenter
 * instead of popping the back stack. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.SuccessCredentialsSharingBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.SuccessSharingCredentialsPresenter
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.CredentialsSharingArgs
import sharing.views.KeyModeView

class SuccessCredentialsSharingFragment : MvpAppCompatFragment(), KeyModeView {
    companion object

    private var _binding: SuccessCredentialsSharingBinding? = null

    /**
     * Both argument classes read the same fragment arguments: sharingArgs supplies the mode and
     * groupId, and groupArgs supplies the group name and host count.
     */
    private val sharingArgs by navArgs<SuccessCredentialsSharingFragmentArgs>()
    private val groupArgs by navArgs<CredentialsSharingArgs>()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Built on first access from the mode, group name and host count in the arguments.
     */
    private val presenter by moxyPresenter {
        SuccessSharingCredentialsPresenter(
            sharingArgs.sharingMode,
            groupArgs.groupName,
            groupArgs.hostsCount
        )
    }

    override fun setUIForSharedMode(groupName: String) {
        // launchWhenCreated holds the update until the fragment is at least CREATED, so a call
        // that arrives earlier runs later instead of being dropped.
        lifecycleScope.launchWhenCreated {
            getBinding().title.text = getString(R.string.credentials_sharing_successful_title, groupName)
        }
    }

    override fun setUIForMultipleKeyMode(groupName: String) {
        lifecycleScope.launchWhenCreated {
            getBinding().title.text = getString(R.string.credentials_sharing_successful_title, groupName)
        }
    }

    override fun initView(groupName: String, hostsCount: Int) {
        lifecycleScope.launchWhenCreated {
            getBinding().groupName.text = groupName
            // MessageFormat puts hostsCount into the hosts_plurals pattern, so that string
            // resource decides how the count is worded.
            val hostsCountText = MessageFormat.format(
                getString(R.string.hosts_plurals), hostsCount
            )
            getBinding().hostsCount.text = hostsCountText

            requireActivity().let {
                // The toolbar changes apply only when the host is CredentialsSharingActivity; any
                // other host keeps its own toolbar.
                if (it is CredentialsSharingActivity) {
                    it.setToolbarTitle(getString(R.string.credentials_sharing_successful_toolbar_title))
                    it.clearNavigationIcon()
                }
            }
        }
    }

    override fun setUIForNoSharedMode(groupName: String) {
        lifecycleScope.launchWhenCreated {
            getBinding().title.text = getString(R.string.credentials_sharing_successful_title, groupName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed; while enabled, it takes over back presses.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onCloseButtonPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SuccessCredentialsSharingBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Throws if the binding is used outside the window from onCreateView to onDestroyView.
     */
    private fun getBinding() = _binding ?: throw IllegalStateException()

    override fun closeFlow() {
        lifecycleScope.launchWhenCreated {
            // Default result; it stays RESULT_CANCELED for any sharing mode not matched below.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            val data = Intent().putExtra("groupId", sharingArgs.groupId)
            // Each known mode maps to its own result code (1000, 1001 or 1002), and each carries
            // the groupId extra for the caller.
            when (sharingArgs.sharingMode) {
                "credentials_sharing" -> requireActivity().setResult(
                    1000,
                    data
                )
                "no_credentials_sharing" -> requireActivity().setResult(
                    1001,
                    data
                )
                "multikey" -> requireActivity().setResult(
                    1002,
                    data
                )
            }
            // Finishes the host activity so the result set above is delivered; the null-safe
            // activity call skips this if the fragment is detached.
            this@SuccessCredentialsSharingFragment.activity?.finish()
        }
    }
}
