package grpc.stubs;

/**
 * Base class for {@link StreamObserver} implementations.
 *
 */
public abstract class AbstractStreamObserver<V> implements StreamObserver<V> {
}
