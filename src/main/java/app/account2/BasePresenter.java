package app.account2;

import java.util.concurrent.atomic.AtomicBoolean;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.StreamObserver;
import unnamed.AuthServiceGrpc;

/**
 * Base of the gRPC auth clients: one channel, one AuthService stub and one bidirectional call per
 * connect. Responses, failures and completion of the call go to the subclass; the handled flag
 * lets only the first terminal outcome of an exchange reach the view.
 */
public abstract class BasePresenter<Req, Resp, V extends BasePresenter.BaseView> {

    /** System property naming a plaintext gRPC target ("host:port") that replaces the fixed address. */
    public static final String TARGET_PROPERTY = "grpc.api.target";

    /**
     * Callbacks every exchange can end in, whatever its kind.
     */
    public interface BaseView {
        void onUnknownError();

        void onUnexpectedError();

        void reportError(String code, String message);

        void showError(String message);

        void onUnrecognizedError(String message);

        void onServerUnavailable();

        void onCancelled();

        void onError(Exception e);
    }

    private final AtomicBoolean handled = new AtomicBoolean(false);
    private ManagedChannel channel;
    private AuthServiceGrpc.AuthServiceStub stub;
    private StreamObserver<Req> requestObserver;
    private V view;

    private final StreamObserver<Resp> responseObserver = new StreamObserver<Resp>() {
        @Override
        public void onNext(Resp value) {
            onResponse(value);
        }

        @Override
        public void onError(Throwable t) {
            onFailure(t);
        }

        @Override
        public void onCompleted() {
            BasePresenter.this.onCompleted();
        }
    };

    protected ManagedChannelBuilder<?> createChannel(String target) {
        return OkHttpChannelBuilder.forTarget(target).useTransportSecurity();
    }

    protected abstract StreamObserver<Req> createCall(String token);

    protected abstract void onResponse(Resp response);

    protected abstract void onFailure(Throwable t);

    protected void onCompleted() {
    }

    protected void onStop() {
    }

    /**
     * Opens the channel to address (or to the target of the grpc.api.target property, without
     * TLS) and starts the call; token is handed to createCall.
     */
    public final void connect(String address, String token, V view) {
        close();
        this.view = view;
        this.handled.set(false);
        String target = System.getProperty(TARGET_PROPERTY);
        ManagedChannelBuilder<?> builder = target != null ? OkHttpChannelBuilder.forTarget(target).usePlaintext() : createChannel(address);
        this.channel = builder.build();
        this.stub = AuthServiceGrpc.newStub(this.channel);
        this.requestObserver = createCall(token);
    }

    /**
     * Ends the call and shuts the channel down.
     */
    public final void close() {
        StreamObserver<Req> observer = this.requestObserver;
        this.requestObserver = null;
        if (observer != null) {
            try {
                observer.onCompleted();
            } catch (IllegalStateException ignored) {
                // the call is already closed
            }
        }
        ManagedChannel managedChannel = this.channel;
        this.channel = null;
        this.stub = null;
        if (managedChannel != null) {
            managedChannel.shutdown();
        }
        onStop();
    }

    /**
     * A transport status without error details: unreachable server, cancelled call, or any other
     * failure.
     */
    protected final void handleStatus(Status status) {
        V v = this.view;
        if (v == null) {
            return;
        }
        switch (status.getCode()) {
            case UNAVAILABLE:
                v.onServerUnavailable();
                return;
            case CANCELLED:
                v.onCancelled();
                return;
            default:
                v.onError(status.asException());
        }
    }

    protected final V getView() {
        return this.view;
    }

    protected final AtomicBoolean getHandled() {
        return this.handled;
    }

    protected final AuthServiceGrpc.AuthServiceStub getStub() {
        return this.stub;
    }

    protected final StreamObserver<Resp> getResponseObserver() {
        return this.responseObserver;
    }

    protected final StreamObserver<Req> getRequestObserver() {
        return this.requestObserver;
    }
}
