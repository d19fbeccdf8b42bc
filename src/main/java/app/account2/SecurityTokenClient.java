/*
 * Runs one gRPC streaming call to the auth service to obtain a security token, and forwards each
 * server reply to a SecurityTokenListener view. createCall opens the stream with optional
 * device-token credentials. After that, sendEmptyRequest and sendProof push requests onto it, and
 * onResponse routes the initial, final or error reply to its handler. Error paths share the base
 * class's handled flag: the first one to set it reports, and later errors are dropped. Success
 * replies bypass the flag.
 */
package app.account2;

import io.grpc.Status;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import errors.ErrorView;
import unnamed.AuthServiceGrpc;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.ErrorCode;
import unnamed.Requests$Empty;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericSecurityTokenRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$GenericSecurityTokenResponse;
import unnamed.Responses$InitialResponse;
import unnamed.Responses$SecurityTokenResponse;

public final class SecurityTokenClient extends BasePresenter<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse, SecurityTokenClient.SecurityTokenListener> {
    public static final Companion Companion = new Companion(null);

    // Shared by every channel this class builds, so rebuilding a channel adds no thread.
    private static final Executor CHANNEL_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Besides the two success callbacks, listeners inherit the error callbacks this class calls,
     * such as showError, reportError and onUnknownError, from ErrorView and BaseView.
     */
    public interface SecurityTokenListener extends ErrorView, BasePresenter.BaseView {
        void onInitialResponse(String publicData, String salt, String identifier);

        void onSecurityToken(String proof, String token);
    }

    @Override
    protected ManagedChannelBuilder<?> createChannel(String target) {
        // Builds an OkHttp-based channel for the target, runs it on the shared single-thread
        // executor, and turns on transport security (TLS).
        io.grpc.okhttp.OkHttpChannelBuilder channelBuilder = ((io.grpc.okhttp.OkHttpChannelBuilder) ((ManagedChannelBuilder) io.grpc.okhttp.OkHttpChannelBuilder.forTarget(target)).executor(CHANNEL_EXECUTOR)).useTransportSecurity();
        return channelBuilder;
    }

    @Override
    protected io.grpc.stub.StreamObserver<Requests$GenericSecurityTokenRequest> createCall(String deviceToken) {
        AuthServiceGrpc.AuthServiceStub authServiceStub;
        io.grpc.stub.StreamObserver<Requests$GenericSecurityTokenRequest> securityTokenStream;
        // Without a device token no DeviceTokenCredentials object is made, and null is what gets
        // passed to withCallCredentials.
        DeviceTokenCredentials deviceTokenCredentials = deviceToken != null ? new DeviceTokenCredentials(deviceToken) : null;
        io.grpc.stub.AbstractStub stub = getStub();
        // Any null link in this chain (no stub, no credentialed stub, no stream) falls through to
        // the error path. getResponseObserver() is the observer that receives the server's replies
        // on this stream.
        if (stub != null && (authServiceStub = (AuthServiceGrpc.AuthServiceStub) stub.withCallCredentials(deviceTokenCredentials)) != null && (securityTokenStream = authServiceStub.getSecurityToken(getResponseObserver())) != null) {
            return securityTokenStream;
        }
        // Failure path: the view hears onUnknownError and the caller gets null instead of a
        // request stream.
        SecurityTokenListener securityTokenListener = getView();
        if (securityTokenListener != null) {
            securityTokenListener.onUnknownError();
        }
        return null;
    }

    /**
     * Wraps the public data and proof in the FinalRequest case of the generic request. If no
     * request stream exists the message is dropped without any error, and the stream is left open.
     */
    public final void sendProof(String publicData, String proof) {
        Requests$FinalRequest finalRequest = Requests$FinalRequest.newBuilder().setPublicData(publicData).setProof(proof).build();
        Requests$GenericSecurityTokenRequest request = Requests$GenericSecurityTokenRequest.newBuilder().setFinalRequest(finalRequest).build();
        io.grpc.stub.StreamObserver<Requests$GenericSecurityTokenRequest> requestObserver = getRequestObserver();
        if (requestObserver != null) {
            requestObserver.onNext(request);
        }
    }

    /**
     * Sends the generic request with its Empty case set. As with sendProof, nothing is sent when
     * no request stream exists.
     */
    public final void sendEmptyRequest() {
        Requests$Empty empty = Requests$Empty.newBuilder().build();
        Requests$GenericSecurityTokenRequest request = Requests$GenericSecurityTokenRequest.newBuilder().setEmpty(empty).build();
        io.grpc.stub.StreamObserver<Requests$GenericSecurityTokenRequest> requestObserver = getRequestObserver();
        if (requestObserver != null) {
            requestObserver.onNext(request);
        }
    }

    @Override
    protected void onResponse(Responses$GenericSecurityTokenResponse response) {
        // A null response and a null case both go to handleNullResponse, so later code can assume
        // response is non-null.
        Responses$GenericSecurityTokenResponse.GenericSecurityTokenResponseCase generalResponseCase = response != null ? response.getResponseCase() : null;
        if (generalResponseCase == null) {
            handleNullResponse();
            return;
        }
        // Only the error, null and not-set paths check the handled flag, while initial and final
        // replies reach the view every time. Any other case value is ignored.
        switch (generalResponseCase) {
            case INITIAL_RESPONSE:
                Responses$InitialResponse initialResponse = response.getInitialResponse();
                handleInitialResponse(initialResponse);
                return;
            case FINAL_RESPONSE:
                Responses$SecurityTokenResponse finalResponse = response.getFinalResponse();
                handleFinalResponse(finalResponse);
                return;
            case ERROR:
                Responses$ErrorResponse error = response.getError();
                handleErrorCode(error);
                return;
            case RESPONSE_NOT_SET:
                handleResponseNotSet();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        // getAndSet(true) returns the earlier value, so once any error path has run, this failure
        // is ignored; otherwise it claims the flag before reporting.
        if (getHandled().getAndSet(true)) {
            return;
        }
        Status status = Status.fromThrowable(error);
        Metadata trailers = Status.trailersFromThrowable(error);
        // The -bin suffix marks a binary metadata key in gRPC; its value is parsed as a
        // Responses$ErrorResponse with the protobuf-lite marshaller.
        Metadata.Key<Responses$ErrorResponse> detailsKey = Metadata.Key.of("grpc-status-details-bin", io.grpc.protobuf.lite.ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
        // Prefer the error response carried in the status trailers when present
        if (trailers != null && trailers.containsKey(detailsKey)) {
            Responses$ErrorResponse errorResponse = trailers.get(detailsKey);
            // handleError does not check the flag itself, because this method has already claimed
            // it.
            handleError(errorResponse);
            return;
        }
        // Without a structured error in the trailers, the plain gRPC status derived from the
        // throwable is reported instead.
        handleStatus(status);
    }

    @Override
    protected void onCompleted() {
    }

    /**
     * Passes the three initial-reply fields to the view unchanged.
     */
    private final void handleInitialResponse(Responses$InitialResponse response) {
        String publicData = response.getPublicData();
        String salt = response.getSalt();
        String identifier = response.getIdentifier();
        SecurityTokenListener securityTokenListener = getView();
        if (securityTokenListener != null) {
            securityTokenListener.onInitialResponse(publicData, salt, identifier);
        }
    }

    /**
     * Delivers the server's proof and the issued token to the view.
     */
    private final void handleFinalResponse(Responses$SecurityTokenResponse response) {
        String proof = response.getProof();
        String token = response.getToken();
        SecurityTokenListener securityTokenListener = getView();
        if (securityTokenListener != null) {
            securityTokenListener.onSecurityToken(proof, token);
        }
    }

    /**
     * A message from the error response is shown as is; a null response or a null message falls
     * back to onUnknownError.
     */
    private final void handleError(Responses$ErrorResponse response) {
        String message;
        if (response != null) {
            message = response.getMessage();
        } else {
            message = null;
        }
        if (message != null) {
            SecurityTokenListener securityTokenListener = getView();
            if (securityTokenListener != null) {
                securityTokenListener.showError(message);
                return;
            }
            return;
        }
        SecurityTokenListener securityTokenListener2 = getView();
        if (securityTokenListener2 != null) {
            securityTokenListener2.onUnknownError();
        }
    }

    /**
     * Behaves the same as handleResponseNotSet: claims the flag, then calls onUnexpectedError.
     */
    private final void handleNullResponse() {
        if (getHandled().getAndSet(true)) {
            return;
        }
        SecurityTokenListener securityTokenListener = getView();
        if (securityTokenListener != null) {
            securityTokenListener.onUnexpectedError();
        }
    }

    private final void handleResponseNotSet() {
        if (getHandled().getAndSet(true)) {
            return;
        }
        SecurityTokenListener securityTokenListener = getView();
        if (securityTokenListener != null) {
            securityTokenListener.onUnexpectedError();
        }
    }

    /**
     * Reports every server error twice over: first the raw code text and message through
     * reportError, then a code-specific callback. For example, THROTTLED gives reportError with
     * the code's text and the message, then onThrottled().
     */
    private final void handleErrorCode(Responses$ErrorResponse response) {
        if (getHandled().getAndSet(true)) {
            return;
        }
        SecurityTokenListener securityTokenListener = getView();
        if (securityTokenListener != null) {
            String code = response.getCode().toString();
            String message = response.getMessage();
            securityTokenListener.reportError(code, message);
        }
        SecurityTokenListener securityTokenListener2 = getView();
        String message2 = response.getMessage();
        // Only UNAUTHENTICATED, DELETION_IS_SCHEDULED, APP_OUTDATED, INVALID_PROOF and
        // UNRECOGNIZED pass the server message on. Any code without its own branch ends in
        // onUnexpectedError.
        switch (response.getCode()) {
            case UNKNOWN:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onUnknownError();
                    return;
                }
                return;
            case INVALID_ARGUMENT:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onInvalidArgument();
                    return;
                }
                return;
            case UNAUTHENTICATED:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onUnauthenticated(message2);
                    return;
                }
                return;
            case THROTTLED:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onThrottled();
                    return;
                }
                return;
            case DELETION_IS_SCHEDULED:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onDeletionScheduled(message2);
                    return;
                }
                return;
            case APP_OUTDATED:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onAppOutdated(message2);
                    return;
                }
                return;
            case INVALID_PROOF:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onInvalidProof(message2);
                    return;
                }
                return;
            case INVALID_PUBLIC_DATA:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onInvalidPublicData();
                    return;
                }
                return;
            case UNRECOGNIZED:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onUnrecognizedError(message2);
                    return;
                }
                return;
            default:
                if (securityTokenListener2 != null) {
                    securityTokenListener2.onUnexpectedError();
                    return;
                }
                return;
        }
    }

    /**
     * Adds an Authorization header of the form "DeviceToken " plus the token to each call made
     * with these credentials.
     */
    public static final class DeviceTokenCredentials extends io.grpc.CallCredentials {
        private final String token;

        public DeviceTokenCredentials(String token) {
            this.token = token;
        }

        @Override
        public void applyRequestMetadata(io.grpc.CallCredentials.RequestInfo requestInfo, Executor executor, io.grpc.CallCredentials.MetadataApplier applier) {
            // gRPC metadata keys are lowercased, so this header goes out as authorization.
            Metadata.Key<String> authorizationKey = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
            Metadata metadata = new Metadata();
            metadata.put(authorizationKey, "DeviceToken " + this.token);
            if (applier != null) {
                applier.apply(metadata);
            }
        }
    }

    /**
     * Holds no state. The marker-taking constructor simply delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
