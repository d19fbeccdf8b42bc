/*
 * Runs a two-pane file browser in which each pane (an SftpBrowserFragment) is bound to a
 * ConnectionTarget that holds either a host Connection or an S3 bucket connection. Targets arrive
 * through setConnections, setConnectionList, onConnectionSelected or a pane's host picker.
 * ConnectionHelper then sorts each by type, shows the pane's progress dialog and starts a session
 * through SftpSessionFactory. Every pane has its own SftpConnectionListener, which stores the
 * session on success and returns the pane to host selection on error or disconnect. When the view
 * is built, a refresh is scheduled 500 ms later that reconnects both stored targets. Options-menu
 * actions and their visibility act on the pane on the ViewPager's current page, and openInTerminal
 * hands a cloned connection carrying a startup snippet to the HostActionsHandler.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.groups.HostActionsHandler;
import app.zentevel.BottomBarFabController;
import app.util.ThemeHelper;

import groupconfig.HostNormalizer;
import titles.TitleProvider;
import storage.KeyValueStorage;
import app.ui.base.BaseFragment;
import app.dialogs.ActionDialogHelper;
import ui.pager.SftpPagerAdapter;
import sorting.SortType;
import filesystem.FileSystemEntry;
import app.sftp.view.SftpHeaderController;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpConnectionListener;
import com.server.auditor.ssh.client.sftp.SftpSessionFactory;
import com.server.auditor.ssh.client.sftp.SftpTransferController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state shared by both panes: the two browser fragments, their connection targets and
 * listeners, the session factory, and the pending refresh task. onCreateView creates the panes
 * again each time the view is built, so every reference to a pane has to be read from these fields
 * when it is used, not captured earlier.
 */
public class SftpFragment extends BaseFragment implements TitleProvider {

    /**
     * Null when the inflated layout has no R.id.view_pager. In that case getCurrentPane and
     * getCurrentSftpState return null, and the pane-specific menu actions do nothing.
     */
    protected ViewPager viewPager;
    /**
     * Replaced in onCreateView. Listeners and menu actions resolve the left or right pane through
     * this field and rightFragment at the time they run.
     */
    protected SftpBrowserFragment leftFragment;
    protected SftpBrowserFragment rightFragment;
    /**
     * Holds left then right, in that order. The same list instance goes to the pager adapter and
     * the transfer controller, so clearing and refilling it in onCreateView updates both of them.
     */
    private final List<Fragment> fragments;
    /**
     * A null target means the pane is in host selection, and refreshPanes will not reconnect it.
     */
    protected ConnectionTarget leftConnection;
    protected ConnectionTarget rightConnection;
    /**
     * Set only by openInTerminal, from position 0 (left) or 1 (right).
     */
    protected ConnectionTarget selectedConnection;
    private TabLayout tabLayout;
    /**
     * Stays null when initConnector runs without an activity. refreshPanes and ConnectionHelper
     * call it without checking for null.
     */
    private SftpSessionFactory connector;
    private SftpConnectionListener leftListener;
    private SftpConnectionListener rightListener;
    private HostActionsHandler connectionCallback;
    private BottomBarFabController progressHelper;
    private final ConnectionHelper connectionHelper;
    private final ActionDialogHelper confirmDialog;
    /**
     * The no-argument Handler posts to the looper of the thread that constructs the fragment.
     * scheduleRefresh and onStop use it to run and cancel refreshPanes.
     */
    private Handler handler;
    /**
     * At most one refresh is pending at a time. scheduleRefresh removes the previous task before
     * posting a new one, and refreshPanes clears the field when it runs.
     */
    private Runnable refreshTask;

    /**
     * Starts true and is reported by isActive.
     */
    protected boolean enabled;
    /**
     * Read from R.bool.isTablet in onCreateView. It picks the menu resource and limits the
     * per-pane visibility updates in onPrepareOptionsMenu to phones.
     */
    boolean isTablet;

    public SftpFragment() {
        this.leftFragment = new SftpBrowserFragment();
        this.rightFragment = new SftpBrowserFragment();
        this.fragments = new ArrayList<>(2);
        this.progressHelper = new BottomBarFabController();
        this.connectionHelper = new ConnectionHelper();
        this.confirmDialog = new ActionDialogHelper();
        this.handler = new Handler();
        this.enabled = true;
        this.isTablet = false;
    }

    /**
     * Puts the left pane back into host selection. The session is released and the path reset
     * before the target is cleared, and with a null target a later refreshPanes leaves the pane in
     * host selection.
     */
    private void resetLeft() {
        leftFragment.setHostSelectionMode(true);
        leftFragment.releaseSession();
        leftFragment.resetPath();
        leftConnection = null;
    }

    /**
     * Same as resetLeft, for the right pane and rightConnection.
     */
    private void resetRight() {
        rightFragment.setHostSelectionMode(true);
        rightFragment.releaseSession();
        rightFragment.resetPath();
        rightConnection = null;
    }

    /**
     * A null manager, meaning no pager or no session on the current pane, hides the item.
     * Otherwise the item is shown only while the session has backward history.
     */
    private void updateBackwardItem(Menu optionsMenu, BaseSftpManager manager) {
        MenuItem backwardItem = optionsMenu.findItem(R.id.sftp_backward_item);
        if (backwardItem != null) {
            if (manager == null) {
                backwardItem.setVisible(false);
            } else {
                backwardItem.setVisible(manager.hasBackwardHistory());
            }
        }
    }

    /**
     * Used only when the layout has a second_filesystem_fragment container, that is, side by side
     * with no tabs. Both panes are placed in fixed containers in a single committed transaction.
     */
    private void setupChildFragments() {
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.first_filesystem_fragment, leftFragment);
        fragmentManager.replace(R.id.second_filesystem_fragment, rightFragment);
        fragmentManager.commit();
    }

    /**
     * The item is enabled when any SFTP session id is registered with the global SessionManager,
     * when either pane holds an S3 target, or when either pane's connection has local properties.
     * Its title tint is then applied to match that state.
     */
    private void updateCloseAllItem(Menu optionsMenu) {
        MenuItem closeAllItem = optionsMenu.findItem(R.id.close_all_sftp);
        if (closeAllItem != null) {
            closeAllItem.setEnabled(hasAnySftpSessions() || hasAnyS3() || hasAnyLocalProps());
            ThemeHelper.tintMenuItemTitle(requireContext(), closeAllItem);
        }
    }

    /**
     * The reverse condition of put and script: the path can be copied only when there is no
     * terminal session and the current pane has a session.
     */
    private void updateCopyPathItem(Menu optionsMenu) {
        MenuItem copyPathItem = optionsMenu.findItem(R.id.sftp_copy_path_item);
        if (copyPathItem != null) {
            copyPathItem.setVisible(!hasTerminalSession() && getCurrentSftpState() != null);
        }
    }

    /**
     * Debounces refreshes. Several calls within 500 ms cancel the earlier pending task, so
     * refreshPanes runs once, 500 ms after the last call. Nothing happens if the handler is null.
     */
    private void scheduleRefresh() {
        if (handler == null) {
            return;
        }
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        refreshTask = () -> refreshPanes();
        handler.postDelayed(refreshTask, 500);
    }

    /**
     * Mirrors updateBackwardItem, using the session's forward history.
     */
    private void updateForwardItem(Menu optionsMenu, BaseSftpManager manager) {
        MenuItem forwardItem = optionsMenu.findItem(R.id.sftp_forward_item);
        if (forwardItem != null) {
            if (manager == null) {
                forwardItem.setVisible(false);
            } else {
                forwardItem.setVisible(manager.hasForwardHistory());
            }
        }
    }

    /**
     * Hidden when the current pane is already at its home path, or when the pane has no session.
     */
    private void updateHomeItem(Menu optionsMenu) {
        MenuItem homeItem = optionsMenu.findItem(R.id.sftp_home_item);
        if (homeItem != null) {
            homeItem.setVisible(!isAtHome() && getCurrentSftpState() != null);
        }
    }

    /**
     * Shown only while the current page's pane has a session.
     */
    private void updateNewDirectoryItem(Menu optionsMenu) {
        MenuItem newDirItem = optionsMenu.findItem(R.id.sftp_new_directory_item);
        if (getCurrentSftpState() == null) {
            newDirItem.setVisible(false);
        } else {
            newDirItem.setVisible(true);
        }
    }

    /**
     * Shown only when the current pane's session has a terminal session and the host activity is
     * not SshNavigationDrawerActivity.
     */
    private void updatePutItem(Menu optionsMenu) {
        MenuItem putItem = optionsMenu.findItem(R.id.sftp_put_item);
        if (putItem != null) {
            putItem.setVisible(hasTerminalSession() && getCurrentSftpState() != null);
        }
    }

    /**
     * Hidden at the root path or when the pane has no session. See isAtRoot.
     */
    private void updateRootItem(Menu optionsMenu) {
        MenuItem rootItem = optionsMenu.findItem(R.id.sftp_root_item);
        if (rootItem != null) {
            rootItem.setVisible(!isAtRoot() && getCurrentSftpState() != null);
        }
    }

    private void updateScriptItem(Menu optionsMenu) {
        MenuItem scriptItem = optionsMenu.findItem(R.id.sftp_script_item);
        if (scriptItem != null) {
            scriptItem.setVisible(hasTerminalSession() && getCurrentSftpState() != null);
        }
    }

    /**
     * The title names the mode the next toggle switches to: alphabetic modes get the size title,
     * and size modes get the alphabetic one. The item is then shown only when the current pane has
     * a session.
     */
    private void updateSortItem(Menu optionsMenu) {
        MenuItem sortItem = optionsMenu.findItem(R.id.sftp_sort_item);
        if (sortItem != null) {
            SortType mode = getSortMode();
            switch (mode) {
                case Abc_hide:
                case Abc_show:
                    sortItem.setTitle(getString(R.string.sort_size_menu));
                    break;
                case Size_hide:
                case Size_show:
                    sortItem.setTitle(getString(R.string.sort_alpha_beta_menu));
                    break;
            }
            sortItem.setVisible(getCurrentSftpState() != null);
        }
    }

    /**
     * Steps back through the session's own history. It does nothing without a pager.
     */
    private void navigateBackward() {
        SftpHeaderController presenter = getCurrentPane();
        if (presenter != null) {
            presenter.getSftpSession().cdBackward();
        }
    }

    /**
     * Passes the pane's current working directory to its commands' onPathChosen. The commands
     * object decides what happens with that path.
     */
    private void createNewDirectory() {
        SftpHeaderController presenter = getCurrentPane();
        if (presenter != null) {
            String mCurrentPath = presenter.getWorkingDirectory();
            presenter.getSftpCommands().onPathChosen(mCurrentPath);
        }
    }

    private void navigateForward() {
        SftpHeaderController presenter = getCurrentPane();
        if (presenter != null) {
            presenter.getSftpSession().cdForward();
        }
    }

    private void navigateHome() {
        SftpHeaderController presenter = getCurrentPane();
        if (presenter != null) {
            presenter.getSftpSession().cd(presenter.getHomePath());
        }
    }

    /**
     * Swaps between alphabetic and size ordering while keeping the hidden-files half. Traced:
     * Size_show gives Abc_show, Size_hide gives Abc_hide, Abc_hide gives Size_hide, and Abc_show
     * keeps the initial Size_show. The result is stored on the toolbar presenter and reported to
     * the pane's commands through onSortChanged.
     */
    private void toggleSort() {
        SftpHeaderController presenter = getCurrentPane();
        if (presenter != null) {
            SortType mode = getSortMode();
            SortType newMode = SortType.Size_show;
            switch (mode) {
                case Size_show:
                    newMode = SortType.Abc_show;
                    break;
                case Size_hide:
                    newMode = SortType.Abc_hide;
                    presenter.setSortMode(newMode);
                    break;
                case Abc_show:
                    presenter.setSortMode(newMode);
                    break;
                case Abc_hide:
                    newMode = SortType.Size_hide;
                    presenter.setSortMode(newMode);
                    break;
            }
            presenter.setSortMode(newMode);
            presenter.getSftpCommands().onSortChanged(newMode);
        }
    }

    /**
     * Changes to File.separator, which is "/" on Android, the same value isAtRoot compares
     * against.
     */
    private void navigateRoot() {
        SftpHeaderController s = getCurrentPane();
        if (s != null) {
            s.getSftpSession().cd(File.separator);
        }
    }

    /**
     * Reads the current session once and passes it to the history items. The other updaters look
     * up the current pane again themselves.
     */
    private void updateMenuItems(Menu optionsMenu) {
        BaseSftpManager session = getCurrentSftpState();
        updateBackwardItem(optionsMenu, session);
        updateForwardItem(optionsMenu, session);
        updateNewDirectoryItem(optionsMenu);
        updateCloseAllItem(optionsMenu);
        updateSortItem(optionsMenu);
        updateRootItem(optionsMenu);
        updateHomeItem(optionsMenu);
        updatePutItem(optionsMenu);
        updateScriptItem(optionsMenu);
        updateCopyPathItem(optionsMenu);
    }

    /**
     * Builds an entry from the working directory plus a trailing slash and passes it to
     * onFileSelected. For example, /home/user becomes the entry name /home/user/.
     */
    private void copyPath() {
        SftpHeaderController s = getCurrentPane();
        if (s != null) {
            String workingDirectory = s.getWorkingDirectory();
            FileSystemEntry entry = new FileSystemEntry(workingDirectory + "/", "", 0, true, 0);
            s.getSftpCommands().onFileSelected(entry);
        }
    }

    /**
     * Calls the commands' onPathEntered with an empty string, which is the put action in the menu.
     */
    private void putFile() {
        SftpHeaderController s = getCurrentPane();
        if (s != null) {
            s.getSftpCommands().onPathEntered("");
        }
    }

    /**
     * Calls the commands' onNameEntered with an empty string, which is the script action in the
     * menu.
     */
    private void runScript() {
        SftpHeaderController s = getCurrentPane();
        if (s != null) {
            s.getSftpCommands().onNameEntered("");
        }
    }

    /**
     * Page 0 maps to the left pane and any other page to the right pane. Without a pager, as in
     * the side-by-side layout, there is no current pane and null is returned.
     */
    private SftpHeaderController getCurrentPane() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                return leftFragment.getToolbarPresenter();
            } else {
                return rightFragment.getToolbarPresenter();
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the same page-to-pane mapping as getCurrentPane, but returns the pane's session, which
     * can itself be null.
     */
    private BaseSftpManager getCurrentSftpState() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                return leftFragment.getSftpSession();
            } else {
                return rightFragment.getSftpSession();
            }
        } else {
            return null;
        }
    }

    /**
     * Falls back to Size_show without a pager. In that case updateSortItem shows the alphabetic
     * title.
     */
    private SortType getSortMode() {
        SftpHeaderController presenter = getCurrentPane();
        if (presenter != null) {
            return presenter.getSortMode();
        } else {
            return SortType.Size_show;
        }
    }

    /**
     * Turns a transfer command into a short title made of the verb and the last path segment.
     * Example: "get /var/log/syslog; exit" first loses "; exit", then splits into "get" and the
     * parts "", "var", "log", "syslog", and returns "get syslog". A trailing slash is dropped by
     * split, so "/var/log/" yields "log". The command needs at least two space-separated tokens,
     * or the index [1] throws.
     */
    private String buildSftpTitle(String command) {
        command = command.replace("; exit", "");
        String transferType = command.split(" ")[0];
        String[] pathParts = command.split(" ")[1].split("/");
        return transferType + " " + pathParts[pathParts.length - 1];
    }

    /**
     * Leaves connector null when the fragment is not attached to an activity.
     */
    private void initConnector() {
        if (getActivity() != null) {
            connector = new SftpSessionFactory(getActivity());
        }
    }

    /**
     * True only when the left target is a host connection that has local properties. An S3 target
     * has a null connection and gives false.
     */
    private boolean hasLeftLocalProps() {
        return leftConnection != null && leftConnection.getConnection() != null && leftConnection.getConnection().getLocalProperties() != null;
    }

    /**
     * Compares the session's mCurrentPath with the presenter's home path. A null or empty path
     * counts as not at home, so the home item stays visible while a session exists.
     */
    private boolean isAtHome() {
        SftpHeaderController pane = getCurrentPane();
        if (pane != null) {
            BaseSftpManager session = pane.getSftpSession();
            String path = session.mCurrentPath;
            if (!TextUtils.isEmpty(path)) {
                return path.equals(pane.getHomePath());
            }
        }
        return false;
    }

    /**
     * Compares the path with File.separator. An empty path counts as not at root.
     */
    private boolean isAtRoot() {
        SftpHeaderController h = getCurrentPane();
        if (h != null) {
            BaseSftpManager m = h.getSftpSession();
            String cpath = m.mCurrentPath;
            if (!TextUtils.isEmpty(cpath)) {
                return cpath.equals(File.separator);
            }
        }
        return false;
    }

    private boolean hasRightLocalProps() {
        return rightConnection != null && rightConnection.getConnection() != null && rightConnection.getConnection().getLocalProperties() != null;
    }

    /**
     * Requires a current pane whose session has a terminal session, and a host activity other than
     * SshNavigationDrawerActivity. requireActivity throws if the fragment is detached.
     */
    private boolean hasTerminalSession() {
        SftpHeaderController presenter = getCurrentPane();
        return presenter != null && presenter.getSftpSession().getTerminalSession() != null
                && !(requireActivity() instanceof SshNavigationDrawerActivity);
    }

    /**
     * Runs 500 ms after scheduling. It returns early if the fragment is no longer added, and
     * clears refreshTask so onStop has nothing left to cancel. For each side, a host connection
     * takes precedence. Otherwise an S3 target is reconnected, but only when stored credentials
     * exist (hasS3Credentials). Any other state leaves the pane in host selection. connectPane is
     * called with isResultNeeded false here.
     */
    private void refreshPanes() {
        if (!isAdded()) return;

        refreshTask = null;

        if (leftConnection != null && leftConnection.getConnection() != null && leftListener != null) {
            leftFragment.setHostSelectionMode(false);
            connectionHelper.connectPane(leftFragment, leftConnection.getConnection(), false);
            connector.connect(leftConnection.getConnection(), leftConnection.getConnection().getId(), leftListener);
        } else if (leftConnection != null && leftConnection.getS3Connection() != null && leftListener != null && leftConnection.hasS3Credentials()) {
            leftFragment.setHostSelectionMode(false);
            connectionHelper.connectPane(leftFragment, new HostBucketWrapper(leftConnection.getS3Connection()), false);
            connector.connectS3(leftConnection.getS3Connection().getAWSCredentials(), leftConnection.getS3Connection().getBucket(), leftConnection.getS3Connection().getRegionName(), leftListener);
        } else {
            leftFragment.setHostSelectionMode(true);
        }

        if (rightConnection != null && rightConnection.getConnection() != null && rightListener != null) {
            rightFragment.setHostSelectionMode(false);
            connectionHelper.connectPane(rightFragment, rightConnection.getConnection(), false);
            connector.connect(rightConnection.getConnection(), rightConnection.getConnection().getId(), rightListener);
        } else if (rightConnection != null && rightConnection.getS3Connection() != null && rightListener != null && rightConnection.hasS3Credentials()) {
            rightFragment.setHostSelectionMode(false);
            connectionHelper.connectPane(rightFragment, new HostBucketWrapper(rightConnection.getS3Connection()), false);
            connector.connectS3(rightConnection.getS3Connection().getAWSCredentials(), rightConnection.getS3Connection().getBucket(), rightConnection.getS3Connection().getRegionName(), rightListener);
        } else {
            rightFragment.setHostSelectionMode(true);
        }
    }

    /**
     * Acts only on the dialog's positive button. For each pane it rewrites the hidden-files mode
     * to match the "show_hidden_settings" preference, which defaults to true, while keeping alpha
     * or size ordering. With the preference on, Size_hide becomes Size_show, Abc_hide falls to the
     * Abc_show default, and show modes are kept. With it off, Abc_show becomes Abc_hide, Size_show
     * becomes Size_hide, and hide modes are kept. The casts rely on fragments holding only
     * SftpBrowserFragment instances, which onCreateView ensures.
     */
    private void applySortPreference(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SharedPreferences sharedPreferences = AppStorage.getInstance().getPreferences();
            for (Fragment fr : fragments) {
                SortType sortType = SortType.Abc_show;
                if (sharedPreferences.getBoolean("show_hidden_settings", true)) {
                    switch (((SftpBrowserFragment) fr).getHiddenFilesMode()) {
                        case Size_hide:
                            sortType = SortType.Size_show;
                            break;
                        case Abc_show:
                        case Size_show:
                            sortType = ((SftpBrowserFragment) fr).getHiddenFilesMode();
                            break;
                    }
                } else {
                    switch (((SftpBrowserFragment) fr).getHiddenFilesMode()) {
                        case Abc_hide:
                        case Size_hide:
                            sortType = ((SftpBrowserFragment) fr).getHiddenFilesMode();
                            break;
                        case Abc_show:
                            sortType = SortType.Abc_hide;
                            break;
                        case Size_show:
                            sortType = SortType.Size_hide;
                            break;
                    }
                }
                ((SftpBrowserFragment) fr).setHiddenFilesMode(sortType);
            }
        }
    }

    /**
     * Resets every tab title to the host-selection text, then resets both panes.
     */
    private void resetPanels() {
        if (tabLayout != null) {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setText(getString(R.string.sftp_host_select_title));
                }
            }
        }

        resetLeft();
        resetRight();
    }

    /**
     * The target is stored before dispatching. A fragment that is neither current pane stores
     * nothing but is still dispatched. For host connections, bindConnection then stores a new
     * target for the same connection again.
     */
    public void onConnectionSelected(SftpBrowserFragment fragment, Connection connection) {
        if (fragment.equals(leftFragment)) {
            leftConnection = new ConnectionTarget(connection);
        } else if (fragment.equals(rightFragment)) {
            rightConnection = new ConnectionTarget(connection);
        }
        connectionHelper.handleConnectionType(connection, fragment);
    }

    /**
     * Left gets the given connection and right gets the factory's LOCAL_CONNECTION. Both are
     * picked up by the next refreshPanes.
     */
    public void setConnections(Connection connection) {
        leftConnection = new ConnectionTarget(connection);
        rightConnection = new ConnectionTarget(SftpSessionFactory.LOCAL_CONNECTION);
    }

    /**
     * Once the left target holds a host connection, each later element overwrites the right
     * target, so only the last element stays there. Example: with an empty left, the list A, B, C
     * gives left A and right C. An element with a null URI is stored as LOCAL_CONNECTION instead
     * of itself.
     */
    public void setConnectionList(List<Connection> connectionList) {
        for (Connection connection : connectionList) {
            if (leftConnection != null && leftConnection.getConnection() != null) {
                if (connection.getUri() == null) {
                    rightConnection = new ConnectionTarget(SftpSessionFactory.LOCAL_CONNECTION);
                } else {
                    rightConnection = new ConnectionTarget(connection);
                }
            } else {
                if (connection.getUri() == null) {
                    leftConnection = new ConnectionTarget(SftpSessionFactory.LOCAL_CONNECTION);
                } else {
                    leftConnection = new ConnectionTarget(connection);
                }
            }
        }
    }

    /**
     * Any position other than 0 or 1 keeps the previous selectedConnection. A null
     * selectedConnection, or an S3 target whose connection is null, throws on the next lines.
     */
    public void openInTerminal(String command, int position) {

        switch (position) {
            case 0:
                selectedConnection = leftConnection;
                break;
            case 1:
                selectedConnection = rightConnection;
                break;
        }
        Connection currentConnection = selectedConnection.getConnection();
        ActiveConnection connection = null;
        // Prefers an active terminal connection with the same host id as the pane's connection. If
        // none is found, the pane's own connection is cloned instead.
        for (ActiveConnection activeConnection : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (activeConnection.getHostId() != null && activeConnection.getHostId().equals(currentConnection.getId())) {
                connection = activeConnection;
                break;
            }
        }
        Connection clearConnection = connection != null ? connection.cloneConnection() : currentConnection.cloneConnection();
        // The clone's UUID is cleared and it carries a startup snippet, an SFTP title and the SFTP
        // edit flag. The snippet is attached only when the clone has SSH properties.
        clearConnection.setUUID(null);
        SnippetItem item = new SnippetItem(command, -1L);
        if (clearConnection.getSshProperties() != null) clearConnection.getSshProperties().setStartupSnippet(item);
        clearConnection.setSftpCommand(buildSftpTitle(command));
        clearConnection.setSftpEdit(true);

        // Without a callback set through setCallback, the prepared connection is built but not
        // opened.
        if (connectionCallback != null) {
            connectionCallback.connectOrDisconnect(clearConnection, clearConnection.getId());
        }
    }

    /**
     * Binds the FAB controller to the current activity and hides all of its elements.
     * requireActivity throws if the fragment is detached.
     */
    protected void setupWindowHelper() {
        progressHelper.bindToActivity(requireActivity());
        progressHelper.hideAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected are
        // called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The menu resource depends on isTablet, which onCreateView reads from resources.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isTablet) {
            inflater.inflate(R.menu.sftp_menu_tablets, menu);
        } else {
            inflater.inflate(R.menu.sftp_menu, menu);
        }
    }


    /**
     * The order matters. Both panes must be assigned before createListener runs, because each
     * listener records its side by comparing with leftFragment. The fragments list must also be
     * filled before it goes to the transfer controller and the pager adapter. The refresh is
     * scheduled before initConnector, but it runs 500 ms later, by which time connector is set if
     * an activity exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isTablet = requireContext().getResources().getBoolean(R.bool.isTablet);
        fragments.clear();
        leftFragment = new SftpBrowserFragment();
        leftFragment.setScriptEditingEnabled(shouldShowTabs());
        rightFragment = new SftpBrowserFragment();
        rightFragment.setScriptEditingEnabled(shouldShowTabs());
        leftListener = connectionHelper.createListener(leftFragment);
        rightListener = connectionHelper.createListener(rightFragment);
        connectionHelper.setHostPicker(leftFragment);
        connectionHelper.setHostPicker(rightFragment);

        SftpTransferController transferController = new SftpTransferController(this);
        leftFragment.setTransferController(transferController);
        rightFragment.setTransferController(transferController);
        fragments.add(leftFragment);
        fragments.add(rightFragment);
        transferController.setFragments(fragments);
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        if (shouldShowTabs()) {
            view = inflater.inflate(R.layout.sftp_view_pager_fragment, container, false);
        } else {
            view = inflater.inflate(R.layout.sftp_fragment, container, false);
        }
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        if (viewPager != null) {
            viewPager.setSaveEnabled(false); //disable state saving behavior
            addPageChangeListener(viewPager);
            SftpPagerAdapter pagerAdapter = new SftpPagerAdapter(getChildFragmentManager());
            pagerAdapter.setFragments(fragments);

            viewPager.setAdapter(pagerAdapter);

            // Tabs are attached to the activity's tabLayout on phones, or whenever shouldShowTabs
            // is true. On tablets without tabs, tabLayout stays null, and resetPanels and
            // onConnected skip their tab work.
            if (!getResources().getBoolean(R.bool.isTablet) || shouldShowTabs()) {
                tabLayout = ((TabLayout) getActivity().findViewById(R.id.tabLayout));
                tabLayout.setupWithViewPager(viewPager);
            }
        }

        // Only the side-by-side layout has this container, and only then are both panes placed
        // directly.
        if (view.findViewById(R.id.second_filesystem_fragment) != null) {
            setupChildFragments();
        }
        startRefreshTask();
        initConnector();
        setupWindowHelper();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every id listed here returns true after its action. Unknown ids go to the superclass.
        switch (id) {
            case R.id.sftp_preferences: {
                showPreferences();
                break;
            }
            case R.id.sftp_backward_item: {
                navigateBackward();
                break;
            }
            case R.id.sftp_new_directory_item: {
                createNewDirectory();
                break;
            }
            case R.id.sftp_forward_item: {
                navigateForward();
                break;
            }
            case R.id.sftp_home_item: {
                navigateHome();
                break;
            }
            // Disconnects all SFTP sessions known to the global SessionManager, not only this
            // screen's, and then resets both panes and tab titles.
            case R.id.close_all_sftp: {
                SessionManager.getInstance().disconnectAllSftpSessions();
                resetAll();
                break;
            }
            case R.id.sftp_sort_item: {
                toggleSort();
                break;
            }
            case R.id.sftp_root_item: {
                navigateRoot();
                break;
            }
            case R.id.sftp_put_item: {
                putFile();
                break;
            }
            case R.id.sftp_script_item: {
                runScript();
                break;
            }
            case R.id.sftp_copy_path_item: {
                copyPath();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);

        }

        return true;
    }

    /**
     * On tablets the inflated menu is left as is. Per-pane visibility is recomputed only on
     * phones.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!isTablet) {
            updateMenuItems(menu);
        }
    }

    /**
     * On phones the activity's shared tabLayout is shown while this fragment is started. onStop
     * hides it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels a refresh that has not run yet, so one posted shortly before stopping does not fire.
     * refreshTask itself is not cleared here, and scheduleRefresh replaces it anyway.
     */
    @Override
    public void onStop() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        super.onStop();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }
    }

    /**
     * A pane's session failed: its progress closes, the error is shown with the host, and the
     * pane goes back to host selection.
     */
    public void onBrowserError(SftpBrowserFragment fragment, Connection connection) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            fragment.dismissProgressDialog();
            // With no connection, or a connection without a host, the generic error text is shown.
            String host = connection != null ? connection.getHost() : null;
            String message = host != null ? getString(R.string.sftp_session_error_host, host) : getString(R.string.sftp_session_error);
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            if (fragment.equals(leftFragment)) {
                resetLeft();
            } else if (fragment.equals(rightFragment)) {
                resetRight();
            }
        });
    }

    /** The delete key asks to delete the selection of either pane. */
    public void onDeleteKeyPressed() {
        if (leftFragment != null) {
            leftFragment.deleteSelected();
        }
        if (rightFragment != null) {
            rightFragment.deleteSelected();
        }
    }

    /** After a terminal was asked for, the pane shows loading while this screen is still shown. */
    public boolean shouldShowLoading() {
        return isVisible();
    }

    /**
     * With a pager, returns canNavigateUpPhone of the pane on the current page. Without one,
     * returns true only if both panes return true, and the right pane is asked only when the left
     * one returns true.
     */
    public boolean isAnyPaneBusy() {
        boolean leftPaneIdle;
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                leftPaneIdle = leftFragment.canNavigateUpPhone();

            } else {
                leftPaneIdle = rightFragment.canNavigateUpPhone();
            }
        } else {
            leftPaneIdle = (leftFragment.canNavigateUpPhone());
            if (leftPaneIdle) {
                leftPaneIdle = (rightFragment.canNavigateUpPhone());
            }
        }
        return leftPaneIdle;
    }

    /**
     * Same structure as isAnyPaneBusy, but uses canNavigateUp.
     */
    public boolean isAnyPaneIdle() {
        boolean idle;
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                idle = leftFragment.canNavigateUp();

            } else {
                idle = rightFragment.canNavigateUp();
            }
        } else {
            idle = (leftFragment.canNavigateUp());
            if (idle) {
                idle = (rightFragment.canNavigateUp());
            }
        }
        return idle;
    }

    /**
     * Compares by host id, so hostId must not be null. S3 targets have a null connection and are
     * never reset here.
     */
    public void onHostRemoved(Long hostId) {
        if (leftConnection != null && leftConnection.connection != null && hostId.equals(leftConnection.connection.getHostId())) {
            resetLeft();
        }
        if (rightConnection != null && rightConnection.connection != null && hostId.equals(rightConnection.connection.getHostId())) {
            resetRight();
        }
    }

    /**
     * Used from onCreateView. It posts the first refresh through the debounced scheduler.
     */
    private void startRefreshTask() {
        scheduleRefresh();
    }

    /**
     * Any scroll-state change, such as the start or end of a swipe, dismisses the host pickers of
     * both panes, so a picker does not stay open while the pages change.
     */
    private void addPageChangeListener(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (leftFragment != null) {
                    leftFragment.dismissHostPicker();
                }
                if (rightFragment != null) {
                    rightFragment.dismissHostPicker();
                }
            }


            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private boolean hasLeftS3() {
        return leftConnection != null && leftConnection.getS3Connection() != null;
    }

    private boolean hasRightS3() {
        return rightConnection != null && rightConnection.getS3Connection() != null;
    }

    private boolean hasAnyLocalProps() {
        return hasLeftLocalProps() || hasRightLocalProps();
    }

    /**
     * Counts sessions registered in the global SessionManager, which can include sessions that are
     * not shown in these panes.
     */
    private boolean hasAnySftpSessions() {
        return SessionManager.getInstance().getSFTPSessionIds().size() > 0;
    }

    /**
     * True when either target holds an S3 connection, whether or not a session exists.
     */
    private boolean hasAnyS3() {
        return hasLeftS3() || hasRightS3();
    }

    /**
     * Receives the connection built by openInTerminal. Without it, openInTerminal prepares but
     * does not open anything.
     */
    public void setCallback(HostActionsHandler callback) {
        this.connectionCallback = callback;
    }

    /**
     * The dialog's button result is passed to applySortPreference, which acts only on the positive
     * button.
     */
    public void showPreferences() {
        confirmDialog.show(getActivity(), (dialog, which) -> applySortPreference(dialog, which));
    }

    /**
     * Returns false here. Being protected, it can be overridden to select the pager layout and to
     * turn on script editing in both panes.
     */
    protected boolean shouldShowTabs() {
        return false;
    }

    public boolean isActive() {
        return enabled;
    }

    @Override
    public int getTitleRes() {
        return R.string.sftp_label;
    }

    public void resetAll() {
        resetPanels();
    }

    /**
     * Each constructor sets one of the two fields and nulls the other. refreshPanes checks the
     * host connection first.
     */
    public static class ConnectionTarget {
        private Connection connection;
        private S3Connection s3Connection;

        /**
         * Reads two stored byte values, each defaulting to an empty array, and turns them into
         * strings. It returns true only when both are non-empty. The instance's own s3Connection
         * is not consulted.
         */
        public boolean hasS3Credentials() {
            KeyValueStorage storage = AppStorage.getInstance().getKeyValueStorage();
            String accessKey = new String(storage.getBytes("613537C447A8182B3109229DB0C8", new byte[]{}));
            String secretKey = new String(storage.getBytes("61CEEB4A59130A82D768BC147474", new byte[]{}));
            return !(TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey));
        }

        public ConnectionTarget(Connection connection) {
            s3Connection = null;
            this.connection = connection;
        }

        public ConnectionTarget(S3Connection connection) {
            this.connection = null;
            s3Connection = connection;
        }

        public S3Connection getS3Connection() {
            return s3Connection;
        }

        public Connection getConnection() {
            return connection;
        }
    }

    /**
     * Carries the fields needed to open a bucket: access key, secret key, bucket and region.
     */
    public static class S3Connection implements Parcelable {

        private String mAccessKey;
        private String mSecretKey;
        private Bucket mBucket;
        private String mRegionName;

        public S3Connection(String accessKey, String secretKey, Bucket bucket, String region) {
            mBucket = bucket;
            mRegionName = region;
            mAccessKey = accessKey;
            mSecretKey = secretKey;
        }

        /**
         * Rebuilds an instance from a parcel through the protected Parcel constructor.
         */
        public static final Creator<S3Connection> CREATOR = new Creator<S3Connection>() {
            @Override
            public S3Connection createFromParcel(Parcel in) {
                return new S3Connection(in);
            }

            @Override
            public S3Connection[] newArray(int size) {
                return new S3Connection[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (access key, secret key, bucket as Serializable, region) must match the
         * read order in the Parcel constructor, or fields are read into the wrong slots.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mAccessKey);
            parcel.writeString(mSecretKey);
            parcel.writeSerializable(mBucket);
            parcel.writeString(mRegionName);

        }

        protected S3Connection(Parcel in) {
            mAccessKey = in.readString();
            mSecretKey = in.readString();
            mBucket = (Bucket) in.readSerializable();
            mRegionName = in.readString();
        }

        /**
         * A new credentials object is built from the stored keys on every call.
         */
        public BasicAWSCredentials getAWSCredentials() {
            return new BasicAWSCredentials(mAccessKey, mSecretKey);
        }

        public Bucket getBucket() {
            return mBucket;
        }

        public String getRegionName() {
            return mRegionName;
        }

        /**
         * Replaces only the bucket. The keys and region stay as they were.
         */
        public void setBucket(Bucket bucket) {
            mBucket = bucket;
        }
    }

    /**
     * An inner class, so it reads and writes the outer fragment's targets, listeners and connector
     * directly. connection and rightSessionConnection keep the SSH connection of the last session
     * that onConnected stored for the left and right pane.
     */
    private class ConnectionHelper {

        private Connection connection;
        private Connection rightSessionConnection;

        /**
         * When host selection is needed, the progress dialog is shown with isResultNeeded true.
         * The target is then stored and a connect is started with that side's listener. Any
         * fragment other than the current left pane is treated as the right pane.
         */
        private void bindConnection(SftpBrowserFragment fragment, Connection connection, boolean isHostSelectionNeeded) {
            if (isHostSelectionNeeded) {
                connectPane(fragment, connection, true);
            }
            if (fragment.equals(leftFragment)) {
                SftpFragment.this.leftConnection = new ConnectionTarget(connection);
                connector.connect(connection, connection.getId(), leftListener);
            } else {
                SftpFragment.this.rightConnection = new ConnectionTarget(connection);
                connector.connect(connection, connection.getId(), rightListener);
            }
        }

        /**
         * A null host means the picker was left without a choice, so the toolbar's working
         * directory is set back to the pane's current path. Otherwise the host is dispatched like
         * a selected connection.
         */
        private void onHostResolved(SftpBrowserFragment fragment, Host host) {
            if (host == null) {
                fragment.getToolbarPresenter().setWorkingDirectory(fragment.getCurrentPath());
            } else {
                handleConnectionType(host, fragment);
            }
        }

        /**
         * Disconnects the half-open session first (one still logging in loses its listener, so it
         * reports nothing), then sends the cancel message through that pane's listener, which
         * resets only that pane.
         */
        private void onAuthCanceled(Connection connection, SftpBrowserFragment fragment) {
            // The session is looked up by the connection id narrowed to int.
            FileSystemSession session = SessionManager.getInstance().getLibTermiusSftpSession((int) connection.getId());
            if (session != null && !session.isConnected()) {
                session.setOnSessionStateChangedListener(null);
            }
            SessionManager.getInstance().disconnectSftpSession(connection.getId(), true);
            String toastMessage = getString(R.string.toast_auth_canceled);
            if (fragment.equals(leftFragment)) {
                leftListener.onError(toastMessage);
            } else {
                rightListener.onError(toastMessage);
            }
        }

        /**
         * Shows the pane's progress dialog with the connection URI and id, where cancelling calls
         * onAuthCanceled for this connection and pane. It also empties the pane's listing so the
         * previous entries are not shown while connecting.
         */
        private void connectPane(SftpBrowserFragment fragment, Connection connection, boolean isResultNeeded) {
            fragment.showProgressDialog(connection.getUri(), connection.getId(), () -> onAuthCanceled(connection, fragment), isResultNeeded);
            fragment.setEntries(new ArrayList<>());
        }

        /**
         * The wrapper is used as the connection for the progress dialog. The stored target keeps
         * only its S3Connection, so a later refreshPanes reconnects through the S3 branch, subject
         * to stored credentials.
         */
        private void bindS3Pane(HostBucketWrapper wrapper, SftpBrowserFragment fragment) {
            connectPane(fragment, wrapper, true);

            if (fragment.equals(leftFragment)) {
                SftpFragment.this.leftConnection = new ConnectionTarget(wrapper.getS3Connection());
                connector.connectS3(wrapper.getS3Connection().getAWSCredentials(), wrapper.getS3Connection().getBucket(), wrapper.getS3Connection().getRegionName(), leftListener);
            } else {
                SftpFragment.this.rightConnection = new ConnectionTarget(wrapper.getS3Connection());
                connector.connectS3(wrapper.getS3Connection().getAWSCredentials(), wrapper.getS3Connection().getBucket(), wrapper.getS3Connection().getRegionName(), rightListener);
            }
        }

        /**
         * A Host is normalized before its type is read. Local connections start without a progress
         * dialog, while ssh and both_ssh_telnet start with one. The none type starts a session
         * only for a HostBucketWrapper, and other cases fall through the switch without doing
         * anything.
         */
        private void handleConnectionType(Connection connection, SftpBrowserFragment fragment) {
            if (connection instanceof Host) {
                HostNormalizer.normalize((Host) connection);
            }
            switch (connection.getType()) {
                case local:
                    bindConnection(fragment, connection, false);
                    break;
                case ssh:
                case both_ssh_telnet:
                    bindConnection(fragment, connection, true);
                    break;
                case none:
                    if (connection instanceof HostBucketWrapper) {
                        bindS3Pane((HostBucketWrapper) connection, fragment);
                    }
            }

        }

        /**
         * Listener callbacks are posted to the UI thread and dropped when there is no activity. An
         * error and a disconnect both dismiss progress and return the pane of the listener's side,
         * as it is now, to host selection: the panes are made anew with the view, while a session's
         * failure and disconnect still come to the listener of its first connect.
         */
        private SftpConnectionListener createListener(final SftpBrowserFragment fragment) {
            // The side is fixed when the listener is created. In onCreateView, leftFragment has
            // already been reassigned when this runs.
            final boolean left = fragment.equals(leftFragment);
            return new SftpConnectionListener() {
                @Override
                public void onError(String message) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> onConnectError(left ? leftFragment : rightFragment));
                    }
                }

                @Override
                public void onDisconnected() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> onConnectSuccess(left ? leftFragment : rightFragment));
                    }
                }

                @Override
                public void onConnected(BaseSftpManager session) {
                    // Ignored once the fragment is detached. Unlike the other callbacks, it is not
                    // posted to the UI thread here, and it uses the pane captured when the
                    // listener was created.
                    if (!isAdded()) return;

                    if (fragment.equals(leftFragment)) {
                        connection = session.getSshConnection();
                    } else {
                        rightSessionConnection = session.getSshConnection();
                    }

                    fragment.setSftpSession(session);

                    // Calling setupWithViewPager again rebuilds the tabs from the adapter's
                    // titles. The previously selected position is then restored on the pager
                    // without animation.
                    if (tabLayout != null) {
                        int selectedPosition = tabLayout.getSelectedTabPosition();
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(selectedPosition, false);
                    }
                }

                // Dismisses progress and returns the pane to host selection, which clears its
                // target so refreshPanes does not reconnect it.
                private void onConnectError(SftpBrowserFragment fragment) {
                    if (!isAdded()) return;
                    fragment.dismissProgressDialog();
                    if (fragment.equals(leftFragment)) {
                        resetLeft();
                    } else {
                        resetRight();
                    }
                }

                // Performs the same dismiss and reset as onConnectError for the side the callback
                // belongs to.
                private void onConnectSuccess(SftpBrowserFragment fragment) {
                    if (!isAdded()) return;
                    fragment.dismissProgressDialog();
                    if (fragment.equals(leftFragment)) {
                        resetLeft();
                    } else {
                        resetRight();
                    }
                }
            };
        }

        /**
         * The picker's result, which may be null, is routed through onHostResolved for this pane.
         */
        private void setHostPicker(final SftpBrowserFragment fragment) {
            fragment.setHostListener(host -> onHostResolved(fragment, host));
        }
    }


}
