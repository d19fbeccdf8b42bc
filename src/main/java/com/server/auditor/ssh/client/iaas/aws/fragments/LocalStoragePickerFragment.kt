/*
 * Lets the user choose a local storage location: a default location, one of up to three recent
 * directories, or a new directory tree from the system picker. The Moxy presenter calls the view
 * methods to show recent directories, open the picker or deliver a result. Button clicks go back
 * to the presenter. A picked tree URI becomes a DocumentFile that is also handed to the presenter.
 * A resulting Host goes to the listener given to newInstance, and UI work waits in
 * launchWhenStarted until the fragment is at least started.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import app.mvp.views.LocalStoragePickerView
import app.ui.binding.LocalStoragePickerBinding
import app.dalvorio.HostListFragment
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class LocalStoragePickerFragment : MvpAppCompatFragment(), LocalStoragePickerView {

    companion object {
        @JvmStatic
        fun newInstance(listener: HostListFragment.HostSelectedListener): LocalStoragePickerFragment {
            val fragment = LocalStoragePickerFragment();
            fragment.listener = listener;
            return fragment;
        }
    }

    /**
     * Stays null until onCreateView inflates the layout, so view access goes through
     * requireBinding.
     */
    private var binding: LocalStoragePickerBinding? = null

    private val presenter by moxyPresenter {
        LocalStoragePickerPresenter()
    }

    private lateinit var listener: HostListFragment.HostSelectedListener

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires; results from openDocumentTreePicker arrive here.
     */
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        val data = result.data
        // A cancelled picker or a result without a URI is ignored, and the presenter is not
        // called.
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.data?.also { uri ->
                requireContext().contentResolver.takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // fromTreeUri can return null, and in that case the presenter is not notified.
                val documentFile = DocumentFile.fromTreeUri(requireContext(), uri)
                documentFile?.let {  localFile -> presenter.onDocumentFileChosen(localFile) }
            }
        }
    }

    override fun sendResultViaListener(host: Host) {
        lifecycleScope.launchWhenStarted {
            listener.onHostSelected(host)
        }
    }

    override fun updateLastDirectoryItems(directories: List<String>) {
        lifecycleScope.launchWhenStarted {
            // counter always equals the index i. Entries past index 2 match no branch, so a list
            // of five shows only the first three, and an empty list changes nothing.
            var counter = 0
            // Only the first three directories are shown
            for (i in directories.indices) {
                when (counter) {
                    0 -> {
                        requireBinding().lastDirectoryDivider.isVisible = true
                        requireBinding().lastDirectoryButton.text = directories[i]
                        requireBinding().lastDirectoryButton.isVisible = true
                    }
                    1 -> {
                        requireBinding().secondLastDirectoryDivider.isVisible = true
                        requireBinding().secondLastDirectoryButton.text = directories[i]
                        requireBinding().secondLastDirectoryButton.isVisible = true
                    }
                    2 -> {
                        requireBinding().thirdLastDirectoryDivider.isVisible = true
                        requireBinding().thirdLastDirectoryButton.text = directories[i]
                        requireBinding().thirdLastDirectoryButton.isVisible = true
                    }
                }
                counter++
            }
        }
    }

    override fun openDocumentTreePicker() {
        lifecycleScope.launchWhenStarted {
            // Lets the user pick a directory tree; the outcome is handled by pickerLauncher.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            pickerLauncher.launch(intent)
        }
    }

    override fun navigationUp() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = LocalStoragePickerBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Throws IllegalStateException when called before onCreateView has set binding.
     */
    private fun requireBinding(): LocalStoragePickerBinding {
        val localBinding = binding
        return when {
            (localBinding != null) -> localBinding
            else -> throw  IllegalStateException()
        }
    }

    /**
     * Each button only forwards to the presenter. The three recent-directory buttons match
     * positions 0, 1 and 2 of the list passed to updateLastDirectoryItems.
     */
    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            requireBinding().defaultLocalButton.setOnClickListener {
                presenter.onDefaultLocalClicked()
            }

            requireBinding().lastDirectoryButton.setOnClickListener {
                presenter.onLastDirectoryClicked()
            }

            requireBinding().secondLastDirectoryButton.setOnClickListener {
                presenter.onSecondLastDirectoryClicked()
            }

            requireBinding().thirdLastDirectoryButton.setOnClickListener {
                presenter.onThirdLastDirectoryClicked()
            }

            requireBinding().chooseDifferentDirectoryButton.setOnClickListener {
                presenter.onChooseDifferentDirectoryClicked()
            }
        }
    }
}
