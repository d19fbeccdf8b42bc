/*
 * List row with no data of its own, marked only by the fixed type code 5.
 */
package app.groups;

public final class SpacerContainer extends ListItem {
    public SpacerContainer() {
        super(5);
    }
}
