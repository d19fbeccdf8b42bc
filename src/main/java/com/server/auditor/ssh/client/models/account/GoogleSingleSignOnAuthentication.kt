/*
 * Google sign-in holding the email and the Firebase ID token. The inherited writeToParcel writes
 * the email first and the token second, and CREATOR reads them back in that order.
 */
package com.server.auditor.ssh.client.models.account

import android.os.Parcel
import android.os.Parcelable

data class GoogleSingleSignOnAuthentication(
    override val email: String,
    override val firebaseToken: String,
) : FirebaseSingleSignOnAuthentication() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleSingleSignOnAuthentication> =
            object : Parcelable.Creator<GoogleSingleSignOnAuthentication> {
                // Null strings read back become "", since neither property may be null.
                override fun createFromParcel(parcel: Parcel) =
                    GoogleSingleSignOnAuthentication(parcel.readString() ?: "", parcel.readString() ?: "")

                override fun newArray(size: Int): Array<GoogleSingleSignOnAuthentication?> = arrayOfNulls(size)
            }
    }
}
