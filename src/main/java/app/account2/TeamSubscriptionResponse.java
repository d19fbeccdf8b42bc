/*
 * Holds an immutable snapshot of a team subscription: plan and platform names, five boolean flags,
 * a Period in currentPeriod, and several timestamps kept as plain strings, including now. Nine
 * reference fields are checked for null at construction; the booleans need no check. equals and
 * hashCode cover all fourteen fields in one order. As a result, two snapshots that differ only in
 * now are unequal.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;

public final class TeamSubscriptionResponse {

    private final String planType;
    /**
     * Five independent flags with no rule between them, so any combination, such as refunded
     * together with autoRenew, is stored as given.
     */
    private final boolean refunded;
    private final boolean autoRenew;
    private final boolean revokable;
    private final boolean cancelable;
    private final boolean reactivatable;
    private final String verbosePlanName;
    private final String platform;
    private final String updatedAt;
    /**
     * Period resolves to the app.account2 type, not java.time.Period, since nothing is imported.
     * Its own equals and hashCode decide how this field compares.
     */
    private final Period currentPeriod;
    private final String validUntil;
    private final String createdAt;
    private final String status;
    /**
     * Stored as a string like the other timestamps. Because equals includes it, two snapshots
     * taken at different moments compare unequal even if nothing else changed.
     */
    private final String now;

    /**
     * Checks run in parameter order, so with several null arguments the error names the first,
     * such as planType before status. All checks finish before any field is set.
     */
    public TeamSubscriptionResponse(String planType,
                                    boolean refunded,
                                    boolean autoRenew,
                                    boolean revokable,
                                    boolean cancelable,
                                    boolean reactivatable,
                                    String verbosePlanName,
                                    String platform,
                                    String updatedAt,
                                    Period currentPeriod,
                                    String validUntil,
                                    String createdAt,
                                    String status,
                                    String now) {
        Intrinsics.checkNotNullParameter(planType, "planType");
        Intrinsics.checkNotNullParameter(verbosePlanName, "verbosePlanName");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        Intrinsics.checkNotNullParameter(currentPeriod, "currentPeriod");
        Intrinsics.checkNotNullParameter(validUntil, "validUntil");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(now, "now");
        this.planType = planType;
        this.refunded = refunded;
        this.autoRenew = autoRenew;
        this.revokable = revokable;
        this.cancelable = cancelable;
        this.reactivatable = reactivatable;
        this.verbosePlanName = verbosePlanName;
        this.platform = platform;
        this.updatedAt = updatedAt;
        this.currentPeriod = currentPeriod;
        this.validUntil = validUntil;
        this.createdAt = createdAt;
        this.status = status;
        this.now = now;
    }

    public String getPlanType() {
        return planType;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public boolean isRevokable() {
        return revokable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isReactivatable() {
        return reactivatable;
    }

    public String getVerbosePlanName() {
        return verbosePlanName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Hands out the stored reference without copying; if Period can change, so can this object's
     * equality and hash.
     */
    public Period getCurrentPeriod() {
        return currentPeriod;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getNow() {
        return now;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity, then type, then walks the fields and stops at the first difference. The
        // null-safe areEqual is used for references even though the constructor already rules
        // nulls out.
        boolean retval = this == obj;
        if (retval) {
            return true;
        }
        boolean validate = obj instanceof TeamSubscriptionResponse;
        if (!validate) {
            return false;
        }
        TeamSubscriptionResponse that = (TeamSubscriptionResponse) obj;
        if (!Intrinsics.areEqual(this.planType, that.planType)) {
            return false;
        }
        if (this.refunded != that.refunded) {
            return false;
        }
        if (this.autoRenew != that.autoRenew) {
            return false;
        }
        if (this.revokable != that.revokable) {
            return false;
        }
        if (this.cancelable != that.cancelable) {
            return false;
        }
        if (this.reactivatable != that.reactivatable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verbosePlanName, that.verbosePlanName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platform, that.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, that.updatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentPeriod, that.currentPeriod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validUntil, that.validUntil)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, that.status)) {
            return false;
        }
        return Intrinsics.areEqual(this.now, that.now);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, counting booleans as 1
        // or 0. Example: with planType hash h, refunded true and autoRenew false, the value after
        // those steps is 31*(31*h+1)+0 = 961h+31. Overflow wraps silently.
        int result = planType.hashCode();
        result = 31 * result + (this.refunded ? 1 : 0);
        result = 31 * result + (this.autoRenew ? 1 : 0);
        result = 31 * result + (this.revokable ? 1 : 0);
        result = 31 * result + (this.cancelable ? 1 : 0);
        result = 31 * result + (this.reactivatable ? 1 : 0);
        result = 31 * result + verbosePlanName.hashCode();
        result = 31 * result + platform.hashCode();
        result = 31 * result + updatedAt.hashCode();
        result = 31 * result + currentPeriod.hashCode();
        result = 31 * result + validUntil.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + now.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads TeamSubscriptionResponseGrpc rather than the class name. currentPeriod
        // is printed through Period's own toString.
        sb.append("TeamSubscriptionResponseGrpc(");
        sb.append("planType=").append(this.planType);
        sb.append(", refunded=").append(this.refunded);
        sb.append(", autoRenew=").append(this.autoRenew);
        sb.append(", revokable=").append(this.revokable);
        sb.append(", cancelable=").append(this.cancelable);
        sb.append(", reactivatable=").append(this.reactivatable);
        sb.append(", verbosePlanName=").append(this.verbosePlanName);
        sb.append(", platform=").append(this.platform);
        sb.append(", updatedAt=").append(this.updatedAt);
        sb.append(", currentPeriod=").append(this.currentPeriod);
        sb.append(", validUntil=").append(this.validUntil);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(", status=").append(this.status);
        sb.append(", now=").append(this.now);
        return sb.append(")").toString();
    }
}
