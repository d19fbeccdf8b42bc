/*
 * Deletes a regular or biometric SSH key: it unlinks identities that use the key, removes its
 * keystore entry, the key record and its certificates, and reports analytics events. confirmDelete
 * is the entry point. When remote hosts still use the key through their SSH identity, it first
 * shows a confirmation dialog; otherwise it deletes straight away. After deletion, the
 * DeleteListener set through setOnKeysRemovedListener is notified when the caller asks for it.
 */
package fragments.sshkeys;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Authentication;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import logging.Logger;

import app.analytics.EventTracker.KeychainItem;
import app.analytics.EventTracker.KeychainItemLocation;
import app.dialogs.PromptDialogs;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import connection.SessionLocation;
import identity.select.InteractListener;
import keymanager.SshKeyItem;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;

public class SshKeyRemover {
    private final SshKeyDBAdapter sshKeyDbAdapter;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final SshCertificateDBAdapter sshCertificateDbAdapter;
    private final SshCertificateApiAdapter sshCertificateApiAdapter;
    /**
     * Used only to build the confirmation dialog.
     */
    private final MaterialAlertDialogBuilder activity;
    private DeleteListener listener;

    public SshKeyRemover(MaterialAlertDialogBuilder activity) {
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        this.sshKeyDbAdapter = serviceLocator.getSshKeyDb();
        this.sshKeyApiAdapter = serviceLocator.getSshKeyApi();
        this.sshCertificateDbAdapter = serviceLocator.getSshCertificateDb();
        this.sshCertificateApiAdapter = serviceLocator.getSshCertificateApi();
        this.activity = activity;
    }

    /**
     * A null alias means a key with no keystore entry, so nothing is deleted; keystore errors are
     * logged, not thrown.
     */
    private void deleteKeystoreEntry(String biometricAlias) {
        final TermiusApplication application = ((TermiusApplication) TermiusApplication.getAppContext());
        final KeyStore keyStore = application.getKeyStore();
        if (biometricAlias != null) {
            try {
                keyStore.deleteEntry(biometricAlias);
            } catch (KeyStoreException e) {
                Logger.INSTANCE.logException(e);
            }
        }
    }

    /**
     * Groups every host by the SSH key in its identity and returns the list for one key id, or
     * null when no host uses it. Only remote hosts are considered, and the database id is narrowed
     * to int.
     */
    private List<Connection> getHostsBySshKeyId(int id) {
        final SparseArray<List<Connection>> hostsBySshKeyId = new SparseArray<>();

        for (final Host host : ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter()) {
            final Authentication identity = (host.getHostType() == SessionLocation.remote) ? host.getSafeSshProperties().getIdentity() : null;
            final SshKeyDBModel sshKey = ((identity != null) ? identity.getSshKey() : null);

            if (sshKey != null) {
                final int sshKeyId = (int) sshKey.getIdInDatabase();
                List<Connection> listOfHosts = hostsBySshKeyId.get(sshKeyId);

                if (listOfHosts == null) {
                    listOfHosts = new ArrayList<>();
                    hostsBySshKeyId.put(sshKeyId, listOfHosts);
                }

                listOfHosts.add(host);
            }
        }
        return hostsBySshKeyId.get(id);
    }

    private boolean isHardwareKeyStorageAvailable() {
        final SharedPreferences preferences = AppStorage.getInstance().getPreferences();
        // Defaults to true when the preference has never been written.
        return preferences.getBoolean("is_hardware_key_storage_available", true);
    }

    /**
     * Only the positive button deletes, and that path always asks for the delete listener to be
     * called; either button closes the dialog.
     */
    private void onDeleteConfirmed(SshKeyItem key, InteractListener eventListener, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteSshKey(key.getKeyId(), true, eventListener);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Clears the SSH key id and biometric key id from each identity that references id, then
     * deletes the key. The analytics location is CLOUD or LOCAL depending on the identity-sync
     * setting, which defaults to on. For a biometric key it becomes SEPKEY when hardware storage
     * is available, so a biometric key with sync off reports SEPKEY. When callListener is true, a
     * listener must have been set.
     */
    public void deleteSshKey(long id, boolean callListener, InteractListener eventListener) {

        final List<IdentityDBModel> identityDBModels = ServiceLocator.getInstance().getIdentityDb().getItemListWhichNotDeleted();
        for (IdentityDBModel identityDBModel : identityDBModels) {
            if (identityDBModel.getSshKeyId() != null && identityDBModel.getSshKeyId().equals(id)) {
                identityDBModel.setSshKeyId(null);
                identityDBModel.setBiometricKeyId(null);
                ServiceLocator.getInstance().getIdentityApi().putItem(identityDBModel);
            }
        }

        SshKeyDBModel model = sshKeyDbAdapter.getItemByLocalId(id);
        // Read before the key is deleted, so the certificate event below reflects the certificates
        // that existed at the start.
        List<SshCertificateDBModel> certificates = sshCertificateDbAdapter.getCertificatesBySshKeyId(model.getIdInDatabase());

        SharedPreferences sharedPreferences = AppStorage.getInstance().getPreferences();
        boolean isSyncEnabled = sharedPreferences.getBoolean(TermiusApplication.getAppContext().getString(R.string.settings_key_sync_identities), true);
        boolean isBiometric = model.getBiometricAlias() != null;

        KeychainItemLocation where = isSyncEnabled ? KeychainItemLocation.CLOUD : KeychainItemLocation.LOCAL;
        KeychainItem item = isBiometric ? KeychainItem.BIOMETRIC_KEY : KeychainItem.SSH_KEY;
        if (isBiometric && isHardwareKeyStorageAvailable()) {
            where = KeychainItemLocation.SEPKEY;
        }

        // The keystore entry is removed before the database record.
        deleteKeystoreEntry(model.getBiometricAlias());
        sshKeyApiAdapter.deleteItem(model);
        eventListener.onInteract(where, item);

        // Certificates are queried again here, and each one is deleted through the API adapter.
        for (SshCertificateDBModel certificate : sshCertificateDbAdapter.getCertificatesBySshKeyId(model.getIdInDatabase())) {
            sshCertificateApiAdapter.deleteItem(certificate);
        }

        // A single certificate event covers any number of deleted certificates.
        if (!certificates.isEmpty()) {
            eventListener.onInteract(
                    where,
                    KeychainItem.SSH_CERTIFICATE
            );
        }

        if (callListener)
            listener.onKeyDeleted();
    }

    public void confirmDelete(SshKeyItem key, boolean callListener, InteractListener eventListener) {
        if (key == null) {
            // A null key is rejected before any lookup.
            throw new IllegalArgumentException("I can not delete null ssh key");
        }
        List<Connection> hostsWithCurrentKey = getHostsBySshKeyId(key.getKeyId());
        // Both null and empty mean no remote host uses the key, so no dialog is needed.
        if (hostsWithCurrentKey == null ||
                hostsWithCurrentKey.isEmpty()) {
            deleteSshKey(key.getKeyId(), callListener, eventListener);
        } else {
            PromptDialogs promptDialogs = new PromptDialogs(activity);
            // One listener serves both buttons, and onDeleteConfirmed tells them apart by which.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                onDeleteConfirmed(key, eventListener, dialog, which);
            };
            promptDialogs.deleteKeyConfirm(key.getLabel(), hostsWithCurrentKey)
                    .setPositiveButton(R.string.ok, clickListener)
                    .setNegativeButton(R.string.cancel, clickListener)
                    .create()
                    .show();
        }
    }

    public DeleteListener getListener() {
        return listener;
    }

    public void setOnKeysRemovedListener(DeleteListener listener) {
        this.listener = listener;
    }


    public interface DeleteListener {
        void onKeyDeleted();
    }
}
