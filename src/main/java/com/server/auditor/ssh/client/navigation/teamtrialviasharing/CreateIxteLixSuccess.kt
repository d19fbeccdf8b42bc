/*
 * Shows the final success step of the team-trial flow, where the presenter gets the sharing group
 * id from the navigation args. Both the done button and the system back press are passed to the
 * presenter. The presenter ends the flow through finishWithSuccess, which returns the group id to
 * the calling activity and closes it.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.CreateIxteLixSuccessBinding
import app.ixtelix.args.CreateIxteLixSuccessArgs
import app.team.trial.SuccessFlowView
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixSuccessPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateIxteLixSuccess : MvpAppCompatFragment(), SuccessFlowView {

    private val args: CreateIxteLixSuccessArgs by navArgs()

    private val presenter by moxyPresenter {
        CreateIxteLixSuccessPresenter(args.sharingGroupId)
    }

    private var _binding: CreateIxteLixSuccessBinding? = null

    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                // Back does not pop to earlier flow steps; it reports the screen as shown and
                // leaves the outcome to the presenter.
                presenter.onSuccessScreenShown()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater, not the inflater parameter.
        _binding = CreateIxteLixSuccessBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super, so the binding getter throws from here on.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupListeners() = binding.apply {
        doneButton.setOnClickListener { presenter.onDoneButtonClicked() }
    }

    private fun setupView() = setupListeners()

    override fun initView() {
        // Defers listener setup until the lifecycle reaches STARTED, when the view and binding
        // already exist.
        lifecycleScope.launchWhenStarted { setupView() }
    }

    override fun finishWithSuccess(groupId: Long) {
        lifecycleScope.launchWhenStarted {
            val returnIntent = Intent().apply {
                // The caller must read the id under this same extra key.
                putExtra("groupIdForUpdate", groupId)
            }
            // Result code telling the caller that the team trial was created
            requireActivity().setResult(1002, returnIntent)
            requireActivity().finish()
        }
    }
}
