/*
 * A list item that carries only the fixed type code 7.
 */
package app.groups;

public final class SpacerItem extends ListItem {
    public SpacerItem() {
        super(7);
    }
}
