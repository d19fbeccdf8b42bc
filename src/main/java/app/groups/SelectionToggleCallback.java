/*
 * Reports that the item with the given id became selected or deselected.
 */
package app.groups;

public interface SelectionToggleCallback {
    void onToggle(boolean isSelected, long id);
}
