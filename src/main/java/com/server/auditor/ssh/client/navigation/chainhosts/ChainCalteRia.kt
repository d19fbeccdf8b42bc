/*
 * Runs the screen for editing a host chain that ends at a final host, using Moxy MVP: the
 * presenter is built from navigation arguments and drives the screen through the view methods
 * below, while button clicks, back presses and hosts picked on a selection screen go back to it.
 * Results leave through the hosting activity, which is finished either with RESULT_CANCELED or
 * with result code 2402 and the chaining host as an extra. The binding lives only between
 * onCreateView and onDestroyView, and each view method wraps its work in whenStarted.
 */
package com.server.auditor.ssh.client.navigation.chainhosts

import adapters.ChainHostAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter
import databinding.ChainHostEditBinding
import app.fragment.lifecycle.whenStarted
import icons.HostIcons
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.ChainHostsFlowArgs
import app.mvp.view.ChainHostEditView

class ChainCalteRia : MvpAppCompatFragment(), ChainHostEditView {
    companion object

    private var binding: ChainHostEditBinding? = null

    private var adapter: ChainHostAdapter? = null

    private lateinit var callback: OnBackPressedCallback

    private val navArgs by navArgs<ChainHostsFlowArgs>()

    private val presenter by moxyPresenter {
        ChainHostEditPresenter(
            navArgs.finishChainHostName,
            navArgs.currentChainingHost,
            navArgs.chainingTypeKey,
            navArgs.finishChainHostId
        )
    }
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * the binding is null then.
     */
    private val requireBinding: ChainHostEditBinding
        get() = binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backDispatcher = requireActivity().onBackPressedDispatcher
        // Registered with this fragment as lifecycle owner, so a back press goes to the
        // presenter's cancel handling instead of the default navigation. The callback is removed
        // in onDestroy.
        callback = backDispatcher.addCallback(this) {
            presenter.onCancelClicked()
        }
        callback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ChainHostEditBinding.inflate(layoutInflater, container, false)

        return requireBinding.root
    }

    override fun onDestroy() {
        callback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val navController = findNavController()
        // Picks up a host id posted under "liveDataHostId" on this entry's saved state and passes
        // it to the presenter; the value must be non-null when it arrives.
        navController
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Long?>("liveDataHostId")
            ?.observe(viewLifecycleOwner) { hostId ->
                presenter.onHostSelected(hostId!!)
            }

        // Clears the same key on the previous back-stack entry.
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "liveDataHostId",
            null
        )

        // The fragment root is the receiver of applyInsets, so the container gets the top padding
        // and the root gets the bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.addHostContainer) { v, insets ->
            view.applyInsets(v, insets)
        }
    }

    /**
     * The adapter is created here in setupRecyclerView, so list updates or clears that come before
     * this have no effect because of the adapter?. calls.
     */
    override fun initView() = whenStarted {
        with(presenter) {
            with(requireBinding) {
                addHostButton.setOnClickListener { onAddHostClicked() }
                selectHostButton.setOnClickListener { onSelectHostClicked() }
            }
        }
        setupViews()
        setupRecyclerView()
    }

    override fun navigateUp() = whenStarted {
        requireActivity().apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun updateFinalHostName(finalHostName: String) = whenStarted {
       requireBinding.finalHostNameView.text = finalHostName
    }

    override fun updateTitle(title: SpannableStringBuilder) = whenStarted {
        requireBinding.titleView.text = title
    }

    /**
     * A null list is ignored. A non-null list replaces the adapter's hosts and redraws every row.
     */
    override fun updateChainHostsList(items: ArrayList<Host>?) = whenStarted {
        items?.let {
            adapter?.run {
                setHosts(it)
                notifyDataSetChanged()
            }
        }
    }

    override fun saveChainHost(chainingHost: ChainingHost?) = whenStarted {
        requireActivity().run {
            // The chaining host, which may be null, is stored under "extraChainKey" for the
            // activity that receives the result.
            setResult(2402, Intent().apply {
                putExtra("extraChainKey", chainingHost)
            })
            finish()
        }
    }

    /**
     * The id array goes to the host-selection destination as its argument.
     */
    override fun openHostSelectionScreen(filteredHostId: LongArray) = whenStarted {
        ChainHostEditFragmentDirections.actionChainHostEditToSelectHost(filteredHostId).also { action ->
            findNavController().navigate(action)
        }
    }

    override fun clearChainList() = whenStarted { adapter?.clearItems() }

    override fun updateFinalHostIcon(osModelType: HostIcons.HostOsType) = whenStarted {
        requireBinding.finalHostIconView.background = HostIcons.getIcon(
            icon = osModelType,
            context = requireActivity()
        )
    }

    private fun setupViews() = with(requireBinding) {
        saveButton.setOnClickListener {
            presenter.onSaveClicked()
        }

        cancelButton.setOnClickListener {
            presenter.onCancelClicked()
        }
        headerTitle.text = "Edit chain"
    }

    private fun setupRecyclerView() {
        adapter = ChainHostAdapter(requireContext(), presenter)

        // Vertical scrolling is turned off, so the list cannot scroll by itself.
        val chainHostsLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }

        with(requireBinding.recyclerView) {
            layoutManager = chainHostsLayoutManager
            // The qualified name is needed because inside with(recyclerView) a bare adapter would
            // refer to the RecyclerView's own property.
            adapter = this@ChainCalteRia.adapter
        }
    }

    // Pads the inset-listening view for the system bars and this view for the keyboard.
    private fun View.applyInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        v.setPadding(
            0,
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
            0,
            0
        )

        setPadding(
            0,
            0,
            0,
            windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        )
        // Returning CONSUMED stops these insets from being passed on to child views, so they are
        // not padded a second time.
        return WindowInsetsCompat.CONSUMED
    }
}
