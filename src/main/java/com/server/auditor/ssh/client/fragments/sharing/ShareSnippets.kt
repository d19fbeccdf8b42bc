/*
 * Shows a screen listing the snippets picked for sharing, and hands every user action to a Moxy
 * presenter built from the snippet ids in the navigation arguments. The presenter drives the
 * screen back through the view callbacks: it supplies the list, sets the texts, and asks to move
 * on or to leave. Each callback waits until the fragment is started, so a call that arrives early
 * or while the fragment is stopped runs once the view is visible. The view binding exists only
 * between onCreateView and onDestroyView.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.lifecycle.whenStarted
import app.groups.SpacingItemDecoration
import app.navigation.args.ShareSnippetsArgs
import app.ui.binding.FragmentSnippetSharingBinding
import app.ui.binding.ItemSnippetSharingBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.presenters.sharing.ShareSnippetsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.views.SnippetSharingView
import androidx.navigation.fragment.NavHostFragment

class ShareSnippets : MvpAppCompatFragment(), SnippetSharingView {

    private var binding: FragmentSnippetSharingBinding? = null
    private val navArgs by navArgs<ShareSnippetsArgs>()
    /**
     * Created lazily on first access and reads navArgs at that moment, so the fragment's arguments
     * must already be set.
     */
    private val presenter by moxyPresenter {
        ShareSnippetsPresenter(navArgs.snippetsIds)
    }

    private lateinit var backCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to this fragment's lifecycle. While enabled, it takes over the system back press,
        // so the presenter decides what back does instead of the default pop or finish.
        backCallback = backDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        backCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSnippetSharingBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onDestroy() {
        backCallback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive; binding access throws until a
        // new view is created.
        binding = null
    }

    override fun initViews(snippets: List<SnippetItem>) {
        // Suspends until the lifecycle reaches STARTED, so the binding exists even if the
        // presenter calls this before the view is shown.
        lifecycleScope.launchWhenStarted {
            requireBinding().run {
                shareButton.setOnClickListener { presenter.onSharePressed() }
                cancelButton.setOnClickListener { presenter.onCancelPressed() }

                // The adapter captures this list once, so showing a different list needs a new
                // adapter.
                val adapter = SnippetAdapter(snippets)
                snippetsList.adapter = adapter
                snippetsList.layoutManager = LinearLayoutManager(requireContext())

                val spacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
                snippetsList.addItemDecoration(SpacingItemDecoration(0, spacing))
            }
        }
    }

    override fun navigateSnippetSharingProcessScreen(snippetIds: LongArray) {
        lifecycleScope.launchWhenStarted {
            // Passes the selected snippet ids, with an empty array as the second id list, to the
            // success destination.
            val directions = ShareSnippetsDirections.actionToShareSnippetsSuccess(
                snippetIds,
                LongArray(0)
            )
            NavHostFragment.findNavController(this@ShareSnippets).navigate(directions)
        }
    }

    /**
     * Throws IllegalStateException whenever binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun updateSubtitles(size: Int) {
        whenStarted {
            requireBinding().run {
                // The count is inserted into the first subtitle's format string; for example, a
                // size of 3 fills its placeholder with 3.
                firstSubtitle.text = getString(R.string.snippet_sharing_subtitle_1s, size)
                secondSubtitle.text = getString(R.string.snippet_sharing_subtitle_2s)
                shareButton.text = getString(R.string.snippets_share_button_title)
                title.text = getString(R.string.snippets_sharing_title)
            }
        }
    }

    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            // Ends the whole host activity instead of only popping this destination.
            requireActivity().finish()
        }
    }

    private class SnippetAdapter (
        private val items: List<SnippetItem>
    ) : RecyclerView.Adapter<SnippetViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnippetViewHolder {
            val binding = ItemSnippetSharingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SnippetViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {
            holder.bindItem(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    private class SnippetViewHolder(
        private val itemBinding: ItemSnippetSharingBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Every row gets the same icon; only the title and script text change from one item to the
         * next.
         */
        fun bindItem(item: SnippetItem) {
            itemBinding.snippetIcon.root.setImageResource(R.drawable.ic_snippet_oval)
            itemBinding.snippetTitle.text = item.title
            itemBinding.snippetScript.text = item.script
        }
    }
}
