/*
 * A list item that carries only the fixed type code 4.
 */
package app.groups;

public final class SearchItem extends ListItem {
    public SearchItem() {
        super(4);
    }
}
