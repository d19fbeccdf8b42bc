/*
 * Runs the header of an SFTP file browser: a host icon and title taken from the session, a search
 * field that filters the file list adapter, and, on tablets, a popup menu. The constructor stores
 * its arguments and then calls setupViews, which reads the session and context through
 * updateHeader. The list adapter comes in later through setListAdapter and must be set before the
 * search field gains focus or is edited. Menu entries carry numeric ids that setupMenuItemListener
 * dispatches to SftpUiListener callbacks or to cd calls on the session. menuMode, sortMode and the
 * paths are pushed in from outside and are read each time the menu opens.
 */
package app.sftp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpUiListener;

import app.dalvorio.SftpHostPicker;

import icons.HostIcons;

import java.io.File;

import sorting.SortType;

import filesystem.FileSystemEntry;

public class SftpHeaderController {

    private Context context;

    private SftpItemAdapter listAdapter;

    private SftpHostPicker headerView;
    private ViewGroup rootView;
    private LinearLayout headerLayout;
    private LinearLayout searchLayout;

    private SftpUiListener sftpCommands;
    private ImageView menuButton;
    private AppCompatImageView menuIcon;

    private BaseSftpManager sftpSession;

    private String workingDirectory;
    private String homePath;
    private String currentPath;
    private String title;

    private SortType sortMode = SortType.Abc_show;
    boolean isTablet = false;
    private int menuMode = 0;

    /**
     * All fields are assigned before setupViews runs, because that call reads sftpSession, context
     * and isTablet at once.
     */
    public SftpHeaderController(
            Context context,
            ViewGroup rootView,
            SftpHostPicker headerView,
            SftpUiListener sftpCommands,
            BaseSftpManager sftpSession) {

        this.isTablet = context.getResources().getBoolean(R.bool.isTablet);
        this.headerView = headerView;
        this.rootView = rootView;
        this.sftpCommands = sftpCommands;
        this.context = context;
        this.sftpSession = sftpSession;
        setupViews();
    }

    private void setTitle(String title) {
        if (title.equals("Acme Device")) {
            title = "Acme Device";
        }
        this.title = title;
        headerView.setHostName(title);
    }

    /**
     * Picks the icon from whichever source is present. With a host id, the stored host's OS model
     * type decides the icon, and the icon is left unchanged if the host is not found. Without a
     * host id, a non-empty bucket name gives the bucket icon, and otherwise a default drawable is
     * used. The title falls back from alias to host, then to bucket name, then to "". For example,
     * with no connection and bucket name "logs", the header shows the bucket icon titled "logs".
     */
    private void updateHeader() {
        Connection connection = sftpSession.getSshConnection();
        String bucketName = sftpSession.getBucketName();

        // A connection without a host id takes the bucket/default branch below, not the repository
        // lookup.
        Long hostId = connection != null ? connection.getHostId() : null;

        if (hostId != null) {
            BaseConnection baseConnection = ServiceLocator.getInstance().getHostDBRepository().getHost(hostId);
            if (baseConnection != null) {
                Drawable drawable = HostIcons.fromOsModelType(
                        baseConnection.getOsModelType()
                ).getDrawable(context);
                headerView.setHostIcon(drawable);
            }
        } else {
            if (!android.text.TextUtils.isEmpty(bucketName)) {
                Drawable drawable = HostIcons.BUCKET.getDrawable(context);
                headerView.setHostIcon(drawable);
            } else {
                Drawable drawable = context.getDrawable(
                        R.drawable.ic_new_circled_android_active
                );
                headerView.setHostIcon(drawable);
            }
        }

        String titleString;
        if (connection != null) {
            if (!android.text.TextUtils.isEmpty(connection.getAlias())) {
                titleString = connection.getAlias();
            } else {
                titleString = connection.getHost();
            }
        } else titleString = !android.text.TextUtils.isEmpty(bucketName) ? bucketName : "";

        setTitle(titleString);
    }

    /**
     * On focus gain, the full list is saved before any typing, since filtering always works from
     * that snapshot. On focus loss, the keyboard is hidden and the filter is undone.
     */
    private void setupSearch() {
        final EditText pathEditText = (EditText) searchLayout.findViewById(R.id.path_editText);
        pathEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (!isFocused) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Clearing the text fires afterTextChanged with "", which every name contains,
                    // so the whole snapshot is shown. resetFilter then restores it again and
                    // notifies the list.
                    pathEditText.getText().clear();
                    listAdapter.resetFilter();
                } else {
                    listAdapter.saveItems();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, 0);
                }
            }
        });
        pathEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the saved snapshot afresh rather than the already narrowed
                // list, so deleting characters widens the results again.
                listAdapter.filterItems(editable.toString());
            }
        });

        ((ImageView) rootView.findViewById(R.id.imageView1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSearch();
            }
        });
    }

    /**
     * Finds both header layouts, fills in the icon and title, and wires the search button. The
     * tablet menu icon is shown and wired only when the resource flag says tablet, and is hidden
     * as GONE otherwise. hideSearch then sets the starting state with the header visible.
     */
    private void setupViews() {
        headerLayout = (LinearLayout) rootView.findViewById(R.id.switch_host_sftp_header_lin_lay);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_sftp_header_lin_lay);

        updateHeader();
        menuButton = (android.widget.ImageView) rootView.findViewById(R.id.buttonActionMenuHeader);
        menuButton.setOnClickListener(o -> {
            onSearchClick(o);
        });
        menuIcon = (AppCompatImageView) rootView.findViewById(R.id.tablets_sftp_menu);
        if (isTablet) {
            menuIcon.setVisibility(View.VISIBLE);
            setupTabletMenu();
        } else {
            menuIcon.setVisibility(View.GONE);
        }

        hideSearch();

        setupSearch();
    }

    /**
     * The directory is stored for the new-directory and copy-path menu actions, and the header is
     * refreshed.
     */
    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
        updateHeader();
    }

    /**
     * Swapping the session re-derives icon and title from the new connection or bucket.
     */
    public void setSftpSession(BaseSftpManager sftpSession) {
        this.sftpSession = sftpSession;
        updateHeader();
    }

    public void showSearch() {
        // INVISIBLE rather than GONE keeps the header's layout space while the search layout is
        // shown.
        headerLayout.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        // Requesting focus triggers the focus listener, which saves the items and shows the
        // keyboard.
        searchLayout.findViewById(R.id.path_editText).requestFocus();
    }

    public void hideSearch() {
        searchLayout.setVisibility(View.INVISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These paths decide whether the Root and Home entries appear and where Home navigates.
     */
    public void setPaths(String cdPath, String home) {
        this.currentPath = cdPath;
        this.homePath = home;
    }

    private void setupTabletMenu() {
        // The popup is rebuilt on every tap, so it always reflects the current menuMode, sortMode,
        // history and paths.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu menu = new PopupMenu(context, view, Gravity.CENTER_HORIZONTAL);
                if (isInSelectionMode()) {
                    // menuMode 1 gives five entries with ids 10, 0, 12, 13 and 11, and any other
                    // non-zero mode gives only ids 10 and 11.
                    if (menuMode == 1) {
                        menu.getMenu().add(0, 10, 0, context.getString(R.string.sftp_send_copy));
                        menu.getMenu().add(0, 0, 0, context.getString(R.string.copy_path_menu));
                        menu.getMenu().add(0, 12, 0, context.getString(R.string.permissions_title));
                        menu.getMenu().add(0, 13, 0, context.getString(R.string.edit));
                        menu.getMenu().add(0, 11, 0, context.getString(R.string.delete));
                    } else {
                        menu.getMenu().add(0, 10, 0, context.getString(R.string.sftp_send_copy));
                        menu.getMenu().add(0, 11, 0, context.getString(R.string.delete));
                    }
                } else {
                    menu.getMenu().add(0, 1, 0, context.getString(R.string.new_dir_menu));
                    // Id 4 is labelled with the order not currently in use, so tapping it switches
                    // to that order.
                    switch (sortMode) {
                        case Abc_show:
                        case Abc_hide: {
                            menu.getMenu().add(0, 4, 0, context.getString(R.string.sort_size_menu));
                            break;
                        }
                        case Size_show:
                        case Size_hide: {
                            menu.getMenu().add(0, 4, 0, context.getString(R.string.sort_alpha_beta_menu));
                            break;
                        }
                    }
                    // Entries 5 and 3 are offered only with a terminal session outside
                    // SshNavigationDrawerActivity; otherwise copy-path (id 0) takes their place.
                    if (sftpSession.getTerminalSession() != null && !(context instanceof SshNavigationDrawerActivity)) {
                        menu.getMenu().add(0, 5, 0, context.getString(R.string.put));
                        menu.getMenu().add(0, 3, 0, context.getString(R.string.script));
                    } else {
                        menu.getMenu().add(0, 0, 0, context.getString(R.string.copy_path_menu));
                    }
                    if (sftpSession.hasBackwardHistory()) {
                        menu.getMenu().add(0, 6, 0, R.string.backward_sftp);
                    }
                    if (sftpSession.hasForwardHistory()) {
                        menu.getMenu().add(0, 7, 0, R.string.forward_sftp);
                    }
                    // With an empty or null current path, neither Root nor Home is offered. For
                    // example, at "/" with home "/home/u", only Home appears.
                    if (!TextUtils.isEmpty(currentPath)) {
                        boolean isRoot = currentPath.equals(File.separator);
                        boolean isHome = currentPath.equals(homePath);

                        if (!isRoot) {
                            menu.getMenu().add(0, 9, 0, R.string.root_sftp);
                        }
                        if (!isHome) {
                            menu.getMenu().add(0, 8, 0, R.string.home_sftp);
                        }
                    }
                }
                menu.show();
                // Attaching the listener after show() still catches clicks, since they arrive
                // after this handler returns.
                setupMenuItemListener(menu);
            }
        });
    }

    private boolean isInSelectionMode() {
        return menuMode != 0;
    }

    private void onSearchClick(View v) {
        showSearch();
    }

    /**
     * Maps item ids to actions and returns true for every id, so each click counts as handled.
     */
    private void setupMenuItemListener(PopupMenu menu) {
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1: {
                        sftpCommands.onPathChosen(workingDirectory);
                        break;
                    }
                    case 2: {
                        showSearch();
                        break;
                    }
                    case 3: {

                        sftpCommands.onNameEntered("");
                        break;
                    }
                    case 4: {
                        // Swaps alphabetical and size ordering while keeping the show/hide half of
                        // the mode, for example Abc_hide becomes Size_hide. The new mode is then
                        // reported to the listener.
                        switch (sortMode) {
                            case Abc_show: {
                                sortMode = SortType.Size_show;
                                break;
                            }
                            case Size_show: {
                                sortMode = SortType.Abc_show;
                                break;
                            }
                            case Abc_hide: {
                                sortMode = SortType.Size_hide;
                                break;
                            }
                            case Size_hide: {
                                sortMode = SortType.Abc_hide;
                                break;
                            }
                        }
                        sftpCommands.onSortChanged(sortMode);
                        break;
                    }
                    case 5: {
                        sftpCommands.onPathEntered("");
                        break;
                    }
                    case 8: {
                        // Navigates to the path last given to setPaths.
                        sftpSession.cd(homePath);
                        break;
                    }
                    case 9: {
                        sftpSession.cd(File.separator);
                        break;
                    }
                    case 7: {
                        sftpSession.cdForward();
                        break;
                    }
                    case 6: {
                        sftpSession.cdBackward();
                        break;
                    }
                    case 0: {
                        // current path with a trailing slash
                        sftpCommands.onFileSelected(new FileSystemEntry(workingDirectory + "/", "", 0L, true, 0));
                        break;
                    }
                    case 10: {
                        sftpCommands.onRefreshRequested();
                        break;
                    }
                    case 13: {
                        sftpCommands.onClose();
                        break;
                    }
                    case 11: {
                        sftpCommands.onCancel();
                        break;
                    }
                    case 12: {
                        sftpCommands.onSelectAll();
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 0 means browsing and any other value means selection. The value is read only when the tablet
     * menu next opens.
     */
    public void setMenuMode(int menuMode) {
        this.menuMode = menuMode;
    }

    /**
     * This changes only the menu label and the next toggle, and does not notify the listener.
     */
    public void setSortMode(SortType sortMode) {
        this.sortMode = sortMode;
    }

    public String getHomePath() {
        return homePath;
    }

    public SftpUiListener getSftpCommands() {
        return sftpCommands;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public BaseSftpManager getSftpSession() {
        return sftpSession;
    }

    public SortType getSortMode() {
        return sortMode;
    }

    public void clearMenuMode() {
        this.menuMode = 0;
    }

    /**
     * Must be called before the search field is focused or edited, since its listeners use this
     * adapter.
     */
    public void setListAdapter(SftpItemAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }
}
