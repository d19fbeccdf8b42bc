/*
 * Holds an immutable trial-status record of an active flag and four required strings, with
 * downgradedFrom and trialType kept as plain text. equals and hashCode both span all five fields
 * in the same order, so equal records hash alike.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;

public final class TrialResponse2 {

    private final boolean isActive;
    private final String validUntil;
    private final String createdAt;
    private final String downgradedFrom;
    private final String trialType;

    /**
     * All four string checks run before assignment. downgradedFrom is required like the rest, so a
     * caller without such a value cannot pass null.
     */
    public TrialResponse2(boolean isActive,
                          String validUntil,
                          String createdAt,
                          String downgradedFrom,
                          String trialType) {
        Intrinsics.checkNotNullParameter(validUntil, "validUntil");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(downgradedFrom, "downgradedFrom");
        Intrinsics.checkNotNullParameter(trialType, "trialType");
        this.isActive = isActive;
        this.validUntil = validUntil;
        this.createdAt = createdAt;
        this.downgradedFrom = downgradedFrom;
        this.trialType = trialType;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public String getValidUntil() {
        return this.validUntil;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getDowngradedFrom() {
        return this.downgradedFrom;
    }

    public String getTrialType() {
        return this.trialType;
    }

    /**
     * Follows the same pattern as the other response types: identity, type, then each field in
     * declaration order until one differs.
     */
    @Override
    public boolean equals(Object object) {
        boolean retval = (this == object);
        if (retval) {
            return true;
        }
        boolean validate = object instanceof TrialResponse2;
        if (!validate) {
            return false;
        }
        TrialResponse2 that = (TrialResponse2) object;
        if (this.isActive != that.isActive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validUntil, that.validUntil)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downgradedFrom, (Object) that.downgradedFrom)) {
            return false;
        }
        return Intrinsics.areEqual(this.trialType, that.trialType);
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 for the flag and folds in each string with 31. Example: active with
        // validUntil "a" gives 31*1+97 = 128 before createdAt is added.
        int result = this.isActive ? 1 : 0;
        result = 31 * result + this.validUntil.hashCode();
        result = 31 * result + this.createdAt.hashCode();
        result = 31 * result + this.downgradedFrom.hashCode();
        result = 31 * result + this.trialType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label is TrialResponseGrpc, not TrialResponse2, so log output shows a different name
        // from the class.
        sb.append("TrialResponseGrpc(");
        sb.append("isActive=").append(this.isActive);
        sb.append(", validUntil=").append(this.validUntil);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(", downgradedFrom=").append(this.downgradedFrom);
        sb.append(", trialType=").append(this.trialType);
        return sb.append(")").toString();
    }
}
