/*
 * Immutable request body with an email and a role. Gson writes the fields under the JSON names
 * "email" and "role", and equals, hashCode and toString compare and show both.
 */
package app.ixtelix.args;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class InviteRequest {
    @SerializedName("email")
    private final String email;
    @SerializedName("role")
    private final String role;

    public InviteRequest(String email, String role) {
        // Both values must be non-null, because hashCode relies on it.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(role, "role");
        this.email = email;
        this.role = role;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InviteRequest)) {
            return false;
        } else {
            InviteRequest request = (InviteRequest)other;
            if (!Intrinsics.areEqual(this.email, request.email)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.role, request.role);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.email.hashCode();
        // The email hash times 31 plus the role hash, so swapping the two strings usually changes
        // the result.
        result = result * 31 + this.role.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "InviteRequest(email=" + this.email + ", role=" + this.role + ")";
    }
}
