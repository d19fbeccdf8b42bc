/*
 * Two field kinds, text and variable, exposed as a cached Kotlin EnumEntries list through
 * getEntries.
 */
package enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FieldKind {
    TEXT, VARIABLE;

    private static final EnumEntries<FieldKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FieldKind> getEntries() {
        return ENTRIES;
    }
}
