/*
 * Manages the terminal tab strip that sits above a pager of terminal fragments. It gives each tab
 * a custom view, colors the selected tab from the terminal color scheme, and opens a popup menu
 * from the selected tab's option icon. The menu leads to cloning the connection, a color scheme
 * picker, a rename dialog, or disconnecting the session through SessionManager. Views are looked
 * up by id under rootViewGroup on every call, and a tab's fragment comes from the pager adapter by
 * position, so tab index and page index must match. decorateTabs needs the tab layout to be
 * attached to a pager first, so that tabs exist.
 */
package terminal.tabs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.viewpager.widget.ViewPager
import app.analytics.AvoAnalytics
import app.terminal.ColorScheme
import app.terminal.TerminalSchemes
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.ssh.terminal.TerminalFragmentPagerAdapter
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView
import com.server.auditor.ssh.client.widget.ScrollableViewPager
import com.server.auditor.ssh.client.widget.TerminalTabLayout
import connection.ConnectionType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import session.TerminalSession
import terminal.TerminalSchemeAdapter
import org.greenrobot.eventbus.EventBus
import app.util.FeatureFlags
import app.util.ThemeHelper
import app.util.showTooltip

/**
 * rootViewGroup must contain the tab layout, the quick-connect views and the tabs background view.
 * The pager adapter supplies each tab's fragment, title, connection and session index. The schemes
 * repository supplies the list shown in the picker.
 */
class TerminalTabController(
    private val rootViewGroup: ViewGroup,
    private val terminalFragmentViewPagerAdapter: TerminalFragmentPagerAdapter,
    private val terminalSchemesRepository: TerminalSchemes
) {

    /**
     * The tab menu popup that is currently open, or null when none is open. Its dismiss listener
     * clears it, so the next tap on the option icon builds a new popup.
     */
    private var menuPopup: ListPopupWindow? = null
    /**
     * Used only in init, to check whether free snippets and tabs are enabled.
     */
    private val tabState = FeatureFlags()
    /**
     * Both colors are resolved once from the theme. decorateTabs uses this text color for the
     * label and icon of unselected tabs and inactiveTabColor for their background.
     */
    private val activeTabTextColor = ThemeHelper.resolveThemeColor(rootViewGroup.context, R.attr.terminalTabTextColor)
    private val inactiveTabColor = ThemeHelper.resolveThemeColor(rootViewGroup.context, R.attr.terminalTabInactiveColor)
    /**
     * The menu labels are resolved once. onTabMenuItemSelected compares the chosen text against
     * them, so a label's text also serves as its item's identity.
     */
    private val cloneTabLabel = rootViewGroup.context.getString(R.string.clone_tab)
    private val chooseSchemeLabel = rootViewGroup.context.getString(R.string.chooseColorScheme)
    private val changePageTitleLabel = rootViewGroup.context.getString(R.string.change_page_title_menu_item)
    private val closeLabel = rootViewGroup.context.getString(R.string.close)

    /**
     * Only stored and read through setTabsVisible and getTabsVisible. It changes no view;
     * setTabsVisibility is separate.
     */
    private var tabsVisible = false

    /**
     * The quick-connect layout and shadow are shown first. All tab views are then hidden only when
     * both the stored show-tabs setting and the feature flag are off.
     */
    init {
        rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_layout).visibility = View.VISIBLE
        val quickConnectShadow = rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_shadow)
        quickConnectShadow.visibility = View.VISIBLE
        if (!AppStorage.getInstance().isShowTabsEnabled() && !tabState.isFreeSnippetsAndTabsEnabled()) {
            setTabsVisibility(View.GONE)
        }
    }

    /**
     * Labels are returned in display order. A serial connection leaves out the clone entry, so
     * every later position shifts down by one, and position 0 becomes the color scheme item. A
     * null type keeps the clone entry.
     */
    private fun buildMenuItems(connectionType: ConnectionType?): List<String> {
        val list = mutableListOf<String>()
        if (connectionType != ConnectionType.serial) list.add(cloneTabLabel)
        list.add(chooseSchemeLabel)
        list.add(changePageTitleLabel)
        list.add(closeLabel)
        return list
    }

    /**
     * Returns silently when there is no tab at position or the tab has no custom view yet, which
     * is the case before decorateTabs has run. The option icon gets the color both as a tint list
     * and as a color filter.
     */
    private fun updateTabColors(position: Int, backgroundColor: Int, textColor: Int) {
        val tab = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).getTabAt(position) ?: return
        tab.customView?.let { custom ->
            val layout = custom.findViewById<TerminalTabLayout>(R.id.terminal_tab_layout)
            val label = layout.findViewById<TextView>(R.id.tab_label)
            val option = layout.findViewById<ImageView>(R.id.tab_option)
            layout.setTabColor(backgroundColor)
            option.imageTintList = ColorStateList.valueOf(textColor)
            label.setTextColor(textColor)
            option.setColorFilter(textColor)
        }
    }

    /**
     * The span covers the whole one-character text, so only the drawable shows in place of any
     * text.
     */
    private fun setTextWithIcon(textView: TextView, iconRes: Int) {
        val span = ImageSpan(rootViewGroup.context, iconRes)
        // A single placeholder character carries the icon span.
        val sb = SpannableStringBuilder("g")
        sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setText(sb, TextView.BufferType.SPANNABLE)
    }

    /**
     * Returns without a dialog when the page has no fragment or the fragment has no connection.
     * defaultScheme is the connection's scheme at the moment the dialog opens, so Reset goes back
     * to that scheme.
     */
    private fun showColorSchemeDialog(terminalSession: TerminalSession, position: Int) {
        val fragment = terminalFragmentViewPagerAdapter.getFragment(position) ?: return
        val connection = fragment.getConnection() ?: return
        val terminalView = fragment.getBinding().terminalView
        val defaultScheme = terminalSchemesRepository.findScheme(connection.colorScheme)
        val colorSchemeAdapter = TerminalSchemeAdapter(rootViewGroup.context, terminalSchemesRepository.getSchemes(), defaultScheme)
        val dialogView = LayoutInflater.from(rootViewGroup.context).inflate(R.layout.color_scheme_choose_dialog, rootViewGroup, false)
        val schemesGridView = dialogView.findViewById<GridView>(R.id.scheme_grid_view)
        schemesGridView.setAdapter(colorSchemeAdapter)
        val dialog = MaterialAlertDialogBuilder(rootViewGroup.context)
            .setTitle(R.string.chooseColorScheme)
            .setView(dialogView)
            .setNegativeButton(android.R.string.ok) { dialogInterface: DialogInterface?, i: Int ->
                dialogInterface?.cancel()
            }
            .setNeutralButton(R.string.reset, null)
            .create()
        // The listeners are attached in the show listener because the dialog's buttons are
        // reachable only once the dialog is shown. Replacing the neutral button's click listener
        // this way also stops that button from closing the dialog.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val defaultButton = (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)
            // Reset starts disabled because the current scheme still equals defaultScheme when the
            // dialog opens.
            defaultButton.isEnabled = false
            defaultButton.setOnClickListener {
                resetColorScheme(colorSchemeAdapter, defaultScheme, connection, terminalSession, this, terminalView, defaultButton)
            }
            // A long press shows the scheme's name in a tooltip. Returning true consumes the
            // press, so the item click listener does not also fire.
            schemesGridView.setOnItemLongClickListener { parent: AdapterView<*>?, view: View, position: Int, id: Long ->
                val scheme = colorSchemeAdapter.getItem(position)
                val popupWindow = PopupWindow(dialogView.context)
                popupWindow.showTooltip(view, scheme.getName())
                true
            }
            // A tap applies the scheme at once. It updates the adapter selection, the connection's
            // stored scheme name, the session buffer and the selected tab's colors, then redraws
            // the terminal.
            schemesGridView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val scheme = colorSchemeAdapter.getItem(position)
                colorSchemeAdapter.setSelectedScheme(scheme)
                connection.colorScheme = scheme.getName()
                terminalSession.getBuffer().setColorScheme(scheme)
                applyTerminalColorScheme(scheme)
                terminalView.resetSelectionManager()
                terminalView.postInvalidate()
                colorSchemeAdapter.notifyDataSetChanged()
                // Reads the global color scheme setting, falling back to the default scheme's
                // name, and reports it alongside the connection's new scheme.
                val colorSchemeSettingsName = AppStorage.getInstance().getPreferences().getString("color_scheme_settings", TerminalSchemes.getDefaultScheme().name)
                AvoAnalytics.getInstance().trackColorSchemeChanged(connection.colorScheme, colorSchemeSettingsName)
                // For example, choosing a different scheme enables Reset, and choosing the
                // original again disables it.
                defaultButton.isEnabled = scheme != defaultScheme
            }
        }
        dialog.show()
    }

    /**
     * The field is prefilled with the current tab title and selects all of it on focus, so typing
     * replaces the whole title. On OK the text is stored as the alias as entered, even if empty.
     * The session notification for the connection id is then refreshed and the tabs are
     * redecorated so the new title shows.
     */
    private fun showRenameTabDialog(position: Int) {
        val fragment = terminalFragmentViewPagerAdapter.getFragment(position) ?: return
        val connection = fragment.getConnection() ?: return
        val context = rootViewGroup.context
        val dialogView = LayoutInflater.from(context).inflate(R.layout.change_page_title_dialog, rootViewGroup, false)
        val editText = dialogView.findViewById<EditText>(R.id.text)
        editText.append(terminalFragmentViewPagerAdapter.getTabTitle(position))
        editText.setSelectAllOnFocus(true)
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.change_page_title_menu_item))
            .setView(dialogView)
            .setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface?, i: Int ->
                dialogInterface?.dismiss()
            }
            .setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface?, i: Int ->
                connection.alias = editText.text.toString()
                SessionManager.getInstance().updateNotification(connection.id.toInt())
                decorateTabs()
            }
            .create()

        // Asks for the soft keyboard to be shown when the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    /**
     * Does nothing unless a popup is open, and dismisses that popup first. sessionIndex selects
     * the session, position indexes menuItems, and tabPosition is the page index. The chosen item
     * is matched by its label text.
     */
    private fun onTabMenuItemSelected(sessionIndex: Int, connection: Connection?, menuItems: List<String>, position: Int, tabPosition: Int) {
        menuPopup?.let { popup ->
            popup.dismiss()
            val manager = SessionManager.getInstance()
            val terminalSession = manager.getTerminalSession(sessionIndex)
            val menuItem = menuItems[position]
            if (menuItem == cloneTabLabel) {
                // The copy's UUID is cleared so it does not carry the original's identifier. It is
                // then queued to start as its own session.
                connection?.cloneConnection()?.let { newConnection ->
                    newConnection.setUUID(null)
                    TerminalConnectionManager.enqueueStartTerminalSession(newConnection)
                }
            } else if (menuItem == chooseSchemeLabel) {
                // When no session exists at sessionIndex, choosing a color scheme does nothing.
                terminalSession?.let { showColorSchemeDialog(it, tabPosition) }
            } else if (menuItem == changePageTitleLabel) {
                showRenameTabDialog(tabPosition)
            } else if (menuItem == closeLabel) {
                manager.disconnectTerminalSession(sessionIndex)
            }
        }
    }

    fun setTabsVisible(visible: Boolean) { tabsVisible = visible }
    fun getTabsVisible(): Boolean = tabsVisible
    /**
     * Every tap posts a TabMenuEvent, even when the page has no fragment. A tap while the popup is
     * showing only closes it; otherwise a new popup is built. The connection is read again when an
     * item is chosen.
     */
    private fun createTabMenuListener(position: Int, anchor: View): View.OnClickListener {
        return View.OnClickListener {
            EventBus.getDefault().post(TabMenuEvent())
            val fragment = terminalFragmentViewPagerAdapter.getFragment(position) ?: return@OnClickListener
            val sessionIndex = fragment.getSessionIndex()
            if (menuPopup != null && menuPopup!!.isShowing) menuPopup!!.dismiss() else {
                menuPopup = ListPopupWindow(rootViewGroup.context).apply {
                    setBackgroundDrawable(ColorDrawable(ThemeHelper.resolveThemeColor(rootViewGroup.context, R.attr.terminalTabColor)))
                }
                menuPopup?.isModal = true
                val connection = fragment.getConnection()
                val menuItems = buildMenuItems(connection?.type)
                // Menu items are built from the connection type at the time of the tap, and the
                // same list is handed to the selection handler so that positions line up.
                val adapter = TabMenuAdapter(rootViewGroup.context, menuItems) { selectedPosition -> onTabMenuItemSelected(sessionIndex, fragment.getConnection(), menuItems, selectedPosition, position) }
                menuPopup?.let { popup ->
                    popup.setAnchorView(anchor)
                    popup.setContentWidth(rootViewGroup.context.resources.getDimension(R.dimen.tab_context_menu_width).toInt())
                    popup.setAdapter(adapter)
                    // The dismiss listener removes itself and sets menuPopup to null, so a later
                    // selection callback finds no popup and the next tap starts a fresh one.
                    popup.setOnDismissListener { popup.setOnDismissListener(null); menuPopup = null }
                    popup.show()
                }
            }
        }
    }

    /**
     * Recolors only the selected tab, using the scheme's background and text colors as returned
     * for -1. Other tabs keep the colors set by decorateTabs. The quick-connect icon is also set
     * again.
     */
    fun applyTerminalColorScheme(terminalColorScheme: ColorScheme) {
        val tabLayout = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout)
        val index = tabLayout.selectedTabPosition
        val selectedTabColor = terminalColorScheme.getBackgroundColor(-1)
        val selectedTabTextColor = terminalColorScheme.getTextColor(-1, false)
        updateTabColors(index, selectedTabColor, selectedTabTextColor)
        val quickConnectTextView = rootViewGroup.findViewById<View>(R.id.terminal_quick_connect) as TextView
        setTextWithIcon(quickConnectTextView, R.drawable.ic_quick_connect_plus)
    }

    fun setAddClickListener(onAddClickListener: View.OnClickListener) {
        rootViewGroup.findViewById<KeyTextView>(R.id.terminal_quick_connect).setOnClickListener(onAddClickListener)
    }

    /**
     * Any exception thrown while attaching is printed and swallowed. attachScrollablePager has no
     * such guard.
     */
    fun attachViewPager(viewPager: ViewPager?) {
        try {
            rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).setupWithViewPager(viewPager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The TabLayout's first child is taken as the tab strip, and the method returns if it is not a
     * ViewGroup. An existing custom view is reused; otherwise a new one is inflated. The selected
     * tab's option icon opens the menu, while an unselected tab's icon only selects that tab and
     * gets the inactive colors. The selected tab's colors are not set here but by
     * applyTerminalColorScheme.
     */
    fun decorateTabs() {
        val layout = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout)
        val tabStrip = layout.getChildAt(0) as? ViewGroup ?: return
        tabStrip.setPadding(0, 0, 0, 0)
        val count = tabStrip.childCount
        for (i in 0 until count) {
            val v = tabStrip.getChildAt(i) ?: continue
            val tab = layout.getTabAt(i) ?: continue
            val view = tab.customView ?: LayoutInflater.from(rootViewGroup.context)
                .inflate(R.layout.tab_indicator_custom, tabStrip, false)
            tab.setCustomView(view)
            view.apply {
                val tabLayout = findViewById<TerminalTabLayout>(R.id.terminal_tab_layout)
                val tabLabel = tabLayout.findViewById<TextView>(R.id.tab_label)
                val tabOption = tabLayout.findViewById<ImageView>(R.id.tab_option)
                tabLabel.text = terminalFragmentViewPagerAdapter.getTabTitle(i)
                if (tab.isSelected) tabOption.setOnClickListener(createTabMenuListener(i, tabOption))
                else {
                    tabOption.setOnClickListener { tab.select() }
                    tabOption.setColorFilter(activeTabTextColor)
                    tabLabel.setTextColor(activeTabTextColor)
                    tabLayout.setTabColor(inactiveTabColor)
                }
            }
        }
    }

    /**
     * Applies the same visibility to all four tab-related views. tabsVisible is left unchanged.
     */
    fun setTabsVisibility(visibility: Int) {
        val tabsBackgroundView = rootViewGroup.findViewById<View>(R.id.tabs_background_view)
        val terminalTabLayoutView = rootViewGroup.findViewById<View>(R.id.terminal_tab_layout)
        val terminalQuickConnectShadowView = rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_shadow)
        val terminalQuickConnectLayoutView = rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_layout)
        tabsBackgroundView.visibility = visibility
        terminalTabLayoutView.visibility = visibility
        terminalQuickConnectShadowView.visibility = visibility
        terminalQuickConnectLayoutView.visibility = visibility
    }

    /**
     * A position with no tab is ignored.
     */
    fun selectTabAt(position: Int) {
        val tab = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).getTabAt(position)
        tab?.select()
    }

    fun attachScrollablePager(pager: ScrollableViewPager?) {
        rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).setupWithViewPager(pager)
    }

    /**
     * An empty marker posted on the default EventBus on every tap of a tab option icon.
     */
    class TabMenuEvent


    companion object {
        /**
         * Restores the scheme the dialog opened with, using the same steps as the grid's item
         * click. Because it sits in the companion object, the controller is passed in explicitly.
         */
        private fun resetColorScheme(
            colorSchemeAdapter: TerminalSchemeAdapter,
            connectionDefaultTerminalScheme: ColorScheme,
            connection: Connection,
            terminalSession: TerminalSession,
            controller: TerminalTabController,
            terminalView: TerminalView,
            defaultButton: Button,
        ) {
            colorSchemeAdapter.setSelectedScheme(connectionDefaultTerminalScheme)
            connection.colorScheme = connectionDefaultTerminalScheme.getName()
            terminalSession.getBuffer().setColorScheme(connectionDefaultTerminalScheme)
            controller.applyTerminalColorScheme(connectionDefaultTerminalScheme)
            terminalView.postInvalidate()
            colorSchemeAdapter.notifyDataSetChanged()
            // Reset is disabled again because the current scheme now equals the scheme the dialog
            // opened with.
            defaultButton.isEnabled = false
        }
    }
}
