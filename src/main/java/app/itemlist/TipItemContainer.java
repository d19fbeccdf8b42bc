/*
 * Holds the text of a tip row as a list item with type code 0; equality, hash and text form depend
 * only on that text.
 */
package app.itemlist;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TipItemContainer extends ItemContainer {

    /**
     * Default-argument constructor. When bit 0 of the mask is set, the built-in prompt text
     * replaces tipTitle; otherwise tipTitle is used as given. Example: mask 1 with null gives the
     * prompt, while mask 0 with null fails the null check in the main constructor.
     */
    public TipItemContainer(String tipTitle, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this( 1 == (i & 1) ? "Create a new package by typing the name" : tipTitle);
    }
    private final String tipTitle;
    public TipItemContainer(String tipTitle) {
        super(0, null);
        Intrinsics.checkNotNullParameter(tipTitle, "tipTitle");
        this.tipTitle = tipTitle;
    }

    public TipItemContainer() {
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public final String getTipTitle() {
        return this.tipTitle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TipItemContainer)) {
            return false;
        }
        TipItemContainer otherContainer = (TipItemContainer) other;
        if (!Intrinsics.areEqual(this.tipTitle, otherContainer.tipTitle)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.tipTitle.hashCode();
    }

    public String toString() {
        return "TipContainer(tipTitle=" + this.tipTitle + ")";
    }
}
