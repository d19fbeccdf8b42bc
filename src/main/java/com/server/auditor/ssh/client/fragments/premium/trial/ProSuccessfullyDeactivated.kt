/*
 * A Moxy fragment that uses the team_successfully_deactivated layout for the ended Pro trial.
 * initView sets the message to the Starter plan text and sends the Done tap to the presenter,
 * which answers with closeFlow to finish the activity. No back-press callback is registered, so
 * the system back press takes the default path.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fragment.lifecycle.whenStarted
import app.mvp.view.SimpleFlowView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.premium.trial.ProSuccessfullyDeactivatedScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The ended Pro trial goes on as the free Starter plan. */
class ProSuccessfullyDeactivated : MvpAppCompatFragment(), SimpleFlowView {

    private val presenter by moxyPresenter { ProSuccessfullyDeactivatedScreenPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.team_successfully_deactivated, container, false)

    override fun initView() = whenStarted {
        requireView().findViewById<TextView>(R.id.message).setText(R.string.you_have_switched_to_starter_plan)
        requireView().findViewById<View>(R.id.done_button).setOnClickListener { presenter.onDoneButtonClicked() }
    }

    override fun closeFlow() = whenStarted { requireActivity().finish() }
}
