/*
 * Immutable value describing a confirm-access pop-up for one notification: notification id, team
 * member id, username and optional avatar Uri. equals, hashCode and toString cover all four
 * fields, so instances compare and hash by content.
 */
package app.zentevel;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAccessPopUpData {
    private final int notificationId;
    private final int teamMemberUserId;
    private final String teamMemberUsername;
    private final Uri avatarUri;

    public ConfirmAccessPopUpData(int notificationId, int teamMemberUserId, String teamMemberUsername, Uri avatarUri) {
        // Username must be non-null; avatarUri may be null.
        Intrinsics.checkNotNullParameter(teamMemberUsername, "teamMemberUsername");
        this.notificationId = notificationId;
        this.teamMemberUserId = teamMemberUserId;
        this.teamMemberUsername = teamMemberUsername;
        this.avatarUri = avatarUri;
    }

    public final Uri getAvatarUri() {
        return this.avatarUri;
    }

    public final int getNotificationId() {
        return this.notificationId;
    }

    public final int getTeamMemberUserId() {
        return this.teamMemberUserId;
    }

    public final String getTeamMemberUsername() {
        return this.teamMemberUsername;
    }

    public boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof ConfirmAccessPopUpData)) {
            return false;
        }

        ConfirmAccessPopUpData o = (ConfirmAccessPopUpData)other;
        // Equal only when all four fields match; the Uri is compared with equals, and two null
        // avatars count as equal.
        if (other instanceof ConfirmAccessPopUpData && this.notificationId == ((ConfirmAccessPopUpData)other).notificationId) {
            if (this.teamMemberUserId == o.teamMemberUserId && Intrinsics.areEqual(this.teamMemberUsername, o.teamMemberUsername) && Intrinsics.areEqual(this.avatarUri, o.avatarUri)) {
                return true;
            }

        }

        return false;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null avatar contributes 0.
        int result = Integer.hashCode(this.notificationId);
        result = 31 * result + Integer.hashCode(this.teamMemberUserId);
        result = result * 31 + this.teamMemberUsername.hashCode();
        Uri avatar = this.avatarUri;
        int avatarHash = avatar == null ? 0 : avatar.hashCode();
        return result * 31 + avatarHash;
    }

    public String toString() {
        return "ConfirmAccessPopUpData(" + "notificationId=" + this.notificationId + ", teamMemberUserId=" + this.teamMemberUserId + ", teamMemberUsername=" + this.teamMemberUsername + ", " + "avatarURI=" + this.avatarUri + ')';
    }
}
