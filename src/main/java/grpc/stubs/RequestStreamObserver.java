package grpc.stubs;

/**
 * A {@link StreamObserver} for outgoing requests.
 */
public abstract class RequestStreamObserver<ReqT> extends AbstractStreamObserver<ReqT> {}
