/*
 * Exports an SSH key's public part to a remote host by running an exec session that carries a
 * KeyExportExecCommand built from the folder, file name and script fields. The key comes from the
 * "ssh_key_extra" extra, and picking a host through HostPicker sets selectedHost, which shows the
 * export menu item. Tapping export runs ensurePublicKey, then startExport checks the inputs and
 * exportForConnection shows progress and calls exportKey. The session listener reports errors or
 * success as toasts, and success for a key with a database id also stores the key in the host's
 * identity.
 */
package com.server.auditor.ssh.client.keymanager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.arch.KeyExportExecCommand;
import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.util.Locale;

import app.dialogs.PromptDialogs;
import app.hostgroup.HostManager;
import app.groups.BaseGroupListFragment;
import groupconfig.HostNormalizer;
import app.dalvorio.HostPicker;
import listeners.ExecSessionListener;
import connection.ConnectionType;
import connection.SessionLocation;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.exceptions.SyncException;
import listeners.SessionConnectListener;

public class SshKeyExpActivity extends SshBaseFragmentActivity {
    private TextInputEditText folderField;
    private TextInputEditText fileNameField;
    private TextInputEditText scriptField;
    private HostPicker hostPicker;
    private ProgressDialog progressDialog;
    private String title;
    private SshKeyDBModel sshKey;
    /**
     * Public key text used for the export; set by readKeyFromIntent or derived by ensurePublicKey,
     * and an empty value means it still has to be derived.
     */
    private String publicKey;
    private Menu menu;

    /**
     * Set only by onHostSelected and only to a remote host; it controls the export item's
     * visibility and whether startExport proceeds.
     */
    private Host selectedHost;

    /**
     * Returns true at once when publicKey is already known, and false with no dialog when there is
     * no private key. An encrypted key must open with the stored passphrase; then PuTTY-format
     * keys go through generateSshKeyFromPuttyKey and all others through generatePublicFromPrivate.
     * Failing to open or derive shows the parse error dialog, whose button finishes the activity,
     * and returns false so no export starts.
     */
    private boolean ensurePublicKey() {
        if (TextUtils.isEmpty(publicKey)) {
            if (TextUtils.isEmpty(sshKey.getPrivateKey())) {
                return false;
            }

            if (Keygen.checkPrivateKeyEncrypted(sshKey.getPrivateKey())) {
                // the passphrase must open the encrypted key
                if (!Keygen.checkPrivateKeyEncryptedWithPassword(sshKey.getPrivateKey(), sshKey.getPassphrase())) {
                    showPrivateKeyParseError();
                    return false;
                }
                //generate from encrypted key
                if (Keygen.checkPrivateKeyIsPuttyKey(sshKey.getPrivateKey())) {
                    publicKey = Keygen.generateSshKeyFromPuttyKey(
                            sshKey.getPrivateKey(),
                            sshKey.getPassphrase(),
                            true
                    ).getPublicKey();
                } else {
                    publicKey = Keygen.generatePublicFromPrivate(sshKey.getPrivateKey(), sshKey.getPassphrase());
                }
            } else if (Keygen.checkPrivateKeyIsPuttyKey(sshKey.getPrivateKey())) {
                publicKey = Keygen.generateSshKeyFromPuttyKey(
                        sshKey.getPrivateKey(),
                        sshKey.getPassphrase(),
                        true
                ).getPublicKey();
            } else {
                publicKey = Keygen.generatePublicFromPrivate(sshKey.getPrivateKey(), sshKey.getPassphrase());
            }

            if (publicKey == null) {
                showPrivateKeyParseError();
                return false;
            }
            // Line breaks are removed so the key is one line, e.g. a key ending in "\n" loses that
            // ending; a result that is empty after this counts as a parse failure.
            publicKey = publicKey.replace("\n", "").replace("\r", "");

            if (TextUtils.isEmpty(publicKey)) {
                showPrivateKeyParseError();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the export as an exec session over the given connection. Success and failure are judged
     * in the listener from the command's error and response fields. The activity finishes only on
     * disconnect, while a failed connect leaves it open for another try.
     */
    private void exportKey(final Connection connection) {
        String folder = folderField.getText().toString();
        String fileName = fileNameField.getText().toString();
        String script = scriptField.getText().toString();

        if (TextUtils.isEmpty(folder))
            folder = folderField.getHint().toString();
        if (TextUtils.isEmpty(fileName))
            fileName = fileNameField.getHint().toString();

        ExecSessionListener listener = new ExecSessionListener(
                AppStorage.getInstance().getContext());

        listener.setCloseOnExit(false);
        listener.setLogEnabled(false);

        final KeyExportExecCommand command = new KeyExportExecCommand(script, folder, fileName, publicKey, true);

        SessionManager.getInstance().connectExecSession(connection, command, new SessionConnectListener() {
            @Override
            public void onSessionConnected(AbstractTerminalSession session) {}

            @Override
            public void onSessionConnectFailed(int reason) {
                // The command's own error message wins; otherwise a nonzero response code with a
                // message is shown; otherwise a generic failure toast appears.
                if (!TextUtils.isEmpty(command.getErrorMessage())) {
                    showExportError(String.format(Locale.ENGLISH, "Error type=%1$d; code=%2$d; message=%3$s",
                            command.getErrorType(), command.getErrorCode(), command.getErrorMessage()));
                } else if (command.getResponseCode() != 0 && !TextUtils.isEmpty(command.getResponseMessage())) {
                    // Only the second and third arguments appear in this format, so the error type
                    // passed first is left out of the text.
                    showExportError(String.format(Locale.ENGLISH, "Response code=%2$d; message=%3$s",
                            command.getErrorType(), command.getResponseCode(), command.getResponseMessage()));
                } else {
                    showExportResult(R.string.toast_export_failed);
                }
            }

            @Override
            public void onSessionDisconnected(AbstractTerminalSession session) {
                if (!TextUtils.isEmpty(command.getErrorMessage())) {
                    showExportError(String.format(Locale.ENGLISH, "Error type=%1$d; code=%2$d; message=%3$s",
                            command.getErrorType(), command.getErrorCode(), command.getErrorMessage()));
                } else if (command.getResponseCode() != 0 && !TextUtils.isEmpty(command.getResponseMessage())) {
                    showExportError(String.format(Locale.ENGLISH, "Response code=%2$d; message=%3$s",
                            command.getErrorType(), command.getResponseCode(), command.getResponseMessage()));
                } else {
                    // With no error, a key that has a database id gets the plain success message,
                    // which also attaches it to the host's identity; id 0 gets the multi-key
                    // message and no attach.
                    if (sshKey.getIdInDatabase() != 0) {
                        showExportResult(R.string.toast_export_sucsses);
                    } else {
                        showExportResult(R.string.toast_multikey_export_success);
                    }
                }
                // Finishing happens on every disconnect, whichever message was shown.
                finish();
            }
        }, listener);
    }

    /**
     * Reads the key from the "ssh_key_extra" extra and, as a side effect, overwrites publicKey
     * when the key carries one. Line breaks are stripped only for keys with a database id; a key
     * with id 0 keeps its public key text as given. Returns null when the extra is absent, leaving
     * publicKey unchanged.
     */
    private SshKeyDBModel readKeyFromIntent(Intent intent) {
        SshKeyDBModel sshKey= intent.getParcelableExtra("ssh_key_extra");

        if (sshKey == null) {
            return null;
        }

        if (sshKey.getPublicKey() != null && sshKey.getIdInDatabase() != 0) {
            publicKey = sshKey.getPublicKey().replace("\n", "").replace("\r", "");
        } else if (sshKey.getPublicKey() != null) {
            publicKey = sshKey.getPublicKey();
        }

        return sshKey;
    }


    private void initHostPicker() {
        hostPicker = new HostPicker(this, getSupportFragmentManager(), R.id.full_content_frame, BaseGroupListFragment.HostPickerMode.ExportSshKey,
                this::onHostSelected);
        hostPicker.attach((ViewGroup) findViewById(R.id.host_picker_root));
    }

    /**
     * Cancelling the dialog with back shows the auth-canceled toast through onProgressCancelled; a
     * touch outside does not cancel it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.title_progressdialog_key_exp));
        progressDialog.setMessage(getResources().getString(R.string.progressdialog_key_exp));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(this::onProgressCancelled);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
    }

    /**
     * Checks the fields in the order folder, file name, script and toasts about the first empty
     * one; true only when all three have text.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(folderField.getText().toString())) {
            Toast.makeText(this, R.string.toast_choose_folder, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(fileNameField.getText().toString())) {
            Toast.makeText(this, R.string.toast_choose_file, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(scriptField.getText().toString())) {
            Toast.makeText(this, R.string.toast_choose_script, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * A null host is ignored and keeps any earlier choice; a host that is not remote throws
     * IllegalArgumentException.
     */
    private void onHostSelected(Host host) {
        if (null != host) {
            if (host.getHostType() == SessionLocation.remote) {
                selectedHost = host;
            } else {
                throw new IllegalArgumentException("Selected host has invalid type");
            }
        }
    }

    private void onBackStackChanged() {
        // An empty back stack means the host list is closed, so the key title and all menu items
        // come back; with any entry the title asks to choose a host and every item is hidden.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(getString(R.string.choose_host));
        }

        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    /**
     * Used as the negative button of the parse error dialog, so leaving that dialog also ends the
     * activity.
     */
    private void dismissAndFinish(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        dialogInterface.dismiss();
        finish();
    }

    private void showExportResult(int msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        
        // Only the plain success message triggers the identity update, which relies on
        // selectedHost being set.
        if (msg == R.string.toast_export_sucsses) {
            attachKeyToIdentity();
        }

        // A zero resource id shows no toast but still dismisses the progress dialog.
        if (msg != 0) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    private void showExportError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void showPrivateKeyParseError() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        PromptDialogs dialogs = new PromptDialogs(builder);
        dialogs
                .parsePrivateKeyError()
                .setNegativeButton(
                        R.string.alert_parse_private_key_negative,
                        this::dismissAndFinish
                )
                .create()
                .show();
    }

    private void startExport() {
        if (null != selectedHost) {
            if (validateInputs()) {
                exportForConnection(selectedHost);
            }
        } else {
            Toast.makeText(this, R.string.toast_choose_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A Host is normalized and its telnet config cleared before connecting. The progress dialog is
     * shown before exportKey starts the session, and the session callbacks dismiss it.
     */
    private void exportForConnection(final Connection connection) {
        if (connection instanceof Host) {
            HostNormalizer.normalize((Host) connection);
            connection.setConfig(ConnectionType.telnet, null);
        }

        progressDialog.show();
        exportKey(connection);
    }

    private void saveHost(Host host) {
        // updateHost returning false shows an already-exists toast; a SyncException is only
        // printed, with no message to the user.
        HostManager manager = ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().getSyncServiceHelperCache());
        try {
            if (!manager.updateHost(host.getId(), host)) {
                Toast.makeText(this, R.string.toast_item_already_exists, Toast.LENGTH_LONG).show();
            }
        } catch (SyncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored host by the selected host's id and returns if it is gone. Missing SSH
     * properties are created first. With no identity, a new one holding the key is set; an
     * identity that is not visible has its key replaced; a visible identity is left as it is. The
     * key is read again from the intent, which also resets publicKey.
     */
    private void attachKeyToIdentity() {
        Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(selectedHost.getHostId());
        if (host == null) return;
        if (host.getSshProperties() == null)
            host.setConfig(ConnectionType.ssh, new SshProperties());
        if (host.getSshProperties().getIdentity() == null) {
            host.getSshProperties().setIdentity(new Identity(null, null, readKeyFromIntent(getIntent()), true));
            saveHost(host);
        } else if (!host.getSshProperties().getIdentity().isVisible()) {
            host.getSshProperties().getIdentity().setSshKey(readKeyFromIntent(getIntent()));
            saveHost(host);
        }
    }

    @Override
    protected boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A true result from hideHostList means the picker handled the press, so the default back
        // handling is skipped.
        if (!hostPicker.hideHostList()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContentLayout(R.layout.ssh_key_exp_layout);

        folderField = findViewById(R.id.edit_text_ssh_exp_s1);
        fileNameField = findViewById(R.id.edit_text_ssh_exp_s2);
        scriptField = findViewById(R.id.edit_text_ssh_exp_script);

        sshKey = readKeyFromIntent(getIntent());

        // Without a key the failure toast is shown and the activity ends before the toolbar,
        // progress dialog and host picker exist; showExportResult copes with the null
        // progressDialog.
        if (null == sshKey) {
            showExportResult(R.string.toast_export_failed);
            finish();
            return;
        }

        title = String.format(getResources().getString(R.string.key_export), sshKey.getLabel());
        initToolbar();
        initProgressDialog();
        initHostPicker();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.host_export_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (hostPicker.hideHostList()) {
                    return true;
                }
                break;
            case R.id.export:
                // ensurePublicKey runs first so a key whose public part can't be derived never
                // reaches export; both cases still fall through to super's result.
                if (ensurePublicKey()) {
                    startExport();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The export item appears only once a host is selected.
        menu.findItem(R.id.export).setVisible(null != selectedHost);
        return true;
    }

    private void onProgressCancelled(DialogInterface dialogInterface) {
        showExportResult(R.string.toast_auth_canceled);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
