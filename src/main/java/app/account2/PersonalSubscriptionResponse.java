/*
 * Immutable record of one personal subscription: plan type, platform and status strings, five
 * boolean capability flags, a current Period and timestamps kept as plain strings. Every field is
 * set once in the constructor and only read through getters. equals, hashCode and toString all
 * cover the same fourteen fields, so two responses built from the same values are interchangeable
 * as map keys or in sets.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalSubscriptionResponse {
    private final boolean autoRenew;
    private final boolean cancelable;
    private final String createdAt;
    /**
     * Equality and hashing of this field delegate to Period's own equals and hashCode.
     */
    private final Period currentPeriod;
    private final String now;
    private final String planType;
    private final String platform;
    private final boolean reactivatable;
    private final boolean refunded;
    private final boolean revokable;
    private final String status;
    private final String updatedAt;
    private final String validUntil;
    private final String verbosePlanName;

    /**
     * Parameters are positional and do not follow field declaration order; the five booleans come
     * as refunded, autoRenew, revokable, cancelable, reactivatable, so swapping two of them at a
     * call site still compiles but silently changes meaning.
     */
    public PersonalSubscriptionResponse(String planType, boolean refunded, boolean autoRenew, boolean revokable, boolean cancelable, boolean reactivatable, String verbosePlanName, String platform, String updatedAt, Period currentPeriod, String validUntil, String createdAt, String status, String now) {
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

    public final boolean isAutoRenew() {
        return this.autoRenew;
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final Period getCurrentPeriod() {
        return this.currentPeriod;
    }

    public final String getNow() {
        return this.now;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonalSubscriptionResponse)) {
            return false;
        }
        PersonalSubscriptionResponse personalSubscriptionResponse = (PersonalSubscriptionResponse) other;
        // Booleans are compared by value, and every other field through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.planType, personalSubscriptionResponse.planType) || this.refunded != personalSubscriptionResponse.refunded || this.autoRenew != personalSubscriptionResponse.autoRenew || this.revokable != personalSubscriptionResponse.revokable || this.cancelable != personalSubscriptionResponse.cancelable || this.reactivatable != personalSubscriptionResponse.reactivatable || !Intrinsics.areEqual(this.verbosePlanName, personalSubscriptionResponse.verbosePlanName) || !Intrinsics.areEqual(this.platform, personalSubscriptionResponse.platform) || !Intrinsics.areEqual(this.updatedAt, personalSubscriptionResponse.updatedAt) || !Intrinsics.areEqual(this.currentPeriod, personalSubscriptionResponse.currentPeriod) || !Intrinsics.areEqual(this.validUntil, personalSubscriptionResponse.validUntil) || !Intrinsics.areEqual(this.createdAt, personalSubscriptionResponse.createdAt) || !Intrinsics.areEqual(this.status, personalSubscriptionResponse.status) || !Intrinsics.areEqual(this.now, personalSubscriptionResponse.now)) {
            return false;
        }
        return true;
    }

    public final String getPlanType() {
        return this.planType;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final boolean isReactivatable() {
        return this.reactivatable;
    }

    /**
     * Field order matches equals, so responses that compare equal also produce the same hash.
     */
    @Override
    public int hashCode() {
        // The hash folds fields in constructor order with multiplier 31, and each flag adds 1 for
        // true or 0 for false. For example, with planType hash h and all five flags false, result
        // is h times 31 to the fifth power. hashCode is called directly on planType here.
        int result = ((((this.planType.hashCode() * 31 + (this.refunded ? 1 : 0)) * 31 + (this.autoRenew ? 1 : 0)) * 31 + (this.revokable ? 1 : 0)) * 31 + (this.cancelable ? 1 : 0)) * 31 + (this.reactivatable ? 1 : 0);
        // Calls hashCode directly on each remaining reference field, so hashing needs all of them
        // non-null, whereas equals accepts nulls through Intrinsics.areEqual.
        return (((((((result * 31 + this.verbosePlanName.hashCode()) * 31 + this.platform.hashCode()) * 31 + this.updatedAt.hashCode()) * 31 + this.currentPeriod.hashCode()) * 31 + this.validUntil.hashCode()) * 31 + this.createdAt.hashCode()) * 31 + this.status.hashCode()) * 31 + this.now.hashCode();
    }

    public final boolean isRefunded() {
        return this.refunded;
    }

    public final boolean isRevokable() {
        return this.revokable;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getValidUntil() {
        return this.validUntil;
    }

    public final String getVerbosePlanName() {
        return this.verbosePlanName;
    }

    @Override
    public String toString() {
        // Prints every field in constructor order; currentPeriod appears through Period's own
        // toString.
        return "PersonalSubscriptionResponseGrpc(planType=" + this.planType + ", refunded=" + this.refunded + ", autoRenew=" + this.autoRenew + ", revokable=" + this.revokable + ", cancelable=" + this.cancelable + ", reactivatable=" + this.reactivatable + ", verbosePlanName=" + this.verbosePlanName + ", platform=" + this.platform + ", updatedAt=" + this.updatedAt + ", currentPeriod=" + this.currentPeriod + ", validUntil=" + this.validUntil + ", createdAt=" + this.createdAt + ", status=" + this.status + ", now=" + this.now + ")";
    }
}
