/*
 * Presents a master-password unlock screen and lets the activity-scoped PinScreenViewModel drive
 * it through the AppLockView callbacks. After the view is created, the fragment registers itself
 * with the view model, which then calls these methods to enable the button, show errors or toggle
 * a progress dialog. Each callback runs its UI work inside whenStarted and reaches views through
 * requireBinding. Typed text is passed to the view model as a byte form after conversion, and the
 * root view is padded clear of the system bars.
 */
package pincode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dialogs.ProgressDialogBuilder
import app.fragment.lifecycle.whenStarted
import app.prefs.PrefKeys
import app.ui.binding.MasterPasswordUnlockBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import java.util.Arrays

class MasterPasswordUnlockFragment : Fragment(), AppLockView {
    /**
     * Holds a binding only between onCreateView and onDestroyView, so the fragment never keeps a
     * destroyed view hierarchy.
     */
    private var binding: MasterPasswordUnlockBinding? = null
    private val viewModel: PinScreenViewModel by activityViewModels()

    /**
     * Throws if accessed while no view exists, for example after onDestroyView has cleared the
     * binding.
     */
    private val requireBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Built on first access from the context current at that moment and then reused for every
     * later show and dismiss.
     */
    private val progressDialog: AlertDialog by lazy {
        ProgressDialogBuilder(requireContext())
            .setMessage(R.string.progressdialog_login)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        super.onCreateView(inflater, container, state)
        binding = MasterPasswordUnlockBinding.inflate(inflater, container, false)
        // Installed right after inflation, so padding is applied on the first insets dispatch to
        // the root.
        requireBinding.setupInsetsListener()

        return requireBinding.root
    }

    override fun onDestroyView() {
        // Reading isShowing forces the lazy dialog to be created if nothing has touched it yet;
        // the dialog is dismissed while the view still exists.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Passes this fragment to the view model only after the view exists, because the callbacks
        // need requireBinding.
        viewModel.updateFragmentView(this)
    }

    override fun setPinEnabled(enabled: Boolean) {
        whenStarted {
            requireBinding.unlockButton.isEnabled = enabled
        }
    }

    override fun showLockScreen() {
        whenStarted {
            showError(getString(R.string.incorrect_password))
        }
    }

    override fun showPinScreen() {
        whenStarted {
            // Clicks only notify the view model; the password itself reaches it through the text
            // watcher below.
            requireBinding.unlockButton.setOnClickListener { viewModel.onUnlockButtonClick() }
            requireBinding.passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is skipped, so the view model gets no update in that case.
                    if (s != null) {
                        // Convert the password to bytes, wiping every intermediate buffer
                        val chars = CharArray(s.length)
                        s.getChars(0, s.length, chars, 0)
                        val byteBuffer = PrefKeys.toBytes(chars)
                        Arrays.fill(chars, 0.toChar())
                        val bytes = PrefKeys.toChars(byteBuffer)
                        Arrays.fill(byteBuffer, 0.toByte())
                        val charBuffer = PrefKeys.toBytes(bytes)
                        Arrays.fill(bytes, 0.toChar())
                        // Requires PrefKeys.toBytes to return non-null here; a null result throws
                        // NullPointerException inside the text callback.
                        viewModel.onPasswordFieldTextChanged(charBuffer!!)
                    }
                }

            })
        }
    }

    override fun setBiometricEnabled(enabled: Boolean) {
        whenStarted {
            requireBinding.passwordInputLayout.isEnabled = enabled
        }
    }

    override fun showBiometricPrompt() {
        whenStarted {
            // The check prevents show from being called again on a dialog that is already visible.
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    override fun showError(message: String) {
        whenStarted {
            requireBinding.passwordInputLayout.error = message
        }
    }

    override fun hideLockScreen() {
        whenStarted {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun onUnlocked() {
        whenStarted {
            showError(getString(R.string.login_registration_unexpected_error))
        }
    }


    private companion object {
        fun MasterPasswordUnlockBinding.setupInsetsListener() {
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                v.applySystemBarPadding(insets)
            }
        }

        fun View.applySystemBarPadding(insets: WindowInsetsCompat): WindowInsetsCompat {
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Left and right padding are kept, while top and bottom are replaced; for example, a
            // 24px status bar and a 48px navigation bar give a top padding of 24 and a bottom
            // padding of 48.
            setPadding(
                paddingLeft,
                statusBarInsets.top,
                paddingRight,
                navigationBarInsets.bottom
            )

            // Returning the insets unconsumed lets child views still receive them.
            return insets
        }
    }
}
