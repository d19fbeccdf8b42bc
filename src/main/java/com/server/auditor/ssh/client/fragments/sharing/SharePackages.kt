/*
 * The presenter is built from the packageIds navigation argument. It calls initViews with the
 * packages, updateSubtitles when there are several, and the navigate methods for share, cancel and
 * back. The system back press is forwarded to the presenter through a callback added in onCreate
 * and removed in onDestroy. Each view call from the presenter touches the views inside
 * whenStarted.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.lifecycle.whenStarted
import app.navigation.args.SharePackagesArgs
import app.ui.binding.PackageItemBinding
import app.ui.binding.SharePackagesBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.PackageItem
import com.server.auditor.ssh.client.presenters.sharing.SharePackagesPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.views.PackageSharingView

/** Asks to share the selected snippet packages with the team; sharing goes on to the success screen. */
class SharePackages : MvpAppCompatFragment(), PackageSharingView {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: SharePackagesBinding? = null
    private val navArgs by navArgs<SharePackagesArgs>()
    private val presenter by moxyPresenter { SharePackagesPresenter(navArgs.packageIds) }

    private lateinit var backCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle and forwarded to the presenter, which chooses between
        // leaving and staying.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SharePackagesBinding.inflate(inflater, container, false)
        // Texts for one package; updateSubtitles replaces title and subtitle for several.
        return requireBinding().run {
            titleText.setText(R.string.share_package_title)
            subtitleText.setText(R.string.share_package_share_message)
            subtitleText2.setText(R.string.snippet_sharing_subtitle_2s)
            sharePackageButton.setText(R.string.share_package_button)
            cancelButton.setText(R.string.cancel)
            root
        }
    }

    override fun onDestroy() {
        // Removed explicitly so that the dispatcher does not keep calling a destroyed fragment's
        // presenter.
        backCallback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws IllegalStateException when called outside the view's lifetime.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun initViews(packages: List<PackageItem>) {
        whenStarted {
            requireBinding().run {
                sharePackageButton.setOnClickListener { presenter.onSharePressed() }
                cancelButton.setOnClickListener { presenter.onCancelPressed() }
                snippetsList.layoutManager = LinearLayoutManager(requireContext())
                // The adapter holds a fixed list, so later changes to the packages are not shown.
                snippetsList.adapter = PackageAdapter(packages)
            }
        }
    }

    override fun updateSubtitles(subtitleCount: Int) {
        whenStarted {
            requireBinding().run {
                titleText.setText(R.string.share_packages_title)
                // The count is formatted into the subtitle, for example 3 for three selected
                // packages.
                subtitleText.text = getString(R.string.package_sharing_subtitle_1s, subtitleCount)
            }
        }
    }

    override fun navigatePackageSharingProcessScreen(keyIds: LongArray) {
        whenStarted {
            // Passes an empty array as the first id list and keyIds as the second to the success
            // screen.
            val directions = SharePackagesDirections.actionToShareSnippetsSuccess(LongArray(0), keyIds)
            NavHostFragment.findNavController(this@SharePackages).navigate(directions)
        }
    }

    override fun navigateBack() {
        whenStarted {
            // Finishes the whole hosting activity rather than popping this screen.
            requireActivity().finish()
        }
    }

    /**
     * Binds a fixed list of packages, one row per item in list order.
     */
    private class PackageAdapter(
        private val items: List<PackageItem>
    ) : RecyclerView.Adapter<PackageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PackageViewHolder(
            PackageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
            holder.bindItem(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    private class PackageViewHolder(
        private val itemBinding: PackageItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItem(item: PackageItem) {
            itemBinding.label.text = item.label
            // getQuantityString picks the plural form by snippetsCount and also formats it in, so
            // 1 selects the singular form and 5 the plural form with 5 in it.
            itemBinding.footerText.text = itemBinding.root.resources.getQuantityString(
                R.plurals.packages_footer_plurals, item.snippetsCount, item.snippetsCount
            )
        }
    }
}
