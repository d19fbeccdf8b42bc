package keyvalue;

/**
 * Thrown when the encrypted key-value storage cannot be opened or read.
 */
public class StorageException extends RuntimeException {

    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
