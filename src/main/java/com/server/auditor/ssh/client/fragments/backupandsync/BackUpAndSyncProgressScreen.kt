/*
 * Drives the sync progress screen for its presenter: initView sets the title,
 * startProgressAnimation grows the lock image from nothing to full size and reports the
 * animation's start and end back to the presenter, and navigateToDesktopPromoScreen replaces this
 * screen with the desktop promo. The view binding exists only between onCreateView and
 * onDestroyView, and the three presenter-driven calls run their view work through whenStarted.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.fragment.lifecycle.whenStarted
import app.mvp.view.ProgressFlowView
import app.ui.binding.BackUpSyncProgressBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncProgressScreenPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Shows the lock growing in while the data syncs, then moves on to the desktop promo.
 */
class BackUpAndSyncProgressScreen : MvpAppCompatFragment(), ProgressFlowView {

    companion object {
        /**
         * Length of the lock's scale-up in milliseconds, so the animation lasts one second.
         */
        private const val ANIMATION_DURATION = 1000L
    }

    private val presenter by moxyPresenter { BackUpAndSyncProgressScreenPresenter() }

    private var _binding: BackUpSyncProgressBinding? = null

    /**
     * Throws IllegalStateException when read outside the view's lifetime, that is before
     * onCreateView or after onDestroyView.
     */
    private val binding: BackUpSyncProgressBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = BackUpSyncProgressBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return binding.root
    }

    override fun onDestroyView() {
        // The listener is removed before cancelling, so the cancel does not reach
        // presenter.onAnimationEnd; this must run before the binding is cleared below.
        binding.lockImage.animate().setListener(null).cancel()
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        whenStarted {
            binding.title.text = getString(R.string.back_up_and_sync_progress_title)
        }
    }

    override fun startProgressAnimation() {
        whenStarted {
            // Scale is reset to zero first, so the lock grows from 0 to 1 on both axes each time
            // the animation starts.
            binding.lockImage.scaleX = 0F
            binding.lockImage.scaleY = 0F
            binding.lockImage.animate().scaleX(1F).scaleY(1F).setDuration(ANIMATION_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        presenter.onAnimationStart()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        presenter.onAnimationEnd()
                    }
                })
        }
    }

    override fun navigateToDesktopPromoScreen() {
        whenStarted {
            // Back from the promo skips this screen, which would start over.
            findNavController().navigate(
                R.id.backUpAndSyncDesktopPromoScreen,
                null,
                navOptions { popUpTo(R.id.backUpAndSyncProgressScreen) { inclusive = true } }
            )
        }
    }
}
