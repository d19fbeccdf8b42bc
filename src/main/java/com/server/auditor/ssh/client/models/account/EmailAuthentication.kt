package com.server.auditor.ssh.client.models.account

import android.os.Parcel
import android.os.Parcelable

/**
 * Email and password sign-in. The security token is added once obtained; the two-factor code is
 * added when the server asks for one.
 */
data class EmailAuthentication(
    override val email: String,
    val securityToken: SecurityToken? = null,
    val twoFactorCode: String? = null,
) : AuthenticationModel() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeParcelable(securityToken, flags)
        out.writeString(twoFactorCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailAuthentication> = object : Parcelable.Creator<EmailAuthentication> {
            override fun createFromParcel(parcel: Parcel) = EmailAuthentication(
                parcel.readString() ?: "",
                parcel.readParcelable(SecurityToken::class.java.classLoader),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<EmailAuthentication?> = arrayOfNulls(size)
        }
    }
}
