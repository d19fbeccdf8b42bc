/*
 * Orders PackageItem values alphabetically by label ignoring case, so "apple" sorts before
 * "Banana" and "ABC" compares equal to "abc"; both items must be non-null.
 */
package app.drawer;

import com.server.auditor.ssh.client.models.PackageItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class PackageLabelComparator implements Comparator<PackageItem> {
    @Override
    public int compare(PackageItem leftPackage, PackageItem rightPackage) {
        Intrinsics.checkNotNullParameter(leftPackage, "leftPackage");
        Intrinsics.checkNotNullParameter(rightPackage, "rightPackage");
        return StringsKt.compareTo(leftPackage.getLabel(), rightPackage.getLabel(), true);
    }
}
