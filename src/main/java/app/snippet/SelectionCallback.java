/*
 * Lets the owner react when selection should be refreshed or dismissed.
 */
package app.snippet;

public interface SelectionCallback {
    void refreshSelection();

    void onDismiss();
}
