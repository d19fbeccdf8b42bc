/*
 * Shows the terminal sessions held by SessionManager as a list or a grid, and lets the user open,
 * close, duplicate or save them. refreshList rebuilds the shared items list from SessionManager
 * and redraws the adapter. It runs on resume, after a view-mode toggle, and on each EventBus
 * connection or session-service event, which arrive only between onResume and onPause. A tap opens
 * a session through the injected TerminalSessionActions, and a long press starts an action mode in
 * which taps toggle selection. Bottom-bar clicks go to the contextual handler while that mode is
 * active and to the regular handler otherwise. The view mode is loaded in onCreate and saved in
 * onDestroyView.
 */
package app.terminals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import titles.TitleProvider;
import common.ViewMode;
import connection.ConnectionType;
import org.greenrobot.eventbus.Subscribe;
import app.groups.SelectionToggleCallback;
import app.groups.SpacingItemDecoration;
import history.ActionModeHolder;
import app.zentevel.BottomBarFabController;
import app.zentevel.LegacyEmptyStateView;
import app.zentevel.ResponsiveGridController;
import app.ui.layout.LayoutUtils;
import quickconnect.QuickConnectListener;
import events.ActiveConnectionsChangedEvent;
import org.greenrobot.eventbus.EventBus;
import app.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class ActiveConnectionsFragment extends Fragment implements TitleProvider, ActionMode.Callback,
    TerminalsAdapter.SelectionListener {

    /**
     * The adapter gets this same list in createAdapter, so clearing and refilling it here is what
     * the adapter shows, and adapter positions index straight into it.
     */
    protected List<TerminalsAdapter.ConnectionItem> items = new ArrayList<>();
    protected TerminalsAdapter adapter;
    /**
     * Tracks whether the selection action mode is running; most click and menu handlers branch on
     * isActive to choose between selection behaviour and normal behaviour.
     */
    protected ActionModeHolder actionModeHolder = new ActionModeHolder();
    /**
     * Owns the bottom app bar menu; findMenuItem can return null, so every lookup below is
     * null-checked before use.
     */
    protected BottomBarFabController toolbarManager = new BottomBarFabController();
    protected RecyclerView recyclerView;
    private TerminalSessionActions connectionActions;
    private QuickConnectListener quickConnectListener;
    /**
     * Kept as a field so that handleMenuItem can change the vertical spacing when the view mode
     * flips, without adding a second decoration.
     */
    private SpacingItemDecoration itemSpacingDecoration;
    private KeyValueRepository viewPreferences;
    private ResponsiveGridController recyclerViewHelper = new ResponsiveGridController();
    private LegacyEmptyStateView emptyViewController = new LegacyEmptyStateView();
    /**
     * Holds LIST_MODE only until onCreate replaces it with the stored or resource default mode.
     */
    private ViewMode viewMode = ViewMode.LIST_MODE;

    private int getEmptyLayoutRes() {
        return R.layout.terminals_empty_layout;
    }

    /**
     * Delivered by EventBus only while the fragment is registered, so changes that happen while it
     * is paused are picked up by the refreshList in onResume.
     */
    @Subscribe
    public void updateCurrentConnections(ActiveConnectionsChangedEvent activeConnectionsChangedEvent) {
        refreshList();
    }

    @Subscribe
    public void onSessionStorageServiceConnected(SessionManager.OnSessionStorageServiceConnectedEvent onSessionStorageServiceConnectedEvent) {
        refreshList();
    }

    /**
     * The hotkey path passes null instead of the CLI layout view that the on-screen button passes,
     * then posts the toast text for the activity to show.
     */
    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyEvent event) {
        quickConnectListener.onQuickConnect(null);
        String hotKeys = getString(R.string.hotkey_quickconnect_toast);
        EventBus.getDefault().post(new SshNavigationDrawerActivity.HotkeysToastEvent(hotKeys));
    }

    @Override
    public int getTitleRes() {
        return R.string.connections_fragment;
    }

    /**
     * Returns the first active connection of serial type, or null if there is none;
     * onSerialConnectClicked uses it to reopen an existing serial session rather than start
     * another.
     */
    private ActiveConnection findSerialConnection() {
        for (ActiveConnection connection : getActiveConnections()) {
            if (connection.getType().equals(ConnectionType.serial)) {
                return connection;
            }
        }
        return null;
    }

    /**
     * The bottom bar shows the contextual menu while selection mode runs and the regular menu
     * otherwise.
     */
    private int getBottomMenuRes() {
        if (actionModeHolder.isActive()) {
            return getContextMenuRes();
        } else {
            return R.menu.active_terminals_bottom_app_bar;
        }
    }

    /**
     * The icons match those handleMenuItem sets after a toggle: list mode gets ic_view_module and
     * grid mode gets ic_format_list_bulleted, so the startup icon agrees with the toggled one.
     */
    private void updateChangeViewIcon() {
        MenuItem item = toolbarManager.findMenuItem(R.id.change_view);
        if (item != null && viewMode != null) {
            if (viewMode.equals(ViewMode.LIST_MODE)) {
                item.setIcon(R.drawable.ic_view_module);
            } else {
                item.setIcon(R.drawable.ic_format_list_bulleted);
            }
        }
    }

    private void setupCliLayout(View root) {
        ViewGroup quickConnectCliLayout = root.findViewById(R.id.quick_connect_cli_layout);
        LayoutUtils.applyDefaultLayout(root, quickConnectCliLayout);
    }

    /**
     * The two serial items never show together. Without a USB host both are hidden; with one,
     * serial_connect shows once the first connect is completed and the promo item shows before
     * that.
     */
    private void updateSerialMenuItems() {
        boolean isFirstConnectCompleted = AppStorage.getInstance().isFirstConnectCompleted();
        boolean isUsbHostPresent = requireActivity()
            .getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);

        MenuItem serialConnectMenuItem = toolbarManager.findMenuItem(R.id.serial_connect);
        if (serialConnectMenuItem != null) {
            boolean isVisible = isFirstConnectCompleted && isUsbHostPresent;
            serialConnectMenuItem.setVisible(isVisible);
        }

        MenuItem serialConnectPromoMenuItem = toolbarManager.findMenuItem(R.id.serial_connect_promo);
        if (serialConnectPromoMenuItem != null) {
            boolean isVisible = !isFirstConnectCompleted && isUsbHostPresent;
            serialConnectPromoMenuItem.setVisible(isVisible);
        }
    }

    /**
     * Reads viewMode, so it relies on onCreate having loaded the stored mode first. Grid mode
     * swaps in a separate vertical spacing dimension, and setStacked mirrors the same grid flag.
     */
    private void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        int horizontal = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int vertical = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        if (viewMode == ViewMode.GRID_MODE) {
            vertical = getResources().getDimensionPixelSize(R.dimen.terminal_preview_vertical_space_grid);
        }
        itemSpacingDecoration = new SpacingItemDecoration(horizontal, vertical);
        recyclerView.addItemDecoration(itemSpacingDecoration);
        setupCliLayout(rootView);
        // The toolbar is set up before the adapter exists, and updateCloseAllItem reads only
        // SessionManager, not items.
        setupToolbar();
        adapter = createAdapter();
        adapter.setStacked(viewMode == ViewMode.GRID_MODE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        View quickConnectButton = rootView.findViewById(R.id.quick_connect_layout);
        quickConnectButton.setOnClickListener(v -> onQuickConnectClicked(rootView, v));
    }

    /**
     * Ends any running selection mode before quick connect opens, then hands the listener the CLI
     * layout from the same root view.
     */
    private void onQuickConnectClicked(View rootView, View v) {
        if (actionModeHolder.isActive()) {
            actionModeHolder.finish();
        }
        if (quickConnectListener != null) {
            quickConnectListener.onQuickConnect(rootView.findViewById(R.id.quick_connect_cli_layout));
        }
    }

    /**
     * Returns false for ids it does not know, so the click is reported as unhandled. For
     * change_view the icon and vertical spacing follow the mode that toggleViewMode returns.
     */
    private boolean handleMenuItem(MenuItem menuItem) {
        boolean isHandled = true;
        switch (menuItem.getItemId()) {
            case R.id.change_view:
                switch (toggleViewMode()) {
                    case GRID_MODE:
                        menuItem.setIcon(R.drawable.ic_format_list_bulleted);
                        itemSpacingDecoration.setVertical(getResources()
                            .getDimensionPixelSize(R.dimen.terminal_preview_vertical_space_grid));
                        break;
                    case LIST_MODE:
                        menuItem.setIcon(R.drawable.ic_view_module);
                        itemSpacingDecoration.setVertical(getResources()
                            .getDimensionPixelSize(R.dimen.vertical_space_grid));
                        break;
                }
                // refreshList is what pushes the new mode into the adapter through setStacked and
                // rebinds every item with the new spacing.
                refreshList();
                break;
            case R.id.close_all_connections:
                disconnectAll();
                break;
            case R.id.serial_connect:
                onSerialConnectClicked();
                break;
            case R.id.serial_connect_promo:
                onSerialPromoClicked();
                break;
            default:
                isHandled = false;
        }
        return isHandled;
    }

    /**
     * All bottom-bar clicks enter here; in selection mode the same menu item ids are read as
     * contextual actions.
     */
    private boolean onMenuItemClick(MenuItem menuItem) {
        if (actionModeHolder.isActive()) {
            return onActionItemClicked(actionModeHolder.getActionMode(), menuItem);
        } else {
            return handleMenuItem(menuItem);
        }
    }

    /**
     * Reuses the open serial session if there is one; otherwise asks the quick-connect listener to
     * start a new serial connection, if a listener is set.
     */
    private void onSerialConnectClicked() {
        ActiveConnection serialConnection = findSerialConnection();
        if (serialConnection != null) {
            connectionActions.openSession(serialConnection, serialConnection.getId());
        } else if (quickConnectListener != null) {
            quickConnectListener.onSerialConnect();
        }
    }

    /**
     * Invalidates the options menu before launching onboarding, so the menu is rebuilt when it is
     * next shown.
     */
    private void onSerialPromoClicked() {
        requireActivity().invalidateOptionsMenu();
        OnboardingActivity.Launcher.launch(requireActivity(), 118);
    }

    public int getContextMenuRes() {
        return R.menu.connections_contextual_menu;
    }

    private void disconnectAll() {
        SessionManager.getInstance().disconnectAllTerminalSessions();
    }

    /**
     * Close-all is enabled only when SessionManager reports at least one terminal session id. The
     * title tint is reapplied after the enabled state changes.
     */
    private void updateCloseAllItem() {
        MenuItem item = toolbarManager.findMenuItem(R.id.close_all_connections);
        if (item != null) {
            int size = SessionManager.getInstance().getTerminalSessionIds().size();
            item.setEnabled(size > 0);
            ThemeHelper.tintMenuItemTitle(requireContext(), item);
        }
    }

    protected TerminalsAdapter createAdapter() {
        return new TerminalsAdapter(items, this);
    }

    public void setConnectionActions(TerminalSessionActions connectionActions) {
        this.connectionActions = connectionActions;
    }

    public void setQuickConnectListener(QuickConnectListener listener) {
        quickConnectListener = listener;
    }

    /**
     * Positions at or past the end of items are ignored, for example after onPause has emptied the
     * list. The long id is narrowed to int because SessionManager addresses sessions by int id.
     */
    @Override
    public void onTerminalSelected(int position) {
        if (items.size() <= position) {
            return;
        }
        TerminalsAdapter.ConnectionItem connectionItem = items.get(position);

        if (actionModeHolder.isActive()) {
            actionModeHolder.finish();
        }
        SessionManager.getInstance().disconnectTerminalSession((int) connectionItem.connection.getId());
    }

    /**
     * Flips between the two modes; any other value falls back to LIST_MODE, and the new mode is
     * returned for the caller to act on.
     */
    public ViewMode toggleViewMode() {
        switch (viewMode) {
            case GRID_MODE:
                viewMode = ViewMode.LIST_MODE;
                break;
            case LIST_MODE:
                viewMode = ViewMode.GRID_MODE;
                break;
            default:
                viewMode = ViewMode.LIST_MODE;
                break;
        }
        return viewMode;
    }

    /**
     * Selected positions are read before clearSelections, since clearing first would leave nothing
     * to act on. Items with a null connection are skipped, and the ids are copied into a primitive
     * array for disconnectSessions.
     */
    public void deleteSelected() {
        List<Integer> connections = adapter.getSelectedPositions();
        adapter.clearSelections();
        List<Long> ids = new ArrayList<>();
        for (int i : connections) {
            TerminalsAdapter.ConnectionItem item = items.get(i);
            BaseConnection connection = item.connection;
            if (connection != null)
                ids.add(connection.getId());
        }
        long[] idsArray = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idsArray[i] = ids.get(i);
        }
        connectionActions.disconnectSessions(idsArray, true);
    }

    /**
     * Runs on view creation and again in onDestroyActionMode to swap the contextual menu back out.
     * The conditions make the bar always visible and never hidden.
     */
    protected void setupToolbar() {
        toolbarManager.bindToActivity(requireActivity());
        toolbarManager.setBottomBarCradleOffset(getBottomMenuRes());
        toolbarManager.setVisibilityCondition(() -> true);
        toolbarManager.setHideCondition(value -> false);
        updateChangeViewIcon();
        refreshToolbarItems();
        updateSerialMenuItems();

        toolbarManager.setMenuItemClickListener(this::onMenuItemClick);
    }

    private void refreshToolbarItems() {
        updateCloseAllItem();
    }

    /**
     * In selection mode a tap toggles the item with a 300 ms animation. Deselecting the last item
     * ends the mode, and any other count invalidates it so onPrepareActionMode recomputes the
     * title and menu. Outside selection mode a valid position opens its session.
     */
    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback selectionToggle) {
        if (actionModeHolder.isActive()) {
            adapter.setDuration(300L);
            adapter.toggleSelection(position);
            selectionToggle.onToggle(adapter.isSelected(position), adapter.getDuration());
            if (adapter.getSelectedCount() == 0) {
                actionModeHolder.getActionMode().finish();
            } else {
                actionModeHolder.getActionMode().invalidate();
            }
        } else if (items.size() > position) {
            TerminalsAdapter.ConnectionItem connectionItem = items.get(position);
            if (connectionActions != null)
                connectionActions.openSession(connectionItem.connection, connectionItem.connection.getId());
        }
    }

    /**
     * Appends without clearing, so callers must empty items first, as refreshList does, or each
     * connection would appear twice.
     */
    protected void loadConnections() {
        List<ActiveConnection> connections = getActiveConnections();
        for (ActiveConnection activeConnection : connections) {
            items.add(new TerminalsAdapter.ConnectionItem(activeConnection));
        }
    }

    protected List<ActiveConnection> getActiveConnections() {
        return SessionManager.getInstance().getActiveTerminalConnection();
    }

    /**
     * The adapter is null until onCreateView has run, so the redraw is skipped then while the
     * empty state and close-all item are still updated. The empty view shows exactly when zero
     * connections load.
     */
    public void refreshList() {
        items.clear();
        loadConnections();
        if (adapter != null) {
            adapter.setStacked(viewMode == ViewMode.GRID_MODE);
            adapter.notifyDataSetChanged();
        }

        emptyViewController.updateVisibility(items.size() == 0, null);
        updateCloseAllItem();
    }

    /**
     * A long press is handled as a touch with no touch point.
     */
    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback selectionToggle) {
        return onItemTouchAt(position, null, selectionToggle);
    }

    /**
     * Most actions use only the first selected position; delete acts on all selected positions
     * through deleteSelected. An unknown id returns false without ending the mode, and an empty
     * selection returns true without doing anything.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.size() > 0) {
            int position = selectedPositions.get(0);
            TerminalsAdapter.ConnectionItem connectionItem = items.get(position);
            BaseConnection activeConnection = connectionItem.connection;
            if (activeConnection != null)
                switch (item.getItemId()) {
                    case R.id.add_to_host:
                        connectionActions.onItemPrimaryAction(activeConnection);
                        break;
                    case R.id.close_connection:
                        SessionManager.getInstance().disconnectTerminalSession((int) activeConnection.getId());
                        break;
                    case R.id.connect:
                        connectionActions.duplicateAndConnect(activeConnection);
                        break;
                    case R.id.delete:
                        deleteSelected();
                        break;
                    case R.id.duplicate:
                        connectionActions.onItemSecondaryAction(activeConnection);
                        break;
                    default:
                        return false;
                }
            // Ending the mode runs onDestroyActionMode, which restores the regular toolbar and
            // clears any selections left over.
            mode.finish();
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored value is an enum ordinal written by onDestroyView and indexed back into
        // ViewMode.values(); a stored 0 maps to the first constant, so the round trip depends on
        // the enum order staying the same.
        int defaultMode = getResources().getInteger(R.integer.default_view_mode);
        viewPreferences = AppStorage.getInstance().getKeyValueRepository();
        int viewModeNumber = viewPreferences.getInt("LastViewMode", defaultMode);
        viewMode = ViewMode.values()[viewModeNumber];
    }

    /**
     * Records an analytics event, then switches the bottom bar. getBottomMenuRes is read after the
     * holder receives the mode and gives the contextual menu whenever the holder reports active.
     * The status bar takes the theme foreground colour until onDestroyActionMode sets it back to
     * transparent.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AvoAnalytics.getInstance().trackContextualMenuOpened(EventTracker.Screen.TERMINALS);
        actionModeHolder.onCreateActionMode(mode, menu, 0);
        toolbarManager.setBottomBarCradleOffset(getBottomMenuRes());
        Context context = requireContext();
        int statusBarColor = ThemeHelper.resolveThemeColor(context,
                R.attr.termius_background_foreground);
        requireActivity().getWindow().setStatusBarColor(statusBarColor);
        return true;
    }

    /**
     * Inflates the shared grid layout, places the terminals recycler layout inside its
     * content_frame, and inflates the empty-state layout into its container when that container
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.grid_view_layout, container, false);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.terminals_recycler_layout,
            rootView.findViewById(R.id.content_frame));
        ViewGroup controlContainer = layout.findViewById(R.id.empty_view_container);
        // The resource id is always non-zero here; the check that matters at runtime is for a
        // layout that has no empty-view container.
        if (getEmptyLayoutRes() != 0 && controlContainer != null) {
            View emptyViewContainer = inflater.inflate(getEmptyLayoutRes(), controlContainer);
            emptyViewController.bindViews(emptyViewContainer);
            emptyViewController.setHintResId(R.string.empty_terminals_hint_text);
        }
        setupRecyclerView(rootView);
        // Runs after setupRecyclerView because it needs the recyclerView field that method
        // assigns.
        recyclerViewHelper.attachWithDefaultWidth(getActivity(), recyclerView);
        return rootView;
    }

    /**
     * Rebuilds the regular toolbar and resets the status bar. Selections still left, for example
     * when the mode closes without an action, are cleared and redrawn so no item stays
     * highlighted.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeHolder.onDestroyActionMode();
        setupToolbar();
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (adapter.getSelectedCount() > 0) {
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the current mode ordinal so that the next onCreate restores it.
     */
    @Override
    public void onDestroyView() {
        recyclerViewHelper.detach();
        super.onDestroyView();
        viewPreferences.edit()
            .putInt("LastViewMode", viewMode.ordinal())
            .apply();
    }

    /**
     * Unregisters first so that no event can refill the list. The list is then emptied and
     * redrawn, and stays empty until onResume reloads it.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        items.clear();
        adapter.notifyDataSetChanged();
        super.onPause();
    }

    /**
     * The title shows the selection count. The per-item group appears only for exactly one
     * selected item. close_connection starts hidden and is shown only if the item's id matches a
     * live terminal session id, compared numerically after unboxing. Serial connections hide
     * duplicate, connect and add_to_host, and add_to_host also requires no host id.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu bottomMenu = toolbarManager.getMenu();
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        mode.setTitle(getString(R.string.d_selected, selectedPositions.size()));
        if (bottomMenu != null && selectedPositions.size() == 1) {
            TerminalsAdapter.ConnectionItem connectionItem = items.get(selectedPositions.get(0));
            BaseConnection activeConnection = connectionItem.connection;
            if (activeConnection != null) {
                bottomMenu.setGroupVisible(R.id.menu_group_individual, true);
                bottomMenu.findItem(R.id.close_connection).setVisible(false);
                bottomMenu.findItem(R.id.duplicate).setVisible(activeConnection.getType() != ConnectionType.serial);
                bottomMenu.findItem(R.id.add_to_host).setVisible(activeConnection.getHostId() == null
                    && activeConnection.getType() != ConnectionType.serial);
                bottomMenu.findItem(R.id.connect).setVisible(activeConnection.getType() != ConnectionType.serial);
                for (Integer i : SessionManager.getInstance().getTerminalSessionIds()) {
                    if (i == activeConnection.getId()) {
                        bottomMenu.findItem(R.id.close_connection).setVisible(true);
                    }
                }
            }
        } else if (bottomMenu != null) {
            bottomMenu.setGroupVisible(R.id.menu_group_individual, false);
        }
        return true;
    }

    /**
     * Reloads the list before registering with the bus.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        EventBus.getDefault().register(this);
    }

    /**
     * The first touch selects the item and starts the action mode with this fragment as its
     * callback. Once the mode is active, a touch is treated the same as a tap in selection mode.
     */
    @Override
    public boolean onItemTouchAt(int position, Point touchPoint, SelectionToggleCallback selectionToggle) {
        adapter.setDuration(300L);
        if (!actionModeHolder.isActive()) {
            adapter.toggleSelection(position);
            selectionToggle.onToggle(adapter.isSelected(position), adapter.getDuration());
            actionModeHolder.start((AppCompatActivity) requireActivity(), this);
        } else {
            setOnItemSelectListener(position, selectionToggle);
        }
        return true;
    }
}
