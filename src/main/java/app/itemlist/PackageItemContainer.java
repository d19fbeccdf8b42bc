/*
 * Wraps a PackageItem as a list item with type code 2. Equality and hash delegate to the wrapped
 * item, so two containers are equal exactly when their items are equal by PackageItem.equals; the
 * text form is labelled PackageContainer.
 */
package app.itemlist;

import com.server.auditor.ssh.client.models.PackageItem;

import kotlin.jvm.internal.Intrinsics;

public final class PackageItemContainer extends ItemContainer {
    private final PackageItem packageItem;

    /**
     * A null item makes the check throw before the field is assigned.
     */
    public PackageItemContainer(PackageItem packageItem) {
        super(2, null);
        Intrinsics.checkNotNullParameter(packageItem, "packageItem");
        this.packageItem = packageItem;
    }

    public final PackageItem getPackageItem() {
        return this.packageItem;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageItemContainer)) {
            return false;
        }
        PackageItemContainer otherContainer = (PackageItemContainer) other;
        if (!Intrinsics.areEqual(this.packageItem, otherContainer.packageItem)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.packageItem.hashCode();
    }

    public String toString() {
        return "PackageContainer(packageItem=" + this.packageItem + ")";
    }
}
