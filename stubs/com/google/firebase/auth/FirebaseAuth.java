// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication SDK, not available
// in the offline Maven repository). Only what the app calls: the shared instance, sign-in, the
// current user and sign-out. No Firebase project is reachable here, so no user is ever signed in:
// sign-in fails and sign-out has nothing to drop.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<Object> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseException("Firebase Authentication is not available"));
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {
    }
}
