/*
 * Lets a team member row, made of an email, role text and two flags, travel through an Android
 * Parcel: writeToParcel writes the fields in declaration order, and the creator reads them back in
 * the same order.
 */
package com.server.auditor.ssh.client.models.teams

import android.os.Parcel
import android.os.Parcelable

data class TeamMemberItem(
    val email: String,
    val role: String,
    val isAccessGranted: Boolean,
    val isPendingInvite: Boolean
) : Parcelable {
    class TeamMemberItemCreator : Parcelable.Creator<TeamMemberItem> {
        override fun createFromParcel(parcel: Parcel) = TeamMemberItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<TeamMemberItem?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(role)
        // Each flag is stored as 1 or 0, and the creator treats any nonzero int as true.
        dest.writeInt(if (isAccessGranted) 1 else 0)
        dest.writeInt(if (isPendingInvite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberItem> = TeamMemberItemCreator()
    }
}
