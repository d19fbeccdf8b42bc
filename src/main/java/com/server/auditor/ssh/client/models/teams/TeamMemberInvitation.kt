/*
 * Lets a team invitation, an email and a TeamMemberRole, travel through an Android Parcel:
 * writeToParcel writes the email and then the role's name, and the creator reads them back in that
 * order, so both sides must change together.
 */
package com.server.auditor.ssh.client.models.teams

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole

data class TeamMemberInvitation(
    var email: String = "",
    var role: TeamMemberRole = TeamMemberRole.EDITOR
) : Parcelable {
    class TeamMemberInvitationCreator : Parcelable.Creator<TeamMemberInvitation> {
        /**
         * Rebuilding the role by name throws if the name matches no TeamMemberRole constant.
         */
        override fun createFromParcel(parcel: Parcel) = TeamMemberInvitation(
            parcel.readString()!!,
            TeamMemberRole.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int): Array<TeamMemberInvitation?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(role.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberInvitation> = TeamMemberInvitationCreator()
    }
}
