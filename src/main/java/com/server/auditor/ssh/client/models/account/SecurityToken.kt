package com.server.auditor.ssh.client.models.account

import android.os.Parcel
import android.os.Parcelable

/**
 * Proof that a sign-in or sign-up comes from a real device or person: a Play Integrity token or,
 * where that is not available, a reCAPTCHA token.
 */
sealed class SecurityToken : Parcelable {
    abstract val token: String

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }

    data class PlayIntegrityToken(override val token: String) : SecurityToken() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayIntegrityToken> = object : Parcelable.Creator<PlayIntegrityToken> {
                override fun createFromParcel(parcel: Parcel) = PlayIntegrityToken(parcel.readString() ?: "")
                override fun newArray(size: Int): Array<PlayIntegrityToken?> = arrayOfNulls(size)
            }
        }
    }

    data class ReCaptchaToken(override val token: String) : SecurityToken() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReCaptchaToken> = object : Parcelable.Creator<ReCaptchaToken> {
                override fun createFromParcel(parcel: Parcel) = ReCaptchaToken(parcel.readString() ?: "")
                override fun newArray(size: Int): Array<ReCaptchaToken?> = arrayOfNulls(size)
            }
        }
    }
}
