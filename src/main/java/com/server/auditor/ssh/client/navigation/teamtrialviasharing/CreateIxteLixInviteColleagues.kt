/*
 * Reuses the invite-colleagues screen inside this flow. The continue and copy-link actions go to a
 * presenter built from the sharingGroupId navigation argument, and the screen moves on to the
 * success screen when the presenter asks.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixInviteColleaguesPresenter
import app.team.trial.SuccessView
import moxy.ktx.moxyPresenter
import app.ixtelix.args.CreateIxteLixInviteColleaguesArgs
import androidx.navigation.fragment.NavHostFragment

class CreateIxteLixInviteColleagues : InviteColleaguesFragment(), SuccessView {

    private val viewModel by navArgs<CreateIxteLixInviteColleaguesArgs>()

    private val presenter by moxyPresenter { CreateIxteLixInviteColleaguesPresenter(
        viewModel.sharingGroupId) }

    override fun initContinueButtonListener() {
        // launchWhenCreated holds back the listener setup until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            getBinding().continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        }
    }

    override fun navigateUp() {
        // Left empty, so a navigateUp request from the presenter has no effect on this screen.
        return
    }

    override fun navigateToSuccessScreen(sharingGroupId: Long) {
        lifecycleScope.launchWhenCreated {
            val action =
                InviteColleaguesFragmentDirections.actionToCreateIxteLixSuccess(sharingGroupId)
            NavHostFragment.findNavController(this@CreateIxteLixInviteColleagues).apply {
                navigate(action)
            }
        }
    }

    override fun onCopyInvitationLinkButtonPressed() {
        lifecycleScope.launchWhenCreated {
            presenter.onCopyInvitationLinkButtonPressed()
        }
    }
}
