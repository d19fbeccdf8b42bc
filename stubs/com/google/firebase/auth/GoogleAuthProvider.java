// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Authentication SDK, not
// available in the offline Maven repository). Only what the app calls: wrapping a Google token.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential();
    }
}
