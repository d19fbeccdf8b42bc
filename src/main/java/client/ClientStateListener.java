package client;

/**
 * State of an SSH client's connection, as its transports see it.
 */
public interface ClientStateListener {

    void onConnected();

    void onDisconnected();

    void onFailed(int errorTypeCode, int errorSubCode, String errorMessage);
}
