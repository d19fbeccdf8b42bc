// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication SDK, not available
// in the offline Maven repository). FirebaseAuth never has a current user here, so no instance is
// ever made; the token request fails like an unreachable Firebase project.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public abstract class FirebaseUser {

    public String getEmail() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseException("Firebase Authentication is not available"));
    }
}
