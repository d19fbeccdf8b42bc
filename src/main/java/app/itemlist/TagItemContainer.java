/*
 * Holds a tag title as a list item with type code 3. Equality, hash and text form depend only on
 * the title, so containers with equal titles compare equal and hash alike.
 */
package app.itemlist;

import kotlin.jvm.internal.Intrinsics;

public final class TagItemContainer extends ItemContainer {
    private final String tagTitle;

    /**
     * A null title makes the check throw before the field is set.
     */
    public TagItemContainer(String tagTitle) {
        super(3, null);
        Intrinsics.checkNotNullParameter(tagTitle, "tagTitle");
        this.tagTitle = tagTitle;
    }

    public final String getTagTitle() {
        return this.tagTitle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagItemContainer)) {
            return false;
        }
        TagItemContainer otherContainer = (TagItemContainer) other;
        if (!Intrinsics.areEqual(this.tagTitle, otherContainer.tagTitle)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.tagTitle.hashCode();
    }

    public String toString() {
        return "TagContainer(tagTitle=" + this.tagTitle + ")";
    }
}
