package errors;

/**
 * Error-code callbacks of the gRPC auth exchanges (one per ErrorCode the server sends).
 */
public interface ErrorView {
    void onInvalidArgument();

    void onUnauthenticated(String message);

    void onThrottled();

    void onDeletionScheduled(String message);

    void onAppOutdated(String message);

    void onInvalidProof(String message);

    void onInvalidPublicData();
}
