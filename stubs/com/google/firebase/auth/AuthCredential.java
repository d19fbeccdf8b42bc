// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication SDK, not available
// in the offline Maven repository): the credential handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
}
