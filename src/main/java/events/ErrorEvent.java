package events;

/**
 * A failure handed to the crash-report logger, wrapping its cause.
 */
public class ErrorEvent extends Exception {

    public ErrorEvent(Throwable cause) {
        super(cause);
    }
}
