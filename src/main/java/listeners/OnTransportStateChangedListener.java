package listeners;

/**
 * State events of a terminal transport (TerminalTransport.setOnTransportStateChangedListener).
 */
public interface OnTransportStateChangedListener {
    void onConnected();

    void onDisconnected();

    void onFail(int code, int subCode, String message);

    void onMetadata();

    void onPause();

    void onResume();
}
