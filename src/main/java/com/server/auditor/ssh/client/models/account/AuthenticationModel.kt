package com.server.auditor.ssh.client.models.account

import android.os.Parcelable

/**
 * How the user signs in: with email and password, through Google or Apple (via Firebase), or
 * through the company's single sign-on. Passed between the sign-in screens as a navigation
 * argument.
 */
sealed class AuthenticationModel : Parcelable {
    abstract val email: String

    override fun describeContents(): Int = 0
}
