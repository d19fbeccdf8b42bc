/*
 * Shows a screen where the user picks one of three credential-sharing modes for a group, then
 * moves to the matching next screen or closes the flow. The group id, name and host count come
 * from the navigation arguments and are handed to the presenter. The presenter drives this view
 * through the CredentialsInfoView callbacks: initView fills the screen and wires the clicks back
 * to the presenter, while the show and finish callbacks navigate away. Each callback defers its UI
 * work with launchWhenStarted, so it runs only once the fragment is at least started.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity.RESULT_CANCELED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.ChooseSharingModePresenter
import app.ui.binding.SharingModeBinding
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.CredentialsSharingArgs
import sharing.views.CredentialsInfoView

class ChooseSharingModeFragment : MvpAppCompatFragment(), CredentialsInfoView {

    private val navArgs: CredentialsSharingArgs by navArgs()

    /**
     * Moxy creates the presenter lazily from navArgs, so the navigation arguments must be present
     * on first access.
     */
    private val presenter by moxyPresenter {
        ChooseSharingModePresenter(
            navArgs.groupId,
            navArgs.groupName,
            navArgs.hostsCount
        )
    }

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private var _binding: SharingModeBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed; while enabled it replaces the default back handling and hands the decision to
        // the presenter.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = SharingModeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views when the view is destroyed, while the fragment
        // itself may still live on.
        _binding = null
    }

    override fun initView(groupName: String, hostsCount: Int) {
        lifecycleScope.launchWhenStarted {
            val activity = requireActivity()
            if (activity is CredentialsSharingActivity) {
                activity.setToolbarTitle(getString(R.string.credentials_sharing_choose_mode_toolbar_title))
            }

            with(binding) {
                this.groupName.text = groupName

                val amount = hostsCount
                // hosts_plurals is used as a MessageFormat pattern, with the host count as
                // argument {0}.
                this.hostsCount.text = MessageFormat.format(
                    getString(R.string.hosts_plurals),
                    amount
                )

                doNotShareLayout.setOnClickListener {
                    presenter.onDoNotShareCredentialsButtonClicked()
                }

                shareLayout.setOnClickListener {
                    presenter.onShareCredentialsButtonClicked()
                }

                multikeyLayout.setOnClickListener {
                    presenter.onMultikeyButtonClicked()
                }
            }
        }
    }

    override fun showDoNotShareCredentialsInfoScreen() {
        lifecycleScope.launchWhenStarted {
            // All three navigations pass the arguments in the order groupName, hostsCount,
            // groupId, which differs from the order used to build the presenter.
            findNavController().navigate(
                GroupSharingModeDirections.actionToDoNotShareCredentials(
                    navArgs.groupName,
                    navArgs.hostsCount,
                    navArgs.groupId
                )
            )
        }
    }

    override fun showShareCredentialsInfoScreen() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                GroupSharingModeDirections.actionToShareCredentials(
                    navArgs.groupName,
                    navArgs.hostsCount,
                    navArgs.groupId
                )
            )
        }
    }

    override fun showMultikeyInfoScreen() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                GroupSharingModeDirections.actionToMultikey(
                    navArgs.groupName,
                    navArgs.hostsCount,
                    navArgs.groupId
                )
            )
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            // Reports the flow to the calling activity as cancelled before closing it.
            requireActivity().setResult(RESULT_CANCELED)
            requireActivity().finish()
        }
    }
}
