/*
 * List row with no data of its own, marked only by the fixed type code 9.
 */
package app.groups;

public final class EmptyContainer extends ListItem {
    public EmptyContainer() {
        super(9);
    }
}
