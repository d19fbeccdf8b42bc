/*
 * Shows a biometric SSH key's alias and public key for editing, passes user actions to a Moxy
 * presenter and carries out the presenter's commands through the SshKeyExportView methods.
 * Options-menu taps and text edits go to the presenter, which calls back to fill the views, start
 * an export, change the save icon or show messages. Export to a file takes two steps:
 * startExportToFile remembers the key and opens a create-document picker, then onExportFileResult
 * hands the key and the chosen URI to KeyExporter and reports the outcome in a snackbar. The
 * launcher and exporter are created in onCreate, and the binding exists only between onCreateView
 * and onDestroyView.
 */
package fragments.sshkeys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.zentevel.BottomBarFabController
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.presenters.fenlevan.EditBiometricSshKeyPresenter
import app.ui.binding.EditBiometricSshKeyBinding
import keyexport.KeyExportLauncher
import keyexport.KeyExporter
import kotlinx.coroutines.Dispatchers
import app.fragment.lifecycle.whenStarted
import logging.Logger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import titles.TitleProvider
import app.util.SnackbarUtils
import app.keyexport.SshKeyExportView

class EditBiometricSshKeyFragment(private val isKeyCreation: Boolean) : MvpAppCompatFragment(), TitleProvider,
    SshKeyExportView {

    /**
     * The key model is read from the "ssh_key_extra" parcelable argument and is null when there
     * are no arguments or no such entry; the presenter receives it together with isKeyCreation.
     */
    private val presenter by moxyPresenter {
        val model: SshKeyDBModel? = arguments?.getParcelable("ssh_key_extra")
        EditBiometricSshKeyPresenter(model, isKeyCreation)
    }

    private var _binding: EditBiometricSshKeyBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding
        get() = checkNotNull(_binding)

    override fun getTitleRes(): Int =
        R.string.edit_biometric_ssh_key_screen_title

    /**
     * Assigned in onCreateOptionsMenu, so save-icon updates that arrive before the menu exists do
     * nothing.
     */
    private var saveMenuItem: MenuItem? = null

    private var exportFileLauncher: ActivityResultLauncher<Intent>? = null

    private var keyExporter: KeyExporter? = null

    // Key waiting for the file picker to return a destination
    private var pendingKey: SshKeyDBModel? = null

    /**
     * Returns without exporting when the picker is cancelled, when no key was stored by
     * startExportToFile, or when the result carries no URI.
     */
    private fun onExportFileResult(result: ActivityResult?) {
        if (result == null || result.resultCode != Activity.RESULT_OK) return
        val key = pendingKey ?: return
        val uri = result.data?.data ?: return
        keyExporter?.exportPublicKey(key, uri, object : KeyExporter.ExportCallback {
            override fun onSuccess() {
                showExportSuccess()
            }

            override fun onFailure() {
                showExportFailed()
            }
        })
    }

    /**
     * Only the icon's alpha changes, taken from integer resources; isEnabled is left as is, so
     * taps still reach onOptionsItemSelected.
     */
    private fun applySaveItemAlpha(item: MenuItem, enable: Boolean) {
        if (enable) {
            item.icon?.alpha = resources.getInteger(R.integer.save_item_alpha_100)
        } else {
            item.icon?.alpha = resources.getInteger(R.integer.save_item_alpha_50)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Activity-result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate rather than when an export begins.
        exportFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onExportFileResult(result) }
        // Dispatchers.IO is passed so the exporter can write through the application's content
        // resolver off the main thread.
        keyExporter = KeyExporter(
            dispatcher = Dispatchers.IO,
            contentResolver = TermiusApplication.requireInstance().contentResolver,
            logger = Logger
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.change_key_manager, menu)
        saveMenuItem = menu.findItem(R.id.save_key)
        saveMenuItem?.isVisible = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = EditBiometricSshKeyBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Menu items only notify the presenter; it decides what follows and calls back into the start*
     * or exitScreen methods. Unknown ids fall back to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.save_key -> {
                presenter.onSaveChangesPressed()
                true
            }
            R.id.export_via_email -> {
                presenter.onExportViaEmailPressed()
                true
            }
            R.id.export_to_host -> {
                presenter.onExportToHostPressed()
                true
            }
            R.id.export_to_file -> {
                presenter.onExportToFilePressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val barFab = BottomBarFabController()
        barFab.bindToActivity(requireActivity())
        barFab.hideAll()
    }

    /**
     * The watcher is added after setText, so setting the first alias does not echo back through
     * updateAlias; later edits send the text, or an empty string for a null Editable.
     */
    override fun initViews(alias: String, publicKey: String) = whenStarted {
        this@EditBiometricSshKeyFragment.binding.keyTitleEdit.setText(alias)
        this@EditBiometricSshKeyFragment.binding.keyTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.updateAlias(s?.toString() ?: "")
            }
        })
        this@EditBiometricSshKeyFragment.binding.publicKeyEdit.setText(publicKey)
        this@EditBiometricSshKeyFragment.binding.copyPublicKeyButton.setOnClickListener {
            presenter.onCopyPublicKeyPressed()
        }
    }

    override fun startExportToHost(sshKeyDBModel: SshKeyDBModel) = whenStarted {
        // The key's database id is passed as a separate argument next to the model.
        KeyExportLauncher.exportToHost(requireContext(), sshKeyDBModel, sshKeyDBModel.idInDatabase)
    }

    override fun startExportToFile(sshKeyDBModel: SshKeyDBModel) = whenStarted {
        pendingKey = sshKeyDBModel
        val filePickerIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setTypeAndNormalize("*/*")
            putExtra(Intent.EXTRA_TITLE, "${sshKeyDBModel.label}.pub")
        }
        exportFileLauncher?.launch(filePickerIntent)
    }

    override fun startExportViaEmail(sshKeyDBModel: SshKeyDBModel) = whenStarted {
        KeyExportLauncher.exportViaEmail(requireContext(), sshKeyDBModel)
    }

    /**
     * Leaves the screen by popping the activity's fragment back stack.
     */
    override fun exitScreen() = whenStarted {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun updateSaveKeyButtonEnabled(enabled: Boolean) = whenStarted {
        saveMenuItem?.let { applySaveItemAlpha(it, enabled) }
    }

    override fun showPublicKeyCopiedMessage() = whenStarted {
        SnackbarUtils.makeInfoSnackbar(
            requireContext(),
            binding.root,
            getString(R.string.biometric_keys_public_key_copied),
            Snackbar.LENGTH_SHORT,
        ).show()
    }

    /**
     * Shows the required-field message on the alias input layout; nothing in this class clears it.
     */
    override fun showErrorEmptyAlias() = whenStarted {
        val error = getString(R.string.create_biometric_keys_required_field)
        binding.aliasInputLayout.error = error
    }

    /**
     * Called from the KeyExporter success callback; the snackbar is attached to the binding root.
     */
    private fun showExportSuccess() = whenStarted {
        SnackbarUtils.makeInfoSnackbarFromRes(
            requireContext(), binding.root, R.string.toast_export_sucsses, Snackbar.LENGTH_SHORT,
        ).show()
    }

    private fun showExportFailed() = whenStarted {
        SnackbarUtils.makeInfoSnackbarFromRes(
            requireContext(), binding.root, R.string.toast_export_failed, Snackbar.LENGTH_SHORT,
        ).show()
    }
}
