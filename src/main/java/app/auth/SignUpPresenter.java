/*
 * Drives a two-step SRP sign-up over a repository connection. startSignUp turns an email or
 * Firebase single sign-on model into SignUpData, keeps it in session, connects the repository with
 * this object as its callback and sends the initial request. The repository answers through the
 * callbacks: showInitialResponse decodes the salt, configures the SRP session with the stored
 * password and sends the generated verifier, and showFinalResponse ends the attempt successfully.
 * Most other callbacks log where needed, close the repository and then hand one outcome to the
 * view. The SRP session is reset only on the success path.
 */
package app.auth;

import android.util.Base64;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;
import com.server.auditor.ssh.client.models.account.SecurityToken;

import app.analytics.AvoAnalytics;

import app.repo.SrpSession;

import errors.ConnectionException;
import errors.ServerUnavailableException;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import kotlin.NoWhenBranchMatchedException;

public final class SignUpPresenter implements app.account2.SignUpPresenter.SignUpView {

    /**
     * Outcomes of a sign-up attempt; this presenter closes the repository before calling any of
     * these methods.
     */
    public interface SignUpView {
        void showNetworkError();

        void showGenericError();

        void navigateNext();

        void showError(String errorMessage);

        void showWarning(String warningMessage);

        void showValidationError(String validationError);

        void showCancelled();

        void showServerMessage(String message);

        void showCompleted();

        void onSignUpThrottlingError();
    }

    public static final Companion Companion = new Companion(null);
    public static final int MAX_RETRIES = 8;
    private final app.account2.SignUpPresenter grpcRepository;
    private final SrpSession srpSessionRepo;
    private final AvoAnalytics analytics;
    private final SignUpView view;
    /**
     * Data of the attempt in progress. Only startSignUp sets it, so it is null until the first
     * call, and nothing here clears it afterwards.
     */
    private SignUpRequest.SignUpData session;

    public SignUpPresenter(
            app.account2.SignUpPresenter signUpGrpcRepository,
            SrpSession srpSessionRepo,
            AvoAnalytics avoAnalytics,
            SignUpView callback
    ) {
        Intrinsics.checkNotNullParameter(signUpGrpcRepository, "signUpGrpcRepository");
        Intrinsics.checkNotNullParameter(srpSessionRepo, "srpSessionRepo");
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.grpcRepository = signUpGrpcRepository;
        this.srpSessionRepo = srpSessionRepo;
        this.analytics = avoAnalytics;
        this.view = callback;
    }

    /**
     * Bit value 4 in mask marks ssoAdoption as not supplied, and it then becomes true. For
     * example, mask 4 with ssoAdoption false still calls startSignUp(model, password, true). Other
     * bits and defaultHandler are ignored.
     */
    public static void startSignUp$default(
            SignUpPresenter signUpPresenter,
            AuthenticationModel authenticationModel,
            byte[] encodedPassword,
            boolean ssoAdoption,
            int mask,
            Object defaultHandler
    ) {
        if ((mask & 4) != 0) {
            ssoAdoption = true;
        }
        signUpPresenter.startSignUp(authenticationModel, encodedPassword, ssoAdoption);
    }

    @Override
    public void onServerUnavailable() {
        Logger.INSTANCE.logException(new ServerUnavailableException());
        // Each terminal callback closes the connection before it notifies the view.
        this.grpcRepository.close();
        this.view.showNetworkError();
    }

    @Override
    public void showInvalidSsoToken(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.grpcRepository.close();
        this.view.showServerMessage(message);
    }

    @Override
    public void onCancelled() {
        this.grpcRepository.close();
        this.view.showCancelled();
    }

    @Override
    public void onThrottled() {
        this.grpcRepository.close();
        this.view.onSignUpThrottlingError();
    }

    /**
     * The security token of an email model may be a reCAPTCHA token, a Play Integrity token or
     * neither. Each ends up in its own request field, and a missing one is sent as an empty
     * string. For example, an email model with a reCAPTCHA token sends captcha = token and
     * integrity = "".
     */
    public void startSignUp(
            AuthenticationModel authenticationModel,
            byte[] encodedPassword,
            boolean ssoAdoption
    ) {
        Intrinsics.checkNotNullParameter(authenticationModel, "authenticationModel");
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        boolean isEmailAuthentication = authenticationModel instanceof EmailAuthentication;
        String captchaToken = null;
        if (isEmailAuthentication) {
            SecurityToken securityToken = ((EmailAuthentication) authenticationModel).getSecurityToken();
            SecurityToken.ReCaptchaToken reCaptchaToken = securityToken instanceof SecurityToken.ReCaptchaToken
                    ? (SecurityToken.ReCaptchaToken) securityToken
                    : null;
            if (reCaptchaToken != null) {
                captchaToken = reCaptchaToken.getToken();
            }
        }
        SignUpRequest.SignUpData session;
        if (isEmailAuthentication) {
            EmailAuthentication emailAuthentication = (EmailAuthentication) authenticationModel;
            SecurityToken securityToken2 = emailAuthentication.getSecurityToken();
            SecurityToken.PlayIntegrityToken playIntegrityToken = securityToken2 instanceof SecurityToken.PlayIntegrityToken
                    ? (SecurityToken.PlayIntegrityToken) securityToken2
                    : null;
            String token = playIntegrityToken != null
                    ? playIntegrityToken.getToken()
                    : null;
            // An email sign-up leaves the Firebase token null and keeps only the Play Integrity
            // token, which showFinalResponse later checks.
            session = new SignUpRequest.SignUpData(
                    emailAuthentication.getEmail(), encodedPassword, null, null, null, token
            );
        } else {
            // Enterprise SSO models fail with IllegalStateException and any other model type fails
            // with NoWhenBranchMatchedException. Both are thrown before session is set or any
            // connection is opened.
            if (authenticationModel instanceof EnterpriseSingleSignOnAuthentication) {
                throw new IllegalStateException("Enterprise SSO is not supported Sign Up. Check your code!");
            }
            if (!(authenticationModel instanceof FirebaseSingleSignOnAuthentication)) {
                throw new NoWhenBranchMatchedException();
            }
            FirebaseSingleSignOnAuthentication firebaseSingleSignOnAuthentication =
                    (FirebaseSingleSignOnAuthentication) authenticationModel;
            // A Firebase sign-up carries the Firebase token and no integrity token, so
            // showFinalResponse never marks integrity enabled for it.
            session = new SignUpRequest.SignUpData(
                    firebaseSingleSignOnAuthentication.getEmail(),
                    encodedPassword,
                    null,
                    firebaseSingleSignOnAuthentication.getFirebaseToken(),
                    null,
                    null
            );
        }
        // session must be stored before the request goes out, because showInitialResponse reads
        // the password from it and reports a network error if it is null.
        this.session = session;
        this.grpcRepository.connect("grpc.signup.example:443", null, this);
        app.account2.SignUpPresenter repository = this.grpcRepository;
        String email = session.getEmail();
        String firebaseToken = session.getFirebaseToken();
        if (firebaseToken == null) {
            firebaseToken = "";
        }
        // Null tokens become empty strings, so the initial request always receives non-null
        // values.
        String token2 = captchaToken == null ? "" : captchaToken;
        String integrityToken = session.getPlayIntegrityToken();
        repository.sendInitialRequest(
                email,
                firebaseToken,
                token2,
                integrityToken == null ? "" : integrityToken,
                ssoAdoption,
                true
        );
    }

    @Override
    public void onError(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Logger.INSTANCE.logException(e);
        this.grpcRepository.close();
        this.view.showGenericError();
    }

    @Override
    public void showIntegrityFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Turns the integrity flag off in analytics; showFinalResponse turns it on again only
        // after a later successful attempt that carried an integrity token.
        this.analytics.setIntegrityEnabled(false);
        this.grpcRepository.close();
        this.view.showValidationError(message);
    }

    @Override
    public void showUserAlreadyExists(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.grpcRepository.close();
        this.view.showServerMessage(message);
    }

    @Override
    public void onUnknownError() {
        Logger.INSTANCE.logException(new ConnectionException());
        this.grpcRepository.close();
        this.view.showGenericError();
    }

    @Override
    public void showInitialResponse(String salt, String identifier) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        // The password bytes come from the stored session, while the server supplies only the
        // identifier and the Base64 salt, which is decoded with default flags.
        SignUpRequest.SignUpData signUpData = this.session;
        if (signUpData != null) {
            SrpSession srpSession = this.srpSessionRepo;
            byte[] password = signUpData.getEncodedPassword();
            byte[] decode = Base64.decode(salt, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
            // A false result from configure ends the attempt as a network error without sending
            // the final request.
            if (srpSession.configure(identifier, password, decode)) {
                this.grpcRepository.sendFinalRequest(this.srpSessionRepo.generateVerifier());
            } else {
                Logger.INSTANCE.logException(new ServerUnavailableException());
                Logger.INSTANCE.log("Srp could not initialize");
                this.grpcRepository.close();
                this.view.showNetworkError();
            }
        } else {
            // A null session can only mean startSignUp never ran on this instance; that case is
            // reported the same way as an SRP setup failure.
            Logger.INSTANCE.logException(new ServerUnavailableException());
            this.grpcRepository.close();
            this.view.showNetworkError();
        }
    }

    @Override
    public void onUnexpectedError() {
        // Handled exactly like onUnknownError, including the logged ConnectionException.
        onUnknownError();
    }

    public void onCompleted() {
        this.grpcRepository.close();
        this.view.showCompleted();
    }

    @Override
    public void showFinalResponse() {
        SignUpRequest.SignUpData signUpData = this.session;
        // Integrity is marked enabled only when the attempt carried a Play Integrity token, so
        // Firebase sign-ups leave the analytics flag unchanged.
        if ((signUpData != null ? signUpData.getPlayIntegrityToken() : null) != null) {
            this.analytics.setIntegrityEnabled(true);
        }
        this.grpcRepository.close();
        this.view.navigateNext();
        // The SRP session is reset after the view has been told to move on.
        this.srpSessionRepo.reset();
    }

    @Override
    public void onUnrecognizedError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Logs a generic ConnectionException, not the message; the message goes only to the view.
        Logger.INSTANCE.logException(new ConnectionException());
        this.grpcRepository.close();
        this.view.showServerMessage(message);
    }

    @Override
    public void showInvalidRecaptcha(String warningMessage) {
        Intrinsics.checkNotNullParameter(warningMessage, "message");
        this.grpcRepository.close();
        this.view.showWarning(warningMessage);
    }

    @Override
    public void showError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "message");
        this.grpcRepository.close();
        this.view.showError(errorMessage);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void reportError(String code, String message) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
