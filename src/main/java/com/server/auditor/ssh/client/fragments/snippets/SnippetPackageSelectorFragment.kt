/*
 * Loads the packages into a list once per view creation and shows their labels in the same order,
 * so a clicked position indexes that list directly. The click hands the package id back in one of
 * two ways, chosen by the "bundle_is_panel_terminal_key" argument.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.models.PackageItem

/**
 * Lists the snippet packages (only shared ones when "bundle_is_need_shared_package" is set) and
 * hands the chosen package id back under "extraPackageIdKey": inside the panel flow as the
 * "selectPackageRequestKey" fragment result, otherwise as the activity result 5463 that
 * CreateSnippet waits for.
 */
class SnippetPackageSelectorFragment : Fragment() {

    private val packages = ArrayList<PackageItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.snippet_package_selector, container, false)
        // Without arguments or the flag, it defaults to false and all packages are listed.
        val isNeedSharedPackage = arguments?.getBoolean("bundle_is_need_shared_package") ?: false
        // Cleared so that a recreated view does not list packages twice.
        packages.clear()
        // With the flag false, the condition holds for every package; with it true, only packages
        // with isShared pass.
        ServiceLocator.getInstance().getSnippetPackageDb().getAllPackageItems()
            .filterTo(packages) { !isNeedSharedPackage || it.isShared }

        val listView = view.findViewById<ListView>(R.id.package_selector_list)
        listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            packages.map { it.label }
        )
        // The position matches packages because the adapter's labels were mapped from it in order.
        listView.setOnItemClickListener { _, _, position, _ ->
            onPackageSelected(packages[position].id)
        }
        return view
    }

    private fun onPackageSelected(packageId: Long) {
        val isPanelTerminal = arguments?.getBoolean("bundle_is_panel_terminal_key") ?: false
        // A missing argument counts as false, so the activity-result path is taken.
        if (isPanelTerminal) {
            setFragmentResult("selectPackageRequestKey", bundleOf("extraPackageIdKey" to packageId))
            // The result is set before popping so that the previous fragment's listener receives
            // it.
            findNavController().popBackStack()
        } else {
            val activity = requireActivity()
            activity.setResult(5463, Intent().putExtra("extraPackageIdKey", packageId))
            activity.finish()
        }
    }
}
