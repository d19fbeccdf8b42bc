package com.server.auditor.ssh.client.models.account

import android.os.Parcel

/**
 * Sign-in through a Firebase identity provider; the server checks the Firebase ID token.
 */
sealed class FirebaseSingleSignOnAuthentication : AuthenticationModel() {
    abstract val firebaseToken: String

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(firebaseToken)
    }
}
