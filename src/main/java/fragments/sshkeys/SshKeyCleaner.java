/*
 * Removes a hardware-backed SSH key by its keystore alias from the local key records, from the
 * identities that point at it and from the keystore. The key record is found by matching its
 * biometric alias. If one exists, each non-deleted identity whose biometric key id equals that
 * record's database id is unlinked and then either saved or deleted along with its config links,
 * and the key record itself is then deleted through the API adapter. The keystore entry is deleted
 * in every case, and a keystore failure is only logged.
 */
package fragments.sshkeys;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SshKeyCleaner {
    private final SshKeyDBAdapter sshKeyDbAdapter;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final IdentityDBAdapter identityDbAdapter;
    private final IdentityApiAdapter identityApiAdapter;
    private final SshConfigIdentityDBAdapter configIdentityDbAdapter;
    private final SshConfigIdentityApiAdapter configIdentityApiAdapter;
    private final KeyStore keyStore;


    public SshKeyCleaner(
            @NotNull KeyStore keyStore,
            @NotNull SshKeyDBAdapter sshKeyDBAdapter,
            @NotNull SshKeyApiAdapter sshKeyApiAdapter,
            @NotNull IdentityDBAdapter identityDBAdapter,
            @NotNull IdentityApiAdapter identityApiAdapter,
            @NotNull SshConfigIdentityDBAdapter configIdentityDBAdapter,
            @NotNull SshConfigIdentityApiAdapter configIdentityApiAdapter) {
        Intrinsics.checkNotNullParameter(keyStore, "keyStore");
        Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
        Intrinsics.checkNotNullParameter(sshKeyApiAdapter, "sshKeyApiAdapter");
        Intrinsics.checkNotNullParameter(identityDBAdapter, "identityDBAdapter");
        Intrinsics.checkNotNullParameter(identityApiAdapter, "identityApiAdapter");
        Intrinsics.checkNotNullParameter(configIdentityDBAdapter, "configIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(configIdentityApiAdapter, "configIdentityApiAdapter");
        this.keyStore = keyStore;
        this.sshKeyDbAdapter = sshKeyDBAdapter;
        this.sshKeyApiAdapter = sshKeyApiAdapter;
        this.identityDbAdapter = identityDBAdapter;
        this.identityApiAdapter = identityApiAdapter;
        this.configIdentityDbAdapter = configIdentityDBAdapter;
        this.configIdentityApiAdapter = configIdentityApiAdapter;
    }


    public final void deleteHardwareKey(@NotNull String hwAlias) {
        Intrinsics.checkNotNullParameter(hwAlias, "hwAlias");
        // Linear search for the first non-deleted key whose biometric alias equals hwAlias;
        // foundKey ends null when none matches.
        Iterable sshKeys = sshKeyDbAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNullExpressionValue(sshKeys, "getItemListWhichNotDeleted(...)");
        Iterator sshKeyIterator = sshKeys.iterator();
        Object foundKey;
        do {
            if (!sshKeyIterator.hasNext()) {
                foundKey = null;
                break;
            }
            foundKey = sshKeyIterator.next();
        } while (!Intrinsics.areEqual(((SshKeyDBModel) foundKey).getBiometricAlias(), hwAlias));
        // With no matching record, the identity and key steps are skipped and only the keystore
        // entry is removed.
        SshKeyDBModel pvKey = (SshKeyDBModel) foundKey;
        if (pvKey != null) {
            Iterable identities = identityDbAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNullExpressionValue(identities, "getItemListWhichNotDeleted(...)");
            List linkedIdentities = new ArrayList();

            Iterator identityIterator = identities.iterator();
            while (identityIterator.hasNext()) {
                Object element = identityIterator.next();
                IdentityDBModel candidate = (IdentityDBModel) element;
                // Identities are linked when their biometric key id equals the key record's
                // database id.
                if (Intrinsics.areEqual(candidate.getBiometricKeyId(), pvKey.getIdInDatabase())) {
                    linkedIdentities.add(element);
                }
            }
            // Hidden identities that still hold a username or password are kept,
            // empty hidden ones are removed with their config links, visible ones are kept.
            boolean shouldNotRemoveIdentity = true;
            Iterator iterator = linkedIdentities.iterator();
            while (iterator.hasNext()) {
                IdentityDBModel identity = (IdentityDBModel) iterator.next();
                // Cleared first, so every identity that is saved afterwards is written without the
                // link. Tracing the flag: a hidden identity with a username or password is saved
                // once; a hidden identity with both empty reaches the delete branch; a visible
                // identity is saved by the last check.
                identity.setBiometricKeyId(null);
                if (!identity.isVisible()) {
                    CharSequence username = identity.getUsername();
                    Intrinsics.checkNotNullExpressionValue(username, "getUsername(...)");
                    // With an empty username, the identity is still kept and saved if its password
                    // is non-empty.
                    if (username.length() == 0) {
                        String password = identity.getPassword();
                        Intrinsics.checkNotNullExpressionValue(password, "getPassword(...)");
                        if (password.length() > 0) {
                            identityApiAdapter.putItem(identity);
                            shouldNotRemoveIdentity = true;
                        } else {
                            shouldNotRemoveIdentity = false;
                        }
                    } else {
                        identityApiAdapter.putItem(identity);
                        shouldNotRemoveIdentity = true;
                    }
                } else {
                    shouldNotRemoveIdentity = false;
                }
                // True only for a hidden identity with empty username and password; its config
                // links are deleted before the identity itself.
                if (!(shouldNotRemoveIdentity || identity.isVisible())) {
                    Iterable configIdentities = configIdentityDbAdapter.listItemsByIdentityId(identity.getIdInDatabase());
                    Iterator configIterator = configIdentities.iterator();
                    while (configIterator.hasNext()) {
                        SshConfigIdentityDBModel configIdentity = (SshConfigIdentityDBModel) configIterator.next();
                        configIdentityApiAdapter.deleteItem(configIdentity);
                    }
                    identityApiAdapter.deleteItem(identity);
                    shouldNotRemoveIdentity = true;
                } else {
                    // Reset to false so a visible identity falls through to the save below. A
                    // hidden identity that was already saved also lands here, but it fails the
                    // visibility check.
                    shouldNotRemoveIdentity = false;
                }
                if (!shouldNotRemoveIdentity && identity.isVisible()) {
                    identityApiAdapter.putItem(identity);
                }
            }
            // The key record is deleted only after all its identities are processed.
            sshKeyApiAdapter.deleteItem(pvKey);
        }

        try {
            // Runs even when no key record matched, so a keystore entry without a record is still
            // removed.
            keyStore.deleteEntry(hwAlias);
        } catch (KeyStoreException e) {
            Logger.INSTANCE.logException(e);
        }
    }
}
