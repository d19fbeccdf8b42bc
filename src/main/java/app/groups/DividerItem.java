/*
 * A list item that carries only the fixed type code 6.
 */
package app.groups;

public final class DividerItem extends ListItem {
    public DividerItem() {
        super(6);
    }
}
