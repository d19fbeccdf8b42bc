/*
 * Holds one immutable student-status record: an active flag plus three required strings, rejected
 * at construction if null. equals and hashCode cover all four fields in the same order, so equal
 * objects hash alike and can serve as map keys or set members.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;

public final class StudentResponse {

    private final boolean isActive;
    private final String validUntil;
    private final String createdAt;
    private final String githubLogin;

    /**
     * The three string checks throw before any field is set, so a built instance never holds a
     * null string; hashCode relies on that.
     */
    public StudentResponse(boolean isActive,
                           String validUntil,
                           String createdAt,
                           String githubLogin) {
        Intrinsics.checkNotNullParameter(validUntil, "validUntil");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(githubLogin, "githubLogin");
        this.isActive = isActive;
        this.validUntil = validUntil;
        this.createdAt = createdAt;
        this.githubLogin = githubLogin;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGithubLogin() {
        return githubLogin;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first as a shortcut, then type, then fields from the boolean to the
        // strings, stopping at the first mismatch.
        boolean retval = this == obj;
        if (retval){
            return true;
        }
        boolean validate = obj instanceof StudentResponse;
        if (!validate) {
            return false;
        }
        StudentResponse that = (StudentResponse) obj;
        if (this.isActive != that.isActive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validUntil, that.validUntil)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
            return false;
        }
        return Intrinsics.areEqual(this.githubLogin, that.githubLogin);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash seeded with 1 or 0 for the flag. Example: inactive
        // with validUntil "a" gives 31*0+97 = 97 before createdAt is folded in; int overflow
        // simply wraps.
        int result = this.isActive ? 1 : 0;
        result = 31 * result + validUntil.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + githubLogin.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label reads StudentResponseGrpc, not the class name, so a log search for the
        // class name won't find it.
        sb.append("StudentResponseGrpc(");
        sb.append("isActive=").append(this.isActive);
        sb.append(", validUntil=").append(this.validUntil);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(", githubLogin=").append(this.githubLogin);
        return sb.append(")").toString();
    }
}
