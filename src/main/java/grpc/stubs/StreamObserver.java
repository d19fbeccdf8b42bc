package grpc.stubs;

/**
 * Receives notifications from an observable stream of messages.
 *
 */
public interface StreamObserver<V> {
  /**
   * Receive a value from the stream.
   */
  void onNext(V value);

  /**
   * Receive a terminating error from the stream.
   */
  void onError(Throwable t);

  /**
   * Receives a notification of stream completion.
   */
  void onCompleted();
}
