/*
 * Screen for an outdated app version, driven by UpdateInfoPresenter through the UpdateInfoView
 * callbacks. initView wires the install button to the presenter, and the presenter answers with
 * the offline warning, the empty state or one of the two store-opening paths. Each callback wraps
 * its view work in whenStarted, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.server.auditor.ssh.client.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.lifecycle.whenStarted
import app.mvp.view.UpdateInfoView
import app.ui.binding.FragmentUpdateTheAppBinding
import app.util.MarketLinks
import com.server.auditor.ssh.client.presenters.UpdateInfoPresenter
import logging.Logger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Tells that this app version is outdated; its install button opens the app's store page. */
class UpdateTheAppFragment : MvpAppCompatFragment(), UpdateInfoView {

    private var binding: FragmentUpdateTheAppBinding? = null
    private val presenter by moxyPresenter { UpdateInfoPresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateTheAppBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy isn't held; any requireBinding call then throws
        // IllegalStateException until the view is created again.
        binding = null
    }

    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun initView() {
        whenStarted {
            requireBinding().installUpdateButton.setOnClickListener {
                presenter.onInstallUpdateButtonClicked()
            }
        }
    }

    override fun showOfflineWarning() {
        whenStarted {
            requireBinding().offlineWarning.visibility = View.VISIBLE
        }
    }

    override fun showEmptyState() {
        whenStarted {
            requireBinding().run {
                // Hides both the message and the install button, which leaves the user nothing to
                // act on.
                message.visibility = View.GONE
                installUpdateButton.visibility = View.GONE
            }
        }
    }

    /** Play services are there: the store takes the update over and this screen closes. */
    override fun navigateBack() {
        whenStarted {
            openStorePage()
            requireActivity().finish()
        }
    }

    /** Play services are missing: the store page is opened as a plain link and this screen stays. */
    override fun refreshData() {
        whenStarted {
            openStorePage()
        }
    }

    private fun openStorePage() {
        // The store address comes from MarketLinks for this context and is opened by whichever app
        // handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.getMarketUrl(requireContext())))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.d(e)
        }
    }
}
