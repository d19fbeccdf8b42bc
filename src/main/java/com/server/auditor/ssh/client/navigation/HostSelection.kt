/*
 * Shows a list of hosts for the user to pick one, then hands the result to the previous back stack
 * entry under "liveDataHostId": the chosen id, or -1 when the flow is cancelled. A Moxy presenter,
 * built from the navigation arguments, drives the screen. It calls initView, updateHostList,
 * updatePathView and the action bar mode switches. The fragment forwards clicks, search text and
 * sort choices back to it. Almost every view call runs inside lifecycleScope.launchWhenCreated.
 * The binding exists only between onCreateView and onDestroyView, and the lateinit path view and
 * sort menu exist only after initView has run.
 */
package com.server.auditor.ssh.client.navigation

import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.HostSelectionBinding
import app.groups.GroupPathView
import app.groups.HostListAdapter
import app.groups.ListItem
import app.groups.SelectionToggleCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.HostSelectionPresenter
import app.sorting2.SortType
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder
import app.mvp.view.SurveyView
import app.util.KeyboardUtils
import androidx.navigation.fragment.NavHostFragment
import app.groups.PathGestureListener

class HostSelection : MvpAppCompatFragment(), PathGestureListener, SurveyView {


    /**
     * Set to null in onDestroyView so no view references outlive the view. Read it through
     * requireBinding.
     */
    private var binding: HostSelectionBinding? = null
    private val viewModel: HostSelectionArgs by navArgs()

    /**
     * Built lazily by the Moxy delegate from the filteredHostsId navigation argument.
     */
    private val presenter: HostSelectionPresenter by moxyPresenter {
        HostSelectionPresenter(viewModel.filteredHostsId)
    }

    /**
     * Assigned only by initPathViewManager, which runs from initView. If updatePathView runs
     * before that, reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var currentPathViewManager: GroupPathView
    /**
     * Assigned inside a coroutine launched by initSortMenuView. showSortMenu needs that coroutine
     * to have run first.
     */
    private lateinit var sortMenu: PopupMenu
    private var hostAdapter: HostListAdapter? = null

    private fun initPathViewManager() {
        currentPathViewManager = GroupPathView(
            requireContext(),
            requireBinding().constraintContainer,
            { view -> handlePathClick(this, view) },
            null
        )
    }

    private fun handlePathClick(hostSelection: HostSelection, view: View) {
        // The clicked segment's tag must be a ConnectionViewHolder, or the cast throws. A null id
        // becomes -1L, the same value updatePathView treats as no group.
        hostSelection.presenter.onPathGroupClicked(((view.tag) as ConnectionViewHolder).id ?: -1L)
    }

    private fun initHostList() {
        // The fragment passes itself, as a PathGestureListener, to the adapter.
        hostAdapter = HostListAdapter(this)

        requireBinding().hostList.itemAnimator = DefaultItemAnimator()
        requireBinding().hostList.layoutManager = LinearLayoutManager(context)
        requireBinding().hostList.adapter = hostAdapter
    }

    private fun initSearchField(){
        requireBinding().searchEditText.setTextColor(ContextCompat.getColor(requireContext(),R.color.searchTextColor))
        // The right drawable works as a two-step control. With "abc" typed, one tap clears the
        // text. A second tap on the now empty field asks the presenter to close search.
        requireBinding().searchEditText.setRightDrawableClickListener{
            if (it.text.isEmpty())
                presenter.onCloseSearchFieldRequested()
            else
                it.text.clear()
        }

        requireBinding().searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit, including clear(), so the presenter always gets the
                    // whole current text, for example "" after clearing.
                    presenter.searchItems(s.toString()) }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    /**
     * A member extension, so it can only be used inside this fragment. It sets the field's single
     * touch listener and replaces any earlier one.
     */
    fun AppCompatEditText.setRightDrawableClickListener(
        onClicked: (editText: EditText) -> Unit
    ) {
        this.setOnTouchListener { v, motionEvent ->
            return@setOnTouchListener onRightDrawableTouch(onClicked, this, v, motionEvent)
        }
    }

    // A touch inside the right padding area (the drawable) is consumed; releasing it counts as a click.
    private fun onRightDrawableTouch(onClicked: (editText: EditText) -> Unit, editText: AppCompatEditText, v: View?, motionEvent: MotionEvent) : Boolean{
        if (v is EditText) {
            // totalPaddingRight includes the compound drawable's width. For example, with width
            // 400 and totalPaddingRight 60, any x of 340 or more counts as a touch on the
            // drawable.
            if(motionEvent.x >= v.width - v.totalPaddingRight) {
                if(motionEvent.action == MotionEvent.ACTION_UP){
                    onClicked(editText)
                }
                // Down and move events in the drawable area are consumed as well, so the field
                // gets no touch there at all.
                return true
            }
        }
        // Touches left of the drawable fall through to the EditText's own handling.
        return false
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without attaching. The fragment framework adds the returned root to the
        // container.
        binding = HostSelectionBinding.inflate(layoutInflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar gets the status bar height as top padding. The fragment root gets the
        // navigation bar height as bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().toolbarLayout){
                paddingView: View,
                windowInsetsCompat: WindowInsetsCompat ->
            applyWindowInsets(view, paddingView, windowInsetsCompat)
        }
    }

    private fun applyWindowInsets(view: View, paddingView: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        paddingView.setPadding(0, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        view.setPadding(
            0, 0, 0,
            windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        // Returning CONSUMED stops the insets from going on to the toolbar layout's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun showSortMenu() {
        // launchWhenCreated holds the block until the lifecycle is at least CREATED and suspends
        // it when the lifecycle drops below that.
        lifecycleScope.launchWhenCreated {
            sortMenu.show()
        }
    }

    override fun showUsualUIForActionBar() {
        lifecycleScope.launchWhenCreated {
            requireBinding().searchEditText.visibility = View.GONE
            requireBinding().actionBarTitle.visibility = View.VISIBLE
            KeyboardUtils.hideKeyboard(requireContext(), requireBinding().searchEditText)
            // The back button goes back to its normal presenter action once search is hidden.
            setUsualBehaviorForBackButton()
        }
    }

    override fun showSearchUIForActionBar() {
        lifecycleScope.launchWhenCreated {
            requireBinding().searchEditText.visibility = View.VISIBLE
            requireBinding().actionBarTitle.visibility = View.GONE
            requireBinding().searchEditText.requestFocus()
            KeyboardUtils.showKeyboard(requireContext())
            // While searching, the back button closes search instead of leaving the screen.
            setSearchBehaviorForBackButton()
        }
    }

    // -1 tells the previous screen that no host was chosen.
    override fun finishFlow() {
        lifecycleScope.launchWhenCreated {
            NavHostFragment.findNavController(this@HostSelection)
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set("liveDataHostId", -1L)
            // The result is stored before the screen closes.
            closeSelectionScreen()
        }
    }

    override fun updatePathView(id: Long?) {
        lifecycleScope.launchWhenCreated {
            // A null id and -1L both hide the path bar. setCurrentGroup still receives the id in
            // either case.
            if (id == null || id == -1L) {
                requireBinding().constraintContainer.visibility = View.GONE
            } else {
                requireBinding().constraintContainer.visibility = View.VISIBLE
            }
            currentPathViewManager.setCurrentGroup(id)
        }
    }

    override fun updateHostList(hostList: List<ListItem>) {
        lifecycleScope.launchWhenCreated {
            hostAdapter?.updateHosts(hostList)
            // Redraws the whole list on every update.
            hostAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Order matters: the action bar (search field and sort menu) is set up first, then the path
     * view, then the list.
     */
    override fun initView() {
        lifecycleScope.launchWhenCreated {
            initActionBar()
            initPathViewManager()
            initHostList()
        }
    }

    /**
     * Only the item's position goes to the presenter. The selection is handled there.
     */
    override fun setOnItemSelectListener(position: Int, toggleCallback: SelectionToggleCallback) {
        lifecycleScope.launchWhenCreated {
            presenter.onItemInListClicked(position)
        }
    }

    /**
     * Long presses and raw touches are not handled here, so both report false.
     */
    override fun onItemLongPress(position: Int, toggleCallback: SelectionToggleCallback): Boolean {
        return false
    }

    override fun onItemTouchAt(position: Int, point: Point, toggleCallback: SelectionToggleCallback) : Boolean{
        return false
    }

    /**
     * Uses the same key as finishFlow. When there is no previous entry, the safe calls skip the
     * store but the screen still closes.
     */
    override fun addHostToChain(hostId: Long) {
        lifecycleScope.launchWhenCreated {

            NavHostFragment.findNavController(this@HostSelection)
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set("liveDataHostId", hostId)
            closeSelectionScreen()
        }
    }



    fun setSearchBehaviorForBackButton() {
        lifecycleScope.launchWhenCreated {
            // Clearing fires afterTextChanged, so each time search opens, the presenter is sent an
            // empty query.
            requireBinding().searchEditText.text?.clear()
            requireBinding().actionBarBackButton.setOnClickListener { presenter.onCloseSearchFieldRequested() }
        }
    }

    fun setUsualBehaviorForBackButton() {
        lifecycleScope.launchWhenCreated {
            requireBinding().actionBarBackButton.setOnClickListener {  presenter.onBackButtonClicked() }
        }
    }

    fun closeSelectionScreen() {
        lifecycleScope.launchWhenCreated {

            // The keyboard is hidden before the activity's back press pops this destination.
            KeyboardUtils.hideKeyboard(requireContext(), requireBinding().searchEditText)
            (requireActivity()).onBackPressed()
        }
    }

    private fun initActionBar() {
        lifecycleScope.launchWhenCreated {
            requireBinding().actionBarTitle.text = getString(R.string.choose_host)
            requireBinding().actionBarSearchButton.setOnClickListener { presenter.onSearchButtonClicked() }
            requireBinding().actionBarSortButton.setOnClickListener { presenter.onSortButtonClicked() }
            // These helpers launch their own coroutines, so they run after this block rather than
            // inline.
            setUsualBehaviorForBackButton()
            initSearchField()
            initSortMenuView()
        }
    }

    private fun initSortMenuView() {
        lifecycleScope.launchWhenCreated {
            // The popup is anchored to the sort button so it opens next to it.
            sortMenu = PopupMenu(requireContext(), requireBinding().actionBarSortButton).apply {
                val sortMenuInflater = menuInflater
                sortMenuInflater.inflate(R.menu.host_sorting, menu)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.host_sort_date ->
                            presenter.sortHosts(SortType.ByDate)
                        R.id.host_sort_name ->
                            presenter.sortHosts(SortType.ByName)
                    }
                    // Returns true for every item id, including ids matching neither branch, so
                    // every click counts as handled.
                    return@setOnMenuItemClickListener true
                }
            }
        }
    }

    private fun requireBinding(): HostSelectionBinding {
        // Throws if called before onCreateView or after onDestroyView, when binding is null.
        return binding ?: throw IllegalStateException()
    }
}
