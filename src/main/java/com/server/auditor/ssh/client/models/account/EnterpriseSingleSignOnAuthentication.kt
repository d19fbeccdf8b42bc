/*
 * Enterprise single sign-on needs only the email, so that one string is all that goes into or
 * comes out of a parcel.
 */
package com.server.auditor.ssh.client.models.account

import android.os.Parcel
import android.os.Parcelable

/**
 * Sign-in through the company's single sign-on (enterprise SSO); such accounts cannot sign up here.
 */
data class EnterpriseSingleSignOnAuthentication(
    override val email: String,
) : AuthenticationModel() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseSingleSignOnAuthentication> =
            object : Parcelable.Creator<EnterpriseSingleSignOnAuthentication> {
                // A null string from the parcel becomes "", which keeps email non-null as its type
                // requires.
                override fun createFromParcel(parcel: Parcel) =
                    EnterpriseSingleSignOnAuthentication(parcel.readString() ?: "")

                override fun newArray(size: Int): Array<EnterpriseSingleSignOnAuthentication?> = arrayOfNulls(size)
            }
    }
}
