package exec;

/**
 * Called once the client's queue of exec commands has run out (or a command closed it).
 */
public interface OnExecCommandFinished {

    void onFinished();
}
