/*
 * Runs a two-step sign-up over one bidirectional gRPC stream. createCall opens the stream from the
 * stub, and sendInitialRequest sends the email and token data. The view then receives salt and
 * identifier through showInitialResponse, and sendFinalRequest sends the verifier. Each server
 * message arrives in onResponse and is dispatched by its case. Stream failures arrive in
 * onFailure, which reads sign-up error details from the trailers before falling back to the status
 * code. The base class supplies the request observer, the view, the stub and the shared handled
 * flag; successful initial and final responses bypass that flag, so only the error paths compete
 * for it.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.StreamObserver;

import unnamed.AuthServiceGrpc;
import unnamed.Requests$FinalSignUpRequest;
import unnamed.Requests$GenericSignUpRequest;
import unnamed.Requests$InitialSignUpRequest;
import unnamed.Responses$GenericSignUpResponse;
import unnamed.Responses$InitialSignUpResponse;
import unnamed.Responses$SignUpErrorResponse;
import unnamed.SignupError;

/**
 * Drives the sign-up stream. It builds the initial and final requests and turns each response,
 * error trailer or stream failure into calls on SignUpView. The finished flag from getHandled()
 * lets only the first terminal outcome reach the view: an error, an empty or unset response, or a
 * failure. Later terminal outcomes return early.
 */
public final class SignUpPresenter extends BasePresenter<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse, SignUpPresenter.SignUpView> {

    /**
     * No presenter-specific state needs releasing on stop, so the override does nothing.
     */
    @Override
    protected void onStop() { }

    /**
     * Wraps an initial sign-up request in the generic envelope and writes it to the open stream;
     * the answer comes back later through onResponse as an INITIAL_RESPONSE.
     */
    public void sendInitialRequest(
            String email,
            String firebaseToken,
            String reCaptchaToken,
            String playIntegrityToken,
            boolean grantTrialAccess,
            boolean confirmTrialAccess
    ) {
        // The two trial flags are inverted because the request carries negative fields:
        // grantTrialAccess true with confirmTrialAccess false gives doNotGrantTrialAccess false
        // and doNotConfirmTrialAccess true.
        Requests$InitialSignUpRequest.Builder subRequest = Requests$InitialSignUpRequest.newBuilder()
                .setEmail2(email)
                .setFirebaseToken2(firebaseToken)
                .setRecaptcha2(reCaptchaToken)
                .setIntegrityToken2(playIntegrityToken)
                .setDoNotGrantTrialAccess2(!grantTrialAccess)
                .setDoNotConfirmTrialAccess2(!confirmTrialAccess);

        Requests$GenericSignUpRequest request = Requests$GenericSignUpRequest.newBuilder()
                .setInitialRequest(subRequest)
                .build();

        StreamObserver<Requests$GenericSignUpRequest> requestObserver = getRequestObserver();
        // With no request observer, for example before createCall has opened the stream, the
        // request is dropped and the view gets no callback.
        if (requestObserver != null) {
            requestObserver.onNext(request);
        }
    }

    /**
     * Sends the verifier as the second step. Nothing here checks that the initial request was sent
     * or answered first, so any required order is up to the caller.
     */
    public void sendFinalRequest(String verifier) {
        Requests$FinalSignUpRequest.FinalSignUpRequestBuilder subRequest = Requests$FinalSignUpRequest.newBuilder()
            .setVerifier(verifier);

        Requests$GenericSignUpRequest request = Requests$GenericSignUpRequest.newBuilder()
            .setFinalRequest(subRequest)
            .build();

        StreamObserver<Requests$GenericSignUpRequest> requestObserver = getRequestObserver();
        // As in sendInitialRequest, the request is dropped without notice when there is no stream.
        if (requestObserver != null) {
            requestObserver.onNext(request);
        }
    }

    /**
     * A null response is mapped to a null case and treated as an unexpected error, the same
     * outcome as RESPONSE_NOT_SET.
     */
    @Override
    protected void onResponse(Responses$GenericSignUpResponse response) {
        Responses$GenericSignUpResponse.GenericSignUpResponseCase responseCase =
                (response != null) ? response.getResponseCase() : null;

        if (responseCase == null) {
            handleNullResponse();
        } else {
            switch (responseCase) {
                case INITIAL_RESPONSE:
                    Responses$InitialSignUpResponse initialResponse = response.getInitialResponse();
                    // Kotlin runtime check that throws if the getter returned null, before the
                    // value reaches a handler that takes a non-null parameter.
                    Intrinsics.checkNotNullExpressionValue(initialResponse, "getInitialResponse(...)");
                    handleInitialResponse(initialResponse);
                    break;
                case FINAL_RESPONSE:
                    handleFinalResponse();
                    break;
                case ERROR:
                    Responses$SignUpErrorResponse error = response.getError();
                    Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
                    handleSignUpError(error);
                    break;
                case RESPONSE_NOT_SET:
                    handleResponseNotSet();
                    break;
            }
        }
    }

    /**
     * getAndSet(true) returns the previous value, so only the first terminal outcome that finds
     * the flag false reaches the view; a later one, such as a stream failure after this, returns
     * here.
     */
    private void handleNullResponse() {
        boolean getAndSet = getHandled().getAndSet(true);
        if (getAndSet) {
            return;
        }
        SignUpView signUpView = getView();
        if (signUpView != null) {
            signUpView.onUnexpectedError();
        }
    }

    /**
     * Not gated by the handled flag, so it reaches the view even after an error was reported. If
     * salt or identifier is null, the checks throw before the view is called.
     */
    private void handleInitialResponse(Responses$InitialSignUpResponse initialResponse) {
        String salt = initialResponse.getSalt();
        String identifier = initialResponse.getIdentifier();

        SignUpView signUpView = getView();
        if (signUpView != null) {
            Intrinsics.checkNotNull(salt);
            Intrinsics.checkNotNull(identifier);
            signUpView.showInitialResponse(salt, identifier);
        }
    }

    /**
     * Also ungated and carrying no data; the view is told only that a final response arrived.
     */
    private void handleFinalResponse() {
        SignUpView signUpView = getView();
        if (signUpView != null) {
            signUpView.showFinalResponse();
        }
    }

    /**
     * After winning the handled flag, it first passes the code's string form and the message to
     * reportError, then makes one more specific callback chosen by the code. Example:
     * SIGNUP_INVALID_RECAPTCHA with message m gives reportError(code string, m) and then
     * showInvalidRecaptcha(m).
     */
    private void handleSignUpError(Responses$SignUpErrorResponse response) {
        boolean getAndSet = getHandled().getAndSet(true);
        if (getAndSet) {
            return;
        }
        SignUpView signUpView1 = getView();
        if (signUpView1 != null) {
            String codeName = response.getCode().toString();
            String message = response.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            signUpView1.reportError(codeName, message);
        }

        SignupError code = response.getCode();
        SignUpView signUpView2;

        if (code == null) {
            SignUpView defaultView = getView();
            if (defaultView != null) {
                defaultView.onUnexpectedError();
            }
            return;
        }

        // Four known codes forward the server's message to a dedicated view method. SIGNUP_UNKNOWN
        // gets onUnknownError without the message. UNRECOGNIZED, a numeric value outside this
        // client's enum, passes the message to onUnrecognizedError.
        switch (code) {
            case SIGNUP_UNKNOWN:
                SignUpView signUpView = getView();
                if (signUpView != null) {
                    signUpView.onUnknownError();
                }
                break;
            case SIGNUP_USER_ALREADY_EXISTS:
                signUpView2 = getView();
                if (signUpView2 != null) {
                    String message2 = response.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message2, "getMessage(...)");
                    signUpView2.showUserAlreadyExists(message2);
                }
                break;
            case SIGNUP_INVALID_RECAPTCHA:
                signUpView2 = getView();
                if (signUpView2 != null) {
                    String message3 = response.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message3, "getMessage(...)");
                    signUpView2.showInvalidRecaptcha(message3);
                }
                break;
            case SIGNUP_INVALID_SSO_TOKEN:
                signUpView2 = getView();
                if (signUpView2 != null) {
                    String message4 = response.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message4, "getMessage(...)");
                    signUpView2.showInvalidSsoToken(message4);
                }
                break;
            case SIGNUP_INTEGRITY_CHECK_FAILED:
                signUpView2 = getView();
                if (signUpView2 != null) {
                    String message5 = response.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message5, "getMessage(...)");
                    signUpView2.showIntegrityFailure(message5);
                }
                break;
            case UNRECOGNIZED:
                SignUpView signUpView3 = getView();
                if (signUpView3 != null) {
                    String message6 = response.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message6, "getMessage(...)");
                    signUpView3.onUnrecognizedError(message6);
                }
                break;
            // Catches the remaining code values, such as any SignupError constant not listed
            // above, so they still end in a view callback.
            default:
                SignUpView errorView = getView();
                if (errorView != null) {
                    errorView.onUnexpectedError();
                }
                break;
        }
    }

    /**
     * Called only with error details taken from failure trailers. Unlike handleSignUpError, it
     * ignores the code and shows only the message. A null detail or null message falls back to
     * onUnknownError. It leaves the handled flag alone because onFailure has already claimed it.
     */
    private void handleErrorResponse(Responses$SignUpErrorResponse error) {
        String message = (error != null) ? error.getMessage() : null;
        if (message != null) {
            SignUpView errorView = getView();
            if (errorView != null) {
                errorView.showError(message);
            }
        } else {
            SignUpView unknownErrorView = getView();
            if (unknownErrorView != null) {
                unknownErrorView.onUnknownError();
            }
        }
    }

    /**
     * A RESPONSE_NOT_SET envelope has no case filled in; it counts as a terminal unexpected error
     * under the same first-wins flag.
     */
    private void handleResponseNotSet() {
        boolean getAndSet = getHandled().getAndSet(true);
        if (getAndSet) {
            return;
        }
        SignUpView signUpView = getView();
        if (signUpView != null) {
            signUpView.onUnexpectedError();
        }
    }

    /**
     * Claims the handled flag first, so a failure after an error message or an earlier failure is
     * ignored. The branches below take priority in order: trailer details, then
     * RESOURCE_EXHAUSTED, then the base class's handleStatus. Example: a RESOURCE_EXHAUSTED
     * failure that also carries the details header goes to handleErrorResponse, not onThrottled.
     */
    @Override
    protected void onFailure(Throwable t) {
        boolean getAndSet = getHandled().getAndSet(true);
        if (getAndSet) {
            return;
        }
        // fromThrowable finds the status in a gRPC status exception or its causes and yields
        // UNKNOWN otherwise. trailersFromThrowable may return null, which the check below handles.
        Status status = Status.fromThrowable(t);
        Metadata metadata = Status.trailersFromThrowable(t);

        // Sign-up error details sent by the server in the trailers
        Metadata.Key<Responses$SignUpErrorResponse> key = Metadata.Key.of(
                "grpc-status-details-bin",
                ProtoLiteUtils.metadataMarshaller(Responses$SignUpErrorResponse.getDefaultInstance())
        );

        // The -bin suffix makes gRPC treat the header as binary, and the marshaller parses its
        // bytes as a SignUpErrorResponse. The key is rebuilt on each failure, but metadata keys
        // match by name.
        if (metadata != null && metadata.containsKey(key)) {
            Responses$SignUpErrorResponse error = metadata.get(key);
            handleErrorResponse(error);
        } else if (status.getCode() == Status.Code.RESOURCE_EXHAUSTED && getView() != null) {
            // The server refuses sign-up attempts past its limit with this status.
            getView().onThrottled();
        } else {
            // When no view is attached, a RESOURCE_EXHAUSTED status also lands here, because the
            // branch above needs a view.
            Intrinsics.checkNotNull(status);
            handleStatus(status);
        }
    }

    /**
     * Opens the sign-up stream with the base class's response observer; the token argument is not
     * used. If there is no stub, or signUp yields null, the view gets onUnknownError and null is
     * returned.
     */
    @Override
    protected StreamObserver<Requests$GenericSignUpRequest> createCall(String token) {
        AuthServiceGrpc.AuthServiceStub stub = getStub();
        if (stub != null) {
            StreamObserver<Requests$GenericSignUpRequest> stream = stub.signUp(getResponseObserver());
            if (stream != null) {
                return stream;
            }
        }
        SignUpView view = getView();
        if (view != null) {
            view.onUnknownError();
        }
        return null;
    }

    /**
     * Callbacks for the sign-up outcomes. The generic ones used above, such as onUnexpectedError,
     * onUnknownError, reportError, showError and onUnrecognizedError, are inherited from BaseView.
     * Each callback is made only when getView() returns non-null.
     */
    public static interface SignUpView extends BasePresenter.BaseView {
        void showInitialResponse(String salt, String identifier);
        void showFinalResponse();
        void showUserAlreadyExists(String message);
        void showInvalidSsoToken(String message);
        void showIntegrityFailure(String message);
        void showInvalidRecaptcha(String message);
        void onThrottled();
    }
}
