/*
 * Holds sharing settings (type, group id and name, team name and an existing-group flag) and moves
 * them through a Parcel. writeToParcel writes the fields in declaration order, and the creator
 * must read them in exactly that order, or every later value shifts.
 */
package com.server.auditor.ssh.client.contracts.ixtelix

import android.os.Parcel
import android.os.Parcelable

data class CreateIxteLixSharingData(
    val sharingType: String,
    var sharingGroupId: Long,
    val sharingGroupName: String,
    val teamName: String,
    val isExistingGroupForHost: Boolean
): Parcelable {

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<CreateIxteLixSharingData> = CreateIxteLixSharingDataCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sharingType)
        out.writeLong(sharingGroupId)
        out.writeString(sharingGroupName)
        out.writeString(teamName)
        out.writeInt(if (isExistingGroupForHost) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CreateIxteLixSharingDataCreator : Parcelable.Creator<CreateIxteLixSharingData> {
        override fun createFromParcel(parcel: Parcel): CreateIxteLixSharingData {
            return CreateIxteLixSharingData(
                sharingType = parcel.readString()!!,
                sharingGroupId = parcel.readLong(),
                sharingGroupName = parcel.readString()!!,
                teamName = parcel.readString()!!,
                isExistingGroupForHost = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CreateIxteLixSharingData?> {
            return arrayOfNulls(size)
        }

    }
}
