package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/**
 * What a successful sign-in gives back: the API key of the new session (null when the server gave
 * none) and the account state. Passed between the login screens as a navigation argument; the
 * account state travels through the parcel as its JSON form.
 */
data class AuthResponseModel(
    val apiKey: ApiKey?,
    val bulkAccountResponse: BulkAccountResponse,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(apiKey, flags)
        out.writeString(Gson().toJson(bulkAccountResponse))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthResponseModel> = object : Parcelable.Creator<AuthResponseModel> {
            override fun createFromParcel(parcel: Parcel): AuthResponseModel {
                val apiKey = parcel.readParcelable<ApiKey>(ApiKey::class.java.classLoader)
                val bulkAccountResponse = Gson().fromJson(parcel.readString(), BulkAccountResponse::class.java)
                return AuthResponseModel(apiKey, bulkAccountResponse)
            }

            override fun newArray(size: Int): Array<AuthResponseModel?> = arrayOfNulls(size)
        }
    }
}
