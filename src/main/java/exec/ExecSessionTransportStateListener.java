package exec;

/**
 * State of an exec transport: the connection states plus new metadata after a command ran.
 */
public interface ExecSessionTransportStateListener {

    void onConnected();

    void onDisconnected();

    void onFail(int errorTypeCode, int errorSubCode, String errorMessage);

    void onMetaData();
}
