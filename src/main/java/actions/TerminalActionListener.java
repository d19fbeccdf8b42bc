package actions;

/**
 * Actions offered on a terminal's text selection. The int argument is the id of the menu item
 * that asked for the action.
 */
public interface TerminalActionListener {
    void copyToClipboard(int itemId, CharSequence text);

    void pasteFromClipboard();

    void openGoogleSearch(int itemId, String text);

    void openServerFaultSearch(int itemId, String text);
}
