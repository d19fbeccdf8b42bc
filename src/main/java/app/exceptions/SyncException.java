package app.exceptions;

/**
 * Thrown by HostManager when an item to update is not found in the database.
 */
public class SyncException extends Exception {

    public SyncException(String message) {
        super(message);
    }
}
