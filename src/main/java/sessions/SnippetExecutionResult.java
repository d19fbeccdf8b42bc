package sessions;

/**
 * Outcome of a snippet run in a terminal session. The exit code stays -1 until the shell exits.
 */
public class SnippetExecutionResult {

    private int sessionId;
    private int exitCode = -1;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }
}
