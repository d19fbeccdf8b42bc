/*
 * Holds one package name as a list item with type code 1, for a row that offers to create that
 * package. Equality, hash and text form depend only on the name, so two containers with the same
 * name compare equal and hash alike.
 */
package app.itemlist;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePackageContainer extends ItemContainer {
    private final String packageName;

    /**
     * A null name makes the check throw before the field is set.
     */
    public CreatePackageContainer(String packageName) {
        super(1, null);
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreatePackageContainer)) {
            return false;
        }
        CreatePackageContainer otherContainer = (CreatePackageContainer) other;
        if (!Intrinsics.areEqual(this.packageName, otherContainer.packageName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.packageName.hashCode();
    }

    public String toString() {
        return "CreatePackageContainer(packageName=" + this.packageName + ")";
    }
}
