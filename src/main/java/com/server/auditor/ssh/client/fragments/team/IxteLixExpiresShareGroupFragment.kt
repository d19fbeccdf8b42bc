/*
 * Shows a team-trial screen that asks the user to name a group to share, then reports the result
 * through the SharingFlowView methods. The presenter is built from the navigation arguments and,
 * through the view interface, drives initView, which wires the name field, both buttons and the
 * back press. Continue sends the typed name, while decide-later and back both go to the same
 * presenter method. Results come back as closeScreen, showSharingError or
 * openSuccessfulSharingScreen, and each is deferred until the fragment is started.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.IxteLixExpiresSomeDaysShareGroupPresenter
import app.ui.binding.IxteLixShareGroupBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import team.fragment.IxteLixExpiresShareGroupFragmentArgs
import app.team.trial.SharingFlowView

class IxteLixExpiresShareGroupFragment :
    MvpAppCompatFragment(R.layout.team_trial_expires_share_group_fragment), SharingFlowView {

    companion object

    private val args by navArgs<IxteLixExpiresShareGroupFragmentArgs>()
    /**
     * Moxy creates the presenter lazily from the two navigation arguments and keeps it across
     * configuration changes.
     */
    private val presenter by moxyPresenter {
        IxteLixExpiresSomeDaysShareGroupPresenter(
            args.isNeedInviteMembers,
            args.daysUntilExpires
        )
    }

    private var _binding: IxteLixShareGroupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding: IxteLixShareGroupBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Holds the field's latest text, and keeps this default until the first edit.
     */
    private var groupName: String = "Shared Group"

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = IxteLixShareGroupBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView(daysUntilExpires: Long) {
        binding.expiresInfoSubtitle.text = getString(R.string.team_trial_expires_info_share_group_subtitle, daysUntilExpires)
        binding.groupNameEditField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                groupName = binding.groupNameEditField.text.toString()
                // Leading and trailing spaces are kept, so "  Ops " is sent as typed, while "   "
                // counts as blank and disables continue.
                binding.continueButton.isEnabled = groupName.isNotBlank() && groupName.length > 0
            }
        })
        binding.continueButton.setOnClickListener { onCreateClick() }
        binding.decideLaterButton.setOnClickListener { onCancelClick() }

        // Tied to this fragment's lifecycle, so back acts exactly like the decide-later button.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onDecideLaterClicked()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Depends on initView having assigned the callback, since a lateinit read before
        // assignment throws.
        onBackPressedCallback.remove()
        super.onDestroy()
    }

    override fun closeScreen() {
        // launchWhenStarted holds the block until the lifecycle reaches STARTED, so a call
        // arriving while stopped runs after the return.
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    override fun showSharingError() {
        lifecycleScope.launchWhenStarted {
            Toast.makeText(requireContext(), R.string.sharing_group_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun openSuccessfulSharingScreen(isTurnOnMode: Boolean, sharedItemId: Long) {
        lifecycleScope.launchWhenStarted {
            // The single id is wrapped in a one-element array, so 42 becomes [42].
            val moveAction = IxteLixExpiresShareGroupFragmentDirections.actionIxteLixExpiresShareGroupFragmentToSuccessfulSharing(
                isTurnOnMode, longArrayOf(sharedItemId)
            )
            findNavController().navigate(moveAction)
        }
    }

    private fun onCreateClick() {
        presenter.onShareGroupClicked(groupName)
    }

    private fun onCancelClick() {
        presenter.onDecideLaterClicked()
    }
}
