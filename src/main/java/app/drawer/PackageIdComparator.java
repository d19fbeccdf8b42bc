/*
 * Orders PackageItem values by ascending id using Intrinsics.compare, which avoids the overflow
 * subtraction could hit on extreme ids; both items must be non-null.
 */
package app.drawer;

import com.server.auditor.ssh.client.models.PackageItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class PackageIdComparator implements Comparator<PackageItem> {
    @Override
    public int compare(PackageItem leftPackage, PackageItem rightPackage) {
        Intrinsics.checkNotNullParameter(leftPackage, "leftPackage");
        Intrinsics.checkNotNullParameter(rightPackage, "rightPackage");
        return Intrinsics.compare(leftPackage.getId(), rightPackage.getId());
    }
}
