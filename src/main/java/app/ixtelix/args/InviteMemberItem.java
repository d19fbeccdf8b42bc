/*
 * Holds one invitation row: a fixed id and email, plus a progress type and message that setters
 * can change later. equals, hashCode and toString are value-style and cover all four fields.
 */
package app.ixtelix.args;

import kotlin.jvm.internal.Intrinsics;

public final class InviteMemberItem {
    private long itemId;
    /**
     * Read by InviteMemberAdapter to pick the wheel's color and state; 0, 1 and 2 are the values
     * it handles.
     */
    private int progressType;
    private String email;
    private String message;

    public InviteMemberItem(long itemId, int progressType, String email, String message) {
        // email and message must be non-null, because hashCode calls their hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(message, "message");
        this.itemId = itemId;
        this.progressType = progressType;
        this.email = email;
        this.message = message;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setMessage(String message) {
        // Rejects null, keeping the non-null invariant that hashCode depends on.
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getProgressType() {
        return this.progressType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InviteMemberItem)) {
            return false;
        } else {
            InviteMemberItem item = (InviteMemberItem)other;
            if (this.itemId != item.itemId) {
                return false;
            } else if (this.progressType != item.progressType) {
                return false;
            } else if (!Intrinsics.areEqual(this.email, item.email)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, item.message);
            }
        }
    }

    public final void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.itemId);
        // Combines the fields in declaration order as ((id*31 + type)*31 + email)*31 + message.
        // Because the mutable type and message are included, changing them changes the hash of an
        // item already stored in a hash-based collection.
        result = 31 * (31 * (31 * result + Integer.hashCode(this.progressType)) + this.email.hashCode()) + this.message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "InviteMemberItem(itemId=" + this.itemId + ", progressType=" + this.progressType + ", email=" + this.email + ", message=" + this.message + ")";
    }
}
