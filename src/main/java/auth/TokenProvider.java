package auth;

import da.MoveActionCallback;

public interface TokenProvider {
    void setCallback(Callback callback);
    MoveActionCallback<String> requestToken();
    String getToken();
    /**
     * Declares no methods; setCallback accepts any implementation of it.
     */
    interface Callback {
    }
}
