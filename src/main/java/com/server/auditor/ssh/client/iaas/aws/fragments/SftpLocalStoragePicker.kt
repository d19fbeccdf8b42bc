/*
 * Fragment for picking a local storage directory, driven by a Moxy presenter through the view
 * methods it overrides. The presenter decides which choices to show and calls back here to open
 * the system folder picker, fill in up to three recent directories, navigate up, or return the
 * chosen host. A folder picked in the system picker is turned into a DocumentFile and passed back
 * to the presenter. The result leaves the screen as an activity result carrying the host. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenCreated
import app.ui.binding.LocalStoragePickerBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.mvp.views.LocalStoragePickerView

class SftpLocalStoragePicker : MvpAppCompatFragment(), LocalStoragePickerView {

    private var _binding: LocalStoragePickerBinding? = null
    /**
     * Throws when touched before onCreateView or after onDestroyView.
     */
    private val binding: LocalStoragePickerBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { LocalStoragePickerPresenter() }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Any result code other than RESULT_OK, such as a cancelled
     * picker, is ignored.
     */
    private val documentTreeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val intent: Intent? = result.data
                    if (intent != null) {
                        // The returned Intent may carry no URI, so the null check happens inside
                        // the let block.
                        intent.data.let { documentTreeUri ->
                            if (documentTreeUri != null) {
                                // keeps read and write access to the chosen tree across restarts
                                requireContext().contentResolver.takePersistableUriPermission(documentTreeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                                // fromTreeUri can return null, in which case the presenter is not
                                // told anything.
                                DocumentFile.fromTreeUri(requireContext(), documentTreeUri)
                                    ?.let { presenter.onDocumentFileChosen(it) }
                            }
                        }
                    }
                }
            }
        }

    override fun openDocumentTreePicker() = whenCreated {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        documentTreeLauncher.launch(intent)
    }

    /**
     * When this screen has no destination beneath it in the back stack, leaving means closing the
     * whole activity.
     */
    override fun navigationUp() = whenCreated {
        if (findNavController().previousBackStackEntry != null) {
            findNavController().popBackStack()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Fills the three recent-directory slots in list order. For example, a list of five shows only
     * the first three, and a list of one shows just the first slot. Slots with no entry keep
     * whatever visibility the layout gives them.
     */
    override fun updateLastDirectoryItems(directories: MutableList<String>) = whenCreated {
        val iterator = directories.iterator()
        if (iterator.hasNext()) {
            binding.lastDirectoryDivider.visibility = View.VISIBLE
            binding.lastDirectoryButton.text = iterator.next()
            binding.lastDirectoryButton.visibility = View.VISIBLE
        }
        if (iterator.hasNext()) {
            binding.secondLastDirectoryDivider.visibility = View.VISIBLE
            binding.secondLastDirectoryButton.text = iterator.next()
            binding.secondLastDirectoryButton.visibility = View.VISIBLE
        }
        if (iterator.hasNext()) {
            binding.thirdLastDirectoryDivider.visibility = View.VISIBLE
            binding.thirdLastDirectoryButton.text = iterator.next()
            binding.thirdLastDirectoryButton.visibility = View.VISIBLE
        }
    }

    override fun sendResultViaListener(host: Host) = whenCreated {
        val intent = Intent().apply {
            putExtra("selected_local_host", host)
        }
        // The caller reads the result by result code 1000 and the extra key "selected_local_host",
        // so both must stay in step with the receiving side.
        requireActivity().setResult(1000, intent)
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LocalStoragePickerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the reference keeps the destroyed view from being held while the fragment lives
        // on.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Every button only forwards the click to the presenter, which decides what happens.
     */
    override fun initViews() = whenCreated {
        binding.defaultLocalButton.setOnClickListener { presenter.onDefaultLocalClicked() }
        binding.lastDirectoryButton.setOnClickListener { presenter.onLastDirectoryClicked() }
        binding.secondLastDirectoryButton.setOnClickListener { presenter.onSecondLastDirectoryClicked() }
        binding.thirdLastDirectoryButton.setOnClickListener { presenter.onThirdLastDirectoryClicked() }
        binding.chooseDifferentDirectoryButton.setOnClickListener { presenter.onChooseDifferentDirectoryClicked() }
        binding.toolbar.title.text = getString(R.string.local_directory_selection_title)
        binding.toolbar.backButton.setOnClickListener { presenter.onBackButtonClicked() }
    }
}
