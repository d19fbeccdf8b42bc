/*
 * A list item that carries only the fixed type code 2.
 */
package app.groups;

public final class TerminalItem extends ListItem {
    public TerminalItem() {
        super(2);
    }
}
