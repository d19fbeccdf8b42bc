/*
 * Shows one scrollable list of identities, stored SSH keys and multi-keys, and lets the user
 * search it, sort it, select items and act on them. Each reload fills three source lists from the
 * database, filters them by the current query, sorts them by the saved sort type and flattens them
 * into `items`, which the adapter reads directly. Taps are routed by item type: to an external
 * item callback when one is set, to selection toggling while an action mode is active, and
 * otherwise to navigation. The bottom bar doubles as the action-mode menu, and its visibility
 * depends on the search and selection flags kept here. The EventBus subscription lasts only from
 * onResume to onPause.
 */
package identity.select;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.groups.SpacingItemDecoration;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import keymanager.KeyChooserLauncher;
import com.server.auditor.ssh.client.keymanager.SshKeyGenActivity;
import keymanager.SshKeyItem;
import com.server.auditor.ssh.client.keymanager.SshKeyManagerChangeActivity;
import keymanager.SshMultiKeyItem;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import app.zentevel.BooleanHolder;
import app.zentevel.BottomBarFabController;
import app.zentevel.LegacyEmptyStateView;
import app.zentevel.ResponsiveGridController;
import app.sorting2.SortType;
import app.sorting2.SortTypePreference;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;

import fragments.sshkeys.EditBiometricSshKeyFragment;
import fragments.sshkeys.KeyCallback;
import fragments.sshkeys.SshKeyRemover;
import fragments.sshkeys.SshKeysFragment;

import titles.TitleProvider;

import keyexport.KeyExportLauncher;
import keyexport.KeyExporter;

import identity.select.IdentityAndKeyListAdapter.ListItem;

import kotlinx.coroutines.Dispatchers;

import history.ActionModeHolder;

import org.greenrobot.eventbus.EventBus;
import app.util.SearchMenuHelper;
import app.util.SnackbarUtils;
import app.util.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IdentitiesFragment extends Fragment implements TitleProvider,
        ActionMode.Callback, PathGestureListener, InteractListener {

    /**
     * Built in onCreate with reloadData as its callback, so changing the sort reloads the list.
     */
    protected SortTypePreference sortHelper;
    protected RecyclerView recyclerView;

    /**
     * Attached to the recycler view in onCreateView and detached in onDestroyView.
     */
    private final ResponsiveGridController syncHelper = new ResponsiveGridController();
    protected ActionModeHolder actionModeHelper = new ActionModeHolder();
    private final LegacyEmptyStateView emptyViewHelper = new LegacyEmptyStateView();
    protected BottomBarFabController bottomBarHelper = new BottomBarFabController();

    protected IdentityAndKeyListAdapter adapter;
    private MultiSwipeRefreshLayout swipeRefreshLayout;

    /**
     * The flattened rows the adapter shows, as headers followed by their entries; it is the same
     * list object handed to the adapter, so it is always cleared and refilled in place rather than
     * replaced.
     */
    protected List<IdentityAndKeyListAdapter.ListItem> items = new ArrayList<>();
    /**
     * Unfiltered source lists, refilled by the load methods; filtering copies from them and never
     * changes them.
     */
    protected List<Identity> identities = new ArrayList<>();
    protected List<SshKeyItem> storageKeys = new ArrayList<>();
    protected List<SshMultiKeyItem> multiKeys = new ArrayList<>();

    private String identityHeaderTitle;
    private String keysHeaderTitle;
    private String multiKeysHeaderTitle;

    /**
     * The last query typed, reapplied by reloadData so a reload keeps the current filter; cleared
     * when the search view collapses.
     */
    private String searchQuery = "";
    /**
     * True while the search view is expanded; during that time the action mode leaves the bottom
     * bar and its menu alone.
     */
    private boolean searchActive = false;

    private MenuItemImpl searchMenuItem;
    private Toolbar toolbar;

    private IdentityDeleter navigationListener;
    private SshKeyRemover deleteHandler;
    private KeyCallback sectionListener;
    /**
     * When set, taps hand the tapped identity or key to this callback and selection mode can't
     * start.
     */
    private IdentitiesFragment.ItemCallback<Object> itemCallback;

    private ActivityResultLauncher<Intent> exportLauncher;
    private KeyExporter exporter;
    /**
     * The key chosen for export by the latest action-menu click; onExportResult reads it after the
     * file picker returns.
     */
    private SshKeyDBModel pendingKey;

    // ---------------------------------------------------------------------
    // Lifecycles
    // ---------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is looked up in the hosting activity's view tree, so the activity must
        // already have its content view when this fragment is created.
        toolbar = getActivity().findViewById(R.id.toolbar);
        sortHelper = new SortTypePreference(getSortPreferenceKey(), this::reloadData);

        // Activity-result launchers have to be registered while the fragment is being created,
        // before it starts, which is why this happens in onCreate and not when exporting.
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onExportResult);
        exporter = new KeyExporter(Dispatchers.getIO(),
            TermiusApplication.getInstance().getContentResolver(), logging.Logger.INSTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layoutComplex = inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout container2 = layoutComplex.findViewById(R.id.content_frame);
        // The recycler layout is inflated straight into the content frame of the outer grid
        // layout; the outer view is what gets returned.
        View content = inflater.inflate(R.layout.swipable_recycler_fragment, container2);

        ViewGroup emptyViewContainer = content.findViewById(R.id.empty_view_container);
        // The empty-state view is set up only if a layout resource is given and the container
        // exists; a subclass returning 0 gets no empty view.
        if (getEmptyLayoutRes() != 0 && emptyViewContainer != null) {
            View emptyView = inflater.inflate(getEmptyLayoutRes(), emptyViewContainer);
            emptyViewHelper.bindViews(emptyView);
            emptyViewHelper.setHintResId(getEmptyHintRes());
            emptyViewHelper.setHintTextView((TextView) layoutComplex.findViewById(R.id.search_hint));
        }

        // initViews must run first because it creates `adapter` and `recyclerView`, which the
        // bottom bar setup and grid controller use.
        initViews(layoutComplex);
        setupBottomBar();

        swipeRefreshLayout = layoutComplex.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshStyler.apply(swipeRefreshLayout);
        // Only a pull that starts on the recycler view triggers a refresh.
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());

        syncHelper.attachWithDefaultWidth(getActivity(), recyclerView);

        // Observed with the view lifecycle so the observer goes away with the view and never
        // touches a destroyed swipe layout.
        AppStorage.getInstance().getSyncInProgress().observe(getViewLifecycleOwner(),
                this::updateRefreshing);

        return layoutComplex;
    }

    /**
     * Creates the adapter over the shared `items` list and caches the three section header titles
     * used later by the header factories.
     */
    private void initViews(View layoutComplex) {
        recyclerView = layoutComplex.findViewById(R.id.recycler_view);
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        identityHeaderTitle = getString(R.string.identity_header_title);
        keysHeaderTitle = getString(R.string.shh_keys_header_title);
        multiKeysHeaderTitle = getString(R.string.shh_multi_keys_header_title);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, verticalSpacing));
        adapter = new IdentityAndKeyListAdapter(items, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds the bar to the activity and picks its menu from getBottomBarMenuRes, so calling it
     * again after the action mode ends brings the normal keychain menu back.
     */
    protected void setupBottomBar() {
        bottomBarHelper.bindToActivity(requireActivity());
        bottomBarHelper.setBottomBarCradleOffset(getBottomBarMenuRes());

        bottomBarHelper.setMenuItemClickListener(this::onMenuItemSelected);
        bottomBarHelper.setFabClickListener(this::onBottomAction);
        bottomBarHelper.setVisibilityCondition(this::isSearchOrSelecting);
        // The hide condition always returns false, so that condition never hides the bar by
        // itself.
        bottomBarHelper.setHideCondition(IdentitiesFragment::returnFalse);

        setupSearchView();
        updateBottomBarMenu();
    }

    /**
     * The search item exists only in some menus; with no search item, search listeners are simply
     * not installed.
     */
    private void setupSearchView() {
        searchMenuItem = bottomBarHelper.findMenuItem(R.id.search);
        if (searchMenuItem == null) return;

        SearchMenuHelper helper = new SearchMenuHelper(getActivity(), searchMenuItem);
        helper.setup();
        helper.setOnActionExpandListener(createExpandListener());
        helper.setOnQueryTextListener(createQueryListener());
    }

    /**
     * Used as the bar visibility condition: the bar switches mode whenever a search is open or
     * items are being selected.
     */
    private Boolean isSearchOrSelecting() {
        return searchActive || actionModeHelper.isActive();
    }

    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // The flag is set before the visibility update so the bar sees the search as open;
                // the posted false holder tells other subscribers the search has taken over.
                searchActive = true;
                bottomBarHelper.updateVisibility();
                EventBus.getDefault().post(new BooleanHolder(false));
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing clears the query but does not rebuild `items`; the full list comes
                // back on the next reloadData, which filters with the now empty query.
                emptyViewHelper.updateVisibility(items.size() == 0, null);
                searchQuery = "";
                searchActive = false;
                bottomBarHelper.applyConditions();
                EventBus.getDefault().post(new BooleanHolder(true));

                // If a selection was going on under the search, the action-mode menu is put back
                // on the bar and refreshed; the menu argument can be null because
                // onPrepareActionMode reads the bar's menu instead.
                if (actionModeHelper.isActive()) {
                    bottomBarHelper.setBottomBarCradleOffset(getBottomBarMenuRes());
                    onPrepareActionMode(actionModeHelper.getActionMode(), null);
                }

                return true;
            }
        };
    }

    /**
     * Text changes and submits are handled the same way, so the list filters live as the user
     * types.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                onSearchQueryChanged(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                onSearchQueryChanged(s);
                return true;
            }
        };
    }

    /**
     * Stores the query for later reloads, rebuilds `items` from the source lists and redraws the
     * whole list.
     */
    private void onSearchQueryChanged(String query) {
        searchQuery = query;
        filterItems(query);

        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateBottomBarMenu() {
        Menu menu = bottomBarHelper.getMenu();
        sortHelper.checkSortMenuItem(menu);
    }

    protected String getSortPreferenceKey() {
        return "identity_sort_type";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pull-to-refresh is only allowed when sync is enabled, checked again each time the
        // fragment starts.
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(AppStorage.getInstance().isSyncEnabled());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume so edits made on other screens show up when the user
        // comes back.
        reloadData();
        bottomBarHelper.applyConditions(); // onPause hid the bar and FAB
        // Registered on resume and unregistered on pause, so hotkey and refresh events are handled
        // only while this screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        syncHelper.detach();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        bottomBarHelper.hideAll(); // the next screen shows the bar and FAB it uses; onResume shows them again
        super.onPause();
    }

    /**
     * Loads all three sources, then filters and rebuilds with the stored query; the order matters
     * because filtering reads the freshly loaded lists.
     */
    public void reloadData() {
        loadIdentities();
        loadStorageKeys();
        loadMultiKeys();
        filterItems(searchQuery);

        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.ssh_identities;
    }

    protected void loadIdentities() {
        identities.clear();
        identities.addAll(ServiceLocator.getInstance()
                .getIdentityKeyCoordinator()
                .getIdentities());
    }

    protected void loadStorageKeys() {
        storageKeys.clear();

        storageKeys.addAll(ServiceLocator.getInstance()
                .getSshKeyDb()
                .getStorageKeysItemListView());

        SshCertificateDBAdapter sshCertificateDBAdapter = ServiceLocator.getInstance()
                .getSshCertificateDb();

        // The selected flag is reused to mark keys that have at least one certificate; a key with
        // none is left unselected.
        for (SshKeyItem keyItem : storageKeys) {
            keyItem.setSelected(!(sshCertificateDBAdapter.getCertificatesBySshKeyId(keyItem.getKeyId())).isEmpty());
        }
    }

    protected void loadMultiKeys() {
        multiKeys.clear();

        // The saved key order is read as bytes and turned into a string with the platform charset;
        // a null value becomes an empty string, and then no multi-keys are loaded.
        byte[] keysOrderBytes = AppStorage.getInstance().getKeysOrderBytes();
        String keys = new String(keysOrderBytes == null ? new byte[0] :
                keysOrderBytes);

        if (!TextUtils.isEmpty(keys)) {
            multiKeys.addAll(ServiceLocator.getInstance()
                    .getMultiKeyDb()
                    .getItemsForBaseAdapter(keys));
        }
    }

    /**
     * Sections are always laid out multi-keys first, then identities, then keys, whatever the sort
     * type.
     */
    protected void addAllSections(List<Identity> identities,
                                  List<SshKeyItem> storageKeys,
                                  List<SshMultiKeyItem> multiKeys) {
        addMultiKeySection(multiKeys);
        addIdentitySection(identities);
        addKeySection(storageKeys);
    }

    protected void addIdentitySection(List<Identity> identities) {
        // The header is added just before the first entry and then dropped, so an empty section
        // shows no header at all.
        ListItem header = createIdentityHeader();

        for (Identity identity : identities) {
            if (header != null) {
                items.add(header);
                header = null;
            }

            items.add(new ListItem(identity));
        }
    }

    protected void addKeySection(List<SshKeyItem> keys) {
        ListItem header = createKeyHeader();

        for (SshKeyItem key : keys) {
            if (header != null) {
                items.add(header);
                header = null;
            }

            items.add(new ListItem(key));
        }
    }

    protected void addMultiKeySection(List<SshMultiKeyItem> multiKeys) {
        ListItem header = createMultiKeyHeader();

        for (SshMultiKeyItem key : multiKeys) {
            if (header != null) {
                items.add(header);
                header = null;
            }

            items.add(new ListItem(key));
        }
    }

    /**
     * Splits the lowercased query on whitespace and keeps an identity if its title or username
     * contains any one segment, so words are OR-ed. For example, "prod root" keeps an identity
     * titled "Prod web" and one with username "root". Matches are collected segment by segment,
     * and a contains check keeps each identity once.
     */
    protected List<Identity> filterIdentities(String constraint) {
        String[] segments = constraint.trim().split("\\s+");

        List<Identity> filteredList = new ArrayList<>(identities.size());
        // An empty query returns a copy of every identity, without splitting; a query of only
        // spaces still goes on to the loop as one empty segment, which every non-null title or
        // username contains.
        if (constraint.isEmpty()) {
            filteredList.addAll(identities);
            return filteredList;
        }

        for (String segment : segments) {
            for (Identity identity : identities) {
                String title = identity.getTitle();
                String username = identity.getUsername();
                boolean hasTitle = title != null && title.toLowerCase(Locale.ENGLISH).contains(segment);
                boolean hasUsername = username != null && username.toLowerCase(Locale.ENGLISH).contains(segment);
                if ((hasTitle || hasUsername) && !filteredList.contains(identity)) {
                    filteredList.add(identity);
                }
            }
        }

        return filteredList;
    }

    /**
     * Same OR-of-segments matching as for identities, but only the key label is checked; keys with
     * a null label never match a non-empty query.
     */
    protected List<SshKeyItem> filterStorageKeys(String constraint) {
        String[] segments = constraint.trim().split("\\s+");

        List<SshKeyItem> results = new ArrayList<>(storageKeys.size());
        if (constraint.isEmpty()) {
            results.addAll(storageKeys);
            return results;
        }

        for (String segment : segments) {
            for (SshKeyItem key : storageKeys) {
                String label = key.getLabel();
                boolean hasLabel = label != null && label.toLowerCase(Locale.ENGLISH).contains(segment);
                if (hasLabel && !results.contains(key)) {
                    results.add(key);
                }
            }
        }

        return results;
    }

    /**
     * Multi-keys are matched against their displayed footer text, the footer format filled with
     * the key name, so words from the format string match as well as the name.
     */
    protected List<SshMultiKeyItem> filterMultiKeys(String constraint) {
        List<SshMultiKeyItem> filteredMultiKeys = new ArrayList<>(multiKeys.size());

        if (TextUtils.isEmpty(constraint)) {
            filteredMultiKeys.addAll(multiKeys);
        } else {
            String multiKeyFooterFormat = getString(R.string.ssh_multikey_footer);
            String[] segments = constraint.trim().split("\\s+");
            for (String term : segments) {
                for (SshMultiKeyItem key : multiKeys) {
                    String label = String.format(multiKeyFooterFormat, key.getName());
                    if (label.toLowerCase(Locale.ENGLISH).contains(term) && !filteredMultiKeys.contains(key)) {
                        filteredMultiKeys.add(key);
                    }
                }
            }
        }

        return filteredMultiKeys;
    }

    /**
     * The query is lowercased once here; the filter methods lowercase only the candidate text, so
     * they rely on getting a lowercased query.
     */
    protected void filterItems(String constraint) {
        String lowerConstraint = constraint.toLowerCase(Locale.ENGLISH);
        List<Identity> identities = filterIdentities(lowerConstraint);
        List<SshKeyItem> storageKeys = filterStorageKeys(lowerConstraint);
        List<SshMultiKeyItem> multiKeys = filterMultiKeys(lowerConstraint);

        rebuildItems(identities, storageKeys, multiKeys);
        // The original query is passed on so the empty view can show it as the search that gave no
        // results.
        emptyViewHelper.updateVisibility(items.size() == 0,
                constraint);
    }

    // Item types: 0 identity, 1 storage key, 2 multi key, 3 imported key
    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        ListItem item = items.get(position);

        // Any tap collapses an open search before the tap is handled.
        MenuItemImpl searchMenuItem = this.searchMenuItem;
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }

        // In callback mode the tap is only reported: multi-key rows (type 2) and headers send
        // nothing, and the method returns without selecting or navigating.
        if (itemCallback != null) {
            if (item.getItemType() == 0) {
                itemCallback.accept(item.identity);
            }

            if (item.getItemType() == 1) {
                itemCallback.accept(item.key);
            }

            if (item.getItemType() == 3) {
                itemCallback.accept(item.key);
            }

            return;
        }

        if (actionModeHelper.isActive()) {
            toggleSelection(item, position, callback);
            return;
        }

        // Navigation needs both listeners set; if either is missing the tap does nothing.
        if (navigationListener == null || sectionListener == null) return;

        if (item.getItemType() == 0) {
            navigationListener.onItemSelected(item.identity.getId());
        } else if (item.getItemType() == 1) {
            openKeyEdit(item.key.getKeyId());
        } else if (item.getItemType() == 3) {
            openKeyById(item.key.getKeyId(), false);
        } else if (item.getItemType() == 2) {
            sectionListener.onResult(item.multikey);
        }
    }


    /**
     * Multi-key rows can't be toggled here. After each toggle the action mode ends when nothing is
     * left selected, and is otherwise invalidated so onPrepareActionMode updates the title and
     * menu.
     */
    private void toggleSelection(ListItem item, int position, SelectionToggleCallback callback) {
        if (item.getItemType() != 2) {
            // A 300 ms duration gives the selection change an animation; deleteSelected sets 0 to
            // skip it.
            adapter.setDuration(300L);
            adapter.toggleSelection(position);

            callback.onToggle(adapter.isSelected(position),
                    adapter.getDuration());

            int selectionCount = adapter.getSelectedCount();
            if (selectionCount == 0) {
                actionModeHelper.getActionMode().finish();
            } else {
                actionModeHelper.getActionMode().invalidate();
            }
        }
    }

    @Override
    public boolean onItemTouchAt(int position, Point point, SelectionToggleCallback callback) {
        // Returning false in callback mode lets the touch fall through without starting a
        // selection.
        if (itemCallback != null)
            return false;

        adapter.setDuration(300L);
        // The first touch selects its row and starts the action mode; once the mode is active,
        // touches act as ordinary taps, which then toggle selection. This first toggle happens for
        // any row type.
        if (!actionModeHelper.isActive()) {
            adapter.toggleSelection(position);

            callback.onToggle(adapter.isSelected(position),
                    adapter.getDuration());

            actionModeHelper.start((AppCompatActivity) getActivity(), this);
        } else {
            setOnItemSelectListener(position, callback);
        }

        return true;
    }

    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        // A long press runs the same path as a touch, with no touch point.
        return onItemTouchAt(position, null, callback);
    }

    @Override
    public void onInteract(
            EventTracker.KeychainItemLocation location,
            EventTracker.KeychainItem item
    ) {
        trackSelection(location, item);
    }

    /**
     * Counts the rows now shown: identities, keys with a biometric alias and other keys; rows with
     * neither an identity nor a key are not counted. The total sent is the count of non-deleted
     * items from the certificate database.
     */
    private void trackSelection(
            EventTracker.KeychainItemLocation location,
            EventTracker.KeychainItem item
    ) {
        int totalItems = ServiceLocator.getInstance()
                .getSshCertificateDb()
                .getItemsCountWhichNotDeleted();
        int identityCount = 0;
        int sshKeysCount = 0;
        int keycloudKeysCount = 0;
        for (ListItem listItem : items) {
            if (listItem.identity != null)
                identityCount++;
            else if (listItem.key != null && listItem.key.getBiometricAlias() != null)
                keycloudKeysCount++;
            else if (listItem.key != null)
                sshKeysCount++;
        }
        AvoAnalytics.getInstance().trackKeychainItemInteract(keycloudKeysCount, identityCount, sshKeysCount, location, item, totalItems);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        // The first selected position decides the key to export; it is resolved to a database
        // model only when that row is a stored or imported key, and otherwise pendingKey stays
        // null.
        List<Integer> selectedPositions = adapter.getSelectedPositions();

        SshKeyItem selectedKeyItem = null;
        pendingKey = null;
        if (!selectedPositions.isEmpty()) {
            ListItem firstSelectedItem = items.get(selectedPositions.get(0));
            int selectedType = firstSelectedItem.getItemType();
            if (selectedType == 1 || selectedType == 3) {
                selectedKeyItem = firstSelectedItem.key;
                pendingKey = ServiceLocator.getInstance()
                        .getSshKeyDb()
                        .getItemByLocalId(selectedKeyItem.getKeyId());
            }
        }

        switch (menuItem.getItemId()) {
            case R.id.delete:
                deleteSelected();
                break;
            case R.id.edit:
                editSelected();
                break;
            // These cases return without finishing the mode, so the user can keep selecting.
            case R.id.select_identities:
                deselectType(0);
                return true;
            case R.id.select_ssh_keys:
                deselectType(1);
                deselectType(3);
                return true;
            case R.id.clear_selections:
                actionModeHelper.getActionMode().finish();
                return true;
            case R.id.export_via_email:
                if (pendingKey != null) {
                    KeyExportLauncher.exportViaEmail(requireActivity(), pendingKey);
                }
                break;
            case R.id.export_to_file:
                if (pendingKey != null) {
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setTypeAndNormalize("*/*");
                    intent.putExtra(Intent.EXTRA_TITLE, pendingKey.getLabel() + ".pub");
                    exportLauncher.launch(intent);
                }
                break;
            case R.id.export_to_host:
                if (selectedKeyItem != null && pendingKey != null) {
                    KeyExportLauncher.exportToHost(requireActivity(), pendingKey, selectedKeyItem.getKeyId());
                }
                break;

            case R.id.sort_type:
                return true;
            // Both sort choices fall through to default, so they return false and the action mode
            // stays open.
            case R.id.sort_type_by_date:
            case R.id.sort_type_by_name:

                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                }

                sortHelper.onSortMenuItemClick(menuItem.getItemId());
            default:
                return false;
        }

        // Reached only by the delete, edit and export cases, which all end the selection after
        // running.
        mode.finish();
        return true;
    }

    /**
     * Builds two arrays the size of the selection with -1 in unused slots: identity rows put their
     * id in identityIds, and key rows put their list position in keyIds. Keys are handled first
     * because deleteItems looks rows up by position, which must happen before reloadData rebuilds
     * `items`.
     */
    public void deleteSelected() {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.isEmpty()) return;
        adapter.setDuration(0L);
        long[] keyIds = new long[selectedPositions.size()];
        long[] identityIds = new long[selectedPositions.size()];
        for (int i = 0; i < selectedPositions.size(); i++) {
            identityIds[i] = -1;
            keyIds[i] = -1;
            int positionIt = selectedPositions.get(i);
            if (items.get(positionIt).getItemType() == 0)
                identityIds[i] = items.get(positionIt).identity.getId();
            else if (items.get(positionIt).getItemType() == 1 ||
                    items.get(positionIt).getItemType() == 3)
                keyIds[i] = positionIt;
        }
        deleteItems(keyIds);
        navigationListener.deleteItemsWithWarning(getActivity(), identityIds, this);
        reloadData();
    }

    /**
     * Takes list positions and skips -1 entries. A shared key is deleted only if the user may
     * delete shared items; otherwise an alert is shown for it. The listener's onKeyDeleted runs
     * once after the loop whenever an array is passed, even if nothing was deleted.
     */
    private void deleteItems(long[] positions) {
        if (deleteHandler == null)
            return;

        if (positions != null) {
            for (long position : positions) {
                if (position != -1) {
                    SshKeyItem sshKeyItem = items.get((int) position).key;

                    if (sshKeyItem.isShared() && !AppStorage.getInstance().canDeleteSharedItems()) {
                        new MaterialAlertDialogBuilder(getActivity())
                                .setMessage(R.string.delete_shared_item_alert_message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    } else {
                        deleteHandler.confirmDelete(sshKeyItem, false, this);
                    }
                }
            }
            deleteHandler.getListener().onKeyDeleted();
        }
    }

    /**
     * Toggles each unselected row of the given type, so afterwards every row of that type is
     * selected and other selections stay; it does nothing outside action mode.
     */
    private void deselectType(int type) {
        if (!actionModeHelper.isActive()) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == type && !adapter.isSelected(i))
                adapter.toggleSelection(i);
        }
        adapter.notifyDataSetChanged();

        // The overflow menu is closed and the mode invalidated so the count and menu items update.
        actionModeHelper.getActionMode().getMenu().close();
        actionModeHelper.getActionMode().invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result with request code 12 is handled: its data intent is sent on
            // to the key manager activity with the "import" action.
            if (requestCode == 12) {
                data.setClass(getActivity(), SshKeyManagerChangeActivity.class);
                data.setAction("import");
                startActivity(data);
            }
        }
    }

    /**
     * Works only when exactly one row is selected. Imported keys (type 3) open their detail screen
     * with the flag set to true here, while a plain tap on one passes false.
     */
    public void editSelected() {
        List<Integer> items = adapter.getSelectedPositions();
        if (items == null)
            return;
        if (items.size() != 1)
            return;
        ListItem item = this.items.get(items.get(0));

        if (item.getItemType() == 0) {
            navigationListener.onItemSelected((int) item.identity.getId());
        } else if (item.getItemType() == 1) {
            openKeyEdit(item.key.getKeyId());
        } else if (item.getItemType() == 3) {
            openKeyById(item.key.getKeyId(), true);
        }
    }

    private void openKeyById(int keyId, boolean isNewKey) {
        openKeyDetails(ServiceLocator.getInstance()
                .getSshKeyDb()
                .getItemByLocalId(keyId), isNewKey);
    }

    /**
     * The key is passed both as its database model and as its local id.
     */
    private void openKeyEdit(int keyId) {
        SshKeyDBModel keyModel = ServiceLocator.getInstance()
                .getSshKeyDb()
                .getItemByLocalId(keyId);

        Intent intent = new Intent(getActivity(), SshKeyManagerChangeActivity.class);
        intent.setAction("edit");
        intent.putExtra("ssh_key_extra", keyModel);
        intent.putExtra("idOfKeyOfDataBase", keyId);
        startActivity(intent);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeHelper.onDestroyActionMode();
        // The bottom bar is rebuilt only when no search is showing, because a search controls the
        // bar itself.
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Selections are cleared after the bar is rebuilt, and the list is redrawn only when
        // something was still selected.
        if (!searchActive) setupBottomBar();
        if (adapter.getSelectedCount() > 0) {
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AvoAnalytics.getInstance().trackSelectionMode(EventTracker.Screen.KEYCHAIN);
        // The status bar takes a theme color while selecting; onDestroyActionMode sets it back to
        // transparent.
        actionModeHelper.onCreateActionMode(mode, menu, 0);

        // During a search the bar keeps its search state, so only the status bar changes here.
        if (!searchActive) {
            bottomBarHelper.setBottomBarCradleOffset(getBottomBarMenuRes());
        }
        requireActivity().getWindow().setStatusBarColor(
                ThemeHelper.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));

        if (!searchActive) bottomBarHelper.updateVisibility();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Edits the bottom bar's menu rather than the mode's own menu, so it returns false when
        // the bar has no menu yet. The title always shows the selection count, but while searching
        // the menu is left untouched.
        Menu bottomMenu = bottomBarHelper.getMenu();
        if (bottomMenu == null) return false;
        List<Integer> items = adapter.getSelectedPositions();
        mode.setTitle(getString(R.string.d_selected, items.size()));
        if (searchActive) return true;

        bottomMenu.setGroupVisible(R.id.menu_group_individual, true);
        bottomMenu.findItem(R.id.export_to_host).setVisible(true);
        bottomMenu.findItem(R.id.export_to_file).setVisible(true);
        bottomMenu.findItem(R.id.export_via_email).setVisible(true);
        // For one selection, edit is shown and the three export items only for key rows; the index
        // is bounds-checked against the adapter first, and if the check fails the items keep the
        // visibility set above.
        if (items.size() == 1) {
            if (items.get(0) >= 0 && items.get(0) < adapter.getItemCount()) {
                ListItem item = this.items.get(items.get(0));
                boolean onlyKey = item.getItemType() == 1 ||
                        item.getItemType() == 3;
                bottomMenu.findItem(R.id.edit).setVisible(true);
                bottomMenu.findItem(R.id.export_to_host).setVisible(onlyKey);
                bottomMenu.findItem(R.id.export_to_file).setVisible(onlyKey);
                bottomMenu.findItem(R.id.export_via_email).setVisible(onlyKey);
                setDeleteVisible(bottomMenu, !isItemShared(item) ||
                        AppStorage.getInstance().canDeleteSharedItems());
            }
        } else {
            bottomMenu.findItem(R.id.edit).setVisible(false);
            bottomMenu.findItem(R.id.export_to_host).setVisible(false);
            bottomMenu.findItem(R.id.export_to_file).setVisible(false);
            bottomMenu.findItem(R.id.export_via_email).setVisible(false);
            setDeleteVisible(bottomMenu, !anySelectedShared(items) ||
                    AppStorage.getInstance().canDeleteSharedItems());
        }
        boolean clear = items.size() > 0;
        bottomMenu.findItem(R.id.clear_selections).setVisible(clear);
        bottomMenu.findItem(R.id.select_identities).setVisible(true);
        bottomMenu.findItem(R.id.select_ssh_keys).setVisible(true);
        return true;
    }

    void setDeleteVisible(Menu menu, boolean visible) {
        MenuItem deleteMenuItem = menu.findItem(R.id.delete);
        if (deleteMenuItem != null) deleteMenuItem.setVisible(visible);
    }

    /**
     * Always reads the fixed "identity_sort_type" preference, defaulting to the default sort;
     * Enum.valueOf throws IllegalArgumentException if the stored name is not a SortType constant.
     */
    private SortType getSortType() {
        final String sortTypeName = AppStorage.getInstance()
                .getPreferences()
                .getString("identity_sort_type", SortTypePreference.DEFAULT_SORT.name());

        return SortType.valueOf(sortTypeName);
    }

    /**
     * Sorts the filtered lists in place, so the source lists keep their load order; multi-keys are
     * never sorted. Any sort type other than these two leaves both lists in their filtered order.
     */
    public void rebuildItems(List<Identity> identities, List<SshKeyItem> storageKeyItems, List<SshMultiKeyItem> multiKeyItems) {
        items.clear();
        final SortType sortType = getSortType();
        switch (sortType) {
            case ByDate:
                Collections.sort(identities, (o1, o2) -> compareIdentitiesByDate(o1, o2));
                Collections.sort(storageKeyItems, (o1, o2) -> compareKeysByDate(o1, o2));
                break;
            case ByName:
                Collections.sort(identities, (o1, o2) -> compareIdentitiesByName(o1, o2));
                Collections.sort(storageKeyItems, (o1, o2) -> compareKeysByName(o1, o2));
                break;
            default:
                break;
        }
        addAllSections(identities, storageKeyItems, multiKeyItems);
    }

    /**
     * Newest first by id: ids 3, 7, 5 come out as 7, 5, 3. A null on either side counts as equal.
     */
    private static int compareIdentitiesByDate(Identity o1, Identity o2) {
        if (o1 == null || o2 == null) return 0;

        return Long.valueOf(o2.getId()).compareTo(o1.getId());
    }

    private static int compareKeysByDate(SshKeyItem o1, SshKeyItem o2) {
        if (o1 == null || o2 == null) return 0;

        return Integer.valueOf(o2.getKeyId()).compareTo(o1.getKeyId());
    }

    /**
     * Case-insensitive by title with null titles treated as empty, so untitled identities sort
     * first.
     */
    private static int compareIdentitiesByName(Identity o1, Identity o2) {
        if (o1 == null || o2 == null) return 0;

        String title1 = o1.getTitle() == null ? "" : o1.getTitle();
        String title2 = o2.getTitle() == null ? "" : o2.getTitle();
        return title1.compareToIgnoreCase(title2);
    }

    private static int compareKeysByName(SshKeyItem o1, SshKeyItem o2) {
        if (o1 == null || o2 == null) return 0;

        String label1 = o1.getLabel() == null ? "" : o1.getLabel();
        String label2 = o2.getLabel() == null ? "" : o2.getLabel();
        return label1.compareToIgnoreCase(label2);
    }

    /**
     * True as soon as one selected row is shared; an empty list gives false.
     */
    boolean anySelectedShared(List<Integer> selectedItems) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (isItemShared(items.get(selectedItems.get(i))))
                return true;
        }

        return false;
    }

    /**
     * Only identity and stored-key rows can be shared; imported keys, multi-keys and headers
     * always give false.
     */
    boolean isItemShared(ListItem item) {
        switch (item.getItemType()) {
            case 0:
                return item.identity.isShared();
            case 1:
                return item.key.isShared();
            default:
                break;
        }
        return false;
    }

    /**
     * Each of these navigation helpers replaces the content frame and adds the change to the back
     * stack, so Back returns to this list; they return the commit id.
     */
    protected int openNewIdentity() {
        return getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new IdentityFragment())
                .addToBackStack(null)
                .commit();
    }

    private int openKeysFragment() {
        AvoAnalytics.getInstance().trackKeysScreenOpen();
        return getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SshKeysFragment())
                .addToBackStack(null)
                .commit();
    }

    /**
     * The imported flag goes to the fragment's constructor, and the key model goes in as a
     * parcelable argument.
     */
    private int openKeyDetails(SshKeyDBModel sshKeyDBModel, boolean isKeyImported) {
        EditBiometricSshKeyFragment keyFragment = new EditBiometricSshKeyFragment(isKeyImported);

        Bundle args = new Bundle();
        args.putParcelable("ssh_key_extra", sshKeyDBModel);
        keyFragment.setArguments(args);

        return getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, keyFragment)
                .addToBackStack(null)
                .commit();
    }

    protected boolean isSearchDisabled() {
        return false;
    }

    private void openKeyGenActivity() {
        AvoAnalytics.getInstance().trackGenerateKeyOpen();
        startActivity(new Intent(getActivity(), SshKeyGenActivity.class));
    }

    private void openKeyImport() {
        AvoAnalytics.getInstance().trackImportKeyOpen();
        KeyChooserLauncher factory = new KeyChooserLauncher(getActivity(), this);
        factory.launchKeyChooser();
    }

    private void openNewKeyActivity() {
        AvoAnalytics.getInstance().trackNewKeyOpen();
        Intent identityManager = new Intent(getActivity(), SshKeyManagerChangeActivity.class);
        identityManager.setAction("new");
        startActivityForResult(identityManager, 1105);
    }

    /**
     * The hardware-storage preference and the search flag decide what the sheet offers. Each
     * action dismisses the sheet before opening its target.
     */
    private void showKeychainActionSheet() {
        final IdentityActionsDialog dialog =
                new IdentityActionsDialog(
                        AppStorage.getInstance().getPreferences().getBoolean("is_hardware_key_storage_available", false),
                        isSearchDisabled());

        dialog.show(
                requireActivity().getSupportFragmentManager(),
                "KeychainModalActionBottomSheet");
        dialog.setListener(new IdentityActionsDialog.Listener() {
            @Override
            public void onNewIdentity() {
                dialog.dismiss();
                IdentitiesFragment.this.openNewIdentity();
            }

            @Override
            public void onGenerateKey() {
                dialog.dismiss();
                IdentitiesFragment.this.openKeyGenActivity();
            }

            @Override
            public void onImportKey() {
                dialog.dismiss();
                IdentitiesFragment.this.openKeyImport();
            }

            @Override
            public void onOpenKeys() {
                dialog.dismiss();
                IdentitiesFragment.this.openKeysFragment();
            }

            @Override
            public void onNewKey() {
                dialog.dismiss();
                IdentitiesFragment.this.openNewKeyActivity();
            }
        });
    }

    /**
     * Runs only while resumed; opens a new identity and then posts a toast event naming the
     * hotkey.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyEvent e) {
        openNewIdentity();
        EventBus.getDefault().post(new SshNavigationDrawerActivity.HotkeysToastEvent(getString(R.string.hotkey_new_identity_toast)));
    }

    /**
     * Writes the public key of the key chosen at menu time to the document the user picked; a
     * cancel, a missing pending key, no result data or no URI all end the export silently.
     */
    private void onExportResult(ActivityResult result) {
        if (result.getResultCode() != android.app.Activity.RESULT_OK) return;
        SshKeyDBModel keyModel = pendingKey;
        if (keyModel == null) return;
        Intent data = result.getData();
        if (data == null) return;
        Uri uri = data.getData();
        if (uri == null) return;
        exporter.exportPublicKey(keyModel, uri, new KeyExporter.ExportCallback() {
            @Override
            public void onSuccess() {
                showExportSuccess();
            }

            @Override
            public void onFailure() {
                showExportFailed();
            }
        });
    }

    private void showExportFailed() {
        SnackbarUtils.Companion.makeErrorSnackbarFromRes(
                requireActivity(),
                requireView(),
                R.string.toast_export_failed,
                Snackbar.LENGTH_SHORT).show();
    }

    private void showExportSuccess() {
        SnackbarUtils.Companion.makeInfoSnackbarFromRes(
                requireActivity(),
                requireView(),
                R.string.toast_export_sucsses,
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Only turns the spinner off, when sync stops or reports null; it is never turned on from
     * here, since the swipe gesture shows it.
     */
    private void updateRefreshing(Boolean running) {
        if (running == null || !running) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private static void startSync() {
        ServiceLocator.getInstance()
                .getSyncServiceHelperCache()
                .startFullSync();
    }

    private void onBottomAction(View view) {
        showAddMenu();
    }

    private static Boolean returnFalse(Boolean value) {
        return Boolean.FALSE;
    }

    /**
     * Bottom bar menu clicks go through the action-mode handler even outside selection, where the
     * mode may be null; only the delete, edit and export cases end up calling finish on it.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        return onActionItemClicked(actionModeHelper.getActionMode(), item);
    }

    public void setKeyRemover(SshKeyRemover deleteHandler) {
        this.deleteHandler = deleteHandler;
    }

    public void setItemCallback(IdentitiesFragment.ItemCallback<Object> itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setDeleteHandler(IdentityDeleter navListener) {
        navigationListener = navListener;
    }

    public void setMultiKeyListener(KeyCallback sectionListener) {
        this.sectionListener = sectionListener;
    }

    /**
     * The bar shows the selection menu while an action mode is active and the keychain menu
     * otherwise.
     */
    private int getBottomBarMenuRes() {
        if (actionModeHelper.isActive()) {
            return (getMenuRes());
        } else {
            return R.menu.keychain_bottom_app_bar;
        }
    }

    public int getMenuRes() {
        return R.menu.identities_menu;
    }

    /**
     * Pull-to-refresh starts a full sync; updateRefreshing stops the spinner when it ends.
     */
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return IdentitiesFragment::startSync;
    }

    protected int getEmptyLayoutRes() {
        return R.layout.keychain_empty_layout;
    }

    protected int getEmptyHintRes() {
        return R.string.empty_hint_ssh_keychain;
    }

    protected IdentityAndKeyListAdapter.ListItem createIdentityHeader() {
        return new ListItem(identityHeaderTitle);
    }

    protected IdentityAndKeyListAdapter.ListItem createKeyHeader() {
        return new ListItem(keysHeaderTitle);
    }

    protected IdentityAndKeyListAdapter.ListItem createMultiKeyHeader() {
        return new ListItem(multiKeysHeaderTitle);
    }

    protected void showAddMenu() {
        showKeychainActionSheet();
    }

    /**
     * Posting this event reloads the list through onUpdateIdentityEvent, but only while the
     * fragment is resumed.
     */
    public static class RefreshEvent {
    }

    public interface ItemCallback<T> {
        void accept(T item);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onUpdateIdentityEvent(RefreshEvent event) {
        reloadData();
    }
}
