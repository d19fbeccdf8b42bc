package grpc.stubs;

/**
 * A {@link StreamObserver} for responses that is also handed the observer for requests,
 * so the two can be hooked together.
 *
 */
public interface CallObserver<ReqT, RespT> extends StreamObserver<RespT> {
  /**
   * Hands over the outgoing-request observer, linking both directions of one call.
   */
  void setRequestObserver(RequestStreamObserver<ReqT> requestObserver);
}
