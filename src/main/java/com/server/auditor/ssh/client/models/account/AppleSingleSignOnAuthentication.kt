/*
 * Apple sign-in holding the email and the Firebase ID token. The inherited writeToParcel writes
 * the email and then the token, and CREATOR reads them back in that order.
 */
package com.server.auditor.ssh.client.models.account

import android.os.Parcel
import android.os.Parcelable

data class AppleSingleSignOnAuthentication(
    override val email: String,
    override val firebaseToken: String,
) : FirebaseSingleSignOnAuthentication() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppleSingleSignOnAuthentication> =
            object : Parcelable.Creator<AppleSingleSignOnAuthentication> {
                // A null string read back becomes "", since both properties are non-null.
                override fun createFromParcel(parcel: Parcel) =
                    AppleSingleSignOnAuthentication(parcel.readString() ?: "", parcel.readString() ?: "")

                override fun newArray(size: Int): Array<AppleSingleSignOnAuthentication?> = arrayOfNulls(size)
            }
    }
}
