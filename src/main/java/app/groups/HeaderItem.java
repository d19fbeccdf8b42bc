/*
 * A list item that carries only the fixed type code 3.
 */
package app.groups;

public final class HeaderItem extends ListItem {
    public HeaderItem() {
        super(3);
    }
}
