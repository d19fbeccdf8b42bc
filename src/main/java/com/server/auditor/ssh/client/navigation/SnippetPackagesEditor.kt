/*
 * A fragment that serves as the passive view of a snippet package editor. A presenter, built from
 * the package id in the navigation args, decides what to show and calls these view methods. The
 * fragment passes clicks, name edits and spinner choices back to it. The binding exists only
 * between onCreateView and onDestroyView, and every presenter-driven UI change runs inside
 * whenCreated. The screen ends by finishing the host activity with either a cancel result or the
 * saved package id.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.fragment.lifecycle.whenCreated
import app.mvp.view.PackageEditView
import app.ui.binding.SnippetPackagesEditorBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.SnippetPackageEditorPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SnippetsFlowArgs

class SnippetPackagesEditor : MvpAppCompatFragment(), PackageEditView {

    /**
     * Holds the inflated binding only while the view exists, and is cleared in onDestroyView so
     * the fragment does not keep the old view hierarchy.
     */
    private var nullableBinding: SnippetPackagesEditorBinding? = null
    /**
     * Non-null accessor: reading it before onCreateView or after onDestroyView throws
     * IllegalStateException.
     */
    private val binding: SnippetPackagesEditorBinding
        get() = nullableBinding ?: throw IllegalStateException()
    private val args: SnippetsFlowArgs by navArgs()
    /**
     * Moxy creates the presenter lazily from the navigation args, so those args must be readable
     * when it is first accessed.
     */
    internal val presenter by moxyPresenter {
        SnippetPackageEditorPresenter(
            args.snippetPackageToEditId
        )
    }

    override fun disableSaveButton() {
        whenCreated {
            // The reduced alpha shows the disabled state; enableSaveButton sets it back to 1f.
            binding.actionBar.saveButton.isEnabled = false
            binding.actionBar.saveButton.alpha = 0.5f
        }
    }

    override fun showWithoutScopeSelector() {
        whenCreated {
            // Hides both the editable selector and the read-only scope display, so no scope UI
            // remains.
            binding.scopeSelectionLayout.visibility = View.GONE
            binding.scopeTypeLayout.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        nullableBinding = SnippetPackagesEditorBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nullableBinding = null
    }

    /**
     * Save and back call the presenter directly, while name edits and spinner selections go
     * through listener objects that are given this fragment.
     */
    override fun initView() {
        whenCreated {
            binding.actionBar.saveButton.setOnClickListener {
                presenter.save()
            }
            binding.actionBar.backButton.setOnClickListener {
                presenter.cancel()
            }
            binding.nameEditText.addTextChangedListener(NameTextWatcher(this@SnippetPackagesEditor))
            binding.sharingStateSpinner.onItemSelectedListener =
                SharingStateSelectedListener(this@SnippetPackagesEditor)
        }
    }

    override fun navigateUp() {
        whenCreated {
            // Finishes the whole host activity instead of popping only this fragment, and reports
            // RESULT_CANCELED to the caller.
            requireActivity().also {
                it.setResult(Activity.RESULT_CANCELED)
                it.finish()
            }
        }
    }

    override fun showExistPackageNameAlert() {
        whenCreated {
            // The dialog offers only a cancel button and does not change any editor state.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.share_package_the_same_name_alert_title)
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    override fun closeScreenAfterSaving(savedPackageId: Long) {
        whenCreated {
            requireActivity().also {
                val resultIntent = Intent()
                // The activity that receives this result must read the id with this same key
                // string.
                resultIntent.putExtra("savedPackageIdKey", savedPackageId)
                // Custom result code signalling a saved package
                it.setResult(178, resultIntent)
                it.finish()
            }
        }
    }

    override fun showNotEnoughPermissionAlert() {
        whenCreated {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun showScopeSelector() {
        whenCreated {
            // Shows the spinner and hides the fixed scope label.
            binding.scopeSelectionLayout.visibility = View.VISIBLE
            binding.scopeTypeLayout.visibility = View.GONE

            // Sends the spinner's current position to the presenter right away, so its scope
            // matches what is shown even if the user never changes the selection.
            presenter.setScope(binding.sharingStateSpinner.selectedItemPosition)
        }
    }

    override fun enableSaveButton() {
        whenCreated {
            binding.actionBar.saveButton.isEnabled = true
            binding.actionBar.saveButton.alpha = 1f
        }
    }

    override fun showTeamStateOfPackage() {
        whenCreated {
            // This method and showPersonalStateOfPackage both switch to the read-only scope
            // display and differ only in their label and icon.
            binding.scopeSelectionLayout.visibility = View.GONE
            binding.scopeTypeLayout.visibility = View.VISIBLE
            binding.scopeTypeTitle.text = getString(R.string.snippet_package_team_scope_label)
            binding.scopeTypeIcon.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_scope_team)
        }
    }

    override fun showPersonalStateOfPackage() {
        whenCreated {
            binding.scopeSelectionLayout.visibility = View.GONE
            binding.scopeTypeLayout.visibility = View.VISIBLE
            binding.scopeTypeTitle.text = getString(R.string.snippet_package_personal_scope_label)
            binding.scopeTypeIcon.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_scope_personal)
        }
    }

    override fun setName(name: Editable) {
        whenCreated {
            // Assigning text fires the name watcher registered in initView, if that watcher is
            // already in place.
            binding.nameEditText.text = name
        }
    }

    override fun updateTitle(title: String) {
        whenCreated {
            binding.actionBar.titleText.text = title
        }
    }
}
