/*
 * Coordinates transfers and file actions between two browser panes registered through
 * setFragments, finding "the other" pane by scanning that list. startTransfer inflates the
 * progress layout, builds a TransferProgressMonitor on it and shows the shared progress dialog. It
 * then picks a direction from the panes' host types and S3 flags, and routes remote-to-remote
 * copies through a size check (SizeCheckCallback) first. Opening a remote file sets pendingEdit
 * and fileName and downloads the file to the local pane; the end of that transfer opens the copy
 * with another app through a FileProvider. Editor and script actions build shell commands and hand
 * them to the owning SftpFragment's terminal.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import app.dialogs.ActionDialogHelper;
import connection.SessionLocation;
import logging.Logger;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util.SnackbarUtils;
import filesystem.FileSystemEntry;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SftpTransferController {
    /**
     * Always an SftpFragment, since the only constructor takes one; later code casts it back to
     * call openInTerminal and shouldShowLoading, and it also starts the viewer activities.
     */
    final Fragment owner;
    /**
     * Each entry ends in a space so a quoted path can follow directly. The order must match the
     * radio buttons of the editor picker, because handleEditorSelection indexes this array by the
     * checked button's position.
     */
    private final String[] editors = new String[] {
        "vi ", "vim ", "emacs ", "nano "
    };
    /**
     * Set when the user chose to open a remote file locally. startTransfer then takes the download
     * path, and the end of the transfer opens the file; whichever of onTransferSuccess or
     * TransferEndRunnable clears the flag first does the opening.
     */
    boolean pendingEdit = false;
    /**
     * When set, the end of an edit download hands this URI to viewFileWithIntent instead of
     * copying the file; viewFileWithIntent clears it again.
     */
    Uri fileUri = null;
    /**
     * Destination of the latest edit download: the other pane's directory plus the entry name.
     * openFileExternally falls back to it when given no path.
     */
    String fileName;
    /**
     * Built lazily by showProgressDialog and reused until clearProgressDialog drops it;
     * SizeCheckCallback and SizeExceededListener also dismiss and clear it.
     */
    AlertDialog progressDialog;
    private final String sizeLimitKey = "Max_size_limit_scp";
    /**
     * When set, startTransfer and transferLocalToRemote treat the other pane as the source. The
     * cancel button and resetReverseTransfer clear it.
     */
    private boolean reverseTransfer = false;
    /**
     * Monitor of the latest startTransfer. The cancel button stops it, and the remote and
     * local-session transfer paths pass it on.
     */
    private TransferProgressListener transferMonitor;
    final ActionDialogHelper dialogHelper = new ActionDialogHelper();
    /**
     * Pane whose view shows the snackbar for connection errors of the local session opened by
     * transferWithSessionFactory.
     */
    private SftpBrowserFragment currentFragment;

    /**
     * Both browser panes; a pane's position in this list is also the id passed to the terminal.
     */
    private List<Fragment> fragments;

    public SftpTransferController(SftpFragment owner) {
        this.owner = owner;
    }

    public void onTransferReset() {}

    /** A send chosen by the user, not the download of a file to edit. */
    public void prepareSend(SftpBrowserFragment fragment) {
        currentFragment = fragment;
        pendingEdit = false;
    }

    /** Both panes are listed again; a file fetched to be edited is then opened. */
    public void onTransferSuccess(SftpBrowserFragment fragment) {
        refreshListing(fragment);
        refreshOtherListing(fragment);
        if (pendingEdit) {
            pendingEdit = false;
            openFileExternally(owner, fileName);
        }
    }

    /**
     * The last file of any other transfer (a download, a copy between hosts: the browser passes
     * the transfer's direction code, not an error; errors come through onError) ends the same way.
     */
    public void onTransferError(SftpBrowserFragment fragment) {
        onTransferSuccess(fragment);
    }

    /** The edit-in-terminal action on a file: the user picks the editor that a terminal opens it with. */
    public void openInTerminal(SftpBrowserFragment fragment, String path) {
        showEditorPicker(fragment, path);
    }

    /**
     * The permissions of one entry as nine boxes (owner, group, others; read, write, execute);
     * OK sends the chosen mode through the pane's session (chmod), keeping the special bits.
     */
    public void showPermissions(SftpBrowserFragment fragment, FileSystemEntry entry) {
        // Built from the pane's current directory, not taken from the entry, so the entry must be
        // listed in that directory.
        final String path = fragment.getCurrentPath() + File.separator + entry.getName();
        final boolean[] checked = new boolean[9];
        for (int i = 0; i < checked.length; i++) {
            // Box i maps to bit 0400 >> i: i = 0 is owner read (0400), i = 2 owner execute (0100),
            // i = 8 others execute (0001). So mode 0755 checks every box except 4 and 7, the group
            // and others write boxes.
            checked[i] = (entry.getMode() & (0400 >> i)) != 0;
        }
        // The click listener writes into the same checked array, so the OK handler sees the boxes
        // exactly as the user left them.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.permissions_title)
                .setMultiChoiceItems(R.array.sftp_permission_names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Only the setuid, setgid and sticky bits (07000) of the old mode are kept;
                    // the nine permission bits are rebuilt from the boxes.
                    int mode = entry.getMode() & 07000;
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) mode |= 0400 >> i;
                    }
                    fragment.getSftpSession().changeMode(path, mode);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void startTransfer(SftpBrowserFragment origin, List<FileSystemEntry> list) {
        // In every direction below, the destination directory is the other pane's current one.
        final String currentRemotePath = getOtherCurrentPath(origin);

        // Inflated without a parent because it becomes the progress dialog's content; the monitor
        // must point at the views of this same layout.
        View v = LayoutInflater.from(origin.getActivity()).inflate(R.layout.progress_layout, null);
        transferMonitor = createTransferMonitor(origin, v);

        // Shown before any work starts, so the size check and every transfer path report into the
        // same dialog.
        showProgressDialog(origin.getActivity(), v);
        // reverseTransfer overrides every host-type test: the copy always goes out as
        // local-to-remote, and transferLocalToRemote swaps the panes' roles.
        if (reverseTransfer) {
            transferLocalToRemote(SftpManager.FROM_LOCAL_TO_REMOTE, origin, list, currentRemotePath, transferMonitor);
        } else {
            // A pane with no SSH connection counts as remote here; only an explicit local host
            // type selects the local-source branches.
            if (origin.getSftpSession().getSshConnection() != null
                    && origin.getSftpSession().getSshConnection().getHostType() == SessionLocation.local) {
                // getOtherHostType gives null when the other pane has no session or no connection,
                // and both branches treat null as remote.
                if (getOtherHostType(origin) == SessionLocation.local) {
                    ((SftpManager) origin.getSftpSession()).startTransferFromLocalToLocal(origin.getCurrentPath(), currentRemotePath, list, (SftpManager) origin.getSftpSession(), (SftpManager) (this.getOtherFragment(origin).getSftpSession()), transferMonitor);
                } else {
                    // An S3-backed other pane needs its own type code; otherwise the call is the
                    // same as for an SSH host.
                    int transferType = ((SftpManager) getOtherFragment(origin).getSftpSession()).isS3Manager() ? SftpManager.FROM_LOCAL_TO_S3 : SftpManager.FROM_LOCAL_TO_REMOTE;
                    transferLocalToRemote(transferType, origin, list, currentRemotePath, transferMonitor);
                }
            } else {
                // Remote source with a local destination is a download, typed by whether the
                // source pane is S3.
                if (getOtherHostType(origin) == SessionLocation.local) {
                    SftpManager originManager = (SftpManager) origin.getSftpSession();
                    SftpManager destManager = (SftpManager) (getOtherFragment(origin).getSftpSession());
                    int transferType = originManager.isS3Manager() ? SftpManager.FROM_S3_TO_LOCAL : SftpManager.FROM_REMOTE_TO_LOCAL;
                    ((SftpManager) origin.getSftpSession()).startTransferFilesFromRemoteHostToLocalStorage(transferType, origin.getCurrentPath(), list, currentRemotePath, originManager, destManager, transferMonitor);
                } else {
                    // Both panes count as remote while an edit is pending, yet the file still has
                    // to reach local storage. A pane with no host type lands here, because
                    // showRemoteFileOptions is offered when the other pane is local or has none.
                    if (pendingEdit) {
                        SftpManager originManager = (SftpManager) origin.getSftpSession();
                        SftpManager destManager = (SftpManager) (getOtherFragment(origin).getSftpSession());
                        int transferType = originManager.isS3Manager() ? SftpManager.FROM_S3_TO_LOCAL : SftpManager.FROM_REMOTE_TO_LOCAL;
                        // If the other pane has no session there is nothing to write into, so a
                        // local session is opened first and the download starts once it connects.
                        if (destManager != null)
                            ((SftpManager) origin.getSftpSession()).startTransferFilesFromRemoteHostToLocalStorage(transferType, origin.getCurrentPath(), list, currentRemotePath, originManager, destManager, transferMonitor);
                        else
                            transferWithSessionFactory(origin, transferType, list, currentRemotePath, originManager);
                    } else {
                        // A plain remote-to-remote copy with no edit pending goes through the size
                        // check before anything is sent.
                        transferOrCalculate(origin, list, currentRemotePath, transferMonitor);
                    }
                }
            }
        }
    }

    /**
     * Opens a session on the factory's local connection and, once it connects, downloads the list
     * into it with the given type code. The monitor used is the field set by startTransfer. A
     * connection error appears as a snackbar on currentFragment. Nothing in the cancel callback
     * closes the progress dialog.
     */
    private void transferWithSessionFactory(final SftpBrowserFragment origin, final int mode, final List<FileSystemEntry> list, final String currentRemotePath, final SftpManager originManager) {
        SftpSessionFactory sessionFactory = new SftpSessionFactory(origin.requireActivity());
        Connection destConnection;
        destConnection = SftpSessionFactory.LOCAL_CONNECTION;
        SftpConnectionListener destConnectionListener = new SftpConnectionListener() {

            @Override
            public void onError(String msg) {
                SnackbarUtils.Companion.makeErrorSnackbar(
                    currentFragment.requireContext(),
                    currentFragment.requireView(),
                    msg,
                    Snackbar.LENGTH_LONG
                ).show();
            }

            @Override
            public void onConnected(BaseSftpManager manager) {
                ((SftpManager) origin.getSftpSession()).startTransferFilesFromRemoteHostToLocalStorage(mode, origin.getCurrentPath(), list, currentRemotePath, originManager, (SftpManager) manager, transferMonitor);
            }

            @Override
            public void onCancelled() {
            }
        };
        sessionFactory.connect(destConnection, destConnection.getId(), destConnectionListener);
    }

    /**
     * startTransfer reaches this only when reverseTransfer and pendingEdit are both false, so on
     * that path it goes on to calculateSizeThenTransfer.
     */
    private void transferOrCalculate(SftpBrowserFragment origin, List<FileSystemEntry> list, String currentRemotePath, TransferProgressListener transferMonitor) {
        if (reverseTransfer) {
            reverseTransfer = false;
            transferReverse(origin, list, currentRemotePath, transferMonitor);
        } else {
            if (!pendingEdit) {
                calculateSizeThenTransfer(origin, list, currentRemotePath, transferMonitor);
            } else {
                reverseTransfer = false;
            }
        }
    }

    private void transferReverse(final SftpBrowserFragment browser, List<FileSystemEntry> list, final String path, final TransferProgressListener transferMonitor) {
    }

    /**
     * Only decides which pane is the source; the type code comes from the caller. Normally the
     * origin pane and its directory are the source. With reverseTransfer set, the two path
     * arguments and the two managers swap, so files go from the other pane's directory into the
     * origin's.
     */
    private void transferLocalToRemote(int type, SftpBrowserFragment origin, List<FileSystemEntry> list, String currentRemotePath, TransferProgressListener transferMonitor) {
        if (reverseTransfer) {
            String localPath = origin.getCurrentPath();
            SftpManager sourceManager = (SftpManager) getOtherFragment(origin).getSftpSession();
            SftpManager destinationManager = (SftpManager) origin.getSftpSession();
            ((SftpManager) origin.getSftpSession()).startTransferFilesFromLocalStorageToRemoteHost(type, currentRemotePath, localPath, sourceManager, destinationManager, list, transferMonitor);
        } else {
            String localPath = origin.getCurrentPath();
            SftpManager sourceManager = (SftpManager) origin.getSftpSession();
            SftpManager destinationManager = (SftpManager) (getOtherFragment(origin).getSftpSession());
            ((SftpManager) origin.getSftpSession()).startTransferFilesFromLocalStorageToRemoteHost(type, localPath, currentRemotePath, sourceManager, destinationManager, list, transferMonitor);
        }
    }

    /**
     * The origin session sums the sizes of the chosen entries under its current directory and
     * reports to a SizeCheckCallback. The callback keeps the list, destination path and monitor
     * until the result arrives.
     */
    private void calculateSizeThenTransfer(final SftpBrowserFragment origin, final List<FileSystemEntry> list, final String currentRemotePath, final TransferProgressListener transferMonitor) {
        origin.getSftpSession().calculateSizeChosen(origin.getCurrentPath(), list, new SizeCheckCallback(this, origin, list, currentRemotePath, transferMonitor));
    }

    /**
     * Maps the two sessions' S3 flags to a type code. Both S3 gives FROM_S3_TO_S3, only the source
     * FROM_S3_TO_REMOTE, only the destination FROM_REMOTE_TO_S3, and neither
     * FROM_REMOTE_TO_REMOTE. Callers are the size-check outcomes in SizeCheckCallback and
     * SizeExceededListener.
     */
    protected void transferBetweenRemoteHosts(final SftpBrowserFragment origin, final List<FileSystemEntry> list, final String currentRemotePath, final TransferProgressListener transferMonitor) {
        SftpManager originManager = (SftpManager) origin.getSftpSession();
        SftpManager destManager = (SftpManager) (getOtherFragment(origin).getSftpSession());
        int type;
        if (originManager.isS3Manager() && destManager.isS3Manager()) {
            type = SftpManager.FROM_S3_TO_S3;
        } else if (originManager.isS3Manager()) {
            type = SftpManager.FROM_S3_TO_REMOTE;
        } else if (destManager.isS3Manager()) {
            type = SftpManager.FROM_REMOTE_TO_S3;
        } else {
            type = SftpManager.FROM_REMOTE_TO_REMOTE;
        }
        ((SftpManager) origin.getSftpSession()).startTransferFilesBetweenRemoteHosts(type, origin.getCurrentPath(), currentRemotePath, originManager, destManager, list, this.transferMonitor);
    }

    /**
     * Returns the first pane in fragments that is not the given one. When there is none, throw
     * null raises a NullPointerException, so setFragments must have registered a second pane.
     */
    final SftpBrowserFragment getOtherFragment(SftpBrowserFragment fragment) {
        for (Fragment f : fragments) {
            if (!fragment.equals(f)) return (SftpBrowserFragment) f;
        }
        throw null;
    }

    /**
     * Same scan as getOtherFragment, returning that pane's current directory.
     */
    private String getOtherCurrentPath(SftpBrowserFragment fragment) {
        for (Fragment f : fragments) {
            if (!fragment.equals(f)) return (((SftpBrowserFragment) f).getCurrentPath());
        }
        throw null;
    }

    /**
     * Returns the other pane's host type once that pane has a connection. A missing session
     * returns null at once. A pane with a session but no connection is skipped, which with two
     * panes also ends in null.
     */
    public SessionLocation getOtherHostType(SftpBrowserFragment fragment) {
        for (Fragment f : fragments) {
            if (!fragment.equals(f)) {
                SftpBrowserFragment tmpFragment = ((SftpBrowserFragment) f);
                BaseSftpManager tempManager = tmpFragment.getSftpSession();
                if (tempManager == null) {
                    return null;
                }
                if (tempManager.getSshConnection() != null) {
                    return (tmpFragment.getSftpSession().getSshConnection().getHostType());
                }
            }
        }
        return null;
    }

    /**
     * True only when every pane has a session and every non-S3 session has an SSH connection; S3
     * sessions pass without one. An empty list gives true.
     */
    public boolean areAllManagersReady() {
        for (Fragment f : fragments) {
            BaseSftpManager tempManager = ((SftpBrowserFragment) f).getSftpSession();
            if (tempManager == null) {
                return false;
            } else {
                if (tempManager.isS3Manager()) {
                    continue;
                } else if (tempManager.getSshConnection() == null) {
                    return false;
                }
            }
        }
        return true;
    }

    public void openFile(SftpBrowserFragment fragment, FileSystemEntry entity) {
        // True only when this pane's session is on local storage.
        boolean isFile = (fragment.getSftpSession().getSshConnection() != null) && (fragment.getSftpSession().getSshConnection().getHostType() == SessionLocation.local);
        // A missing host type on the other pane is grouped with local, so a remote file then also
        // offers the download-and-open choice.
        boolean remoteIsLocal = (getOtherHostType(fragment) == SessionLocation.local) || (getOtherHostType(fragment) == null);
        String filePath = fragment.getCurrentPath() + File.separator + entity.getName();
        if (isFile) {
            // Local entries that carry a URI are opened through it directly; the rest are copied
            // out of private storage by openFileExternally.
            if (entity.getUri() != null) {
                viewFileWithIntent(fragment, filePath, entity.getUri());
            } else {
                openFileExternally(owner, filePath);
            }
        } else if (remoteIsLocal) { // handle remote files
            showRemoteFileOptions(fragment, entity, filePath);
        } else {
            showRemoteEditOptions(fragment, entity, filePath);
        }
    }

    /**
     * Re-lists the other pane only if it has a session; refreshListing does the same for the given
     * pane without that check.
     */
    public void refreshOtherListing(SftpBrowserFragment fragment) {
        if (getOtherFragment(fragment).getSftpSession() != null) {
            getOtherFragment(fragment).getSftpSession().ls();
        }
    }

    /**
     * Wraps one entry in a new list so a single file goes through the same branches, dialog and
     * size check as a multi-selection.
     */
    public void startSingleTransfer(SftpBrowserFragment origin, FileSystemEntry file) {
        List<FileSystemEntry> list = new ArrayList<>();
        list.add(file);
        startTransfer(origin, list);
    }

    /**
     * Builds an scp command that copies the entries from this pane's directory to
     * currentDirectoryPath on the other pane's host, to run on host scpUri (this pane's host when
     * null). Returns an empty string if any of the three URIs is null. Each side that is not the
     * running host gets user@host: before its path, and -P when its port is not 22. Example: this
     * side user@a port 2222, scpUri the other side, entry "my doc.txt" in /home, destination /tmp
     * gives scp -P 2222 user@a:"/home/my\ doc.txt " /tmp.
     */
    final String buildScpCommand(SftpBrowserFragment fragment, List<FileSystemEntry> entries, String currentDirectoryPath, URI scpUri) {
        StringBuilder sb = new StringBuilder();
        sb.append("scp ");

        SftpBrowserFragment otherFragment = getOtherFragment(fragment);

        URI otherSideUri = otherFragment.getSftpSession().getSshConnection().getUri();
        URI thisSideUri = fragment.getSftpSession().getSshConnection().getUri();
        scpUri = scpUri == null ? thisSideUri : scpUri;

        if (scpUri == null || thisSideUri == null || otherSideUri == null) return "";
        if (!scpUri.equals(thisSideUri) && (thisSideUri.getPort() != 22)) {
            sb.append("-P ").append(thisSideUri.getPort()).append(" ");
        }
        if (!scpUri.equals(otherSideUri) && (otherSideUri.getPort() != 22)) {
            sb.append("-P ").append(otherSideUri.getPort()).append(" ");
        }

        // A single -r covers the whole command, added as soon as any entry is a directory.
        for (FileSystemEntry entry : entries) {
            if (entry.isDirectory()) {
                sb.append("-r ");
                break;
            }
        }

        if (!scpUri.equals(thisSideUri)) {
            sb.append(thisSideUri.getUserInfo()).append("@")
                    .append(thisSideUri.getHost()).append(":\"");
        }

        for (FileSystemEntry entry : entries) {
            // Spaces are backslash-escaped. For a source on another host, the whole list sits
            // inside the one pair of double quotes opened above and closed below.
            String entryName = entry.getName().replace(" ", "\\ ");
            sb.append(fragment.getCurrentPath()).append("/").append(entryName).append(" ");
        }

        if (!scpUri.equals(thisSideUri)) {
            sb.append("\" ");
        }

        if (!scpUri.equals(otherSideUri)) {
            sb.append(otherSideUri.getUserInfo()).append("@")
                    .append(otherSideUri.getHost()).append(":");
            sb.append(currentDirectoryPath.replace(" ", "\\ "));
        } else {
            sb.append(currentDirectoryPath.replace(" ", "\\ "));
        }

        return sb.toString();
    }

    /**
     * Looks up the progress views in the inflated progress_layout and lets the waiting text wrap
     * over several lines. The monitor keeps these view references and changes them only through
     * its UI-thread runnables.
     */
    private TransferProgressListener createTransferMonitor(final SftpBrowserFragment origin, View view) {
        TextView waitingLabel = (TextView) view.findViewById(R.id.spiner_dropdown_title);
        waitingLabel.setEllipsize(null);
        waitingLabel.setSingleLine(false);
        TextView fileNameView = (TextView) view.findViewById(R.id.tvTransferFrom);
        TextView destinationView = (TextView) view.findViewById(R.id.tvTransferTo);
        TextView fileSizeView = (TextView) view.findViewById(R.id.textViewSubLeftAt);
        TextView fileProgressLabel = (TextView) view.findViewById(R.id.textViewToday);
        ProgressBar fileProgressBar = (ProgressBar) view.findViewById(R.id.progressBarSubscript);
        TextView totalSizeView = (TextView) view.findViewById(R.id.textViewTotal);
        TextView totalProgressLabel = (TextView) view.findViewById(R.id.textViewCurrent);
        ProgressBar totalProgressBar = (ProgressBar) view.findViewById(R.id.additionalProgressBar);

        return new TransferProgressMonitor(this, origin, waitingLabel,
                totalProgressBar, fileNameView, destinationView, fileSizeView,
                fileProgressLabel, fileProgressBar, totalProgressLabel, totalSizeView);
    }

    /**
     * The pane's position in fragments selects the terminal; it stays 0 if the pane is not in the
     * list.
     */
    public void openWithEditor(SftpBrowserFragment fragment, final String file, String command) {
        int id = 0;
        for (Fragment f : fragments) {
            if (fragment.equals(f)) {
                id = fragments.indexOf(f);
                break;
            }
        }
        String path = quoteForShell(file);
        saveLastEditor(fragment.getActivity(), command);
        // command must end in a separator, such as the trailing space of the editors entries,
        // because the quoted path is appended directly. "; exit" closes the terminal session when
        // the editor quits.
        String fullCommand = command + path + "; exit";
        ((SftpFragment) owner).openInTerminal(fullCommand, id);
        if (((SftpFragment) owner).shouldShowLoading()) {
            fragment.getLoadingDialog().showIn(fragment.getChildFragmentManager());
        }
    }

    /**
     * Shows the editor choice dialog, whose layout holds the radio group and the custom editor
     * field. The click handler reads the checked button from this same inflated view.
     */
    public void showEditorPicker(SftpBrowserFragment fragment, String filePath) {
        View customTitleEditorAction =
            View.inflate(fragment.getContext(), R.layout.dialog_select_editor_layout, null);

        TextInputEditText editTextCustomEditor = customTitleEditorAction.findViewById(R.id.edit_text_custom_editor);
        TextInputLayout editTextCustomEditorLayout = customTitleEditorAction.findViewById(R.id.edit_text_custom_editor_layout);

        dialogHelper.showDialog(fragment, R.string.sftp_remote_file_select_editor_title,
            (dialog, item) -> onEditorPicked(fragment, filePath, customTitleEditorAction, dialog, item), editTextCustomEditorLayout, editTextCustomEditor, customTitleEditorAction);
    }

    /**
     * Neither the dialog nor the button index is read; the outcome depends only on the state of
     * the views.
     */
    private void onEditorPicked(SftpBrowserFragment fragment, String file, View customTitleEditorAction, DialogInterface dialog, int item) {
        handleEditorSelection(fragment, file, customTitleEditorAction);
    }

    /**
     * Positive downloads the file into the other pane and opens it, with fileName recording where
     * it will land. Negative opens it in a terminal editor instead.
     */
    private void showRemoteFileOptions(SftpBrowserFragment fragment, FileSystemEntry entity, String file) {
        dialogHelper.showDialog(fragment, R.string.sftp_remote_file_action_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Must be set before startSingleTransfer: startTransfer checks it to choose
                    // the download path, and the end of the transfer checks it to open the file.
                    pendingEdit = true;
                    fileName = String.format("%s/%s", getOtherCurrentPath(fragment), entity.getName());
                    currentFragment = fragment;
                    startSingleTransfer(fragment, entity);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    showEditorPicker(fragment, file);
                    break;
                default:
                    break;
                }
            }
        }, null, null, null);
    }

    /**
     * Offered when both panes are remote. Positive copies the file to the other pane as an
     * ordinary transfer; negative opens it in a terminal editor.
     */
    private void showRemoteEditOptions(SftpBrowserFragment fragment, FileSystemEntry entity, String file) {
        dialogHelper.showDialog(fragment, R.string.sftp_remote_file_action_title2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    currentFragment = fragment;
                    startSingleTransfer(fragment, entity);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    showEditorPicker(fragment, file);
                    break;
                default:
                    break;
                }
            }
        }, null, null, null);
    }

    public AlertDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * The pane must have a session; unlike refreshOtherListing, nothing is checked here.
     */
    public void refreshListing(SftpBrowserFragment fragment) {
        fragment.getSftpSession().ls();
    }

    /**
     * Dropping the reference makes the next showProgressDialog build a new dialog around the new
     * progress layout.
     */
    public void clearProgressDialog() {
        this.progressDialog = null;
    }

    private void showProgressDialog(Context context, View v) {
        // A dialog is only built when none is held, so while one exists later calls reuse it and
        // their view v is not shown.
        if (progressDialog == null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(R.string.sftp_transfer_title);
            builder.setView(v);
            // Not cancelable by back or an outside touch; the Cancel button or code that dismisses
            // it are the only ways out.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // stop() flags the monitor and cancels the origin session's transfer.
                    // dialog.cancel() then fires the cancel listener below, which cancels every
                    // pane.
                    if (transferMonitor != null)
                        transferMonitor.stop();
                    reverseTransfer = false;
                    dialog.cancel();
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Clears the held dialog so the next transfer gets a fresh one, then asks each
                    // pane's session to cancel, covering source and destination alike.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    clearProgressDialog();
                    for (Fragment f : fragments) {
                        ((SftpManager) ((SftpBrowserFragment) f).getSftpSession()).cancelTransferring();
                    }
                }
            });
            progressDialog = builder.create();
        }
        progressDialog.show();
    }

    /**
     * Keeps two preference entries, lastEditor and lastButOne. preLastEditor is the previous
     * editor, or lastButOne when that is empty, and it moves into lastButOne. The new command
     * becomes lastEditor unless it equals preLastEditor, in which case lastEditor is stored empty.
     * Example: with lastEditor "nano ", saving "vim " gives lastEditor "vim " and lastButOne "nano
     * "; saving "vim " again gives lastEditor "" and lastButOne "vim ". apply() writes in the
     * background.
     */
    public void saveLastEditor(Context context, String command) {
        SharedPreferences sharedEditorsRate = context.getSharedPreferences("sharedPreferenceSftpEditorsRate", Context.MODE_PRIVATE);
        String previousEditor = sharedEditorsRate.getString("lastEditor", "");
        String preLastEditor = !TextUtils.isEmpty(previousEditor) ? previousEditor : sharedEditorsRate.getString("lastButOne", "");
        CharSequence editor = command;
        if (String.valueOf(editor).equals(preLastEditor)) {
            editor = "";
        }
        SharedPreferences.Editor edit = sharedEditorsRate.edit();
        edit.putString("lastEditor", String.valueOf(editor));
        edit.putString("lastButOne", preLastEditor);
        edit.apply();
    }

    /**
     * Replaces only the last path part and joins the parts back with the separator, so the entry
     * stays in its directory. Example: /home/u/a.txt splits into "", home, u, a.txt; renaming to
     * b.txt joins to /home/u/b.txt, with the empty first part restoring the leading slash. Empty
     * input becomes "Untitled", and other input is trimmed.
     */
    private void renameEntry(DialogInterface dialog, EditText editTextDialog, String[] parts, SftpBrowserFragment fragment, String path) {
        String newName = !TextUtils.isEmpty(editTextDialog.getText().toString()) ?
                editTextDialog.getText().toString().trim() : "Untitled";

        parts[parts.length - 1] = newName;
        StringBuilder nameBuilder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) nameBuilder.append(File.separator);
            nameBuilder.append(parts[i]);
        }
        fragment.getSftpSession().rename(path, nameBuilder.toString());
        dialog.dismiss();
        // Panes that are not local storage (no connection, or a non-local host type) show their
        // loading dialog while the rename runs, if they have one.
        if ((fragment.getSftpSession().getSshConnection() == null ||
                !(fragment.getSftpSession().getSshConnection().getHostType() == SessionLocation.local))
                && fragment.getLoadingDialog() != null) {
            fragment.getLoadingDialog().showIn(fragment.getChildFragmentManager());
        }
    }

    /**
     * Splits the path once; renameEntry later writes the new name into this same array. The field
     * starts with the current name and the cursor at its end.
     */
    public void showRenameDialog(final SftpBrowserFragment fragment, final String path) {
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_text_dialog, null);
        final TextInputEditText editTextDialog = dialogLayout.findViewById(R.id.editTextDialog);
        final TextInputLayout inputLayout = dialogLayout.findViewById(R.id.edit_text_dialog_input_layout);
        final String[] parts = path.split(File.separator);
        String fileName = "";
        if (parts.length != 0) {
            fileName = parts[parts.length - 1];
        }
        editTextDialog.setText(fileName);
        editTextDialog.setSelection(fileName.length());

        dialogHelper.showDialog(fragment, R.string.sftp_rename_dialog_title, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                renameEntry(dialog, editTextDialog, parts, fragment, path);
            }
        }, inputLayout, editTextDialog, dialogLayout);
    }

    private void handleEditorSelection(SftpBrowserFragment fragment, String file, View customTitleEditorAction) {
        RadioGroup radioGroup = (RadioGroup) customTitleEditorAction.findViewById(R.id.editors_radio_group);
        EditText editTextCustomEditor = customTitleEditorAction.findViewById(R.id.edit_text_custom_editor);
        int id = 0;
        for (Fragment f : fragments) {
            if (fragment.equals(f)) {
                id = fragments.indexOf(f);
                break;
            }
        }

        String command;
        String editor;
        StringBuilder option = new StringBuilder();

        // Position of the checked button among the group's children, used as an index into
        // editors. The group's child order must therefore match that array, followed by one final
        // custom entry.
        int currentItem = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
        // the last radio button stands for a custom editor typed by the user
        if (currentItem == radioGroup.getChildCount() - 1) {
            // The trailing space keeps the quoted path a separate argument, as with the built-in
            // entries.
            editor = editTextCustomEditor.getText().toString().trim() + " ";
        } else {
            editor = editors[currentItem];
        }

        option.append(editor);
        // Example: nano on /tmp/it's gives nano '/tmp/it'\''s'; exit.
        option.append(quoteForShell(file));
        option.append("; exit");

        // Only the editor prefix is saved, so the preferences hold values such as "vim ".
        saveLastEditor(fragment.getActivity(), editor);

        command = option.toString();
        ((SftpFragment) owner).openInTerminal(command, id);
        if (((SftpFragment) owner).shouldShowLoading()) {
            fragment.getLoadingDialog().showIn(fragment.getChildFragmentManager());
        }
    }

    /**
     * Wraps the value in single quotes so the shell takes it literally. Each embedded quote
     * becomes '\'' (close, escaped quote, reopen); for example, it's becomes 'it'\''s'.
     */
    private static String quoteForShell(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Human-readable size with one decimal. si uses powers of 1000 with kB, MB…; otherwise powers
     * of 1024 with KiB, MiB…; exp is the whole number of unit steps. Example: 1536 gives "1.5 kB"
     * with si and "1.5 KiB" without, while anything below the unit, such as 999, prints as "999
     * B". Locale.US keeps the decimal point a dot.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Must be called before any method that scans the panes, since they iterate this list
     * directly.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setFileUri(Uri data) {
        this.fileUri = data;
    }

    /**
     * Appends " && exit" so the terminal closes once the script succeeds, and sets the result as
     * the startup snippet of dialogHelper's connection. Outside the terminal activity, a pane
     * already connected to that host is first offered the script through putPath. A new terminal
     * session is queued only if no matching pane accepts it.
     */
    final void startSnippetSession(SftpBrowserFragment fragment, String script) {
        SnippetItem snippet = new SnippetItem(script + " && exit\n", -1L);
        Connection connection = dialogHelper.getConnection();
        connection.getOrCreateSshPropertiesIfNotExist().setStartupSnippet(snippet);
        if (!(fragment.getActivity() instanceof SshNavigationDrawerActivity)) {  // if called not from terminal we put it in session or open a new one.
            // Panes are tried in order, this one first and then the other, each only when its URI
            // equals the dialog's host URI.
            if (fragment.getSftpSession().getSshConnection().getUri().equals(dialogHelper.getHostUri())) {
                if (fragment.getSftpSession().putPath(script)) {
                    return;
                }
                if (getOtherFragment(fragment).getSftpSession().getSshConnection().getUri().equals(dialogHelper.getHostUri())) {
                    if (getOtherFragment(fragment).getSftpSession().putPath(script)) {
                        return;
                    }
                }
                TerminalConnectionManager.enqueueStartTerminalSession(connection);
            } else if (getOtherFragment(fragment).getSftpSession().getSshConnection().getUri().equals(dialogHelper.getHostUri())) {
                if (getOtherFragment(fragment).getSftpSession().putPath(script)) {
                    return;
                }
                // If the matching pane is the other one and it declines, that pane's own
                // connection object carries the snippet and opens the session.
                connection = getOtherFragment(fragment).getSftpSession().getSshConnection();
                connection.getOrCreateSshPropertiesIfNotExist().setStartupSnippet(snippet);
                TerminalConnectionManager.enqueueStartTerminalSession(connection);
            } else {
                TerminalConnectionManager.enqueueStartTerminalSession(connection);
            }
        } else { // start termius session with snippet.
            TerminalConnectionManager.enqueueStartTerminalSession(connection);
        }
    }

    /**
     * Copies the file from the private files folder into a new, randomly named file under
     * files/share, then opens the copy with ACTION_VIEW through the FileProvider. The viewer thus
     * receives a content URI with read and write grants. With a null path, the fileName of the
     * latest edit download is used.
     */
    final void openFileExternally(Fragment fragment, String filePath) {

        Context context = TermiusApplication.getTermiusAppContext();
        if (filePath == null) {
            filePath = fileName;
        }

        File sharedDir = new File(TermiusApplication.getTermiusAppContext().getFilesDir(), "share");
        // The result of mkdir is not checked; an existing share directory is simply reused.
        sharedDir.mkdir();

        File file = new File(context.getFilesDir() + "/private", filePath);
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        // The MIME type comes from the text after the last dot, with text/plain when unknown. A
        // name without a dot gives one part, so the whole name is looked up as an extension.
        String[] fpath = file.getName().split("\\.");
        String mimeType = myMime.getMimeTypeFromExtension(fpath[fpath.length - 1].toLowerCase(Locale.US));
        if (mimeType == null) mimeType = "text/plain";

        UUID uuid = UUID.randomUUID();
        File share = new File(sharedDir, uuid.toString());
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // Each opening gets its own UUID-named copy; the copy is only written when
            // createNewFile actually created the file.
            if (share.createNewFile()) {
                fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file);
                fos = SentryFileOutputStream.Factory.create(new FileOutputStream(share), share);
                fis.getChannel().transferTo(0, fis.available(), fos.getChannel());
            }
        } catch (IOException e) {
            // On a read or write failure, the partial copy is removed, a toast tells the user, and
            // nothing is launched.
            Logger.INSTANCE.logException(e);
            share.delete();
            Toast.makeText(context, R.string.sftp_toast_wrong_file, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                Logger.INSTANCE.logException(e);
            }
        }
        // The copy is registered for removal when the VM exits, not when the viewer returns.
        share.deleteOnExit();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(FileProvider.getUriForFile(
                    context,
                    "com.server.auditor.ssh.client.fileprovider",
                    share), mimeType);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Started for a result with request code 7, the same code viewFileWithIntent uses.
            fragment.startActivityForResult(intent, 7);
        } catch (IllegalArgumentException e) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, and a missing viewer raises ActivityNotFoundException; both end in
            // the same toast.
            Toast.makeText(context, R.string.sftp_toast_wrong_file, Toast.LENGTH_SHORT).show();
            Logger.INSTANCE.logException(e);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.sftp_toast_wrong_file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an existing URI with ACTION_VIEW, clearing fileUri first so a later edit download does
     * not reuse it. A file: URI is turned into a content URI through the FileProvider before being
     * handed out. The activity starts only if the fragment is attached and some app resolves the
     * intent; otherwise nothing happens.
     */
    final void viewFileWithIntent(Fragment fragment, String filePath, Uri uri) {
        fileUri = null;
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        String[] fpath = filePath.split("\\.");
        String mimeType = myMime.getMimeTypeFromExtension(fpath[fpath.length - 1].toLowerCase(Locale.US));
        if (mimeType == null) mimeType = "text/plain";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if ("file".equals(uri.getScheme())) { // a file of the private storage: another app gets it through the provider
            uri = FileProvider.getUriForFile(fragment.requireContext(), "com.server.auditor.ssh.client.fileprovider", new File(uri.getPath()));
        }
        intent.setDataAndType(uri, mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Context activity = fragment.getActivity();
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null)
            fragment.startActivityForResult(intent, 7);
    }

    /**
     * Clears {@code reverseTransfer} if it is set.
     *
     * @see #reverseTransfer
     */
    public void resetReverseTransfer() {
        // onTransferReset runs only when the flag was actually set.
        if (reverseTransfer) {
            reverseTransfer = false;
            onTransferReset();
        }
    }
}
