package exec;

/**
 * Receives the result of the exec command chain; null when the queue ran out. Returns whether the
 * result was taken.
 */
public interface OnExecCommandResultListener {

    boolean onResult(String result);
}
