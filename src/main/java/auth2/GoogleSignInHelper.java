/*
 * Drives a Google Sign-In result through Firebase authentication and reports the outcome through
 * SignInCallback. The caller starts sign-in with the client from getSignInClient, which asks for
 * an ID token and the email, then passes the returned Intent to handleSignInResult. That method
 * exchanges the account's ID token for a Firebase credential. After Firebase sign-in succeeds,
 * fetchIdToken reads the Firebase user's ID token and hands it to onAuthSuccess together with the
 * user's email. Exceptions from the Intent parsing, the Firebase sign-in and the token fetch all
 * go to handleSignInError, which picks the callback method from the exception type.
 */
package auth2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.server.auditor.ssh.client.R;

import com.google.android.gms.tasks.Task;

import logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;

public final class GoogleSignInHelper {
    public interface SignInCallback {
        void onAuthSuccess(String googleIdToken, String email);
        void onSignInCancelled();
        void onSignInInProgress(String message);
        void onAuthCancelled();
        void onError(String errorMessage);
    }

    private final Activity activity;
    private final SignInCallback callback;
    private final FirebaseAuth auth;

    public static final GoogleSignInHelper.Companion companion = new GoogleSignInHelper.Companion(null);
    public static final int maxSignInAttempts = 8;

    public GoogleSignInHelper(Activity activity, SignInCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.activity = activity;
        this.callback = callback;
        FirebaseAuth instance = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        this.auth = instance;
    }

    /**
     * Sorts a failure into a callback outcome. For an ApiException, SIGN_IN_FAILED is logged and
     * reported with the library's status string, a cancel goes to onSignInCancelled, sign-in
     * already in progress goes to onSignInInProgress, and any other code is logged and given a
     * generic message. FirebaseNetworkException is a subclass of FirebaseException, so it must be
     * tested first. It is reported as onAuthCancelled and is not logged.
     */
    private final void handleSignInError(Exception e) {
        if (e instanceof ApiException) {
            // Google Sign-In status codes
            switch (((ApiException) e).getStatusCode()) {
                case GoogleSignInStatusCodes.SIGN_IN_FAILED:
                    Logger.INSTANCE.logException(e);
                    String errorMessage = GoogleSignInStatusCodes.getStatusCodeString(((ApiException) e).getStatusCode());
                    SignInCallback signInCallback = this.callback;
                    // Throws if getStatusCodeString gave null instead of passing null to onError.
                    Intrinsics.checkNotNull(errorMessage);
                    signInCallback.onError(errorMessage);
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                    this.callback.onSignInCancelled();
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS:
                    this.callback.onSignInInProgress("Sign-in is already in progress!");
                    break;
                default:
                    Logger.INSTANCE.logException(e);
                    this.callback.onError("Cannot use Google Sign-In");
            }
        } else if (e instanceof FirebaseNetworkException) {
            this.callback.onAuthCancelled();
        } else if (e instanceof FirebaseException) {
            Logger.INSTANCE.logException(e);
            this.callback.onError("Unable to auth with firebase");
        } else {
            Logger.INSTANCE.logException(e);
            this.callback.onError("Cannot use Google Sign-In");
        }
    }

    /**
     * Builds a Google credential from the account's ID token with a null access token. The token
     * is only present when sign-in began with options that request it, as getSignInClient does.
     */
    private final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        Intrinsics.checkNotNullExpressionValue(credential, "getCredential(...)");
        // A failed task fires both listeners. onFirebaseSignIn ignores unsuccessful tasks, so only
        // the failure listener reports the error.
        this.auth.signInWithCredential(credential)
                .addOnCompleteListener((task) -> onFirebaseSignIn(this, task))
                .addOnFailureListener((e) -> onFirebaseSignInError(this, e));
    }

    /**
     * Acts only on success: a signed-in user moves on to the token fetch, and a missing current
     * user ends with a generic error.
     */
    private static final void onFirebaseSignIn(GoogleSignInHelper helper, Task task) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            FirebaseUser firebaseUser = helper.auth.getCurrentUser();
            if (firebaseUser != null) {
                helper.fetchIdToken(firebaseUser);
            }
            if (firebaseUser == null) {
                helper.callback.onError("Cannot use Google Sign-In");
            }
        }

    }

    private static final void onFirebaseSignInError(GoogleSignInHelper helper, Exception e) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(e, "e");
        helper.handleSignInError(e);
    }

    /**
     * getIdToken(false) returns Firebase's cached token unless it has expired, so no refresh is
     * forced. The token passed on is the Firebase user's ID token, not the Google one.
     */
    private final void fetchIdToken(FirebaseUser firebaseUser) {
        firebaseUser.getIdToken(false)
                .addOnCompleteListener((task) -> onIdTokenResult(firebaseUser, this, task))
                .addOnFailureListener((e) -> onIdTokenError(this, e));
    }

    /**
     * Success needs a token result, a token and an email. If the token or the email is null, the
     * error is reported, so onAuthSuccess never gets a null.
     */
    private static final void onIdTokenResult(final FirebaseUser firebaseUser, GoogleSignInHelper helper, Task currentTask) {
        Intrinsics.checkNotNullParameter(firebaseUser, "$firebaseUser");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(currentTask, "currentTask");
        if (currentTask.isSuccessful()) {
            GetTokenResult tokenResult = (GetTokenResult) currentTask.getResult();
            if (tokenResult != null) {
                String googleIdToken = tokenResult.getToken();
                String email = firebaseUser.getEmail();
                if (googleIdToken != null && email != null) {
                    helper.callback.onAuthSuccess(googleIdToken, email);
                } else {
                    helper.callback.onError("Unable to get token or email");
                }
            } else {
                helper.callback.onError("Unable to auth with firebase");
            }
        }

    }

    private static final void onIdTokenError(GoogleSignInHelper helper, Exception e) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(e, "e");
        helper.handleSignInError(e);
    }

    /**
     * getResult(ApiException.class) rethrows the sign-in failure as an ApiException. The catch
     * sends that, and any other exception, to handleSignInError.
     */
    public final void handleSignInResult(Intent data) {
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (account != null) {
                this.firebaseAuthWithGoogle(account);
            } else {
                this.callback.onError("Cannot use Google Sign-In");
            }
        } catch (Exception e) {
            this.handleSignInError(e);
        }
    }

    /**
     * Builds a new client on each call from the default sign-in options. It adds an ID-token
     * request for the web client id in the app's resources and an email request.
     */
    public final GoogleSignInClient getSignInClient() {
        GoogleSignInOptions signInOptions = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                .requestIdToken(this.activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        Intrinsics.checkNotNullExpressionValue(signInOptions, "build(...)");
        GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
        Intrinsics.checkNotNullExpressionValue(client, "getClient(...)");
        return client;
    }

    /**
     * Signs out of Firebase only; the Google sign-in client is not touched here.
     */
    public final void signOut() {
        this.auth.signOut();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
