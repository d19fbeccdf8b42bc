/*
 * Shows the stored port forwarding rules in a grid with two status headers, and lets the user
 * search, select, start, stop, edit and delete them. On each resume, reloadItems reads the rules
 * from the database into ruleItems. applyFilter then narrows them by the current query and
 * rebuilds adapterItems with headers. The adapter holds that same adapterItems list by reference,
 * so every rebuild clears and refills it in place before notifyDataSetChanged. Selecting rows
 * starts an action mode that replaces the bottom bar menu, while searching sets searchActive,
 * which keeps the bar from being rebuilt.
 */
package portforwarding.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import app.groups.SelectionToggleCallback;
import app.groups.SpacingItemDecoration;
import app.zentevel.BooleanHolder;
import app.zentevel.BottomBarFabController;
import app.zentevel.LegacyEmptyStateView;
import app.zentevel.ResponsiveGridController;
import titles.TitleProvider;
import org.greenrobot.eventbus.EventBus;
import app.util.SearchMenuHelper;
import app.util.ThemeHelper;
import history.ActionModeHolder;

import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingTypeSelector;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import connection.ConnectionType;

import org.greenrobot.eventbus.Subscribe;

import portforwarding.ui.PortForwardingRulesAdapter.RuleItem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PortForwardingRulesFragment extends Fragment implements
        TitleProvider,
        ActionMode.Callback,
        PortForwardingRulesAdapter.RuleActionListener {

    /**
     * Attached to the recycler view in onCreateView and detached in onDestroyView.
     */
    private final ResponsiveGridController gridController = new ResponsiveGridController();
    /**
     * Resolved when the fragment is constructed, so the service locator must already be set up by
     * then.
     */
    private final PFRulesDBAdapter ruleDbAdapter = ServiceLocator
            .getInstance()
            .getPfRulesDb();

    private RecyclerView recyclerView;
    private PortForwardingManager actionListener;
    private ActivityResultLauncher<Intent> intentLauncher;

    protected PortForwardingRulesAdapter adapter;
    private MultiSwipeRefreshLayout swipeRefreshLayout;

    /**
     * The rows the adapter shows, headers included; the adapter is built over this same list, so
     * it must be mutated in place and never reassigned.
     */
    protected List<PortForwardingRulesAdapter.RuleItem> adapterItems = new ArrayList<>();
    /**
     * The full, unfiltered rule list from the last reloadItems; filterRules reads from it and
     * never changes it.
     */
    protected List<PFRuleViewItem> ruleItems = new ArrayList<>();
    private String activeLabel;
    private String inactiveLabel;
    protected ActionModeHolder actionModeHelper = new ActionModeHolder();

    /**
     * Kept between reloads so that a database refresh reapplies the search the user typed.
     */
    private String query = "";
    /**
     * True while the search view is expanded; while set, reloadItems, onCreateActionMode and
     * onDestroyActionMode skip rebuilding the bottom bar.
     */
    private boolean searchActive = false;

    private final LegacyEmptyStateView emptyStateHelper = new LegacyEmptyStateView();
    private BottomBarFabController toolbarHelper = new BottomBarFabController();

    /**
     * Appends the rules to adapterItems, adding one header row before the first active rule and
     * another before the first inactive one. Each header is added at most once, so rules are
     * grouped only if the input is ordered by status. For example, [active A, active B, inactive
     * C] becomes [header(activeLabel), A, B, header(inactiveLabel), C]. Relies on the labels set
     * in setupRecyclerView.
     */
    private void addItemsWithHeaders(List<PFRuleViewItem> items) {
        PortForwardingRulesAdapter.RuleItem header;
        PortForwardingRulesAdapter.RuleItem headerActive = new PortForwardingRulesAdapter.RuleItem(inactiveLabel);
        PortForwardingRulesAdapter.RuleItem headerInactive = new PortForwardingRulesAdapter.RuleItem(activeLabel);
        for (PFRuleViewItem item : items) {
            if (item.isActive()) {
                if (headerInactive != null) {
                    adapterItems.add(headerInactive);
                    headerInactive = null;
                }
            } else {
                if (headerActive != null) {
                    adapterItems.add(headerActive);
                    headerActive = null;
                }
            }

            header = new PortForwardingRulesAdapter.RuleItem(item);
            adapterItems.add(header);
        }
    }

    /**
     * Called by the search view on each keystroke and on submit; stores the raw text, then
     * refilters and redraws.
     */
    private void onQueryChanged(String query) {
        this.query = query;
        applyFilter(query);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matching is case-insensitive because the query is lowercased here and each field is
     * lowercased in the match helpers. The empty state is updated from the rebuilt list, so a
     * search with no hits shows it too.
     */
    private void applyFilter(String query) {
        List<PFRuleViewItem> filtered = filterRules(query.toLowerCase(Locale.ENGLISH));
        setItems(filtered);
        emptyStateHelper.updateVisibility(adapterItems.size() == 0, query);
    }

    /**
     * Like the other three match helpers, this appends the item only if its field contains the
     * term and the item is not already in the result, so a rule matched by several fields or terms
     * appears once.
     */
    private void matchDescription(List<PFRuleViewItem> result, String query, PFRuleViewItem item) {
        String description = item.getDescription();
        if (description != null && description.toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
    }

    private void matchHost(List<PFRuleViewItem> result, String query, PFRuleViewItem item) {
        String host = item.getHost();
        if (host != null && host.toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
    }

    private void matchLabel(List<PFRuleViewItem> result, String query, PFRuleViewItem item) {
        String label = item.getLabel();
        if (label != null && label.toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
    }

    /**
     * Matches against the whole string form of the URI, so a term can hit any part of it.
     */
    private void matchUri(List<PFRuleViewItem> result, String query, PFRuleViewItem item) {
        URI uri = item.getUri();
        if (uri != null && uri.toString().toLowerCase(Locale.ENGLISH).contains(query)) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
    }

    /**
     * The bottom bar shows the contextual menu while a selection is active and the grid menu
     * otherwise.
     */
    private int getMenuRes() {
        if (actionModeHelper.isActive()) {
            return getContextMenuRes();
        }
        return R.menu.grid_menu;
    }

    /**
     * A rule saved by the wizard returns RESULT_OK, which starts a full sync; a cancelled wizard
     * does nothing.
     */
    private void onWizardResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            syncSessions();
        }
    }

    /**
     * Does nothing when the current menu has no search item, as is the case for the contextual
     * menu.
     */
    private void setupSearchMenu() {
        MenuItemImpl searchItem = toolbarHelper.findMenuItem(R.id.search);
        if (searchItem == null) {
            return;
        }
        SearchMenuHelper searchHelper = new SearchMenuHelper(getActivity(), searchItem);
        searchHelper.setup();
        searchHelper.setOnActionExpandListener(createExpandListener());
        searchHelper.setOnQueryTextListener(createQueryListener());
        // Search is hidden when there are no rows to search, headers included in the count.
        searchItem.setVisible(adapterItems.size() > 0);
    }

    private void setupRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        // Set here because addItemsWithHeaders needs them, and the first reloadItems runs in
        // onResume, after onCreateView.
        activeLabel = getString(R.string.active_pf_rules);
        inactiveLabel = getString(R.string.inactive_pf_rules);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, verticalSpacing));
        // Hands the adapter the shared adapterItems list and this fragment as its click and
        // selection listener.
        adapter = new PortForwardingRulesAdapter(adapterItems, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scans the hosts for any whose type is not local; if there is none, the empty state switches
     * to its no-hosts hint. Returns true when there is no such host, a search is open or a
     * selection is active, and is handed to the bottom bar as its visibility condition.
     */
    private Boolean isEmptyHintNeeded() {
        boolean sshConnectionExists = false;

        for (Host item: ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter()) {
            if (item.getType() != ConnectionType.local) {
                sshConnectionExists = true;
                break;
            }
        }

        if (!sshConnectionExists) {
            emptyStateHelper.setHintResId(R.string.empty_hint_pfrules_no_hosts);
        }

        return !sshConnectionExists || searchActive || actionModeHelper.isActive();
    }

    /**
     * True only when hiding is forced and the menu is missing or has no visible items.
     */
    private Boolean shouldHideMenu(Boolean forced) {
        Menu menu = toolbarHelper.getMenu();
        boolean hasItems = menu != null && menu.hasVisibleItems();
        return forced && !hasItems;
    }

    /**
     * Observed from the shared refresh live data; it only ever stops the spinner, on false or
     * null, and never starts it.
     */
    private void updateRefreshing(Boolean refreshing) {
        if (refreshing == null || !refreshing) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Outside action mode it reports the click as handled without acting on it; inside, it
     * forwards to onActionItemClicked.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        return !actionModeHelper.isActive() || onActionItemClicked(actionModeHelper.getActionMode(), item);
    }

    /**
     * Both the bottom bar button and the new-rule hotkey reach this; the result comes back to
     * onWizardResult.
     */
    private void openPortForwardingWizard() {
        Intent intent = new Intent (requireActivity(), FragmentNavigationContainerActivity.class);
        intent.setAction("portForwardingWizardFeature");
        intentLauncher.launch(intent);
        AvoAnalytics.getEventTracker().trackNewGroupButtonPressed();
    }

    /**
     * Copies every stored field of the rule into wizard data flagged as editing the existing rule
     * with this local id, so saving updates that rule instead of creating one.
     */
    private PortForwardingWizardData buildWizardData(long itemId) {
        RuleDBModel PFRule = ServiceLocator.getInstance().getPfRulesDb().getItemByLocalId(itemId);

        int rulePortForwardingType = PortForwardingTypeSelector.Companion.fromRuleType(PFRule.getType());

        PortForwardingWizardData data = new PortForwardingWizardData();
        data.setIdOfExistRule(itemId);
        data.setPortForwardingType(rulePortForwardingType);
        data.setRuleLabel(PFRule.getLabel());
        data.setLocalPortNumber(PFRule.getLocalPort());
        data.setBindAddress(PFRule.getBoundAddress());
        data.setIntermediateHostId(PFRule.getHostId());
        data.setDestinationAddress(PFRule.getHost());
        data.setDestinationPortNumber(PFRule.getRemotePort());
        data.setOpenToEditExistRule(true);
        return data;
    }

    /**
     * Re-reads all rules and reapplies the current query. When an activity is attached and no
     * search is open, it also rebuilds the bottom bar, because the hint and search visibility
     * depend on the new row count.
     */
    public void reloadItems() {
        ruleItems.clear();
        // The active port forwarding session ids are passed through NewConnectionFlowQueue before
        // the rules are fetched, so the returned items reflect running sessions.
        ruleItems.addAll(ruleDbAdapter.getItemsForBaseAdapter(NewConnectionFlowQueue.INSTANCE.getPortForwardingQueuedIds(SessionManager.getInstance().getPFSessionsIds())));
        applyFilter(query);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getActivity() != null && !searchActive) {
            setupActionMode();
        }
    }

    /**
     * Disconnects the rule at the adapter position only if that row is a rule, the rule is active
     * and it has a live session. A running action mode is ended with its selection cleared, since
     * the rows are about to change state.
     */
    @Override
    public void onRuleCloseClicked(int position) {
        List<Integer> ruleIds = SessionManager.getInstance().getPFSessionsIds();
        // Guards against a stale position after the list shrank.
        if (adapterItems.size() > position) {
            RuleItem ruleItem = adapterItems.get(position);
            if (ruleItem.ruleViewItem != null) {
                if (ruleItem.ruleViewItem.isActive()) {
                    if (ruleIds.contains((int)ruleItem.ruleViewItem.getId())) {
                        SessionManager.getInstance().getPFSessionById(ruleItem.ruleViewItem.getId());
                        SessionManager.getInstance().disconnectPFSession(ruleItem.ruleViewItem.getId());
                        if (actionModeHelper != null && actionModeHelper.isActive()) {
                            adapter.setAnimationDuration(0);
                            adapter.clearSelections();
                            actionModeHelper.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the rule ids of the selected rows. Header rows, and shared rules when shared items
     * are not allowed, keep -1 in their slot.
     */
    public void deleteSelected() {

        List<Integer> selected = adapter.getSelectedPositions();
        if (selected.size() == 0) {
            return;
        }

        adapter.setAnimationDuration(0);

        // Sized to the whole selection, so positions that are not deletable leave -1 entries, e.g.
        // positions [0, 3] with 0 a header give [-1, id].
        long[] ruleIds = new long[selected.size()];
        boolean AlertDialogNeeded = false;

        for (int i = 0; i < selected.size(); i++) {
            ruleIds[i] = -1;
            int ruleId = selected.get(i);
            if (adapterItems.get(ruleId).getViewType() == 1) {
                if (adapterItems.get(ruleId).ruleViewItem.isShared() && !AppStorage.getInstance().isSharedItemsAllowed()) {
                    AlertDialogNeeded = true;
                } else {
                    ruleIds[i] = adapterItems.get(ruleId).ruleViewItem.getId();
                }
            }
        }

        // If even one selected rule is shared and blocked, nothing is deleted and only the alert
        // is shown.
        if (AlertDialogNeeded) {
            new MaterialAlertDialogBuilder(getActivity())
                    .setMessage(R.string.delete_shared_item_alert_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            actionListener.deleteRules(ruleIds, true);
        }
        // Reloads whether or not anything was deleted, so the grid matches the database.
        reloadItems();
    }

    /**
     * Opens the editor only for exactly one selected rule row; a header or a multiple selection
     * does nothing.
     */
    public void editSelected() {

        List<Integer> selected = adapter.getSelectedPositions();
        if (selected == null || selected.size() != 1) {
            return;
        }

        int ruleId = selected.get(0);
        RuleItem item = adapterItems.get(ruleId);
        if (item.getViewType() == 1) {
            PortForwardingWizardData wizardModel = buildWizardData(item.ruleViewItem.getId());

            Intent intent = new Intent(requireActivity(), FragmentNavigationContainerActivity.class);
            intent.setAction("portForwardingEditRule");
            intent.putExtra("wizardData", wizardModel);
            intentLauncher.launch(intent);
        }
    }

    /**
     * In action mode a tap toggles selection: a selection that becomes empty ends the mode, and
     * any other change calls invalidate, which runs onPrepareActionMode again to refresh the menu.
     * Outside action mode, tapping a rule row starts it and tapping a header does nothing.
     */
    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        if (actionModeHelper.isActive()) {
            adapter.setAnimationDuration(300L);
            adapter.toggleSelection(position);
            callback.onToggle(adapter.isSelected(position), adapter.getAnimationDuration());

            if (adapter.getSelectedCount() == 0) {
                actionModeHelper.getActionMode().finish();
            } else {
                actionModeHelper.getActionMode().invalidate();
            }
        } else {
            RuleItem item = adapterItems.get(position);
            if (actionListener != null && item.getViewType() == 1) {
                actionListener.startRuleForConnection(
                        item.ruleViewItem, item.ruleViewItem.getId()
                );
            }
        }
    }

    protected List<PFRuleViewItem> filterRules(String query) {
        List<PFRuleViewItem> filteredResult = new ArrayList<>(ruleItems.size());
        if (query.isEmpty()) {
            filteredResult.addAll(ruleItems);
        } else {
            // Leading whitespace is trimmed first, since it would yield an empty first term, and
            // an empty term matches every rule with at least one non-null field.
            String[] parts = query.trim().split("\\s+");

            for (String part : parts) {
                for (PFRuleViewItem item : ruleItems) {
                    matchUri(filteredResult, part, item);
                    matchDescription(filteredResult, part, item);
                    matchHost(filteredResult, part, item);
                    matchLabel(filteredResult, part, item);
                }
            }
        }
        return filteredResult;
    }

    /**
     * Rebuilds the bottom bar from scratch: the menu for the current mode, the action menu state
     * if a selection is active, search, both click listeners and the show and hide conditions,
     * which applyConditions evaluates last.
     */
    protected void setupActionMode() {
        toolbarHelper.bindToActivity(requireActivity());
        toolbarHelper.setBottomBarCradleOffset(getMenuRes());
        if (actionModeHelper.isActive()) {
            // Needed because the menu was just re-inflated and would otherwise show every action
            // item regardless of the selection.
            onPrepareActionMode(actionModeHelper.getActionMode(), toolbarHelper.getMenu());
        }
        toolbarHelper.setFabImageResource(R.drawable.ic_add);
        setupSearchMenu();
        toolbarHelper.setMenuItemClickListener(this::onMenuItemSelected);
        toolbarHelper.setFabClickListener(this::onAddClick);
        toolbarHelper.setVisibilityCondition(this::isEmptyHintNeeded);
        toolbarHelper.setHideCondition(this::shouldHideMenu);
        toolbarHelper.applyConditions();
    }

    /**
     * Connect uses only the first selected position, while close disconnects every selected
     * position. Every handled item ends the action mode; unknown items return false and leave it
     * open.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.connect: {
                List<Integer> selected = adapter.getSelectedPositions();
                RuleItem ruleItem = adapterItems.get(selected.get(0));
                actionListener.startRuleForConnection(ruleItem.ruleViewItem, ruleItem.ruleViewItem.getId());
                break;
            }
            case R.id.close:
                for (Integer ID : adapter.getSelectedPositions()) {
                    int ruleId = ID;
                    RuleItem ruleItem = adapterItems.get(ruleId);
                    SessionManager.getInstance().disconnectPFSession(ruleItem.ruleViewItem.getId());
                 }
                break;
            case R.id.edit:
                editSelected();
                break;
            case R.id.delete:
                deleteSelected();
                break;
            default:
                return false;
        }
        actionMode.finish();
        return true;
    }

    /**
     * Registered here because the Activity Result API requires launchers to be registered before
     * the fragment is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onWizardResult
        );
    }

    /**
     * Swaps the bottom bar to the contextual menu and tints the status bar; onDestroyActionMode
     * sets it back to transparent.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AvoAnalytics.getEventTracker().sendProfessionalToolsSelected(EventTracker.Screen.PORT_FORWARDING);
        actionModeHelper.onCreateActionMode(mode, menu, 0);
        if (!searchActive) {
            toolbarHelper.setBottomBarCradleOffset(getMenuRes());
        }
        //For color of status bar
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(ThemeHelper.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));
        if (!searchActive) {
            toolbarHelper.updateVisibility();
        }
        return true;
    }

    /**
     * The swipe layout is inflated into the content frame, and the empty layout into its container
     * only when that container exists. The recycler view is set up before the bottom bar because
     * setupActionMode reads the adapter's state.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout contentFrame = view.findViewById(R.id.content_frame);

        View swipableRootView = inflater.inflate(R.layout.swipable_recycler_fragment, contentFrame);
        ViewGroup emptyViewContainer = swipableRootView.findViewById(R.id.empty_view_container);

        if (getEmptyLayoutRes() != 0) {
            if (emptyViewContainer != null) {
                View emptyLayout = inflater.inflate(getEmptyLayoutRes(), emptyViewContainer);
                emptyStateHelper.bindViews(emptyLayout);
                emptyStateHelper.setHintResId(R.string.empty_hint_pfrules);
                emptyStateHelper.setHintTextView(view.findViewById(R.id.search_hint));
            }
        }

        setupRecyclerView(view);
        setupActionMode();

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshStyler.apply(swipeRefreshLayout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        gridController.attachWithDefaultWidth(getActivity(), recyclerView);
        // Tied to the view lifecycle, so the observer goes away with the view rather than the
        // fragment.
        AppStorage.getInstance().getRefreshLiveData().observe(
                getViewLifecycleOwner(), this::updateRefreshing
        );
        return view;
    }

    /**
     * Rebuilds the normal bottom bar unless a search is open, and clears any selection left over
     * so no row stays highlighted after the mode ends.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        actionModeHelper.onDestroyActionMode();
        //For color of status bar
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        if (!searchActive) {
            setupActionMode();
        }
        if (adapter.getSelectedCount() > 0) {
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        gridController.detach();
        super.onDestroyView();
    }

    /**
     * Received only between onResume and onPause, which is when this fragment is registered on the
     * event bus.
     */
    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyEvent event) {
        openNewRuleWizard();
        EventBus.getDefault().post(new SshNavigationDrawerActivity.HotkeysToastEvent(getString(R.string.hotkey_new_rule_toast)));
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Returns false without changes when the bar has no menu, and ends the mode when nothing is
     * selected. While searching it only updates the title. With one rule selected, connect shows
     * when it is inactive, close when it is active, and edit is always shown. With several
     * selected, close shows only if all are active and connect only if none are, and edit is
     * hidden.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        Menu actionMenu = toolbarHelper.getMenu();
        if (actionMenu == null) {
            return false;
        }

        List<Integer> selected = adapter.getSelectedPositions();
        if (selected.size() == 0) {
            actionMode.finish();
            return false;
        }

        // The title is a format string filled with the selection count, e.g. 3 gives the string
        // for three selected.
        actionMode.setTitle(getString(R.string.d_selected, selected.size()));

        if (searchActive) {
            return true;
        }

        actionMenu.setGroupVisible(R.id.menu_group_individual, selected.size() == 1);

        if (selected.size() == 1) {
            if (selected.get(0) >= 0 && selected.get(0) < adapter.getItemCount()) {
                boolean allIsActive = true;
                for (int ID : selected) {
                    int ruleId = ID;
                    if (!allIsActive || !adapterItems.get(ruleId).ruleViewItem.isActive()) {
                        allIsActive = false;
                    }
                }
                actionMenu.setGroupVisible(R.id.menu_group_individual, allIsActive);
                actionMenu.findItem(R.id.close).setVisible(allIsActive);
            }

            RuleItem item = adapterItems.get(selected.get(0));
            boolean isActive = item.ruleViewItem.isActive();
            actionMenu.setGroupVisible(R.id.menu_group_individual, true);
            actionMenu.findItem(R.id.connect).setVisible(!isActive);
            actionMenu.findItem(R.id.close).setVisible(isActive);
            actionMenu.findItem(R.id.edit).setVisible(true);
        } else {

            if (selected.get(0) >= 0 && selected.get(0) < adapter.getItemCount()) {

                boolean allIsActive = true;
                boolean anyIsActive = false;

                for (Integer ID : selected) {
                    int ruleId = ID;
                    if (!allIsActive || !adapterItems.get(ruleId).ruleViewItem.isActive()) {
                        allIsActive = false;
                    } else {
                        allIsActive = true;
                    }
                    if (!anyIsActive && !adapterItems.get(ruleId).ruleViewItem.isActive()) {
                        anyIsActive = false;

                    } else {
                        anyIsActive = true;
                    }
                }

                actionMenu.setGroupVisible(R.id.menu_group_individual, allIsActive);
                actionMenu.findItem(R.id.connect).setVisible(!anyIsActive);
                actionMenu.findItem(R.id.close).setVisible(allIsActive);
            }
            actionMenu.findItem(R.id.edit).setVisible(false);
        }
        return true;
    }

    /**
     * The register here pairs with the unregister in onPause. The reload runs on every resume, so
     * rules changed elsewhere, such as by the wizard, appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        reloadItems();
    }

    /**
     * Pull to refresh triggers a full sync, so it is enabled only when sync is available.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(AppStorage.getInstance().isSyncAvailable());
        }
    }

    /**
     * The first touch outside action mode selects that row and then starts the mode, so the
     * selection is already set when onPrepareActionMode first runs. Later touches go to the toggle
     * logic.
     */
    @Override
    public boolean onItemTouchAt(int position, Point initialTouchPoint, SelectionToggleCallback callback) {
        adapter.setAnimationDuration(300L);
        if (!actionModeHelper.isActive()) {
            adapter.toggleSelection(position);
            callback.onToggle(adapter.isSelected(position), adapter.getAnimationDuration());
            actionModeHelper.start((AppCompatActivity) getActivity(), this);
        } else {
            setOnItemSelectListener(position, callback);
        }
        return true;
    }

    /**
     * Clears in place instead of replacing the list, so the adapter keeps its reference.
     */
    public void setItems(List<PFRuleViewItem> filteredItems) {
        adapterItems.clear();
        addItemsWithHeaders(filteredItems);
    }

    private int getEmptyLayoutRes() {
        return R.layout.port_forwarding_empty_layout;
    }

    /**
     * Expanding sets searchActive and posts false on the event bus, and collapsing posts true.
     * Collapsing also resets the stored query and brings back the action menu if a selection is
     * still active.
     */
    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // A null query is passed because the search has just closed.
                emptyStateHelper.updateVisibility(adapterItems.size() == 0, null);
                query = "";
                searchActive = false;

                EventBus.getDefault().post(new BooleanHolder(true));

                if (actionModeHelper.isActive()) {
                    toolbarHelper.setBottomBarCradleOffset(getMenuRes());
                    onPrepareActionMode(actionModeHelper.getActionMode(), null);
                }
                toolbarHelper.applyConditions();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchActive = true;
                toolbarHelper.updateVisibility();

                EventBus.getDefault().post(new BooleanHolder(false));

                return true;
            }
        };
    }

    /**
     * Typing and submitting are handled the same way, so results update live.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                onQueryChanged(query);
                return true;
            }
        };
    }

    /**
     * Shared by pull to refresh and a successful wizard result.
     */
    private static void syncSessions() {
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    private void onAddClick(View view) {
        openPortForwardingWizard();
    }

    private void openNewRuleWizard() {
        openPortForwardingWizard();
    }

    /**
     * A long press is handled exactly like a touch with no touch point.
     */
    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        return onItemTouchAt(position, null, callback);
    }

    public int getContextMenuRes() {
        return R.menu.pfrules_contextual_menu;
    }

    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return () -> syncSessions();
    }

    @Override
    public int getTitleRes() {
        return R.string.port_forwarding;
    }

    /**
     * Session ids come from the session service, so rules are reloaded once it connects to show
     * their current active state.
     */
    @Subscribe
    public void onSessionStorageServiceConnected(
            SessionManager.OnSessionStorageServiceConnectedEvent event
    ) {
        reloadItems();
    }

    /**
     * Must be set before a rule is started or deleted, because those paths call it without a null
     * check.
     */
    public void setActionListener(PortForwardingManager actionListener) {
        this.actionListener = actionListener;
    }
}
