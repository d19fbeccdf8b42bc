package listeners;

/**
 * State events of a session (AbstractTerminalSession.setOnSessionStateChangedListener), posted on
 * the thread that called connect.
 */
public interface OnSessionStateChangedListener {
    void onConnect();

    void onDisconnect();

    void onFailed(int code, int subCode, String errorMessage);

    void onMetadataUpdate();

    void onPause();

    void onResume();
}
