/*
 * List row holding a section header string, passing the fixed type code -1 to ListItem. Equality
 * and hashing depend only on the header text, so two instances with the same header compare equal.
 */
package app.groups;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderContainer extends ListItem {
    private final String header;

    public HeaderContainer(String header) {
        super(-1);
        this.header = header;
    }

    public final String getHeader() {
        return this.header;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderContainer)) {
            return false;
        }
        HeaderContainer headerContainer = (HeaderContainer) other;
        // Intrinsics.areEqual treats two nulls as equal; otherwise it uses equals.
        return Intrinsics.areEqual(this.header, headerContainer.header);
    }

    @Override
    public int hashCode() {
        return this.header.hashCode();
    }

    @Override
    public String toString() {
        return "HeaderContainer(header=" + this.header + ")";
    }
}
