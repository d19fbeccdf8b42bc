/*
 * Shows a newly registered authenticator secret with three buttons: copy it, open it in an
 * authenticator app, and continue. Each button only notifies TwoFactorCopyCodePresenter, which
 * calls back the view methods. The presenter is built from the token and secret arguments, the app
 * name and the stored account email decoded as UTF-8. Continuing copies all arguments, replaces
 * the token with the value the presenter passes, and navigates to the enable step. Unlike the
 * other steps, this fragment uses its own binding layout instead of TwoFactorStep.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.getSystemService
import androidx.navigation.fragment.findNavController
import app.mvp.view.SecureSetupFlowView
import app.ui.binding.Totp2faCopyCodeBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.presenters.totp.TwoFactorCopyCodePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The new authenticator-app secret: shown to be copied or handed to an authenticator app (its
 * otpauth link), then on to the code that turns two-factor authentication on.
 */
class TwoFactorCopyCode : MvpAppCompatFragment(), SecureSetupFlowView {

    /**
     * Created lazily by moxyPresenter. requireArguments throws if the fragment was started without
     * arguments.
     */
    private val presenter by moxyPresenter {
        val args = requireArguments()
        TwoFactorCopyCodePresenter(
            args.getString("token").orEmpty(),
            args.getString("secret").orEmpty(),
            getString(R.string.app_name),
            AppStorage.getInstance().userEmail?.let { String(it, Charsets.UTF_8) }.orEmpty()
        )
    }

    /**
     * Nullable because the fragment can outlive its view. It is set in onCreateView and cleared in
     * onDestroyView, so view callbacks that arrive after that change nothing.
     */
    private var binding: Totp2faCopyCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The local binding is also stored in the field, so the listeners below and the later
        // callbacks use the same views.
        val binding = Totp2faCopyCodeBinding.inflate(inflater, container, false).also { binding = it }
        binding.actionBar.title.setText(R.string.account_enable_2fa)
        binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
        binding.copyButton.setOnClickListener { presenter.onCopyCodeButtonClicked() }
        binding.open2faProviderAppButton.setOnClickListener { presenter.onOpen2FAProviderAppButtonClicked() }
        binding.continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showSummary(header: String, title: String, message: String) {
        // Only header and title are used as the description's format arguments.
        binding?.totp2faCopyCodeDescription?.text = getString(R.string.two_factor_copy_code_description, header, title)
    }

    override fun showSubtitle(message: String) {
        // The text the presenter supplies is shown in the code field.
        binding?.totp2faCodeField?.text = message
    }

    override fun showHint(message: String) {
        // The text goes to the clipboard as plain text with no label. If the system returns no
        // ClipboardManager, nothing is copied.
        requireContext().getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(null, message))
    }

    override fun onRetry() {
        // Shows the toast that confirms the copy.
        Toast.makeText(requireContext(), R.string.two_factor_code_copied, Toast.LENGTH_SHORT).show()
    }

    /** The authenticator app takes the secret from the server's otpauth link. */
    override fun onCancel() {
        try {
            // The otpauth link is opened with ACTION_VIEW. If no installed app handles it, the
            // catch below shows a toast instead of letting the exception end the screen.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requireArguments().getString("qrUrl").orEmpty())))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.message_could_not_open_browser, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showWarning(message: String) {
        // Copies the arguments so this fragment's own Bundle is left unchanged when the token is
        // replaced.
        val args = Bundle(requireArguments())
        args.putString("token", message)
        // Navigates by destination id rather than by an action, with the copied arguments.
        findNavController().navigate(R.id.enableTwoFactorAuth, args)
    }

    override fun notifyComplete() = Unit

    override fun finishOnce() {
        findNavController().popBackStack()
    }
}
