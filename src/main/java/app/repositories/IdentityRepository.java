/*
 * Builds Identity objects from identity rows and attaches the SSH key each one points to. When a
 * row has a biometric key id, that id picks the key. The plain SSH key id is used only when there
 * is no biometric key id. getIdentity resolves one identity by local id with a key lookup per
 * call. getIdentities returns only visible, non-deleted identities and matches their keys against
 * a single list of non-deleted keys.
 */
package app.repositories;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Authentication;
import com.server.auditor.ssh.client.models.Identity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityRepository {
    private final IdentityDBAdapter identityDBAdapter;
    private final SshKeyDBAdapter sshKeyDBAdapter;

    public IdentityRepository(IdentityDBAdapter identityDBAdapter, SshKeyDBAdapter sshKeyDBAdapter) {
        Intrinsics.checkNotNullParameter(identityDBAdapter, "identityDBAdapter");
        Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
        this.identityDBAdapter = identityDBAdapter;
        this.sshKeyDBAdapter = sshKeyDBAdapter;
    }

    /**
     * Returns null when there is no identity row for this local id. Otherwise the Identity keeps
     * the row's own visibility flag, unlike getIdentities, which sets it to true.
     */
    public final Identity getIdentity(long localId) {
        IdentityDBModel identityDBModel = this.identityDBAdapter.getItemByLocalId(localId);
        if (identityDBModel == null) {
            return null;
        }
        Long biometricKeyId = identityDBModel.getBiometricKeyId();
        Long sshKeyId = identityDBModel.getSshKeyId();
        SshKeyDBModel sshKeyDBModel = null;
        // A biometric key id hides the SSH key id even when both are set. With neither set, the
        // identity carries no key.
        if (biometricKeyId != null) {
            sshKeyDBModel = this.sshKeyDBAdapter.getItemByLocalId(biometricKeyId);
        } else if (sshKeyId != null) {
            sshKeyDBModel = this.sshKeyDBAdapter.getItemByLocalId(sshKeyId);
        }
        Identity identity = new Identity(identityDBModel.getTitle(), identityDBModel.getUsername(), identityDBModel.getPassword(), sshKeyDBModel, identityDBModel.getIdInDatabase(), identityDBModel.isVisible());
        // The shared flag is not a constructor argument, so it is copied over separately. It must
        // be set here or the result would not carry it.
        identity.setShared(identityDBModel.isShared());
        return identity;
    }

    public final List<Identity> getIdentities() {
        ArrayList identities = new ArrayList();
        Iterable<IdentityDBModel> itemListWhichNotDeleted = this.identityDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNullExpressionValue(itemListWhichNotDeleted, "getItemListWhichNotDeleted(...)");
        // Hidden identities are dropped before any key matching, so they never reach the result.
        ArrayList<IdentityDBModel> visibleModels = new ArrayList<>();
        for (IdentityDBModel next : itemListWhichNotDeleted) {
            if (next.isVisible()) {
                visibleModels.add(next);
            }
        }
        // All keys are loaded once and scanned for each identity. As in getIdentity, the
        // biometric key id takes priority over the plain SSH key id.
        Iterable sshKeys = this.sshKeyDBAdapter.getItemListWhichNotDeleted();
        for (IdentityDBModel identityDBModel : visibleModels) {
            Long biometricKeyId = identityDBModel.getBiometricKeyId();
            Long sshKeyId = identityDBModel.getSshKeyId();
            Intrinsics.checkNotNull(sshKeys);
            Iterator it = sshKeys.iterator();
            SshKeyDBModel sshKeyDBModel = null;
            // The key matching the biometric key id is used; only without one is the SSH key id used.
            while (it.hasNext()) {
                SyncableModel syncableModel = (SshKeyDBModel) it.next();
                long idInDatabase = syncableModel.getIdInDatabase();
                // Example: with biometric id 7 and SSH key id 3, only a key with id 7 matches. If
                // 7 is not in the list the key stays null, and 3 is not tried. With biometric id
                // null and SSH key id 3, the key with id 3 is used.
                if (biometricKeyId != null ? idInDatabase == biometricKeyId.longValue() : (sshKeyId != null && idInDatabase == sshKeyId.longValue())) {
                    sshKeyDBModel = (SshKeyDBModel) syncableModel;
                    break;
                }
            }
            // Visibility is passed as true, which holds because only visible rows reach this loop.
            Authentication identity = new Identity(identityDBModel.getTitle(), identityDBModel.getUsername(), identityDBModel.getPassword(), sshKeyDBModel, identityDBModel.getIdInDatabase(), true);
            identity.setShared(identityDBModel.isShared());
            identities.add(identity);
        }
        return identities;
    }
}
