/*
 * Shows the success screen after snippets are shared, leaving the decisions to a Moxy presenter
 * built from the snippet and package ids in the navigation arguments. The fragment inflates its
 * view binding, sends back presses to the presenter, and implements the view commands the
 * presenter calls. The progress animation set up in initViews reports back to the presenter when
 * it reaches 1. Each command runs in launchWhenStarted, so UI changes wait until the fragment is
 * at least started.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.navigation.args.ShareSnippetsSuccessArgs
import app.ui.binding.ShareSnippetsSuccessfulBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.sharing.ShareSnippetsSuccessPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.views.CheckImageView

class ShareSnippetsSuccess :
    MvpAppCompatFragment(R.layout.share_snippets_successful),
    CheckImageView {

    companion object

    private var _binding: ShareSnippetsSuccessfulBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private val navArgs: ShareSnippetsSuccessArgs by navArgs()
    private lateinit var callback: OnBackPressedCallback

    /**
     * The ids are read from navArgs when Moxy first creates the presenter, so the arguments must
     * be present by then.
     */
    private val presenter by moxyPresenter {
        ShareSnippetsSuccessPresenter(
            navArgs.snippetsIds,
            navArgs.packagesIds
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner, so a back press goes to the presenter instead of
        // the default back handling.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }.apply { isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is discarded; the view comes from the binding.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = ShareSnippetsSuccessfulBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Removes the callback so the dispatcher no longer holds it.
        callback.remove()
        super.onDestroy()
    }

    override fun navigateDone() {
        // Finishing the activity waits until the fragment is started.
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    override fun updateTitleSuccess() {
        lifecycleScope.launchWhenStarted {
            binding.title.setText(R.string.snippet_sharing_successful)
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            binding.checkingProgress.apply {
                setSpinSpeed(3.33F)
                setProgress(1F)
                // Notify the presenter once the progress animation reaches its end
                setCallback { progress ->
                    if (progress == 1F) presenter.onShareAnimationFinished()
                }
            }
        }
    }

    override fun showCheckImage() {
        lifecycleScope.launchWhenStarted {
            binding.successImage.visibility = View.VISIBLE
        }
    }

}
