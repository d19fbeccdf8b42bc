/*
 * Runs one SFTP browser pane, which shows either a folder listing from a BaseSftpManager session
 * or, in host selection mode, a host list fed by ContainerListPresenter. setSftpSession binds a
 * per-session listener whose handlers post to the UI thread, then requests the home path. That
 * reply seeds the session history and asks for the real current path, and handlePathResult either
 * changes into pendingPath or lists the folder. handleListResult then refills the entries list
 * that SftpItemAdapter shows. Selection runs through a support action mode whose menu depends on
 * the session kind, and transfers, editing and permissions go to the SftpTransferController set
 * from outside. Chosen hosts, from the embedded list or the picker activity, go to the
 * HostChosenListener.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import app.dialogs.ActionDialogHelper;
import app.dialogs.KnownHostsAdapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import app.dialogs.PromptDialogs;
import app.groups.HostListAdapter;
import app.hosts.containers.ContainerListPresenter;
import app.dalvorio.HostListFragment;
import app.dalvorio.SftpHostPicker;
import app.sftp.s3.S3SftpManager;
import app.sftp.view.SftpHeaderController;
import app.sftp.view.SftpItemAdapter;
import com.server.auditor.ssh.client.sftp.ConnectionItemsView;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.util.ViewUtilsKt;
import app.util.ThemeHelper;
import app.groups.BaseGroupListFragment;
import app.groups.DividerItem;
import app.groups.EmptyContainer;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.groups.SpacerItem;
import connection.SessionLocation;
import icons.HostIcons;
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder;
import app.ui.base.BaseFragment;
import sorting.SortType;
import filesystem.FileSystemEntry;

import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.PathListener;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;
import com.server.auditor.ssh.client.sftp.SftpPathBar;
import com.server.auditor.ssh.client.sftp.SftpTransferController;
import com.server.auditor.ssh.client.sftp.SftpUiListener;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as the action mode callback, the gesture listener for the file adapter, the path bar
 * listener and the presenter callback, so selection, path bar and host list events all arrive on
 * this one instance.
 */
public class SftpBrowserFragment extends BaseFragment implements ActionMode.Callback, PathGestureListener, PathListener, ContainerListPresenter.Callback {

    /**
     * Package-private and built in the constructor from the hosts, groups and host repository in
     * ServiceLocator; it answers through updateItems, showItems and openHost.
     */
    ContainerListPresenter presenter;
    /**
     * Shown in browser mode and hidden in host selection mode, like topPickerView and
     * bottomPathLayout; hostSelectionLayout follows the opposite rule.
     */
    private View hostPickerContainer;
    private View topPickerView;
    private View bottomPathLayout;
    private View hostSelectionLayout;
    private SftpHostPicker hostPicker;
    private RecyclerView hostsList;
    private HostListAdapter hostsAdapter;
    /**
     * Receives hosts chosen in the embedded list, in the picker activity results and in
     * onActivityResult; all three paths null-check it because it is only set through
     * setHostListener.
     */
    private HostListFragment.HostChosenListener hostListener;

    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment starts; every picker launch reports back to onHostPicked.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    private ConnectionItemsView connectionItems;

    private MultiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to SftpItemAdapter when the adapter is created; setEntries clears and refills this
     * same list instead of assigning a new one.
     */
    private final List<FileSystemEntry> entries = new ArrayList<>();
    /**
     * Path from the last getRealCurrentPath reply, empty until that reply arrives and again after
     * resetPath; file actions build child paths as currentPath + separator + name.
     */
    private String currentPath = "";
    /**
     * Package-private so ReloadRunnable can read it; it is passed to every ls call, and
     * loadShowHiddenSetting overwrites this default from preferences when the view is built.
     */
    SortType hiddenFilesMode = SortType.Abc_show;
    private SftpPathBar pathPresenter;
    private SftpItemAdapter fileAdapter;
    private SftpHeaderController toolbarPresenter;
    private RecyclerView recyclerView;
    private ImageView actionMenuHeader;


    /**
     * Spinner shown while a listing, mkdir, rm or folder change is pending; it is closed by
     * handleListResult on success, by handleSessionResult on error text and by releaseSession.
     */
    private final KnownHostsAdapter loadingDialog = new KnownHostsAdapter();
    /**
     * True between onCreateActionMode and onDestroyActionMode; it decides whether a tap toggles
     * the selection or opens the entry.
     */
    private boolean actionModeActive;
    /**
     * Copy of the entries last handed to a transfer, refilled by sendSelectedFiles and by the Send
     * menu action.
     */
    private final List<FileSystemEntry> selectedEntries = new ArrayList<>();
    /**
     * Set when a long press opens the action mode, so that toggle does not close the mode at once;
     * it is cleared by the next toggle.
     */
    private boolean selectionStarted;
    private ActionMode actionMode;
    /**
     * Connection progress dialog, kept separate from loadingDialog; showProgressDialog rebuilds
     * its arguments on each call.
     */
    private final KnownHostsAdapter progressDialog = new KnownHostsAdapter();
    /**
     * Home path from the session's first reply; it seeds the session history and is passed to the
     * header with each listing.
     */
    private String homePath;
    /**
     * Folder to enter when the next path reply arrives; it is set by taps on folders, by
     * navigate-up and by list errors, and handlePathResult consumes and clears it.
     */
    private String pendingPath;
    /**
     * Package-private so ReloadRunnable can list through it; null before setSftpSession and after
     * releaseSession.
     */
    BaseSftpManager sftpSession;
    /**
     * Package-private because StorageClassCallback opens its storage class dialog through this
     * helper.
     */
    final ActionDialogHelper dialogHelper = new ActionDialogHelper();
    /**
     * Set when request code 457 returns; onResume only resets it.
     */
    private boolean needsRefresh = false;


    /**
     * Gates the script and put path menu items for non-S3 sessions; set through
     * setScriptEditingEnabled.
     */
    private boolean scriptEditingEnabled;
    private SftpTransferController transferController;
    /**
     * Routes item taps and long presses either to the presenter's host list or to the file list.
     */
    private boolean hostSelectionMode = false;

    /**
     * Read from resources in onCreate; on tablets the contextual menu is not inflated and its
     * items are not adjusted.
     */
    boolean isTablet = false;

    /**
     * The presenter is created eagerly, so ServiceLocator must already hold its databases when the
     * fragment is instantiated.
     */
    public SftpBrowserFragment() {
        presenter = new ContainerListPresenter(ServiceLocator.getInstance().getHostsDb(),
                ServiceLocator.getInstance().getGroupDb(),
                ServiceLocator.getInstance().getHostDBRepository(), this);
    }

    /**
     * Builds a listener bound to one session. Handlers that touch views first check that the
     * activity is alive, then post their work with runOnUiThread. Keeping the session lets
     * handleHomePath drop replies from a session that has since been replaced or released.
     */
    private OnLibTermiusSftpSessionActionListener createSessionListener(final BaseSftpManager session) {
        return new OnLibTermiusSftpSessionActionListener() {
        @Override
        public void onLsRequestFinished(final List<FileSystemEntry> entries, final String response) {
            Activity activity = getActivity();
            // A missing or finishing activity means the pane is gone, so the listing reply is
            // dropped.
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleListResult(response, entries));
        }

        @Override
        public void onMkDirRequestFinished(final String response) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleMkDirResult(response));
        }

        @Override
        public void onRenameRequestFinished(final String response) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleRenameResult(response));
        }

        @Override
        public void onChangeModeRequestFinished(final String response) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleChangeModeResult(response));
        }

        @Override
        public void onRmRequestFinished(final String responses, String requestType) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleRmResult(responses));
        }

        @Override
        public void onRmDirRequestFinished(final String responses, final String title, final View.OnClickListener retry) {
            // The FragmentActivity is captured so handleRmDirResult can build its retry dialog on
            // it.
            final FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleRmDirResult(responses, activity, retry, title));
        }

        @Override
        public void showErrorMessage(String errorMessage) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> showSftpError(activity, errorMessage));
        }

        // Shows the error text in a dialog whose close button reports code -1 through onError,
        // which passes the failure to the parent SftpFragment.
        private void showSftpError(Activity activity, String errorMessage) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            PromptDialogs dialogs = new PromptDialogs(builder);
            dialogs.sftpError(errorMessage)
                    .setNegativeButton(R.string.close, (dialog, which) -> retryAfterError(dialog, which))
                    .create().show();
        }

        // Ignores which button fired; closing always calls onError with -1.
        private void retryAfterError(DialogInterface dialog, int which) {
            onError(-1);
        }

        @Override
        public void onFileTransferred(int direction, boolean last) {
            // On the last file, a progress dialog that is still showing is closed, and the
            // controller's dialog and reverse-transfer state are reset before the outcome is
            // reported.
            if (last) {
                if (transferController.getProgressDialog() != null && transferController.getProgressDialog().isShowing()) {
                    ((SftpManager) session).endOfTransferring();
                    if(transferController.getProgressDialog() != null) {
                        transferController.getProgressDialog().dismiss();
                    }
                    transferController.clearProgressDialog();
                    transferController.resetReverseTransfer();
                }
                // codes 0 and 7 end the transfer successfully
                if (direction == SftpManager.FROM_LOCAL_TO_REMOTE
                        || direction == SftpManager.FROM_LOCAL_TO_S3) {
                    // Only the two directions from local storage, to remote and to S3, reach
                    // onTransferSuccess; every other direction is passed to onTransferError.
                    transferController.onTransferSuccess(SftpBrowserFragment.this);
                } else {
                    transferController.onTransferError(SftpBrowserFragment.this);
                }
            } else {
                ((SftpManager) session).transferNextFileFromList(direction);
            }
        }

        @Override
        public void onFilesListPrepared(int direction, boolean addingAborted,
                                        boolean createBookmark, String lastPathSegment,
                                        List<FileSystemEntry> list) {
            // An aborted preparation removes the prepared entries from the session; otherwise the
            // list is transferred under lastPathSegment.
            if (addingAborted) {
                ((SftpManager) session).removePreparedEntries(list);
            } else {
                ((SftpManager) session).transferEntries(direction, lastPathSegment, list);
            }
        }

        @Override
        public void onRequestSizeExecuted(int listId, boolean isLastRequest, String lastPathSegment, long size) {
            ((SftpManager) session).preparePutList(listId, isLastRequest, lastPathSegment, size);
        }

        @Override
        public void onTransferredUriReady(Uri uri) {
            // Stores the URI of the transferred file on the controller; unlike the view handlers,
            // it does not switch threads.
            transferController.setFileUri(uri);
        }

        @Override
        public void onError(int code) {
            // Errors go to the parent SftpFragment together with this pane and the session's
            // connection; without a parent fragment they are ignored.
            SftpFragment sftpFragment = (SftpFragment) getParentFragment();
            if (sftpFragment == null) {
                return;
            }

            sftpFragment.onBrowserError(SftpBrowserFragment.this, session.getSshConnection());
        }

        @Override
        public void onGetHomePathRequestFinished(final String response) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> handleHomePath(response));
        }

        @Override
        public void onGetPathRequestFinished(final String response) {
            Activity activity = getActivity();
            // Unlike the other handlers this one checks only for null, not for a finishing
            // activity; handlePathResult then checks isAdded.
            if (activity == null) return;
            activity.runOnUiThread(() -> handlePathResult(response));
        }

        // Shared tail of mkdir, rename, chmod and rm replies. Non-empty text is an error, shown as
        // a toast, and the spinner is closed. An empty reply means success, so the folder is
        // listed again to show the change.
        private void handleSessionResult(String response) {
            if (!TextUtils.isEmpty(response)) {
                Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
                // The dismiss is guarded by isAdded because the dialog lives in this fragment's
                // child fragment manager.
                if (loadingDialog.isVisible() && isAdded()) {
                    loadingDialog.dismiss();
                    actionMenuHeader.setVisibility(View.VISIBLE);
                }
            } else {
                sftpSession.ls(hiddenFilesMode);
            }
        }

        // Errors from removing a folder get a retry dialog with the session's retry listener
        // instead of a toast; empty replies take the normal success path and relist.
        private void handleRmDirResult(String response, FragmentActivity activity, View.OnClickListener retry, String title) {
            if (TextUtils.isEmpty(response)) {
                handleSessionResult(response);
            } else {
                dialogHelper.showErrorWithRetry(activity, retry, response, title, ActionDialogHelper.Mode.remove);
            }
        }

        private void handleRmResult(String response) {
            handleSessionResult(response);
        }

        private void handleRenameResult(String response) {
            handleSessionResult(response);
        }

        private void handleChangeModeResult(String response) {
            handleSessionResult(response);
        }

        private void handleMkDirResult(String response) {
            handleSessionResult(response);
        }

        // Any error text aborts the pending navigation. The session steps back in its history if
        // it can. Otherwise ".." is queued and the real path is requested, so handlePathResult
        // moves to the parent. A listing that ends after the pane was reset, its session released,
        // is dropped.
        private void handleListResult(String response, List<FileSystemEntry> fileSystemEntries) {
            if (!isAdded() || sftpSession == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                // Only the exact text "LS error: 3" gets the permission toast; other error texts
                // step back without a message.
                if (response.equals("LS error: " + SFTP_PERMISSION_DENIED)) {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                }
                // Cleared first so that a folder queued before the failure is not entered during
                // recovery.
                pendingPath = null;

                if (sftpSession.hasBackwardHistory()) {
                    sftpSession.cdBackward();
                } else {
                    pendingPath = "..";
                    sftpSession.getRealCurrentPath();
                }
                return;
            }
            // On success the reply replaces entries, then the spinner and the pull-to-refresh
            // indicator are cleared.
            setEntries(fileSystemEntries);
            if (loadingDialog.isVisible()) {
                loadingDialog.dismiss();
                actionMenuHeader.setVisibility(View.VISIBLE);
            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            toolbarPresenter.setPaths(currentPath, homePath);
            // The root path is shown as the word Root: "/" shows Root, while "/home" shows
            // "/home".
            if ("/".equals(currentPath)) {
                pathPresenter.setPath("Root");
            } else {
                pathPresenter.setPath(currentPath);
            }
        }

        private void handleHomePath(String response) {
            // A home path that comes back after its session was released or replaced is dropped.
            if (sftpSession != session) {
                return;
            }
            // The session history is seeded with the home path before the channel and real current
            // path are requested, so the first listing follows this reply.
            homePath = response;
            ((SftpManager) sftpSession).initHistory(homePath);
            sftpSession.getChannelPath();
            sftpSession.getRealCurrentPath();
        }

        // Second step of each navigation: a path reply either completes a pending folder change or
        // starts a listing. For example, at /home/user a tap on "docs" sets pendingPath, and the
        // reply "/home/user" leads to cd("/home/user/docs").
        private void handlePathResult(String response) {
            if (!isAdded()) {
                return;
            }
            // A null reply keeps the old path, and a pending folder is then joined to an empty
            // base, so "docs" becomes "/docs".
            if (response != null) {
                currentPath = response;
                sftpSession.setCurrentPath(currentPath);
                toolbarPresenter.setWorkingDirectory(currentPath);
            }

            if (pendingPath != null) {
                String pendingFolder = pendingPath;
                // Cleared before cd so that the next path reply lists the folder instead of
                // entering the folder again.
                pendingPath = null;
                String base = response == null ? "" : response;
                sftpSession.cd(base + File.separator + pendingFolder);
            } else {
                // With nothing pending, the spinner is shown and the folder listed;
                // handleListResult closes the spinner.
                loadingDialog.showIn(getChildFragmentManager());
                sftpSession.ls(hiddenFilesMode);
            }

        }
        };
    }

    /**
     * Returns null before setSftpSession and after releaseSession.
     */
    public synchronized BaseSftpManager getSftpSession() {
        return sftpSession;
    }

    @Override
    public void updateItems(ArrayList<ListItem> updatedItems, Long connectId) {
        connectionItems.selectConnection(connectId);
        hostsAdapter.updateHosts(updatedItems);
        hostsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(ArrayList<ListItem> items) {
        hostsAdapter.updateHosts(items);
        hostsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(ListItem item) {
        if (item instanceof HostContainer) {
            HostContainer hostContainer = (HostContainer) item;
            if (hostContainer.getHost().getHostType() == SessionLocation.remote) {
                presenter.onHostClick(hostContainer.getHost().getId());
            }
        } else if (item instanceof GroupContainer) {
            GroupContainer groupContainer = (GroupContainer) item;
            long groupId = groupContainer.getGroup().getIdInDatabase();
            presenter.filterByGroup(groupId);

        } else if (item instanceof DividerItem) {
            openLocalPicker();
        } else if (item instanceof SpacerItem) {
            openS3Picker();
        } else if (item instanceof EmptyContainer) {
            openNewHostPicker();
        }
    }

    @Override
    public void onItemLongPressed(ListItem item) {
        if (item instanceof HostContainer) {
            HostContainer hostContainer = (HostContainer) item;
            if (hostContainer.getHost().getHostType() == SessionLocation.remote) {
                openEditHostPicker(hostContainer.getHost());
            }
        }
    }

    @Override
    public void openHost(Host selectedHost) {
        if (hostListener != null) {
            hostListener.onHostChosen(selectedHost);
            setHostSelectionMode(false);
            hostPicker.setHostName(selectedHost.getHost());
            Drawable hostIconRes = HostIcons.fromOsModelType(selectedHost.getOsModelType()).getDrawable(requireContext());
            hostPicker.setHostIcon(hostIconRes);
        }
    }

    /**
     * The adapter gets this fragment as its gesture listener, so taps and long presses come back
     * through setOnItemSelectListener and onItemLongPress.
     */
    private void setupRecyclerView(View rootView) {

        fileAdapter = new SftpItemAdapter(getActivity(), entries, SftpBrowserFragment.this);

        recyclerView = rootView.findViewById(R.id.sftp_recyclerView);
        recyclerView.setAdapter(fileAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupConnectionItems(View rootView) {
        connectionItems = new ConnectionItemsView(getActivity(), rootView.findViewById(R.id.connection_items_list), this::onConnectionItemClick, ServiceLocator.getInstance().getGroupDb());
    }

    private void setupSwipeRefresh(View rootView) {

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutSftp);
        SwipeRefreshStyler.apply(swipeRefreshLayout);
        // Only the file list starts the refresh gesture; a pull relists the current folder.
        swipeRefreshLayout.setSwipeableChildren(R.id.sftp_recyclerView);

        swipeRefreshLayout.setOnRefreshListener(() -> reloadCurrentDirectory());
    }

    /**
     * The view tag holds the row's view holder. Id -1 reloads the unfiltered list and marks -1 as
     * selected, while any other id filters by that group.
     */
    private void onConnectionItemClick(View view) {
        long groupId = ((ConnectionViewHolder) view.getTag()).id;
        if (groupId == -1) {
            presenter.loadItems();
            connectionItems.selectConnection((long) -1);
        } else {
            presenter.filterByGroup(groupId);
        }
    }

    /**
     * A pull before a session exists sends nothing, and the indicator is only stopped again by
     * handleListResult.
     */
    private void reloadCurrentDirectory() {
        if (sftpSession != null && hiddenFilesMode != null) {
            sftpSession.ls(hiddenFilesMode);
        }
    }

    /**
     * Maps the selected adapter positions to entries and removes them in one rm call; the
     * positions were captured when the dialog was built and are resolved against the list shown at
     * confirmation.
     */
    private void onDeleteConfirmed(List<Integer> removeItems, DialogInterface dialog, int which) {
        if (!isAdded()) {
            return;
        }
        loadingDialog.showIn(getChildFragmentManager());
        List<FileSystemEntry> deleteList = new ArrayList<>();
        for (int pos : removeItems) {
            deleteList.add(fileAdapter.getItem(pos));
        }
        sftpSession.rm(deleteList);
    }

    /**
     * Negative hides the keyboard and dismisses; positive sends the edited script text to the
     * session through putPath and cancels the dialog.
     */
    private void onEditTextDialogClicked(TextInputEditText createFolderEditText, DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(createFolderEditText.getWindowToken(), 0);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                putPath(createFolderEditText.getText().toString());
                dialog.cancel();
                break;
        }
    }

    private void putPath(String path) {
        sftpSession.putPath(path);
    }

    /**
     * Maps header controller callbacks to file actions: onSelectAll shows permissions for a single
     * selection, onRefreshRequested sends the selection, and onClose opens the first selected
     * entry in the terminal. onPathChosen asks for a new folder name, and onCancel asks to delete
     * the selection.
     */
    private SftpUiListener createFileActionsListener() {
        return new SftpUiListener() {
            @Override
            public void onSelectAll() {
                List<Integer> selected = fileAdapter.getSelectedPositions();
                // Permissions apply to exactly one entry; with zero or several selected, nothing
                // happens and the selection stays.
                if (selected.size() != 1) {
                    return;
                }
                FileSystemEntry entry = fileAdapter.getItem(selected.get(0));

                if (entry != null) {
                    transferController.showPermissions(SftpBrowserFragment.this, entry);
                }
                clearSelection();
            }

            @Override
            public void onRefreshRequested() {
                sendSelectedFiles();
            }

            @Override
            public void onNameEntered(String name) {
                // Builds the full path with spaces escaped and opens it in the script dialog; "my
                // file" in /srv becomes "/srv/my\ file".
                showScriptDialog(escapeSpaces(currentPath + File.separator + name));
            }

            @Override
            public void onPathEntered(String path) {
                // Same escaping as the script path, but the result goes directly to putPath
                // without a dialog.
                String fullPath = escapeSpaces(currentPath + File.separator + path);
                putPath(fullPath);
            }

            @Override
            public void onClose() {
                editFirstSelected();
            }

            @Override
            public void onFileSelected(FileSystemEntry fileSystemEntry) {
                // Copies only the entry's name, not its full path, to the clipboard.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", fileSystemEntry.getName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), R.string.copy_finished, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPathChosen(String path) {
                // Asks for a folder name to create under the given path.
                LinearLayout createFolderllContent = (LinearLayout) View.inflate(getActivity(), R.layout.edit_text_dialog, null);
                TextInputEditText createFolderEditText = createFolderllContent.findViewById(R.id.editTextDialog);
                TextInputLayout createFolderTextInputLayout = createFolderllContent.findViewById(R.id.edit_text_dialog_input_layout);
                createFolderTextInputLayout.setHint(R.string.folder_name_hint);

                AlertDialog createFolderDialog = dialogHelper.createCustomDialog(getActivity(), createFolderllContent);

                // The positive button's listener is replaced in onShow, so an empty name shows an
                // error and keeps the dialog open instead of closing it.
                createFolderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button createFolderButton = createFolderDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        createFolderButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (TextUtils.isEmpty(createFolderEditText.getText())) {
                                    createFolderTextInputLayout.setError(getString(R.string.sftp_error_dialog_empty_folder_name));
                                } else {
                                    createFolder(createFolderEditText, path);
                                    createFolderDialog.dismiss();
                                }
                            }

                            // The default name is only a fallback, because the click handler
                            // already rejects empty input.
                            private void createFolder(EditText createFolderEditText, String path) {
                                String defaultFolderName = getString(R.string.sftp_default_folder_name);
                                String newFolderName = !TextUtils.isEmpty(createFolderEditText.getText().toString())
                                        ? createFolderEditText.getText().toString() : defaultFolderName;
                                String targetDirectoryFullPath = path + File.separator + newFolderName;
                                sftpSession.mkDir(targetDirectoryFullPath);
                                if (!isAdded()) {
                                    return;
                                }
                                // The spinner is shown for remote sessions or when no connection
                                // is known; local sessions skip it.
                                if (sftpSession.getSshConnection() == null || sftpSession.getSshConnection().getHostType() != SessionLocation.local) {
                                    loadingDialog.showIn(getChildFragmentManager());
                                }
                            }
                        });
                    }
                });
                createFolderDialog.show();
            }

            @Override
            public void onCancel() {
                // Positions are read before clearSelection empties the adapter's selection, so the
                // confirmation still deletes what was selected.
                List<Integer> removeItems = fileAdapter.getSelectedPositions();
                dialogHelper.showDeleteConfirmation(requireContext(), (dialog, which) -> onDeleteConfirmed(removeItems, dialog, which), removeItems.size());
                clearSelection();
            }

            @Override
            public void onSortChanged(SortType hideHiddenFiles) {
                // Ends the selection before relisting, because stored positions would no longer
                // match the new listing.
                fileAdapter.clearSelections();
                if (actionMode != null) {
                    actionMode.finish();
                }
                setHiddenFilesMode(hideHiddenFiles);
            }

            // Same steps as the fragment's own onDeleteConfirmed, reached from the header's delete
            // action.
            private void onDeleteConfirmed(List<Integer> removeItems, DialogInterface dialog, int which) {
                if (!isAdded()) {
                    return;
                }

                loadingDialog.showIn(getChildFragmentManager());

                List<FileSystemEntry> deleteList = new ArrayList<>();
                for (int pos : removeItems) {
                    deleteList.add(fileAdapter.getItem(pos));
                }
                sftpSession.rm(deleteList);
            }
        };
    }

    private void onHostInfoClicked(View view) {
        openConnectionPicker();
    }

    /**
     * Every picker variant starts the same activity, and the intent action tells it which screen
     * to open; results return through activityLauncher to onHostPicked.
     */
    private void openNewHostPicker() {
        Intent sftpPickerIntent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        sftpPickerIntent.setAction("newHostFromMainScreen");
        activityLauncher.launch(sftpPickerIntent);
    }

    private void openEditHostPicker(Host container) {
        Intent sftpPickerIntent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        sftpPickerIntent.setAction("editHostFromMainScreen");
        // The host to edit travels as a parcelable extra under connection_bundle.
        sftpPickerIntent.putExtra("connection_bundle", container);
        activityLauncher.launch(sftpPickerIntent);
    }

    private void openConnectionPicker() {
        AvoAnalytics.getInstance().trackConnectionPickerOpened();
        Intent sftpPickerIntent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        activityLauncher.launch(sftpPickerIntent);
    }

    private void openLocalPicker() {
        Intent sftpPickerIntent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        sftpPickerIntent.setAction("localFromMainScreen");
        activityLauncher.launch(sftpPickerIntent);
    }

    private void openS3Picker() {
        Intent s3PickerIntent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        s3PickerIntent.setAction("s3FromMainScreen");
        activityLauncher.launch(s3PickerIntent);
    }

    /**
     * Installs a session: leaves host selection mode, binds a new listener to this session and
     * requests the home path, which starts the path and listing chain. The header controller is
     * created on first use once the view exists; later calls only swap its session and blank the
     * path bar.
     */
    public void setSftpSession(BaseSftpManager newSession) {
        setHostSelectionMode(false);
        this.sftpSession = newSession;
        ((SftpManager) newSession).setLibTermiusSftpActionListener(createSessionListener(newSession));
        if (toolbarPresenter == null) {
            View parent = getView();
            // Without a view the method stops here, so no home path is requested and the progress
            // dialog stays open.
            if (parent == null) {
                return;
            }

            actionMenuHeader = parent.findViewById(R.id.buttonActionMenuHeader);
            // The header content group is the grandparent of the action menu button.
            ViewGroup toolbarContent = (ViewGroup) actionMenuHeader.getParent().getParent();
            toolbarPresenter = new SftpHeaderController(getActivity(), toolbarContent, hostPicker, createFileActionsListener(), sftpSession);
            toolbarPresenter.setListAdapter(fileAdapter);
        } else {
            toolbarPresenter.setSftpSession(sftpSession);
            pathPresenter.setPath("");
        }
        sftpSession.requestHomePath();
        dismissProgressDialog();
    }

    /**
     * Stores the mode and relists at once when a session exists; without a session the mode
     * applies to the first listing.
     */
    public void setHiddenFilesMode(SortType hiddenFilesMode) {
        this.hiddenFilesMode = hiddenFilesMode;
        if (sftpSession != null) {
            sftpSession.ls(this.hiddenFilesMode);
        }
    }

    public void setEntries(Collection<FileSystemEntry> newEntries) {
        // Null input leaves the list empty. After refilling, the view scrolls to the top, and an
        // action mode with no selected items left is closed.
        entries.clear();
        if (newEntries != null) {
            entries.addAll(newEntries);
        }
        if (fileAdapter != null) {
            fileAdapter.saveItems();
            recyclerView.scrollToPosition(0);
            fileAdapter.notifyDataSetChanged();
            if (fileAdapter.getSelectedCount() == 0 && actionModeActive) {
                clearSelection();
            }
        }
    }

    /**
     * Like the helpers below, this one does nothing when the inflated menu has no item with that
     * id.
     */
    private void setCopyPathVisible(Menu menu, boolean visible) {
        MenuItem copyPathMenuItem = menu.findItem(R.id.copy_path);
        if (copyPathMenuItem != null) {
            copyPathMenuItem.setVisible(visible);
        }
    }

    private void setPermissionVisible(Menu menu, boolean visible) {
        MenuItem permissionMenuItem = menu.findItem(R.id.permission);
        if (permissionMenuItem != null) {
            permissionMenuItem.setVisible(visible);
        }
    }

    private void setScriptPathVisible(Menu menu, boolean visible) {
        MenuItem scriptPathMenuItem = menu.findItem(R.id.script_path);
        if (scriptPathMenuItem != null) {
            scriptPathMenuItem.setVisible(visible);
        }
    }

    private void setPutPathVisible(Menu menu, boolean visible) {
        MenuItem putPathMenuItem = menu.findItem(R.id.put_path);
        if (putPathMenuItem != null) {
            putPathMenuItem.setVisible(visible);
        }
    }

    private void setRenameVisible(Menu menu, boolean visible) {
        MenuItem renameMenuItem = menu.findItem(R.id.rename);
        if (renameMenuItem != null) {
            renameMenuItem.setVisible(visible);
        }
    }

    private void setEditInTerminalVisible(Menu menu, boolean visible) {
        MenuItem editInTerminalMenuItem = menu.findItem(R.id.edit_in_terminal);
        if (editInTerminalMenuItem != null) {
            editInTerminalMenuItem.setVisible(visible);
        }
    }

    private void setEditWithFirstEditorVisible(Menu menu, boolean visible, String firstEditor) {
        MenuItem editWithFirstEditorMenuItem = menu.findItem(R.id.edit_with_1st_editor);
        if (editWithFirstEditorMenuItem != null) {
            // The title is set from the stored editor name even when the item is hidden; an empty
            // name gives "Edit with ".
            editWithFirstEditorMenuItem.setTitle("Edit with " + firstEditor);
            editWithFirstEditorMenuItem.setVisible(visible);
        }
    }

    private void setEditWithSecondEditorVisible(Menu menu, boolean visible, String secondEditor) {
        MenuItem editWithSecondEditorMenuItem = menu.findItem(R.id.edit_with_2nd_editor);
        if (editWithSecondEditorMenuItem != null) {
            editWithSecondEditorMenuItem.setTitle("Edit with " + secondEditor);
            editWithSecondEditorMenuItem.setVisible(visible);
        }
    }

    private void setChangeStorageClassVisible(Menu menu, boolean visible) {
        MenuItem changeStorageClassMenuItem = menu.findItem(R.id.change_storage_class);
        if (changeStorageClassMenuItem != null) {
            changeStorageClassMenuItem.setVisible(visible);
        }
    }

    /**
     * The flag is stored even when the views are not built yet, and onCreateView applies it.
     */
    public void setHostSelectionMode(boolean isSelectionMode) {
        this.hostSelectionMode = isSelectionMode;
        if (isSelectionMode) {
            showHostSelectionViews();
        } else {
            showFileBrowserViews();
        }
    }

    /**
     * Hides the browser parts, shows the host list with a fresh adapter on each switch and loads
     * all hosts through the presenter, which answers through showItems.
     */
    private void showHostSelectionViews() {
        if (isAdded()) {
            if (hostPickerContainer != null) {
                hostPickerContainer.setVisibility(View.GONE);
            }
            if (topPickerView != null) {
                topPickerView.setVisibility(View.GONE);
            }
            if (bottomPathLayout != null) {
                bottomPathLayout.setVisibility(View.GONE);
            }
            if (hostSelectionLayout != null) {
                hostSelectionLayout.setVisibility(View.VISIBLE);
            }
            hostsAdapter = new HostListAdapter(this);
            hostsList.setLayoutManager(new LinearLayoutManager(requireContext()));
            hostsList.setAdapter(hostsAdapter);
            presenter.loadItems();
        }
    }

    /**
     * Only visibility changes here; the file list and session are left as they were.
     */
    private void showFileBrowserViews() {
        if (isAdded()) {
            if (hostPickerContainer != null) {
                hostPickerContainer.setVisibility(View.VISIBLE);
            }
            if (topPickerView != null) {
                topPickerView.setVisibility(View.VISIBLE);
            }
            if (bottomPathLayout != null) {
                bottomPathLayout.setVisibility(View.VISIBLE);
            }
            if (hostSelectionLayout != null) {
                hostSelectionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefills an edit field with the script; onEditTextDialogClicked sends it when the positive
     * button is pressed.
     */
    private void showScriptDialog(String script) {

        LinearLayout createEditTextLL =
                (LinearLayout) View.inflate(getActivity(), R.layout.edit_text_dialog, null);
        TextInputLayout editTextDialogLayout = createEditTextLL.findViewById(R.id.edit_text_dialog_input_layout);
        TextInputEditText editTextDialog = createEditTextLL.findViewById(R.id.editTextDialog);
        editTextDialog.setText(script);

        dialogHelper.showEditTextDialog(this, R.string.script, (dialog, which) -> onEditTextDialogClicked(editTextDialog, dialog, which), editTextDialogLayout, editTextDialog, createEditTextLL);
    }

    /**
     * Result codes 1001, 1000 and 1002 each carry the chosen host under their own extra key, and
     * all three go to the same listener; other codes and missing data are ignored.
     */
    private void onHostPicked(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        Host selectedHost;
        if (data != null) {
            switch (resultCode) {
                case 1001:
                    selectedHost = data.getParcelableExtra("selected_remote_host");
                    if (selectedHost != null) {
                        if (hostListener != null) {
                            hostListener.onHostChosen(selectedHost);
                        }
                    }
                    break;
                case 1000:
                    selectedHost = data.getParcelableExtra("selected_local_host");
                    if (selectedHost != null) {
                        if (hostListener != null) {
                            hostListener.onHostChosen(selectedHost);
                        }
                    }
                    break;
                case 1002:
                    selectedHost = data.getParcelableExtra("selected_aws_host");
                    if (selectedHost != null) {
                        if (hostListener != null) {
                            hostListener.onHostChosen(selectedHost);
                        }
                    }
                    break;
                default:
                    break;

            }
        }

    }

    // A loading dialog still up waits on the released session, so it closes with it.
    public void releaseSession() {
        // Later replies from the released session are dropped by the isAdded and session checks in
        // the list and home path handlers.
        sftpSession = null;
        if (isAdded() && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only position 0 is checked for "..", the entry that navigate-up also looks for.
     */
    private boolean isParentEntry(int position) {
        return position==0 && fileAdapter.getItem(position).getName().equals("..");
    }

    /**
     * Maps positions to entries, keeps a copy in selectedEntries, starts the transfer and only
     * then clears the selection, because clearing first would lose the positions.
     */
    private void sendSelectedFiles() {
        List<Integer> selected = fileAdapter.getSelectedPositions();
        List<FileSystemEntry> selectedEntries = new ArrayList<>();
        for (int pos : selected) {
            selectedEntries.add(fileAdapter.getItem(pos));
        }

        this.selectedEntries.clear();
        this.selectedEntries.addAll(selectedEntries);
        transferController.startTransfer(this, selectedEntries);
        clearSelection();
    }

    /**
     * Only spaces are escaped with a backslash: "a b" becomes "a\ b", and other characters pass
     * through.
     */
    private String escapeSpaces(String target) {
        return target.replace(" ", "\\ ");
    }

    /**
     * Expects at least one selected position; the first one is opened in the terminal with an
     * escaped path.
     */
    private void editFirstSelected() {
        List<Integer> selected = fileAdapter.getSelectedPositions();
        String firstSelected = fileAdapter.getItem(selected.get(0)).getName();
        String fullPath = escapeSpaces(currentPath + File.separator + firstSelected);
        transferController.openInTerminal(this, fullPath);
        clearSelection();
    }

    private void loadShowHiddenSetting() {
        SharedPreferences pref = AppStorage.getInstance().getPreferences();
        // A missing key counts as true, which gives Abc_show.
        boolean isHiddenShown = pref.getBoolean("show_hidden_settings", true);
        if (isHiddenShown) {
            hiddenFilesMode = SortType.Abc_show;
        } else {
            hiddenFilesMode = SortType.Abc_hide;
        }
    }

    @Override
    public void setOnItemSelectListener(int itemPosition, SelectionToggleCallback callback) {
        if (hostSelectionMode){
            presenter.onItemClick(itemPosition);
        } else {
            if (actionModeActive) {
                // Any tap clears the flag, so the next empty selection finishes the mode.
                selectionStarted = false;
                if (!isParentEntry(itemPosition)) {
                    fileAdapter.toggleSelection(itemPosition);
                    callback.onToggle(fileAdapter.isSelected(itemPosition), 300L);
                    if (fileAdapter.getSelectedCount() == 0) {
                        actionMode.finish();
                    } else {
                        actionMode.invalidate();
                    }
                } else {
                    // The parent row is only redrawn, without toggling its selection.
                    fileAdapter.notifyItemChanged(itemPosition);
                }
            } else {
                // Plain taps run without animation; long presses use 300 ms.
                fileAdapter.setAnimationDuration(0L);
                FileSystemEntry entry = fileAdapter.getItem(itemPosition);
                if (entry.isDirectory() || entry.isSymbolicLink()) {
                    pendingPath = entry.getName();
                    loadingDialog.showIn(getChildFragmentManager());
                    sftpSession.getRealCurrentPath();
                } else {
                    transferController.openFile(this, entry);
                }
                toolbarPresenter.hideSearch();
                fileAdapter.clearSelections();
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongPress(int adapterPosition, SelectionToggleCallback callback) {
        if (!hostSelectionMode) {
            return onItemTouchAt(adapterPosition, null, callback);
        }else{
            return false;
        }
    }

    /**
     * Compared in handleListResult against the reply text "LS error: 3".
     */
    private static final int SFTP_PERMISSION_DENIED = 3;

    /**
     * Finishing the action mode runs onDestroyActionMode, which already clears selections; the
     * second clear handles the case where no mode is open.
     */
    private void clearSelection() {
        if (actionMode != null) {
            actionMode.finish();
        }

        if (fileAdapter != null && fileAdapter.getSelectedCount() > 0) {
            fileAdapter.clearSelections();
        }

        if (toolbarPresenter != null) {
            toolbarPresenter.hideSearch();
        }
    }

    // Stretches the action mode bar to the toolbar's width through the private mContextView field
    private void adjustActionModeWidth(ActionMode mode) throws Exception {
        StandaloneActionMode standaloneActionMode = (StandaloneActionMode) mode;
        Field mContextViewField = StandaloneActionMode.class.getDeclaredField("mContextView");
        mContextViewField.setAccessible(true);
        View mContextView = (View) mContextViewField.get(standaloneActionMode);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContextView.getLayoutParams();
        Toolbar supportToolbar = getActivity().findViewById(R.id.toolbar);
        layoutParams.width = supportToolbar.getWidth();
        // Pins the bar to the top right so the widened view lines up with the toolbar's right
        // edge.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        mContextView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onItemTouchAt(int itemPosition, Point point, SelectionToggleCallback starter) {
        boolean isParentEntrySelected;
        if(hostSelectionMode){
            presenter.onItemLongClick(itemPosition);
            isParentEntrySelected = false;
        }else {
            isParentEntrySelected = fileAdapter.getItem(itemPosition).getName().equals("..");
            if (!isParentEntrySelected) {
                fileAdapter.setAnimationDuration(300L);
                if (!actionModeActive) {
                    selectionStarted = true;
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
                }
                fileAdapter.toggleSelection(itemPosition);
                starter.onToggle(fileAdapter.isSelected(itemPosition), 300L);
                // Example: a first press on row 2 selects it, count 1, and invalidates the menu; a
                // second press unselects it, giving count 0 with selectionStarted false, so the
                // mode finishes.
                if (fileAdapter.getSelectedCount() == 0 && !selectionStarted) {
                    actionMode.finish();
                } else {
                    actionMode.invalidate();
                    selectionStarted = false;
                }
                toolbarPresenter.hideSearch();
            }
        }
        return !isParentEntrySelected;
    }

    /**
     * Closes any earlier dialog, rebuilds its arguments and blanks the header path; the dialog is
     * shown only while attached, and the Uri argument keeps only the URI's authority, such as
     * "user@host:22".
     */
    public void showProgressDialog(URI uri, long hostId, KnownHostsAdapter.KnownHostItem hostItem,  boolean showCancel) {
        dismissProgressDialog();
        Bundle progressDialogArguments = new Bundle();
        progressDialogArguments.putBoolean("Cancelable", showCancel);
        if(uri != null) {
            progressDialogArguments.putString("Uri", uri.getAuthority());
        }
        progressDialogArguments.putLong("ConnectionId", hostId);
        progressDialog.setArguments(progressDialogArguments);
        if (toolbarPresenter != null) {
            toolbarPresenter.setWorkingDirectory("");
        }
        if(!isAdded()) {
            return;
        }
        progressDialog.showIn(getChildFragmentManager());
        progressDialog.setKnownHostItem(hostItem);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void dismissProgressDialog() {
        // Visibility is checked so a dialog that was never shown is not dismissed.
        if (isAdded() && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selected = fileAdapter.getSelectedPositions();
        if (selected.size() > 0) {
            FileSystemEntry entry = fileAdapter.getItem(selected.get(0));
            // Index 0 is the last used editor and index 1 the one before it, both read from stored
            // preferences.
            String[] editors = getLastEditors(getActivity());
            switch (item.getItemId()) {
                case R.id.change_storage_class:
                    if (entry != null) {
                        // Storage class is requested by entry name; StorageClassCallback then
                        // shows the dialog and relists on confirmation.
                        getSftpSession().getStorageClass(entry.getName(), new StorageClassCallback(this, entry));
                    }
                    break;
                case R.id.copy_path:
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", currentPath + File.separator + entry.getName());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), R.string.copy_finished, Toast.LENGTH_SHORT).show();
                    break;

                case R.id.delete:
                    dialogHelper.showDeleteConfirmation(requireContext(), (dialog, which) -> onDeleteConfirmed(selected, dialog, which), selected.size());
                    break;

                case R.id.edit_in_terminal:
                    String targetName = entry.getName();
                    String path = currentPath + File.separator + targetName;
                    transferController.openInTerminal(this, path);
                    break;

                case R.id.edit_with_1st_editor:
                    targetName = entry.getName();
                    path = currentPath + File.separator + targetName;
                    String editor = editors[0];
                    transferController.openWithEditor(this, path, editor);
                    break;

                case R.id.edit_with_2nd_editor:
                    targetName = entry.getName();
                    path = currentPath + File.separator + targetName;
                    editor = editors[1];
                    transferController.openWithEditor(this, path, editor);
                    break;

                case R.id.permission:
                    // With several entries selected, this returns before mode.finish, so the mode
                    // stays open.
                    if (selected.size() != 1) {
                        return true;
                    }
                    if (entry != null) {
                        transferController.showPermissions(this, entry);
                    }
                    break;

                case R.id.send:
                    // prepareSend runs before the entries are collected and the transfer starts.
                    transferController.prepareSend(this);
                    List<FileSystemEntry> sendList = new ArrayList<>();
                    for (int pos : selected) {
                        sendList.add(fileAdapter.getItem(pos));
                    }
                    selectedEntries.clear();
                    selectedEntries.addAll(sendList);
                    transferController.startTransfer(this, sendList);
                    break;

                case R.id.put_path:
                    targetName = entry.getName();
                    String fullPath = escapeSpaces(currentPath + File.separator + targetName);
                    putPath(fullPath);
                    break;

                case R.id.script_path:
                    targetName = entry.getName();
                    fullPath = escapeSpaces(currentPath + File.separator + targetName);
                    showScriptDialog(fullPath);
                    break;

                case R.id.rename:
                    transferController.showRenameDialog(this, entry.getName());
                    break;

                default:
                    return false;
            }
        }
        mode.finish();
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 457) {
            needsRefresh = true;
        }else if(requestCode == 9583){
            if (data != null && data.hasExtra("host")) {
                if (hostListener != null) {
                    hostListener.onHostChosen((Host) data.getParcelableExtra("host"));
                }
            }else if (data != null && data.hasExtra("bucket")) {
                if (hostListener != null) {
                    hostListener.onHostChosen((Host) data.getParcelableExtra("bucket"));
                }
            }else if (data != null && data.hasExtra("local_storage")) {
                if (hostListener != null) {
                    hostListener.onHostChosen((Host) data.getParcelableExtra("local_storage"));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are set before the view is built: the action mode callbacks read isTablet,
        // and the launcher must be registered before the fragment starts.
        super.onCreate(savedInstanceState);
        isTablet = requireContext().getResources().getBoolean(R.bool.isTablet);
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onHostPicked);

    }

    /**
     * Always returns two elements; missing keys give empty strings, which onPrepareActionMode
     * treats as no editor.
     */
    private String[] getLastEditors(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferenceSftpEditorsRate", Context.MODE_PRIVATE);
        String lastEditor = sharedPreferences.getString("lastEditor", "");
        String lastButOne = sharedPreferences.getString("lastButOne", "");
        return new String[]{lastEditor, lastButOne};
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AvoAnalytics.getInstance().sendProfessionalToolsSelected(EventTracker.Screen.SFTP);
        actionModeActive = true;
        if (!isTablet) {

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.sftp_contextual_menu, menu);

            if (!transferController.areAllManagersReady()) {
                MenuItem sendMenuItem = menu.findItem(R.id.send);
                if (sendMenuItem != null) {
                    sendMenuItem.setEnabled(false);
                    ThemeHelper.tintMenuItemTitle(requireContext(), sendMenuItem);
                }

            }
            TabLayout tabLayout = (TabLayout) requireActivity().findViewById(R.id.tabLayout);
            tabLayout.setSelectedTabIndicatorColor(ViewUtilsKt.getThemeColor(requireContext(), R.attr.colorPrimary));
            tabLayout.setTabTextColors(ThemeHelper.resolveThemeColor(getActivity(), R.attr.tabLayoutInactiveTitleColor), ViewUtilsKt.getThemeColor(requireContext(), R.attr.colorPrimary));
            try {
                adjustActionModeWidth(mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requireActivity().getWindow().setStatusBarColor(ThemeHelper.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.sftp_file_system_fragment, container,
                false);

        hostPickerContainer = rootView.findViewById(R.id.host_picker_container);
        topPickerView = rootView.findViewById(R.id.top_picker_view);
        bottomPathLayout = rootView.findViewById(R.id.bottom_path_layout);
        hostSelectionLayout = rootView.findViewById(R.id.host_selection_layout);
        hostsList = rootView.findViewById(R.id.hosts_list);
        setupConnectionItems(rootView);

        // The picker receives the hostListener value held at this moment.
        hostPicker = new SftpHostPicker(requireContext(), requireActivity().getSupportFragmentManager(),
                R.id.content_frame, BaseGroupListFragment.HostPickerMode.SFTP, hostListener);
        hostPicker.attach(rootView.findViewById(R.id.host_picker_root));

        if (hostSelectionMode) {
            showHostSelectionViews();
        } else {
            showFileBrowserViews();
        }

        rootView.findViewById(R.id.sftp_host_info).setOnClickListener(this::onHostInfoClicked);
        pathPresenter = new SftpPathBar(requireContext(), this);
        pathPresenter.attachTo(rootView.findViewById(R.id.sftp_path_root));

        setupRecyclerView(rootView);

        setupSwipeRefresh(rootView);

        loadShowHiddenSetting();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileAdapter != null) {
            fileAdapter.unregisterPreferenceListener();
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeActive = false;
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        toolbarPresenter.clearMenuMode();
        if (fileAdapter.getSelectedCount() > 0) {
            fileAdapter.clearSelections();
            fileAdapter.notifyDataSetChanged();
        }
        TabLayout tabLayout = (TabLayout) requireActivity().findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(ViewUtilsKt.getThemeColor(requireContext(), R.attr.colorPrimary));
        tabLayout.setTabTextColors(ThemeHelper.resolveThemeColor(getActivity(), R.attr.tabLayoutInactiveTitleColor), ViewUtilsKt.getThemeColor(requireContext(), R.attr.colorPrimary));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        final int selected = fileAdapter.getSelectedCount();
        List<Integer> pos = this.fileAdapter.getSelectedPositions();
        boolean isDirectory = true;
        if (pos.size() == 1) {
            isDirectory = fileAdapter.getItem(pos.get(0)).isDirectory();
        }
        toolbarPresenter.setMenuMode(selected);
        mode.setTitle(getString(R.string.d_selected, selected));
        if(!isTablet) {
            String[] editors = getLastEditors(requireActivity());
            String firstEditor = editors[0];
            String secondEditor = editors[1];

            boolean isAllowedToPreformSingleAction = selected == 1;
            boolean isLocal = false;
            // Without a known connection, the session counts as not local.
            if (sftpSession.getSshConnection() != null) {
                isLocal = sftpSession.getSshConnection().getHostType() == SessionLocation.local;
            }
            if (sftpSession.getId() == 0) {
                setPermissionVisible(menu, false);
                setRenameVisible(menu, isAllowedToPreformSingleAction);
            } else {
                setPermissionVisible(menu, isAllowedToPreformSingleAction);
                setRenameVisible(menu, false);
            }

            if (sftpSession instanceof S3SftpManager) {
                setChangeStorageClassVisible(menu, isAllowedToPreformSingleAction);
                setEditInTerminalVisible(menu, false);
                setEditWithFirstEditorVisible(menu, false, firstEditor);
                setEditWithSecondEditorVisible(menu, false, secondEditor);
                setScriptPathVisible(menu, false);
                setPutPathVisible(menu, false);
                setRenameVisible(menu, !isDirectory);
            } else {
                setChangeStorageClassVisible(menu, false);
                setEditInTerminalVisible(menu, !isDirectory && !isLocal);
                setEditWithFirstEditorVisible(menu, !isDirectory && !isLocal && !TextUtils.isEmpty(firstEditor), firstEditor);
                setEditWithSecondEditorVisible(menu, !isDirectory && !isLocal && !TextUtils.isEmpty(secondEditor), secondEditor);
                setScriptPathVisible(menu, isAllowedToPreformSingleAction && scriptEditingEnabled);
                setPutPathVisible(menu, isAllowedToPreformSingleAction && scriptEditingEnabled);
            }
            setCopyPathVisible(menu, isAllowedToPreformSingleAction);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
        }
        if(hostSelectionMode){
            presenter.loadItems();
        }
    }

    @Override
    public void onStop() {
        // Selection and action mode are ended before stopping, so no contextual bar is left open.
        clearSelection();
        super.onStop();
    }

    public SftpHeaderController getToolbarPresenter() {
        return toolbarPresenter;
    }

    /**
     * Clears only the stored path and the path bar; pendingPath and the session are left
     * unchanged.
     */
    public void resetPath() {
        currentPath = "";
        pathPresenter.setPath("");
    }

    public KnownHostsAdapter getLoadingDialog() {
        return loadingDialog;
    }


    /**
     * Goes up only when the first entry is a ".." folder or link: it queues ".." and asks for the
     * real path, so handlePathResult changes to the parent. It returns false when there is no such
     * entry.
     */
    protected boolean navigateUpInPicker() {
        if (fileAdapter != null && entries.size() > 0) {
            FileSystemEntry entry = entries.get(0);
            if (entry != null && entry.getName().equals("..") && (entry.isDirectory() || entry.isSymbolicLink())) {
                pendingPath = entry.getName();
                sftpSession.getRealCurrentPath();
                toolbarPresenter.hideSearch();
                clearSelection();
                fileAdapter.notifyDataSetChanged();
                return true;
            }
        }

        return false;
    }

    /**
     * Same steps as navigateUpInPicker, but only on phones; on tablets it always returns false.
     */
    protected boolean navigateUpPhone() {
        if (!getResources().getBoolean(R.bool.isTablet)) {
            if (fileAdapter != null && entries.size() > 0) {
                FileSystemEntry entry = entries.get(0);
                if (entry != null && entry.getName().equals("..") && (entry.isDirectory() || entry.isSymbolicLink())) {

                    pendingPath = entry.getName();
                    sftpSession.getRealCurrentPath();
                    toolbarPresenter.hideSearch();
                    clearSelection();
                    fileAdapter.notifyDataSetChanged();
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setTransferController(SftpTransferController transferController) {
        this.transferController = transferController;
    }

    /**
     * Each call may close the host list and may start a move up; it returns true only when
     * hideHostList returns false and no ".." entry was followed.
     */
    public boolean canNavigateUpPhone() {
        return hostPicker != null && !hostPicker.hideHostList() && !navigateUpPhone();
    }


    public boolean canNavigateUp() {
        return hostPicker != null && !hostPicker.hideHostList() && !navigateUpInPicker();
    }


    public void navigateUpPhoneCheck() {
        if (hostPicker != null) {
            hostPicker.hideHostList();
        }
    }

    @Override
    public void onPathChanged(String selectedPath) {
        sftpSession.cd(selectedPath);
    }

    public void setScriptEditingEnabled(boolean enabled) {
        scriptEditingEnabled = enabled;
    }

    /** Closes the host picker if it is open. */
    public void dismissHostPicker() {
        if (hostPicker != null) {
            hostPicker.hideHostList();
        }
    }

    /** Lists the current folder again. */
    public void refreshList() {
        if (sftpSession != null) {
            sftpSession.ls(hiddenFilesMode);
        }
    }

    /** Asks to delete the selected entries; does nothing without a selection. */
    public void deleteSelected() {
        if (fileAdapter != null && !fileAdapter.getSelectedPositions().isEmpty()) {
            // A listener instance is built only to reuse its confirmation and delete flow.
            createFileActionsListener().onCancel();
        }
    }

    public SortType getHiddenFilesMode() {
        return hiddenFilesMode;
    }

    /**
     * The host picker built in onCreateView takes the value held at that time, so this should be
     * set before the view is created.
     */
    public void setHostListener(HostListFragment.HostChosenListener hostListener) {
        this.hostListener = hostListener;
    }

}
