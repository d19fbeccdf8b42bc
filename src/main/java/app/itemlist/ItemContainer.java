/*
 * Base for list items that carry an integer type code fixed at construction: TipItemContainer uses
 * 0, CreatePackageContainer 1, PackageItemContainer 2 and TagItemContainer 3.
 */
package app.itemlist;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ItemContainer {
    private ItemContainer(int type) {
        this.type = type;
    }

    public /* synthetic */ ItemContainer(
            int type, DefaultConstructorMarker defaultConstructorMarker) {
        this(type);
    }

    private final int type;

    public final int getType() {
        return this.type;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
