/*
 * Reports whether any SSH key that is not marked deleted has a biometric alias. It reads all such
 * keys from the adapter on each call and counts those with a non-null alias. It gives true when
 * the count is above zero.
 */
package app.repositories;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HasBiometricKeysCheck {
    private final SshKeyDBAdapter sshKeyDBAdapter;

    public HasBiometricKeysCheck(SshKeyDBAdapter sshKeyDBAdapter) {
        Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
        this.sshKeyDBAdapter = sshKeyDBAdapter;
    }

    // Bit 0 of the mask selects the shared SSH key adapter instead of the given one.
    public HasBiometricKeysCheck(SshKeyDBAdapter sshKeyDBAdapter, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? ServiceLocator.getInstance().getSshKeyDb() : sshKeyDBAdapter);
    }

    public final boolean hasBiometricKeys() {
        List<SshKeyDBModel> itemListWhichNotDeleted = this.sshKeyDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        int count = 0;
        // The isEmpty test skips the loop for an empty list, so no keys gives a count of 0 and the
        // method returns false.
        if (!(itemListWhichNotDeleted instanceof Collection) || !itemListWhichNotDeleted.isEmpty()) {
            Iterator<SshKeyDBModel> iterator = itemListWhichNotDeleted.iterator();
            while (iterator.hasNext()) {
                // The count goes up only for keys with an alias. If it ever wraps past
                // Integer.MAX_VALUE to a negative value, an overflow exception is thrown instead
                // of a wrong answer.
                if (iterator.next().getBiometricAlias() != null && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return count > 0;
    }
}
