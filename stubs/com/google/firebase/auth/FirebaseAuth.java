// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication SDK, not available
// in the offline Maven repository). Only what the app calls: the shared instance and sign-out.
// No Firebase project is reachable here, so no user is ever signed in and sign-out has nothing to drop.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
