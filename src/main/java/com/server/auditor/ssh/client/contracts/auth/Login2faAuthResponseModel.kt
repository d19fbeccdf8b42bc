/*
 * Carries a two-factor login result between Android components as a Parcelable. writeToParcel
 * writes the nested auth response first and then the team flag, and the creator reads them back in
 * that same order, so changing either side alone would misalign the fields.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel

data class Login2faAuthResponseModel(
    val authResponseModel: AuthResponseModel,
    val isLoggedInToTeamWithPersonalData: Boolean
): Parcelable {

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<Login2faAuthResponseModel> = Login2faAuthResponseModelCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        authResponseModel.writeToParcel(out, flags)
        // The flag is stored as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (isLoggedInToTeamWithPersonalData) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Login2faAuthResponseModelCreator : Parcelable.Creator<Login2faAuthResponseModel> {
        override fun createFromParcel(parcel: Parcel): Login2faAuthResponseModel {
            return Login2faAuthResponseModel(
                authResponseModel = AuthResponseModel.CREATOR.createFromParcel(parcel),
                isLoggedInToTeamWithPersonalData = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Login2faAuthResponseModel?> {
            return arrayOfNulls(size)
        }

    }
}
