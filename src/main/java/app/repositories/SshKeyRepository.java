/*
 * Serves SSH keys to suspending callers. Single keys and the storage list view come from the key
 * database adapter. Updates are sent through the sync API adapter. loadKeys also asks the
 * certificate adapter about each key and marks the key selected when it has a certificate.
 */
package app.repositories;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import keymanager.SshKeyItem;

public final class SshKeyRepository {
    private final SshCertificateDBAdapter sshCertificateDBAdapter;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final SshKeyDBAdapter sshKeyDBAdapter;

    public SshKeyRepository(SshKeyDBAdapter sshKeyDBAdapter, SshKeyApiAdapter sshKeyApiAdapter, SshCertificateDBAdapter sshCertificateDBAdapter) {
        Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
        Intrinsics.checkNotNullParameter(sshKeyApiAdapter, "sshKeyApiAdapter");
        Intrinsics.checkNotNullParameter(sshCertificateDBAdapter, "sshCertificateDBAdapter");
        this.sshKeyDBAdapter = sshKeyDBAdapter;
        this.sshKeyApiAdapter = sshKeyApiAdapter;
        this.sshCertificateDBAdapter = sshCertificateDBAdapter;
    }

    public final Object getKeyByLocalId(long localId, Continuation<? super SshKeyDBModel> continuation) {
        return this.sshKeyDBAdapter.getItemByLocalId(Long.valueOf(localId));
    }

    public final Object loadKeys(Continuation<? super List<? extends SshKeyItem>> continuation) {
        List<SshKeyItem> storageKeysItemListView = this.sshKeyDBAdapter.getStorageKeysItemListView();
        for (SshKeyItem sshKeyItem : storageKeysItemListView) {
            // One certificate query runs per key. A key is marked selected exactly when at least
            // one certificate refers to its key id, and this overwrites any selection it had
            // before.
            sshKeyItem.setSelected(!this.sshCertificateDBAdapter.getCertificatesBySshKeyId(sshKeyItem.getKeyId()).isEmpty());
        }
        // The null check comes after the loop, so a null list would already have failed at the
        // for-each above.
        Intrinsics.checkNotNull(storageKeysItemListView);
        return storageKeysItemListView;
    }

    /**
     * Only the API adapter's put is called. The local key row is not changed here.
     */
    public final Object putKey(SshKeyDBModel sshKeyDBModel, Continuation<? super Unit> continuation) {
        this.sshKeyApiAdapter.putItem(sshKeyDBModel);
        return Unit.INSTANCE;
    }
}
