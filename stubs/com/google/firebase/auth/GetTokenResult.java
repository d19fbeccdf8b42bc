// Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Authentication SDK, not available
// in the offline Maven repository). No user is ever signed in here, so no instance is ever made.
package com.google.firebase.auth;

public class GetTokenResult {

    public String getToken() {
        return null;
    }
}
