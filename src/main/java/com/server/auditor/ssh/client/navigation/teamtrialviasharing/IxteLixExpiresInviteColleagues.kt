/*
 * Screen that ends an invite-colleagues flow: it relabels the continue button as done, sends
 * continue and copy-link presses to its presenter, and closes the activity on back navigation.
 * Each UI action waits until the fragment is at least started.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.IxteLixExpiresInviteColleaguesPresenter
import app.team.trial.FinishFlowView
import moxy.ktx.moxyPresenter

class IxteLixExpiresInviteColleagues : FinishFlowView, InviteColleaguesFragment() {

    private val presenter by moxyPresenter { IxteLixExpiresInviteColleaguesPresenter() }

    override fun initView() {
        super.initView()
        // The label change runs after the base setup in super.initView.
        lifecycleScope.launchWhenStarted {
            updateContinueButtonLabel(getString(R.string.done))
        }
    }

    override fun initContinueButtonListener() {
        lifecycleScope.launchWhenStarted {
            getBinding().continueButton.setOnClickListener {
                presenter.onContinueButtonPressed()
            }
        }
    }

    override fun navigateUp() {
        // Back navigation closes the whole activity instead of returning to a previous screen.
        finishFlow()
    }

    override fun onCopyInvitationLinkButtonPressed() {
        lifecycleScope.launchWhenStarted {
            presenter.onCopyInvitationLinkButtonPressed()
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }
}
