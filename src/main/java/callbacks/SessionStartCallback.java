package callbacks;

/**
 * Told the id of the terminal session that a start request produced.
 */
public interface SessionStartCallback {

    void start(int sessionId);
}
